package eventbus;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Working state of one walk up a subscriber's class hierarchy; pooled by SubscriberMethodFinder.
 */
public final class FindState {
    public final List<SubscriberMethod> subscriberMethods = new ArrayList<>();
    /** Event type to its first method, or to this state once a second method for it appeared. */
    public final HashMap<Class, Object> anyMethodByEventType = new HashMap<>();
    /** "name>eventType" to the class declaring the method kept under that key. */
    private final HashMap<String, Class<?>> classByMethodKey = new HashMap<>();
    public Class<?> clazz;
    public boolean skipSuperClasses;

    /**
     * Whether the method should be added: true unless a method of the same name and event type was
     * already kept from a subclass. The walk starts at the subclass, so an override wins over the
     * method it overrides.
     */
    public boolean checkAddWithMethodSignature(Method method, Class eventType) {
        String methodKey = method.getName() + '>' + eventType.getName();
        Class<?> methodClass = method.getDeclaringClass();
        Class<?> keptClass = classByMethodKey.get(methodKey);
        if (keptClass == null || keptClass.isAssignableFrom(methodClass)) {
            classByMethodKey.put(methodKey, methodClass);
            return true;
        }
        return false;
    }

    /** Clears everything so the state can be reused for another class. */
    void recycle() {
        subscriberMethods.clear();
        anyMethodByEventType.clear();
        classByMethodKey.clear();
        clazz = null;
        skipSuperClasses = false;
    }
}

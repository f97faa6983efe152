package eventbus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The method cache and the FindState pool used by the registration walk.
 */
public final class SubscriberMethodFinder {
    /** Handler methods per subscriber class, so a class is walked by reflection only once. */
    public static final ConcurrentHashMap<Class<?>, List<SubscriberMethod>> METHOD_CACHE = new ConcurrentHashMap<>();
    private static final FindState[] FIND_STATE_POOL = new FindState[4];

    /** A pooled FindState if one is free, otherwise a new one. */
    public static FindState prepareFindState() {
        synchronized (FIND_STATE_POOL) {
            for (int i = 0; i < FIND_STATE_POOL.length; i++) {
                FindState state = FIND_STATE_POOL[i];
                if (state != null) {
                    FIND_STATE_POOL[i] = null;
                    return state;
                }
            }
        }
        return new FindState();
    }

    /** Copies the found methods, then clears the state and returns it to the pool if there is room. */
    public static ArrayList<SubscriberMethod> getMethodsAndRelease(FindState findState) {
        ArrayList<SubscriberMethod> methods = new ArrayList<>(findState.subscriberMethods);
        findState.recycle();
        synchronized (FIND_STATE_POOL) {
            for (int i = 0; i < FIND_STATE_POOL.length; i++) {
                if (FIND_STATE_POOL[i] == null) {
                    FIND_STATE_POOL[i] = findState;
                    break;
                }
            }
        }
        return methods;
    }
}

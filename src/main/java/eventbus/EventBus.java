/*
 * Delivers posted events to handler methods by reflection. The synchronized subscribe files each
 * Subscription in a per-event-type list kept in priority order and records the type under its
 * subscriber. post walks the event's class and each superclass (not interfaces), reads each list
 * under the lock and hands every subscription to postToSubscription. That method picks the posting
 * thread, the main looper or a cached thread pool from the method's ThreadMode. invokeSubscriber
 * then drops any subscription whose active flag has gone false.
 */
package eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The process-wide event bus. Registration is done by the caller (see BaseMediaFragment), which
 * finds the handler methods and calls subscribe under this object's lock; post delivers an event
 * to the active subscriptions of its class and superclasses, on the thread its ThreadMode names.
 */
public final class EventBus {
    /**
     * The one shared instance that getDefault returns.
     */
    private static final EventBus DEFAULT = new EventBus();

    public final SubscriberMethodFinder subscriberMethodFinder = new SubscriberMethodFinder();
    /** Event types each subscriber is registered for. Guarded by this. */
    public final Map<Object, List<Class<?>>> typesBySubscriber = new HashMap<>();
    /** Subscriptions per event type, highest priority first. Guarded by this. */
    public final Map<Class<?>, CopyOnWriteArrayList<Subscription>> subscriptionsByEventType = new HashMap<>();
    public final Logger logger = Logger.getLogger("EventBus");
    /**
     * Creates threads on demand and reuses idle ones; it runs ASYNC deliveries and BACKGROUND
     * deliveries posted from the main thread.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Created on first use by mainHandler(), under this object's lock.
     */
    private Handler mainHandler;

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public synchronized boolean isRegistered(Object subscriber) {
        return typesBySubscriber.containsKey(subscriber);
    }

    /** Adds the subscription after those of equal or higher priority. */
    public synchronized void subscribe(Object subscriber, SubscriberMethod subscriberMethod) {
        Class<?> eventType = subscriberMethod.eventType;
        CopyOnWriteArrayList<Subscription> subscriptions = subscriptionsByEventType.get(eventType);
        if (subscriptions == null) {
            subscriptions = new CopyOnWriteArrayList<>();
            subscriptionsByEventType.put(eventType, subscriptions);
        }
        // Skips past every entry whose priority is at least the new one. Example: priorities [5,
        // 3, 3, 1] and a new 3 stop at index 3, giving [5, 3, 3, new 3, 1], so equal priorities
        // keep registration order.
        int index = 0;
        while (index < subscriptions.size()
                && subscriptions.get(index).subscriberMethod.priority >= subscriberMethod.priority) {
            index++;
        }
        subscriptions.add(index, new Subscription(subscriber, subscriberMethod));
        // A subscriber with two methods for the same event type gets that type listed twice.
        typesBySubscriber.computeIfAbsent(subscriber, key -> new ArrayList<>()).add(eventType);
    }

    public void post(Object event) {
        // Example: an event of class B extending A reaches B's subscriptions first, then A's, then
        // Object's.
        for (Class<?> type = event.getClass(); type != null; type = type.getSuperclass()) {
            CopyOnWriteArrayList<Subscription> subscriptions;
            // Only the map lookup holds the lock, and no lock is held while handlers run, so a
            // handler may subscribe or post again. The loop iterates a snapshot of the list, so
            // subscriptions added meanwhile are not reached by this post.
            synchronized (this) {
                subscriptions = subscriptionsByEventType.get(type);
            }
            if (subscriptions != null) {
                for (Subscription subscription : subscriptions) {
                    postToSubscription(subscription, event);
                }
            }
        }
    }

    private void postToSubscription(Subscription subscription, Object event) {
        // The current thread is the main thread when its looper is the main looper.
        boolean mainThread = Looper.myLooper() == Looper.getMainLooper();
        switch (subscription.subscriberMethod.threadMode) {
            case MAIN:
                if (mainThread) {
                    invokeSubscriber(subscription, event);
                } else {
                    // From another thread, MAIN is queued on the main looper, and post returns
                    // before the handler runs.
                    mainHandler().post(() -> invokeSubscriber(subscription, event));
                }
                break;
            case MAIN_ORDERED:
                // MAIN_ORDERED always queues, even on the main thread, so the handler runs after
                // the current main-thread work.
                mainHandler().post(() -> invokeSubscriber(subscription, event));
                break;
            case BACKGROUND:
                if (mainThread) {
                    // BACKGROUND leaves the main thread through the pool; from any other thread it
                    // runs inline.
                    executor.execute(() -> invokeSubscriber(subscription, event));
                } else {
                    invokeSubscriber(subscription, event);
                }
                break;
            case ASYNC:
                // ASYNC always uses the pool, even when the poster is already off the main thread.
                executor.execute(() -> invokeSubscriber(subscription, event));
                break;
            default:
                // POSTING and any other mode run inline on the posting thread.
                invokeSubscriber(subscription, event);
                break;
        }
    }

    private synchronized Handler mainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    /** Calls the handler unless it was unregistered meanwhile; a handler's exception is logged. */
    private void invokeSubscriber(Subscription subscription, Object event) {
        // Checked when the call actually runs, so a delivery queued before unregistration is
        // dropped if active went false meanwhile.
        if (!subscription.active) {
            return;
        }
        try {
            subscription.subscriberMethod.method.invoke(subscription.subscriber, event);
        } catch (InvocationTargetException e) {
            // The handler's own exception is unwrapped and logged. For inline deliveries post then
            // moves on to the remaining subscriptions.
            logger.log(Level.SEVERE, "Could not dispatch event: " + event.getClass() + " to subscribing class "
                    + subscription.subscriber.getClass(), e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("Unexpected exception", e);
        }
    }
}

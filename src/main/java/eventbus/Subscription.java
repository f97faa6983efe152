package eventbus;

/**
 * A subscriber instance bound to one of its handler methods. active turns false on unregistration,
 * so deliveries already queued for it are dropped.
 */
public final class Subscription {
    public final Object subscriber;
    public final SubscriberMethod subscriberMethod;
    public volatile boolean active = true;

    public Subscription(Object subscriber, SubscriberMethod subscriberMethod) {
        this.subscriber = subscriber;
        this.subscriberMethod = subscriberMethod;
    }
}

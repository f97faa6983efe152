package functions;

/** A deferred action: the work to run after an ad, or a producer of a value. */
public interface RewardCallback {
    Object invoke();
}

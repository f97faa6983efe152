package functions;

/**
 * A function of no arguments (Kotlin's Function0).
 */
public interface RewardCallback {
    Object invoke();
}

package random;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import kotlin.random.Random.Default;

/**
 * Kotlin's default Random (COMPANION) and the platform generator behind it (PLATFORM).
 */
public final class RandomSource {
    public static final Default COMPANION = kotlin.random.Random.Default;
    public static final RandomSource PLATFORM = new RandomSource();

    private RandomSource() {
    }

    /**
     * The calling thread's java.util.Random.
     */
    public Random getRandom() {
        return ThreadLocalRandom.current();
    }
}

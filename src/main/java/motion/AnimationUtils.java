/*
 * Shared interpolator instances and linear interpolation helpers for animations; callers reuse the
 * constants instead of allocating interpolators, and the lerp overloads map a progress fraction to
 * a float or rounded int value.
 */
package motion;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

public abstract class AnimationUtils {
    public static final LinearInterpolator LINEAR_INTERPOLATOR = new LinearInterpolator();
    public static final FastOutSlowInInterpolator FAST_OUT_SLOW_IN_INTERPOLATOR = new FastOutSlowInInterpolator();
    public static final FastOutLinearInInterpolator FAST_OUT_LINEAR_IN_INTERPOLATOR = new FastOutLinearInInterpolator();
    public static final LinearOutSlowInInterpolator LINEAR_OUT_SLOW_IN_INTERPOLATOR = new LinearOutSlowInInterpolator();
    public static final DecelerateInterpolator DECELERATE_INTERPOLATOR = new DecelerateInterpolator();

    // Linear interpolation between start and end.
    public static float lerp(float start, float end, float fraction) {
        return (end - start) * fraction + start;
    }

    // Interpolates over the sub-range [startFraction, endFraction], clamped at both ends.
    public static float lerp(float start, float end, float startFraction, float endFraction, float fraction) {
        if (fraction <= startFraction) {
            return start;
        }
        if (fraction >= endFraction) {
            return end;
        }
        // E.g. start 0, end 10, range [0.2, 0.6], fraction 0.4 gives (0.4 - 0.2) / 0.4 = 0.5, so
        // 5; equal bounds never divide by zero, as the two checks above catch every fraction.
        return lerp(start, end, (fraction - startFraction) / (endFraction - startFraction));
    }

    /**
     * The fraction comes first here and the result is rounded, e.g. fraction 0.5 from 3 to 8 gives
     * round(2.5) + 3 = 6.
     */
    public static int lerp(float fraction, int start, int end) {
        return Math.round(fraction * (end - start)) + start;
    }
}

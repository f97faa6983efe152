package f2;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

public abstract class a_2 {
    public static final LinearInterpolator a = new LinearInterpolator();
    public static final h0.a_2 b = new h0.a_2(1);
    public static final h0.a_2 c = new h0.a_2(0);
    public static final h0.a_2 d = new h0.a_2(2);
    public static final DecelerateInterpolator e = new DecelerateInterpolator();

    // Linear interpolation between start and end.
    public static float a(float start, float end, float fraction) {
        // Fractions outside 0..1 extrapolate. Example: start 10, end 20, fraction 0.25 gives 12.5.
        return (end - start) * fraction + start;
    }

    // Interpolates over the sub-range [startFraction, endFraction], clamped at both ends.
    public static float b(float start, float end, float startFraction, float endFraction, float fraction) {
        // Clamping first means equal or reversed fractions never reach the division.
        if (fraction <= startFraction) {
            return start;
        }
        if (fraction >= endFraction) {
            return end;
        }
        return a(start, end, (fraction - startFraction) / (endFraction - startFraction));
    }

    public static int c(float fraction, int start, int end) {
        // Rounds to the nearest int. Example: fraction 0.5 from 0 to 3 gives round(1.5) + 0 = 2.
        return Math.round(fraction * (end - start)) + start;
    }
}

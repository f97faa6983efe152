/*
 * Holds one property's timing and compares timings by value, so MotionSpec's timing maps can be
 * equal; interpolators count as equal when they share a class, and hashCode mixes the same five
 * values so equal timings hash alike.
 */
package motion;

import android.animation.TimeInterpolator;

/**
 * Timing of one animated property: delay, duration, interpolator, repeat count and repeat mode.
 * Interpolators compare by class.
 */
public final class MotionTiming {
    public long delay;
    public long duration;
    public TimeInterpolator interpolator;
    public int repeatCount;
    public int repeatMode = 1;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MotionTiming)) {
            return false;
        }
        MotionTiming other = (MotionTiming) obj;
        // The interpolator is dereferenced on both sides, so both timings need a non-null
        // interpolator; for example, two separate LinearInterpolator instances match here.
        return delay == other.delay && duration == other.duration && repeatCount == other.repeatCount && repeatMode == other.repeatMode
                && interpolator.getClass().equals(other.interpolator.getClass());
    }

    @Override
    public int hashCode() {
        int result = Long.hashCode(delay);
        result = 31 * result + Long.hashCode(duration);
        result = 31 * result + interpolator.getClass().hashCode();
        result = 31 * result + repeatCount;
        return 31 * result + repeatMode;
    }

    @Override
    public String toString() {
        // The identity hash makes two equal timings print different ids.
        return "\n" + MotionTiming.class.getName() + '{' + Integer.toHexString(System.identityHashCode(this)) + " delay: " + delay + " duration: " + duration + " interpolator: " + interpolator.getClass() + " repeatCount: " + repeatCount + " repeatMode: " + repeatMode + "}\n";
    }
}

package f2;

import android.animation.TimeInterpolator;

/**
 * Timing of one animated property: delay a, duration b, interpolator c, repeat count d and
 * repeat mode e. Interpolators compare by class.
 */
public final class c_2 {
    public long a;
    public long b;
    public TimeInterpolator c;
    public int d;
    public int e = 1;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof c_2)) {
            return false;
        }
        c_2 other = (c_2) obj;
        return a == other.a && b == other.b && d == other.d && e == other.e
                && c.getClass().equals(other.c.getClass());
    }

    @Override
    public int hashCode() {
        int result = Long.hashCode(a);
        result = 31 * result + Long.hashCode(b);
        result = 31 * result + c.getClass().hashCode();
        result = 31 * result + d;
        return 31 * result + e;
    }

    @Override
    public String toString() {
        return "\n" + c_2.class.getName() + '{' + Integer.toHexString(System.identityHashCode(this)) + " delay: " + a + " duration: " + b + " interpolator: " + c.getClass() + " repeatCount: " + d + " repeatMode: " + e + "}\n";
    }
}

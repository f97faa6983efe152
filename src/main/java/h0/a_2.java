package h0;

import android.view.animation.Interpolator;

import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

/**
 * The Material lookup-table curves in one class: kind 0 fast-out-linear-in, 1 fast-out-slow-in,
 * 2 linear-out-slow-in.
 */
public final class a_2 implements Interpolator {
    public final int kind;
    private final Interpolator curve;

    public a_2(int kind) {
        this.kind = kind;
        switch (kind) {
            case 0:
                curve = new FastOutLinearInInterpolator();
                break;
            case 1:
                curve = new FastOutSlowInInterpolator();
                break;
            default:
                curve = new LinearOutSlowInInterpolator();
                break;
        }
    }

    @Override
    public float getInterpolation(float input) {
        return curve.getInterpolation(input);
    }
}

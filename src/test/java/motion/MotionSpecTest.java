/*
 * Builds a MotionSpec from the platform fade_in animator and checks that the "alpha" timing
 * carries the inflated animator's duration and a shared interpolator constant. It also checks that
 * equality and hash code follow content, and that a one-millisecond change in duration breaks
 * equality. A second test expects specs to reject animators that are not ObjectAnimators.
 */
package motion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.ValueAnimator;
import android.content.Context;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MotionSpecTest {

    @Test
    public void specFromResourceHoldsTimingAndComparesByContent() {
        Context context = RuntimeEnvironment.getApplication();
        MotionSpec spec = MotionSpec.createFromResource(context, android.R.animator.fade_in);
        Animator animator = AnimatorInflater.loadAnimator(context, android.R.animator.fade_in);
        MotionTiming alpha = spec.timings.get("alpha");
        assertEquals(animator.getDuration(), alpha.duration);
        // The resource's AccelerateInterpolator becomes fast-out-linear-in.
        assertSame(AnimationUtils.FAST_OUT_LINEAR_IN_INTERPOLATOR, alpha.interpolator);

        MotionSpec again = MotionSpec.createFromResource(context, android.R.animator.fade_in);
        assertEquals(spec, again);
        assertEquals(spec.hashCode(), again.hashCode());
        // A separately inflated copy is made one millisecond longer, so a spec built from it must
        // differ from the original.
        animator.setDuration(alpha.duration + 1);
        ArrayList<Animator> longer = new ArrayList<>();
        longer.add(animator);
        assertNotEquals(spec, MotionSpec.createSpecFromAnimators(longer));
    }

    @Test(expected = IllegalArgumentException.class)
    public void specNeedsObjectAnimators() {
        ArrayList<Animator> animators = new ArrayList<>();
        // A ValueAnimator has no target property, so building a spec from it must throw
        // IllegalArgumentException.
        animators.add(ValueAnimator.ofFloat(0f, 1f));
        MotionSpec.createSpecFromAnimators(animators);
    }
}

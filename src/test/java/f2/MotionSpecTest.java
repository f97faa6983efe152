package f2;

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
        b_2 spec = b_2.a(context, android.R.animator.fade_in);
        Animator animator = AnimatorInflater.loadAnimator(context, android.R.animator.fade_in);
        c_2 alpha = spec.a.get("alpha");
        assertEquals(animator.getDuration(), alpha.b);
        // The resource's AccelerateInterpolator becomes fast-out-linear-in.
        assertSame(a_2.c, alpha.c);

        b_2 again = b_2.a(context, android.R.animator.fade_in);
        assertEquals(spec, again);
        assertEquals(spec.hashCode(), again.hashCode());
        animator.setDuration(alpha.b + 1);
        ArrayList<Animator> longer = new ArrayList<>();
        longer.add(animator);
        assertNotEquals(spec, b_2.b(longer));
    }

    @Test(expected = IllegalArgumentException.class)
    public void specNeedsObjectAnimators() {
        ArrayList<Animator> animators = new ArrayList<>();
        animators.add(ValueAnimator.ofFloat(0f, 1f));
        b_2.b(animators);
    }
}

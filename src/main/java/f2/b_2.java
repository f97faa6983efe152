package f2;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.util.Log;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;

import u.l_2;

/**
 * Per-property animation data read from an animator resource; equality and hash use only map a,
 * not the values in b.
 */
public final class b_2 {
    public final l_2<String, c_2> a = new l_2<>();
    public final l_2<String, PropertyValuesHolder[]> b = new l_2<>();

    public static b_2 a(Context context, int resId) {
        // Any load or parse failure is logged with the id in hex and yields null; this method does
        // not throw.
        try {
            Animator loadAnimator = AnimatorInflater.loadAnimator(context, resId);
            if (loadAnimator instanceof AnimatorSet) {
                // Only the set's direct children are read; a nested set is not an ObjectAnimator,
                // so b throws and this returns null.
                return b(((AnimatorSet) loadAnimator).getChildAnimations());
            }
            if (loadAnimator != null) {
                ArrayList<Animator> arrayList = new ArrayList<>();
                arrayList.add(loadAnimator);
                return b(arrayList);
            }
            return null;
        } catch (Exception e) {
            Log.w("MotionSpec", "Can't load animation resource ID #0x" + Integer.toHexString(resId), e);
            return null;
        }
    }

    /**
     * Every animator must be an ObjectAnimator; the first other type throws
     * IllegalArgumentException and no spec is returned.
     */
    public static b_2 b(ArrayList<Animator> animations) {
        b_2 motionSpec = new b_2();
        int size = animations.size();
        for (int i = 0; i < size; i++) {
            Animator animator = animations.get(i);
            if (animator instanceof ObjectAnimator) {
                ObjectAnimator objectAnimator = (ObjectAnimator) animator;
                motionSpec.b.put(objectAnimator.getPropertyName(), objectAnimator.getValues());
                String propertyName = objectAnimator.getPropertyName();
                long startDelay = objectAnimator.getStartDelay();
                long duration = objectAnimator.getDuration();
                TimeInterpolator interpolator = objectAnimator.getInterpolator();
                // Platform accelerate/decelerate interpolators and a missing one are replaced by
                // a_2 constants; any other interpolator is kept unchanged.
                if ((interpolator instanceof AccelerateDecelerateInterpolator) || interpolator == null) {
                    interpolator = a_2.b;
                } else if (interpolator instanceof AccelerateInterpolator) {
                    interpolator = a_2.c;
                } else if (interpolator instanceof DecelerateInterpolator) {
                    interpolator = a_2.d;
                }
                c_2 motionTiming = new c_2();
                motionTiming.d = 0;
                motionTiming.e = 1;
                motionTiming.a = startDelay;
                motionTiming.b = duration;
                motionTiming.c = interpolator;
                motionTiming.d = objectAnimator.getRepeatCount();
                motionTiming.e = objectAnimator.getRepeatMode();
                motionSpec.a.put(propertyName, motionTiming);
            } else {
                throw new IllegalArgumentException("Animator must be an ObjectAnimator: " + animator);
            }
        }
        return motionSpec;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof b_2)) {
            return false;
        }
        return this.a.equals(((b_2) obj).a);
    }

    @Override
    public final int hashCode() {
        return this.a.hashCode();
    }

    @Override
    public final String toString() {
        // The identity hash is printed, so two equal specs still print different ids.
        return "\n" + b_2.class.getName() + '{' + Integer.toHexString(System.identityHashCode(this)) + " timings: " + ((Object) this.a) + "}\n";
    }
}

/*
 * Builds a MotionSpec by inflating an animator resource and reading each ObjectAnimator, keyed by
 * property name, into two maps. One map holds the animator's PropertyValuesHolder array. The other
 * holds a MotionTiming with delay, duration, interpolator and repeat settings. createFromResource
 * turns any inflation or conversion error into a logged warning and a null result, while
 * createSpecFromAnimators throws on any child that is not an ObjectAnimator.
 */
package motion;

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

import androidx.collection.SimpleArrayMap;

import java.util.ArrayList;

/**
 * Per-property animation data read from an animator resource; equality and hash use only the
 * timings, not the property values.
 */
public final class MotionSpec {
    /**
     * Keyed by property name; a later animator for the same property replaces the earlier entry in
     * both maps.
     */
    public final SimpleArrayMap<String, MotionTiming> timings = new SimpleArrayMap<>();
    /**
     * Holds the value holders exactly as getValues returns them.
     */
    public final SimpleArrayMap<String, PropertyValuesHolder[]> propertyValues = new SimpleArrayMap<>();

    /**
     * Returns null when the resource fails to load, inflates to null or contains a child that is
     * not an ObjectAnimator; the warning log prints the id in hex.
     */
    public static MotionSpec createFromResource(Context context, int resId) {
        try {
            Animator loadAnimator = AnimatorInflater.loadAnimator(context, resId);
            if (loadAnimator instanceof AnimatorSet) {
                // Only the set's direct children are read; a nested set is not an ObjectAnimator,
                // so createSpecFromAnimators throws and this returns null.
                return createSpecFromAnimators(((AnimatorSet) loadAnimator).getChildAnimations());
            }
            // A single animator is wrapped in a one-element list so that both shapes go through
            // the same conversion.
            if (loadAnimator != null) {
                ArrayList<Animator> arrayList = new ArrayList<>();
                arrayList.add(loadAnimator);
                return createSpecFromAnimators(arrayList);
            }
            return null;
        } catch (Exception e) {
            Log.w("MotionSpec", "Can't load animation resource ID #0x" + Integer.toHexString(resId), e);
            return null;
        }
    }

    /**
     * An empty list yields a spec whose two maps are both empty.
     */
    public static MotionSpec createSpecFromAnimators(ArrayList<Animator> animations) {
        MotionSpec motionSpec = new MotionSpec();
        int size = animations.size();
        for (int i = 0; i < size; i++) {
            Animator animator = animations.get(i);
            if (animator instanceof ObjectAnimator) {
                ObjectAnimator objectAnimator = (ObjectAnimator) animator;
                motionSpec.propertyValues.put(objectAnimator.getPropertyName(), objectAnimator.getValues());
                String propertyName = objectAnimator.getPropertyName();
                long startDelay = objectAnimator.getStartDelay();
                long duration = objectAnimator.getDuration();
                TimeInterpolator interpolator = objectAnimator.getInterpolator();
                // Platform accelerate/decelerate interpolators and a missing one are replaced by
                // AnimationUtils constants; any other interpolator is kept unchanged.
                if ((interpolator instanceof AccelerateDecelerateInterpolator) || interpolator == null) {
                    interpolator = AnimationUtils.FAST_OUT_SLOW_IN_INTERPOLATOR;
                } else if (interpolator instanceof AccelerateInterpolator) {
                    interpolator = AnimationUtils.FAST_OUT_LINEAR_IN_INTERPOLATOR;
                } else if (interpolator instanceof DecelerateInterpolator) {
                    interpolator = AnimationUtils.LINEAR_OUT_SLOW_IN_INTERPOLATOR;
                }
                // The repeat fields get defaults first, but the animator's own repeat count and
                // mode are what end up stored.
                MotionTiming motionTiming = new MotionTiming();
                motionTiming.repeatCount = 0;
                motionTiming.repeatMode = 1;
                motionTiming.delay = startDelay;
                motionTiming.duration = duration;
                motionTiming.interpolator = interpolator;
                motionTiming.repeatCount = objectAnimator.getRepeatCount();
                motionTiming.repeatMode = objectAnimator.getRepeatMode();
                motionSpec.timings.put(propertyName, motionTiming);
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
        if (!(obj instanceof MotionSpec)) {
            return false;
        }
        // Two specs whose timing maps are equal are equal even if their property value arrays
        // differ.
        return this.timings.equals(((MotionSpec) obj).timings);
    }

    @Override
    public final int hashCode() {
        return this.timings.hashCode();
    }

    @Override
    public final String toString() {
        // Prints the class name, the identity hash in hex and the timings map, wrapped in
        // newlines.
        return "\n" + MotionSpec.class.getName() + '{' + Integer.toHexString(System.identityHashCode(this)) + " timings: " + this.timings + "}\n";
    }
}

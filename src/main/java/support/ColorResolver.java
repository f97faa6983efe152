/*
 * Turns the accent colour resource into a packed colour int through ContextCompat, for the
 * visualizer's first bars.
 */
package support;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.meltetro.R;

public final class ColorResolver {
    private ColorResolver() {
    }

    /** The visualizer's starting bar colour. */
    public static int resolve(Context context) {
        return ContextCompat.getColor(context, R.color.accent);
    }
}

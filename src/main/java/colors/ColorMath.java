package colors;

import androidx.core.graphics.ColorUtils;

public final class ColorMath {
    private ColorMath() {
    }

    /** Relative luminance, 0 for black to 1 for white. */
    public static double luminance(int color) {
        return ColorUtils.calculateLuminance(color);
    }
}

/*
 * Receives a generated palette and paints the wallpaper viewer's page area with the palette's
 * dominant colour, after passing it through CustomImageActivity.replaceIfDark.
 */
package callbacks;

import android.graphics.Color;

import androidx.palette.graphics.Palette;

import com.meltetro.modules.wallpapers.activity.CustomImageActivity;

/** Kind 16 tints the wallpaper viewer's background with the page's dominant colour. */
public final class ActivityCallback implements Palette.PaletteAsyncListener {
    public final CustomImageActivity activity;
    public final int kind;

    public ActivityCallback(CustomImageActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onGenerated(Palette palette) {
        // A null palette leaves the background as it was.
        if (palette != null) {
            // Black is the fallback when the palette has no dominant swatch.
            activity.imagePager.setBackgroundColor(
                    CustomImageActivity.replaceIfDark(palette.getDominantColor(Color.BLACK)));
        }
    }
}

package palette;

import android.graphics.Bitmap;

import androidx.palette.graphics.Palette;

/** A palette to be generated from bitmap. */
public final class PaletteBuilder {
    public final Bitmap bitmap;
    public final Palette.Builder builder;

    public PaletteBuilder(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.builder = Palette.from(bitmap);
    }
}

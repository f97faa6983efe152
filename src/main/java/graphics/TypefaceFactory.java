package graphics;

import android.content.Context;
import android.graphics.Typeface;
import android.os.ParcelFileDescriptor;

import app.media.FontInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Builds a Typeface from the provider font that best matches a style.
 */
public class TypefaceFactory {
    public static final TypefaceFactory impl = new TypefaceFactory();

    /**
     * Opens the closest font (weight 400 or 700 for bold, then italic) read-only through the
     * content resolver, copies it to a temporary file and loads it; null when that fails.
     */
    public Typeface createFromFontInfo(Context context, FontInfo[] fonts, int style) {
        int weight = (style & Typeface.BOLD) == 0 ? 400 : 700;
        boolean italic = (style & Typeface.ITALIC) != 0;
        FontInfo best = null;
        int bestScore = Integer.MAX_VALUE;
        for (FontInfo font : fonts) {
            int score = Math.abs(font.weight - weight) * 2 + (font.italic == italic ? 0 : 1);
            if (score < bestScore) {
                best = font;
                bestScore = score;
            }
        }
        File file = null;
        try (ParcelFileDescriptor descriptor = context.getContentResolver().openFileDescriptor(best.uri, "r", null);
             InputStream in = new FileInputStream(descriptor.getFileDescriptor())) {
            file = File.createTempFile(".font", null, context.getCacheDir());
            try (OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
            }
            Typeface typeface = Typeface.createFromFile(file);
            // From API 29 createFromFile returns Typeface.DEFAULT for a file it cannot load.
            return typeface == Typeface.DEFAULT ? null : typeface;
        } catch (IOException | RuntimeException e) {
            // Below API 29 createFromFile throws a RuntimeException for a file it cannot load.
            return null;
        } finally {
            if (file != null) {
                file.delete();
            }
        }
    }
}

package palette;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import androidx.palette.graphics.Palette;

/** Generates a palette in the background and hands it to the listener on the main thread. */
public final class PaletteTask extends AsyncTask<Bitmap, Void, Palette> {
    public final PaletteBuilder builder;
    public final Palette.PaletteAsyncListener listener;

    public PaletteTask(PaletteBuilder builder, Palette.PaletteAsyncListener listener) {
        this.builder = builder;
        this.listener = listener;
    }

    @Override
    protected Palette doInBackground(Bitmap... bitmaps) {
        return builder.builder.generate();
    }

    @Override
    protected void onPostExecute(Palette palette) {
        listener.onGenerated(palette);
    }
}

/*
 * Moves a typeface result onto the handler's thread: each result is posted there, and the callback
 * receives it when the handler runs it, not during onTypefaceResult.
 */
package support;

import android.os.Handler;

import app.media.TypefaceResult;
import androidx.core.util.Consumer;

/**
 * Hands a TypefaceResult to the callback on the handler's thread.
 */
public final class FontCallbackHandler {
    public final Consumer callback;
    public final Handler handler;

    public FontCallbackHandler(Consumer callback, Handler handler) {
        this.callback = callback;
        this.handler = handler;
    }

    public void onTypefaceResult(TypefaceResult result) {
        handler.post(() -> callback.accept(result));
    }
}

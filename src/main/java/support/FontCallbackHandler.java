package support;

import android.os.Handler;

import app.media.TypefaceResult;
import function.ResultConsumer;

/**
 * Hands a TypefaceResult to the callback on the handler's thread.
 */
public final class FontCallbackHandler {
    public final ResultConsumer callback;
    public final Handler handler;

    public FontCallbackHandler(ResultConsumer callback, Handler handler) {
        this.callback = callback;
        this.handler = handler;
    }

    public void onTypefaceResult(TypefaceResult result) {
        handler.post(() -> callback.accept(result));
    }
}

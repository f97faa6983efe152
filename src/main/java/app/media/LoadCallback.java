/*
 * Delivers a typeface result in one of two ways, chosen by `kind`. Kind 0 hands it to a
 * `FontCallbackHandler` and turns a null result into a load error. Any other kind treats the
 * target as a key into `FontLoader.pendingRequests`, takes that key's waiting list out under the
 * lock, and passes the same result to every consumer in it.
 */
package app.media;

import androidx.collection.SimpleArrayMap;
import androidx.core.provider.FontsContractCompat.FontRequestCallback;
import androidx.core.util.Consumer;

import support.FontCallbackHandler;

import java.util.ArrayList;

public final class LoadCallback implements Consumer {
    public final int kind;
    public final Object target;

    public LoadCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object value) {
        switch (this.kind) {
            case 0:
                TypefaceResult result = (TypefaceResult) value;
                if (result == null) {
                    result = new TypefaceResult(FontRequestCallback.FAIL_REASON_FONT_LOAD_ERROR);
                }
                ((FontCallbackHandler) this.target).onTypefaceResult(result);
                return;
            default:
                TypefaceResult sharedResult = (TypefaceResult) value;
                Object lock = FontLoader.lock;
                ArrayList pending;
                synchronized (lock) {
                    SimpleArrayMap<String, ArrayList> requests = FontLoader.pendingRequests;
                    // The list is removed while the lock is held, so it is delivered at most once,
                    // and the consumers run after the lock is released.
                    pending = requests.getOrDefault((String) this.target, null);
                    if (pending == null) {
                        return;
                    }
                    requests.remove((String) this.target);
                }
                for (int i = 0; i < pending.size(); i++) {
                    ((Consumer) pending.get(i)).accept(sharedResult);
                }
                return;
        }
    }
}

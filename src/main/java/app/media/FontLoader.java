/*
 * Turns a kind 0 `ContentHolder` font request into a typeface or a failure code through
 * `loadTypeface`, which checks a shared cache before asking the font provider. It also holds
 * process-wide state for async loading: a single-thread executor, a lock, and a map of pending
 * callbacks per key, which `LoadCallback` drains under that lock.
 */
package app.media;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Process;

import androidx.core.provider.FontsContractCompat;
import androidx.core.provider.FontsContractCompat.Columns;
import androidx.core.provider.FontsContractCompat.FontRequestCallback;

import androidx.collection.LruCache;
import androidx.collection.SimpleArrayMap;

import graphics.TypefaceFactory;
import support.FontFamilyResult;

import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class FontLoader {
    /**
     * Holds up to 16 typefaces by the caller's key, and only successful loads are stored.
     */
    public static final LruCache<String, Typeface> typefaceCache = new LruCache<>(16);
    public static final ThreadPoolExecutor executor;
    public static final Object lock;
    public static final SimpleArrayMap<String, ArrayList> pendingRequests;

    static {
        NamedThreadFactory threadFactory = new NamedThreadFactory();
        threadFactory.threadName = "fonts-androidx";
        threadFactory.threadPriority = Process.THREAD_PRIORITY_BACKGROUND;
        // With no core threads and an unbounded queue, the pool never has more than one thread, so
        // tasks run one at a time and the thread exits after 10 seconds idle.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(0, 1, 10000, TimeUnit.MILLISECONDS, new LinkedBlockingDeque(), threadFactory);
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        executor = threadPoolExecutor;
        lock = new Object();
        pendingRequests = new SimpleArrayMap<>();
    }

    /**
     * A cache hit returns at once; otherwise the provider's status is mapped to a result code.
     * Failures are not cached, so the next call with the same key tries again.
     */
    public static TypefaceResult loadTypeface(String key, Context context, ContentHolder request, int style) {
        LruCache<String, Typeface> cache = typefaceCache;
        Typeface typeface = cache.get(key);
        if (typeface != null) {
            return new TypefaceResult(typeface);
        }
        try {
            FontFamilyResult familyResult = FontProvider.getFontFamilyResult(context, request);
            int status = familyResult.statusCode;
            // This code stays when the status is OK but the font list is null or empty.
            int resultCode = FontRequestCallback.FAIL_REASON_FONT_NOT_FOUND;
            if (status == FontsContractCompat.FontFamilyResult.STATUS_OK) {
                FontInfo[] fonts = familyResult.fonts;
                if (fonts != null && fonts.length != 0) {
                    resultCode = Columns.RESULT_CODE_OK;
                    // The first font with a non-zero code decides the result
                    for (FontInfo font : fonts) {
                        int code = font.resultCode;
                        if (code != Columns.RESULT_CODE_OK) {
                            // Negative codes are folded into a load error, while positive codes
                            // pass through unchanged.
                            if (code < 0) {
                                resultCode = FontRequestCallback.FAIL_REASON_FONT_LOAD_ERROR;
                            } else {
                                resultCode = code;
                            }
                            break;
                        }
                    }
                }
            } else if (status == FontsContractCompat.FontFamilyResult.STATUS_WRONG_CERTIFICATES) {
                resultCode = FontRequestCallback.FAIL_REASON_WRONG_CERTIFICATES;
            } else {
                resultCode = FontRequestCallback.FAIL_REASON_FONT_LOAD_ERROR;
            }
            if (resultCode != Columns.RESULT_CODE_OK) {
                return new TypefaceResult(resultCode);
            }
            Typeface created = TypefaceFactory.impl.createFromFontInfo(context, familyResult.fonts, style);
            if (created != null) {
                cache.put(key, created);
                return new TypefaceResult(created);
            }
            return new TypefaceResult(FontRequestCallback.FAIL_REASON_FONT_LOAD_ERROR);
        } catch (PackageManager.NameNotFoundException e) {
            return new TypefaceResult(FontRequestCallback.FAIL_REASON_PROVIDER_NOT_FOUND);
        }
    }
}

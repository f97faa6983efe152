package app.media;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;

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
     * Holds up to 16 typefaces by request key.
     */
    public static final LruCache<String, Typeface> typefaceCache = new LruCache<>(16);
    public static final ThreadPoolExecutor executor;
    public static final Object lock;
    public static final SimpleArrayMap<String, ArrayList> pendingRequests;

    static {
        NamedThreadFactory threadFactory = new NamedThreadFactory();
        threadFactory.threadName = "fonts-androidx";
        threadFactory.threadPriority = 10;
        // At most one worker thread runs queued loads in order. It is started on demand and ends
        // after 10 seconds idle because core threads may time out.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(0, 1, 10000, TimeUnit.MILLISECONDS, new LinkedBlockingDeque(), threadFactory);
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        executor = threadPoolExecutor;
        lock = new Object();
        pendingRequests = new SimpleArrayMap<>();
    }

    /**
     * Returns the cached typeface when present, otherwise queries the provider. Only typefaces
     * that were created get cached, so a failed key is queried again on the next call.
     */
    public static TypefaceResult loadTypeface(String key, Context context, ContentHolder request, int style) {
        LruCache<String, Typeface> cache = typefaceCache;
        Typeface typeface = (Typeface) cache.get(key);
        if (typeface != null) {
            return new TypefaceResult(typeface);
        }
        try {
            FontFamilyResult familyResult = FontProvider.getFontFamilyResult(context, request);
            int status = familyResult.statusCode;
            int resultCode = 1;
            if (status == 0) {
                FontInfo[] fonts = (FontInfo[]) familyResult.fonts;
                if (fonts != null && fonts.length != 0) {
                    resultCode = 0;
                    // The first font with a non-zero code decides the result
                    for (FontInfo font : fonts) {
                        int code = font.resultCode;
                        if (code != 0) {
                            // Negative font codes become -3, and positive codes are returned as
                            // they are.
                            if (code < 0) {
                                resultCode = -3;
                            } else {
                                resultCode = code;
                            }
                            break;
                        }
                    }
                }
            } else if (status == 1) {
                // Provider status 1 maps to -2, and any other non-zero status maps to -3.
                resultCode = -2;
            } else {
                resultCode = -3;
            }
            if (resultCode != 0) {
                return new TypefaceResult(resultCode);
            }
            Typeface created = TypefaceFactory.impl.createFromFontInfo(context, (FontInfo[]) familyResult.fonts, style);
            if (created != null) {
                cache.put(key, created);
                return new TypefaceResult(created);
            }
            return new TypefaceResult(-3);
        } catch (PackageManager.NameNotFoundException e) {
            // -1 means the provider package was not found.
            return new TypefaceResult(-1);
        }
    }
}

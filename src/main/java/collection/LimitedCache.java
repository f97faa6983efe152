package collection;

import android.graphics.Typeface;

import androidx.collection.LruCache;

/**
 * Typefaces by key, dropping the least recently used beyond maxSize.
 */
public final class LimitedCache extends LruCache<String, Typeface> {
    public LimitedCache(int maxSize) {
        super(maxSize);
    }
}

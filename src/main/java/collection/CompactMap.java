package collection;

import androidx.collection.SimpleArrayMap;

import java.util.ArrayList;

/**
 * The waiting consumers of each pending font request, by key.
 */
public final class CompactMap extends SimpleArrayMap<String, ArrayList> {
}

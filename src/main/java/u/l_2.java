package u;

import androidx.collection.SimpleArrayMap;

/**
 * SimpleArrayMap: equals, hashCode and toString go by content.
 */
public class l_2<K, V> extends SimpleArrayMap<K, V> {
}

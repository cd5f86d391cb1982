/*
 * Exposes the array-backed storage of BaseArrayMap through the java.util.Map interface. The entry,
 * key and value views all come from one CollectionHelper that is built on first use. Its callbacks
 * read this map's live mSize and mArray, and they send lookups, puts, removals, value updates and
 * clears back to this map's own methods. Bulk insertion reserves room first and then puts each
 * entry in turn.
 */
package unnamed;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public class ArrayMap<K, V> extends BaseArrayMap<K, V> implements Map<K, V> {

    /**
     * Stays null until getCollectionHelper first runs and is reused after that, so entrySet,
     * keySet and values all go through the same adapter object.
     */
    public CollectionHelper<K, V> mCollections;

    public ArrayMap() {
    }

    public ArrayMap(int capacity) {
        super(capacity);
    }

    public ArrayMap(BaseArrayMap map) {
        super(map);
    }


    @Override
    public Set<Entry<K, V>> entrySet() {
        return getCollectionHelper().getEntrySet();
    }

    @Override
    public Set<K> keySet() {
        return getCollectionHelper().getKeySet();
    }

    public final CollectionHelper<K, V> getCollectionHelper() {
        if (this.mCollections == null) {
            // The anonymous adapter holds no copy of the data. Each callback reads or changes the
            // enclosing map at call time, so a view obtained earlier still sees later puts and
            // removals.
            this.mCollections = new CollectionHelper<K, V>() {
                @Override
                public int getSize() {
                    // Read on every call rather than captured, so the helper's size follows the
                    // map as entries are added or removed.
                    return ArrayMap.this.mSize;
                }

                @Override
                public Object getEntry(int index, int offset) {
                    // 键值对相邻存放，offset 为 0 取键，为 1 取值
                    return ArrayMap.this.mArray[(index << 1) + offset];
                }

                @Override
                public int indexOfKey(Object k) {
                    return ArrayMap.this.indexOfKey(k);
                }

                @Override
                public int indexOfValue(Object v) {
                    return ArrayMap.this.indexOfValue(v);
                }

                @Override
                public void putEntry(K k, V v) {
                    ArrayMap.this.put(k, v);
                }

                @Override
                public void removeAt(int index) {
                    ArrayMap.this.removeAt(index);
                }

                @Override
                public V setValueAt(int index, V v) {
                    return ArrayMap.this.setValueAt(index, v);
                }

                @Override
                public void clearMap() {
                    ArrayMap.this.clear();
                }

                @Override
                public Map<K, V> getMap() {
                    return ArrayMap.this;
                }
            };
        }
        return this.mCollections;
    }

    /**
     * Hands the work to the static CollectionHelper routine with this map as the target; the
     * boolean comes from that routine.
     */
    public boolean removeAllKeys(Collection<?> collection) {
        return CollectionHelper.removeAllKeys(this, collection);
    }

    @Override
    public void putAll(Map<? extends K, ? extends V> map) {
        // Reserves space once for the worst case before the loop, so the puts do not grow the
        // arrays step by step. Keys already present are overwritten rather than added. For
        // example, 3 entries plus an incoming map of 4 that shares one key ensures capacity 7, but
        // the size ends at 6.
        ensureCapacity(mSize + map.size());
        for (Entry<? extends K, ? extends V> entry : map.entrySet()) {
            put(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public Collection<V> values() {
        return getCollectionHelper().getValues();
    }

}

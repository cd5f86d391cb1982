/*
 * Builds Set and Collection views of an index-based map from a few abstract index operations that
 * a subclass supplies. Each view is a new anonymous object that stores no data of its own. Size,
 * lookup, iteration and removal all call back into getSize, getEntry, indexOfKey, removeAt and the
 * other hooks. So a change made through a view lands in the map, and a change to the map shows in
 * the view. Iteration uses IndexIterator, which walks indexes from 0 up to getSize() - 1.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.Set;

/**
 * Entry, key and value views over an index-based map. Subclasses give access to the map by index;
 * the views read and write through it.
 */
public abstract class CollectionHelper<K, V> {

    public abstract int getSize();

    /**
     * offset 0 gives the key of entry index, 1 its value.
     */
    public abstract Object getEntry(int index, int offset);

    public abstract int indexOfKey(Object key);

    public abstract int indexOfValue(Object value);

    public abstract void putEntry(K key, V value);

    public abstract void removeAt(int index);

    public abstract V setValueAt(int index, V value);

    public abstract void clearMap();

    public abstract Map<K, V> getMap();

    /**
     * Removes every key of collection from map; true when the map changed.
     */
    public static <K, V> boolean removeAllKeys(Map<K, V> map, Collection<?> collection) {
        // Comparing the size before and after shows whether anything was removed. Keys not in the
        // map leave the size unchanged, so the result is false when none of them was present.
        int size = map.size();
        for (Object key : collection) {
            map.remove(key);
        }
        return size != map.size();
    }

    public Set<Map.Entry<K, V>> getEntrySet() {
        return new AbstractSet<Map.Entry<K, V>>() {
            @Override
            public Iterator<Map.Entry<K, V>> iterator() {
                return new IndexIterator<Map.Entry<K, V>>(-1);
            }

            @Override
            public int size() {
                return getSize();
            }

            @Override
            public boolean add(Map.Entry<K, V> entry) {
                // Adding an entry whose key already maps to an equal value changes nothing and
                // returns false. Any other entry is put, which replaces a different value for an
                // existing key.
                int index = indexOfKey(entry.getKey());
                if (index >= 0 && Objects.equals(getEntry(index, 1), entry.getValue())) {
                    return false;
                }
                putEntry(entry.getKey(), entry.getValue());
                return true;
            }

            @Override
            public void clear() {
                clearMap();
            }
        };
    }

    public Set<K> getKeySet() {
        return new AbstractSet<K>() {
            @Override
            public Iterator<K> iterator() {
                return new IndexIterator<K>(0);
            }

            @Override
            public int size() {
                return getSize();
            }

            @Override
            public boolean contains(Object key) {
                return indexOfKey(key) >= 0;
            }

            @Override
            public boolean remove(Object key) {
                // An absent key returns false without calling removeAt, so the subclass only ever
                // gets a valid index.
                int index = indexOfKey(key);
                if (index < 0) {
                    return false;
                }
                removeAt(index);
                return true;
            }

            @Override
            public void clear() {
                clearMap();
            }
        };
    }

    public Collection<V> getValues() {
        return new AbstractCollection<V>() {
            @Override
            public Iterator<V> iterator() {
                return new IndexIterator<V>(1);
            }

            @Override
            public int size() {
                return getSize();
            }

            @Override
            public boolean contains(Object value) {
                return indexOfValue(value) >= 0;
            }

            @Override
            public void clear() {
                clearMap();
            }
        };
    }

    /**
     * Walks the entries by index. offset 0 yields keys, 1 values, -1 entries whose setValue
     * writes through to the map. remove() deletes the last returned entry.
     */
    public final class IndexIterator<T> implements Iterator<T> {
        /**
         * 0 or 1 makes next() return the key or the value through getEntry, and -1 makes it build
         * an entry object instead.
         */
        public final int offset;
        public int index = -1;
        public boolean canRemove;

        public IndexIterator(int offset) {
            this.offset = offset;
        }

        @Override
        public boolean hasNext() {
            // index holds the last returned position, starting at -1, so the next one is index +
            // 1. getSize is asked on each call, so removals made meanwhile are taken into account.
            return index + 1 < getSize();
        }

        @SuppressWarnings("unchecked")
        @Override
        public T next() {
            if (!hasNext()) {
                throw new NoSuchElementException();
            }
            index++;
            canRemove = true;
            if (offset >= 0) {
                return (T) getEntry(index, offset);
            }
            // The index is copied into a final local so that the entry's setValue keeps writing to
            // this slot after the iterator has moved on.
            final int at = index;
            return (T) new AbstractMap.SimpleEntry<K, V>((K) getEntry(at, 0), (V) getEntry(at, 1)) {
                @Override
                public V setValue(V value) {
                    // The entry's own copy is updated too, so its getValue matches the map. The
                    // value returned is the map's previous value from setValueAt.
                    super.setValue(value);
                    return setValueAt(at, value);
                }
            };
        }

        @Override
        public void remove() {
            if (!canRemove) {
                throw new IllegalStateException();
            }
            // removeAt shifts later entries down one slot, so index steps back and the next call
            // to next() lands on the entry that moved into the freed slot. Clearing canRemove
            // stops a second remove before next is called again.
            removeAt(index);
            index--;
            canRemove = false;
        }
    }
}

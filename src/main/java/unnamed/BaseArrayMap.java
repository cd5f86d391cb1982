package unnamed;

import java.util.Objects;

/**
 * Map kept in one packed array: the key of entry i sits at 2i and its value at 2i + 1. Lookups
 * scan the keys in order, which suits small maps.
 */
public class BaseArrayMap<K, V> {

    public Object[] mArray;

    public int mSize;

    public BaseArrayMap() {
        this(0);
    }

    public BaseArrayMap(int capacity) {
        mArray = new Object[capacity << 1];
    }

    public BaseArrayMap(BaseArrayMap<K, V> map) {
        this(map == null ? 0 : map.mSize);
        if (map != null) {
            System.arraycopy(map.mArray, 0, mArray, 0, map.mSize << 1);
            mSize = map.mSize;
        }
    }

    /**
     * Grows the array so it holds at least minimumCapacity entries; it never shrinks.
     */
    public void ensureCapacity(int minimumCapacity) {
        if (mArray.length < minimumCapacity << 1) {
            Object[] array = new Object[minimumCapacity << 1];
            System.arraycopy(mArray, 0, array, 0, mSize << 1);
            mArray = array;
        }
    }

    public int indexOfKey(Object key) {
        for (int i = 0; i < mSize; i++) {
            if (Objects.equals(mArray[i << 1], key)) {
                return i;
            }
        }
        return -1;
    }

    public int indexOfValue(Object value) {
        for (int i = 0; i < mSize; i++) {
            if (Objects.equals(mArray[(i << 1) + 1], value)) {
                return i;
            }
        }
        return -1;
    }

    public int size() {
        return mSize;
    }

    public boolean isEmpty() {
        return mSize == 0;
    }

    public boolean containsKey(Object key) {
        return indexOfKey(key) >= 0;
    }

    public boolean containsValue(Object value) {
        return indexOfValue(value) >= 0;
    }

    @SuppressWarnings("unchecked")
    public V get(Object key) {
        int index = indexOfKey(key);
        return index >= 0 ? (V) mArray[(index << 1) + 1] : null;
    }

    /**
     * Replaces the value of an existing key, else appends the entry (doubling the capacity when
     * full). Returns the previous value, or null.
     */
    public V put(K key, V value) {
        int index = indexOfKey(key);
        if (index >= 0) {
            return setValueAt(index, value);
        }
        if (mArray.length < (mSize + 1) << 1) {
            ensureCapacity(Math.max(4, mSize * 2));
        }
        mArray[mSize << 1] = key;
        mArray[(mSize << 1) + 1] = value;
        mSize++;
        return null;
    }

    @SuppressWarnings("unchecked")
    public V setValueAt(int index, V value) {
        V old = (V) mArray[(index << 1) + 1];
        mArray[(index << 1) + 1] = value;
        return old;
    }

    /**
     * Later entries move down one place, so indexes after index shift by one.
     */
    @SuppressWarnings("unchecked")
    public V removeAt(int index) {
        V old = (V) mArray[(index << 1) + 1];
        System.arraycopy(mArray, (index + 1) << 1, mArray, index << 1, (mSize - index - 1) << 1);
        mSize--;
        mArray[mSize << 1] = null;
        mArray[(mSize << 1) + 1] = null;
        return old;
    }

    public V remove(Object key) {
        int index = indexOfKey(key);
        return index >= 0 ? removeAt(index) : null;
    }

    public void clear() {
        for (int i = 0; i < mSize << 1; i++) {
            mArray[i] = null;
        }
        mSize = 0;
    }
}

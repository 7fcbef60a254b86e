package unnamed;

/**
 * Maps int keys to objects using two parallel arrays kept sorted by key,
 * with lookups done by binary search. Removed entries are only marked as
 * deleted and are compacted lazily before index-based access.
 */
public class IntKeyMap<E> implements Cloneable {
    /**
     * an Object used to signal that a value has been deleted. That
     * entry may be reused.
     */
    public static final Object DELETED = new Object();

    /**
     * True when at least one slot below size holds DELETED. Until gc() runs, those slots still
     * count in the size field.
     */
    public boolean garbage = false;

    /**
     * Creates a new IntKeyMap containing no mappings.
     */
    public IntKeyMap() {
        this(10);
    }

    /**
     * Gets the Object mapped from the specified key, or <code>null</code>
     * if no such mapping has been made.
     */
    public E get(int key) {
        return get(key, null);
    }

    /**
     * Gets the Object mapped from the specified key, or the specified Object
     * if no such mapping has been made.
     */
    public E get(int key, E valueIfKeyNotFound) {
        // Searches only the first size keys. A negative result encodes the insertion point as
        // ~index.
        int i = ArrayUtils.binarySearch(keys, size, key);
        if (i < 0 || values[i] == DELETED) {
            return valueIfKeyNotFound;
        } else {
            return (E) values[i];
        }
    }
    /**
     * Adds a mapping from the specified key to the specified value,
     * replacing the previous mapping from the specified key if there
     * was one.
     */
    public void put(int key, E value) {
        int i = ArrayUtils.binarySearch(keys, size, key);

        if (i >= 0) {
            values[i] = value;
        } else {
            // Recovers the insertion point, for example -3 becomes 2.
            i = ~i;
            // A deleted slot at the insertion point can take the new key without shifting. Its
            // left neighbour is smaller and its right neighbour is larger, so the keys stay
            // sorted.
            if (i < size && values[i] == DELETED) {
                keys[i] = key;
                values[i] = value;
                return;
            }
            // Compacts only when the arrays are full, so freed slots are reused before the arrays
            // grow. Compaction moves entries, so the search is repeated.
            if (garbage && size >= keys.length) {
                gc();
                // Search again because indices may have changed.
                i = ~ArrayUtils.binarySearch(keys, size, key);
            }
            if (size >= keys.length) {
                // Grows to idealIntArraySize(size + 1), which may be larger than size + 1. Slots
                // past size stay empty.
                int n = ArrayUtils.idealIntArraySize(size + 1);
                int[] nkeys = new int[n];
                Object[] nvalues = new Object[n];
                System.arraycopy(keys, 0, nkeys, 0, keys.length);
                System.arraycopy(values, 0, nvalues, 0, values.length);
                keys = nkeys;
                values = nvalues;
            }
            // Shifts the tail right by one to open slot i, keeping keys sorted.
            if (size - i != 0) {
                System.arraycopy(keys, i, keys, i + 1, size - i);
                System.arraycopy(values, i, values, i + 1, size - i);
            }
            keys[i] = key;
            values[i] = value;
            size++;
        }
    }

    /**
     * Removes the mapping from the specified key, if there was any.
     */
    public void remove(int key) {
        int i = ArrayUtils.binarySearch(keys, size, key);

        // Removing a missing or already deleted key changes nothing. garbage is set only when a
        // live entry is marked.
        if (i >= 0) {
            if (values[i] != DELETED) {
                values[i] = DELETED;
                garbage = true;
            }
        }
    }


    /**
     * Adds a mapping from the specified key to the specified value,
     * <b>appending</b> it to the end of the collection if necessary.
     *
     * <p>If the key is not greater than the current largest key, the
     * mapping is inserted with {@link #put(int, Object)} instead.</p>
     */
    public void append(int key, E value) {
        // Fast path: a key larger than every stored key goes at the end with no search or shift.
        // Any other key falls back to put.
        if (size != 0 && key <= keys[size - 1]) {
            put(key, value);
            return;
        }
        if (garbage && size >= keys.length) {
            gc();
        }

        int pos = size;
        if (pos >= keys.length) {
            int n = ArrayUtils.idealIntArraySize(pos + 1);

            int[] nkeys = new int[n];
            Object[] nvalues = new Object[n];

            System.arraycopy(keys, 0, nkeys, 0, keys.length);
            System.arraycopy(values, 0, nvalues, 0, values.length);

            keys = nkeys;
            values = nvalues;
        }

        keys[pos] = key;
        values[pos] = value;
        size = pos + 1;
    }

    /**
     * Returns the index for which {@link #keyAt} would return the
     * specified key, or a negative number if the specified
     * key is not mapped.
     */
    public int indexOfKey(int key) {
        // Index-based methods compact first, so indices count live entries only. An index stays
        // valid only until the next change to the map.
        if (garbage) {
            gc();
        }

        return ArrayUtils.binarySearch(keys, size, key);
    }

    /**
     * Given an index in the range <code>0...size()-1</code>, returns
     * the key from the <code>index</code>th key-value mapping that this
     * IntKeyMap stores.
     *
     * <p>The keys corresponding to indices in ascending order are guaranteed to
     * be in ascending order, e.g., <code>keyAt(0)</code> will return the
     * smallest key and <code>keyAt(size()-1)</code> will return the largest
     * key.</p>
     */
    public int keyAt(int index) {
        if (garbage) {
            gc();
        }

        return keys[index];
    }

    /**
     * Given an index in the range <code>0...size()-1</code>, returns
     * the value from the <code>index</code>th key-value mapping that this
     * IntKeyMap stores.
     *
     * <p>The values corresponding to indices in ascending order are guaranteed
     * to be associated with keys in ascending order, e.g.,
     * <code>valueAt(0)</code> will return the value associated with the
     * smallest key and <code>valueAt(size()-1)</code> will return the value
     * associated with the largest key.</p>
     */
    public E valueAt(int index) {
        if (garbage) {
            gc();
        }

        return (E) values[index];
    }

    /**
     * Returns the number of key-value mappings that this IntKeyMap
     * currently stores.
     */
    public int size() {
        if (garbage) {
            gc();
        }

        return size;
    }

    /**
     * Removes all key-value mappings from this IntKeyMap.
     */
    public void clear() {
        // Values are nulled so they can be collected. The key array and its capacity are kept.
        int n = size;
        Object[] values = this.values;

        for (int i = 0; i < n; i++) {
            values[i] = null;
        }

        size = 0;
        garbage = false;
    }

    /**
     * {@inheritDoc}
     *
     * <p>This implementation composes a string by iterating over its mappings. If
     * this map contains itself as a value, the string "(this Map)"
     * will appear in its place.
     */
    @Override
    public String toString() {
        // size() compacts here, so the loop's use of the size field sees only live entries.
        if (size() <= 0) {
            return "{}";
        }

        StringBuilder buffer = new StringBuilder(size * 28);
        buffer.append('{');
        for (int i = 0; i < size; i++) {
            if (i > 0) {
                buffer.append(", ");
            }
            int key = keyAt(i);
            buffer.append(key);
            buffer.append('=');
            Object value = valueAt(i);
            if (value != this) {
                buffer.append(value);
            } else {
                buffer.append("(this Map)");
            }
        }
        buffer.append('}');
        return buffer.toString();
    }

    /**
     * Compacts the arrays by dropping entries marked as deleted.
     */
    public final void gc() {
        // Stable compaction keeps the keys sorted. For example, keys [1,2,3] with values
        // [a,DELETED,c] become [1,3] and [a,c], with size 2. The freed value slots are nulled.
        int n = size;
        int o = 0;
        int[] keys = this.keys;
        Object[] values = this.values;

        for (int i = 0; i < n; i++) {
            Object val = values[i];

            if (val != DELETED) {
                if (i != o) {
                    keys[o] = keys[i];
                    values[o] = val;
                    values[i] = null;
                }

                o++;
            }
        }

        garbage = false;
        size = o;
    }

    public int size;
    public int[] keys;
    public Object[] values;

    /**
     * Creates a new IntKeyMap containing no mappings that will not
     * require any additional memory allocation to store the specified
     * number of mappings.  If you supply an initial capacity of 0, the
     * sparse array will be initialized with a light-weight representation
     * not requiring any additional array allocations.
     */
    public IntKeyMap(int initialCapacity) {
        // Capacity 0 shares the empty arrays, and the first put or append allocates real ones.
        if (initialCapacity == 0) {
            keys = ArrayUtils.EMPTY_INTS;
            values = ArrayUtils.EMPTY_OBJECTS;
        } else {
            // The requested capacity is rounded through idealIntArraySize and may grow.
            initialCapacity = ArrayUtils.idealIntArraySize(initialCapacity);
            keys = new int[initialCapacity];
            values = new Object[initialCapacity];
        }
    }

    /**
     * Returns the index of the first entry holding the given value (compared
     * with {@code ==}), or -1 if there is none.
     */
    public int indexOfValue(E value) {
        if (garbage) {
            gc();
        }

        // Compares by identity (==), not equals().
        for (int i = 0; i < size; i ++) {
            if (values[i] == value) {
                return i;
            }
        }
        return -1;
    }

    //Clone the current map into a new IntKeyMap

    @Override
    public IntKeyMap<E> clone() {
        IntKeyMap<E> clone = null;
        try {
            clone = (IntKeyMap<E>) super.clone();
            // The arrays are copied, so changes to one map's structure do not affect the other.
            // Stored values are shared by both.
            clone.keys = keys.clone();
            clone.values = values.clone();
        } catch (CloneNotSupportedException cnse) {
            // Cannot happen, because this class implements Cloneable.
            throw new AssertionError(cnse);
        }
        return clone;
    }
}

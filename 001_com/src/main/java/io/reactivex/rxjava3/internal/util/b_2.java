package io.reactivex.rxjava3.internal.util;

import math.MathUtils;

/**
 * A HashSet of T type objects in an open-addressing array structure.
 * <p>No null elements allowed.
 */
public final class b_2<T> {

    /** The array of keys. */
    public T[] d;
    /** The mask. */
    public int a;
    /** The number of elements. */
    public int b;
    /** The size at which the table grows. */
    public int c;

    /**
     * Constructs an empty HashSet with a default capacity of 16.
     */
    @SuppressWarnings("unchecked")
    public b_2() {
        int c = MathUtils.nextPowerOfTwo(16);
        this.a = c - 1;
        this.c = (int)(c * 0.75f);

        T[] t = (T[])new Object[c];

        this.d = t;
    }

    /**
     * Adds the item to this HashSet if not already present, using equality comparison.
     * @param t the element to add
     * @return true if the item has been added, false otherwise
     */
    @SuppressWarnings("unchecked")
    public boolean a(T t) {
        T[] a = d;
        int m = this.a;
        int pos = b(t.hashCode()) & m;
        T curr = a[pos];
        if (curr != null) {
            if (curr.equals(t)) {
                return false;
            }

            for (;;) {
                pos = (pos + 1) & m;
                curr = a[pos];
                if (curr == null) {
                    break;
                }
                if (curr.equals(t)) {
                    return false;
                }
            }
        }

        a[pos] = t;

        int s = b + 1;
        b = s;
        if (s >= c) {
            // Grow the table to twice its length and reinsert every element
            T[] oldTable = this.d;
            int i = oldTable.length;
            int newCap = i << 1;
            int newMask = newCap - 1;
            Object[] newTable = new Object[newCap];

            for (int j = s; j-- != 0; ) {
                while (oldTable[--i] == null) { }
                int newPos = b(oldTable[i].hashCode()) & newMask;
                if (newTable[newPos] != null) {
                    for (;;) {
                        newPos = (newPos + 1) & newMask;
                        if (newTable[newPos] == null) {
                            break;
                        }
                    }
                }
                newTable[newPos] = oldTable[i];
            }

            this.a = newMask;
            this.c = (int)(newCap * 0.75f);
            this.d = (T[])newTable;
        }
        return true;
    }

    /**
     * Shift the contents of the array.
     * 
     * @param startIndex the start index to shift
     * @param a the array to shift
     * @param m the mask
     * @return always true
     */
    public boolean c(int startIndex, T[] a, int m) {
        b--;
        int pos = startIndex;
        for (;;) {
            pos = (pos + 1) & m;
            T curr = a[pos];
            if (curr == null) {
                a[startIndex] = null;
                return true;
            }
            int k = b(curr.hashCode()) & m;
            if (startIndex <= pos ? (startIndex >= k || k > pos) : (startIndex >= k && k > pos)) {
                a[startIndex] = curr;
                startIndex = pos;
            }
        }
    }

    public static int b(int key) {
        int hash = (key * 0x9E3779B9);
        return hash ^ (hash >>> 16);
    }
}

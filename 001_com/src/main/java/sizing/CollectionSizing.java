package sizing;

/** Initial capacities for hash-based collections. */
public final class CollectionSizing {

    private CollectionSizing() {
    }

    /**
     * A capacity that holds expectedSize elements at the default load factor of 0.75 without
     * rehashing: sizes below 3 get one extra slot, very large ones get Integer.MAX_VALUE.
     */
    public static int capacityFor(int expectedSize) {
        if (expectedSize < 0) {
            return expectedSize;
        }
        if (expectedSize < 3) {
            return expectedSize + 1;
        }
        if (expectedSize < (1 << 30)) {
            return (int) ((float) expectedSize / 0.75F + 1.0F);
        }
        return Integer.MAX_VALUE;
    }
}

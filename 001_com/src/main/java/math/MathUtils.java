package math;

/** Integer helpers for sizing power-of-two tables. */
public final class MathUtils {
    private MathUtils() {
    }

    /** The smallest power of two that is at least value (value > 0). */
    public static int nextPowerOfTwo(int value) {
        return 1 << (32 - Integer.numberOfLeadingZeros(value - 1));
    }
}

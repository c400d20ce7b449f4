/*
 * Exposes one static attribute array for ViewPager2; the private constructor keeps the class from
 * being instantiated.
 */
package androidx.viewpager2;

public final class R$styleable {
    public static final int[] ViewPager2;

    static {
        ViewPager2 = new int[]{16842948};
    }

    private R$styleable() {
    }
}

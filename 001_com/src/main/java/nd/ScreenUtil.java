package nd;

/**
 * Screen rules of the privacy statement pages.
 */
public final class ScreenUtil {
    private ScreenUtil() {
    }

    /**
     * Whether the full statement must be scrolled to its end before the user can agree to it.
     * It must, on every screen.
     */
    public static boolean isScrollToReadRequired() {
        return true;
    }
}

package app.feedback;

/** State shared by the feedback screens. */
public final class FeedbackState {
    /** The bytes of the region property's vendor part (hidden text, blanked). */
    public static final byte[] PREFIX_BYTES = new byte[4];
    /** The bytes of the region property's second key (hidden text, blanked). */
    public static final byte[] SUFFIX_BYTES = new byte[7];
    /** Whether the keyboard was shown when the insets last changed. */
    public static boolean imeVisible;
}

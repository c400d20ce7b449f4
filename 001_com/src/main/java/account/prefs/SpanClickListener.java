package account.prefs;

/** Told when the user taps a linked phrase of a text. */
public interface SpanClickListener {

    void onSpanClick();
}

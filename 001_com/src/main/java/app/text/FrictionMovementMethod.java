package app.text;

import android.text.method.LinkMovementMethod;

/**
 * Lets the clickable spans of a text view take taps.
 */
public class FrictionMovementMethod extends LinkMovementMethod {
    public static final FrictionMovementMethod INSTANCE = new FrictionMovementMethod();
}

/*
 * Sets or clears fake-bold drawing on a text view's paint; configure only forwards to
 * applyTextStyle, which skips a null view.
 */
package app.view;

import android.widget.TextView;

/** Text weight of link-like texts. */
public final class ViewUtils2 {

    public static void configure(TextView view, boolean bold) {
        applyTextStyle(view, bold);
    }

    public static void applyTextStyle(TextView view, boolean bold) {
        if (view != null) {
            view.getPaint().setFakeBoldText(bold);
        }
    }
}

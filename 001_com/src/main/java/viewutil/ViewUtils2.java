package viewutil;

import android.view.View;

public final class ViewUtils2 {

    private ViewUtils2() {
    }

    /** Shows the view, or hides it without keeping its space. */
    public static void setViewVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}

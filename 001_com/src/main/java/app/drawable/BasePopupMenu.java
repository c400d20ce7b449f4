package app.drawable;

import android.content.Context;

import androidx.appcompat.widget.ListPopupWindow;

/**
 * A popup menu over a list popup window of the given style; show and dismiss act on that window.
 */
public class BasePopupMenu {
    public final ListPopupWindow popup;
    public boolean showAnimationEnabled = true;
    public boolean dismissAnimationEnabled = true;

    public BasePopupMenu(Context context, int style) {
        this.popup = new ListPopupWindow(context, null, 0, style);
    }

    public void show() {
        popup.show();
    }

    public void dismiss() {
        popup.dismiss();
    }
}

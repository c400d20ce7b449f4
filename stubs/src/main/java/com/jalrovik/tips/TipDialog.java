// Stand-in for the vendor UI library's tool-tip popup (library not served): a PopupWindow with an icon and a message.
package com.jalrovik.tips;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

public class TipDialog extends PopupWindow {

    private final ImageView iconView;
    private final TextView messageView;

    public TipDialog(Context context) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        iconView = new ImageView(context);
        messageView = new TextView(context);
        content.addView(iconView);
        content.addView(messageView);
        setContentView(content);
        setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    public void setMessage(CharSequence message) {
        messageView.setText(message);
    }

    public ImageView getIconView() {
        return iconView;
    }

    public void setAutoDismiss(boolean autoDismiss) {
        setOutsideTouchable(autoDismiss);
    }

    public void showAnchor(View anchor) {
        showAsDropDown(anchor);
    }
}

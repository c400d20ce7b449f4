// Stand-in for the vendor UI library's tool tips popup (library not served): a PopupWindow with a text and a close button, shown below its anchor.
package com.jalrovik.b4;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

public class a_2 extends PopupWindow {

    private final TextView content;
    private final ImageView closeButton;

    public a_2(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        content = new TextView(context);
        closeButton = new ImageView(context);
        closeButton.setOnClickListener(v -> dismiss());
        layout.addView(content);
        layout.addView(closeButton);
        setContentView(layout);
        setBackgroundDrawable(new ColorDrawable(0));
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** Sets the tip's text. */
    public void A(CharSequence text) {
        content.setText(text);
    }

    /** The close button. */
    public ImageView r() {
        return closeButton;
    }

    /** Whether a touch outside closes the tip. */
    public void D(boolean dismissOnTouchOutside) {
        setOutsideTouchable(dismissOnTouchOutside);
        setFocusable(dismissOnTouchOutside);
    }

    /** Shows the tip below the anchor. */
    public void E(View anchor) {
        showAsDropDown(anchor);
    }
}

// Stand-in for the vendor UI library's COUIEmptyStatusPage (library not served): a status message with an (unplayed) animation name and a hidden-able button.
package com.garberex.appcompat.emptypage;

import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class COUIEmptyStatusPage extends LinearLayout {

    /** Told when the page's button is clicked (the library's shrunk names). */
    public interface OnButtonClickListener {
        void a();
    }

    public OnButtonClickListener y;
    private final TextView messageView;
    private final Button button;
    private String animation;

    public COUIEmptyStatusPage(Context context) {
        super(context);
        setOrientation(VERTICAL);
        messageView = new TextView(context);
        button = new Button(context);
        addView(messageView);
        addView(button);
    }

    public void setButtonVisibility(int visibility) {
        button.setVisibility(visibility);
    }

    public void setMessage(CharSequence message) {
        messageView.setText(message);
    }

    public void setAnimation(String fileName) {
        animation = fileName;
    }
}

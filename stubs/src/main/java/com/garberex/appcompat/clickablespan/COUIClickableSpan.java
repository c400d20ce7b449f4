// Stand-in for the vendor UI library's COUIClickableSpan (library not served): a ClickableSpan that calls its listener on a click.
package com.garberex.appcompat.clickablespan;

import android.content.Context;
import android.text.style.ClickableSpan;
import android.view.View;

public class COUIClickableSpan extends ClickableSpan {

    public interface SpannableStrClickListener {
        void onClick();
    }

    private SpannableStrClickListener listener;

    public COUIClickableSpan(Context context) {
    }

    public void setStatusBarClickListener(SpannableStrClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        if (listener != null) {
            listener.onClick();
        }
    }
}

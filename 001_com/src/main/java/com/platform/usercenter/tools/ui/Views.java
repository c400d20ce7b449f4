/*
 * Provides view lookup and click wiring that tolerate null. The generic cast is unchecked, so
 * asking for the wrong view type fails with ClassCastException at the caller's assignment.
 */
package com.platform.usercenter.tools.ui;

import android.app.Activity;
import android.view.View;

public class Views {

    @SuppressWarnings("unchecked")
    public static <T extends View> T findViewById(View parent, int id) {
        return parent == null ? null : (T) parent.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findViewById(Activity activity, int id) {
        return activity == null ? null : (T) activity.findViewById(id);
    }

    /**
     * Null entries in the arguments are skipped, and a null listener clears each view's click
     * listener.
     */
    public static void setViewClickListener(View.OnClickListener listener, View... views) {
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
    }

    public static void setViewClickListener(View parent, int id, View.OnClickListener listener) {
        View view = findViewById(parent, id);
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }
}

/*
 * Sets the visibility of a child found by id, and does nothing when the lookup returns null.
 */
package com.platform.usercenter.common.lib.utils;

import android.view.View;

public class Views extends com.platform.usercenter.tools.ui.Views {

    public static void setViewVisibility(View parent, int id, int visibility) {
        View view = findViewById(parent, id);
        if (view != null) {
            view.setVisibility(visibility);
        }
    }
}

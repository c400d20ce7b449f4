package com.ixlalor.account.util;

import android.app.ActionBar;
import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.Color;

/**
 * The title bar and status bar of the registration and password screens.
 */
public class ViewUtil {

    /**
     * Gives the status bar the theme's dark primary colour.
     */
    public static void setStatusbarColor(Activity activity) {
        TypedArray array = activity.obtainStyledAttributes(new int[]{android.R.attr.colorPrimaryDark});
        int color = array.getColor(0, Color.BLACK);
        array.recycle();
        activity.getWindow().setStatusBarColor(color);
    }

    /**
     * Shows the title in the action bar, with the back arrow that the screens answer on android.R.id.home.
     */
    public static void setActionBar(Activity activity, int titleId) {
        ActionBar actionBar = activity.getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(titleId);
        }
    }
}

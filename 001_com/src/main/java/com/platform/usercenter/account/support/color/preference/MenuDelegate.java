package com.platform.usercenter.account.support.color.preference;

import android.app.Activity;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.Toast;

/** Tells the user what a menu item does: its title, shown briefly. */
public final class MenuDelegate {

    private MenuDelegate() {
    }

    public static void showDescription(Activity activity, MenuItem item) {
        if (activity == null || item == null || TextUtils.isEmpty(item.getTitle())) {
            return;
        }
        Toast.makeText(activity, item.getTitle(), Toast.LENGTH_SHORT).show();
    }
}

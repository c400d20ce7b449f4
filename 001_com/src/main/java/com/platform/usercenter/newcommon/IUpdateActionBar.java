package com.platform.usercenter.newcommon;

import android.view.MenuItem;

/** Implemented by a screen whose action bar its fragments set: title, back icon, back and next labels. */
public interface IUpdateActionBar {

    void updateActionBar(String title, boolean isNeedBackIcon, String backText, String nextText,
                         MenuItem.OnMenuItemClickListener nextItemListener);
}

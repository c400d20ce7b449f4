/*
 * Contract for resetting a toolbar's title, back button and menu in one call.
 */
package com.platform.usercenter.account.support.ui;

import androidx.appcompat.widget.Toolbar;

public interface IUpdateToolBar {

    void updateToolBar(String title, boolean isShowDefaultBack, int resMenu, Toolbar.OnMenuItemClickListener onMenuItemClickListener);

}

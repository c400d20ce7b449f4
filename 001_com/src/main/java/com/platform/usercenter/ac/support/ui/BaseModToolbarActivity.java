/*
 * Toolbar activity base that turns on the Up button at creation. It lets subclasses set the title,
 * a menu resource and the menu click listener in a single call.
 */
package com.platform.usercenter.ac.support.ui;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.platform.usercenter.support.ui.BaseToolbarActivity;

public class BaseModToolbarActivity extends BaseToolbarActivity {

    /**
     * Clearing first makes each call replace the previous menu rather than add to it. Passing
     * false leaves the toolbar with an empty menu.
     */
    private void updateMenu(boolean isVisible, int menuResId) {
        mToolbar.getMenu().clear();
        if (isVisible) {
            mToolbar.inflateMenu(menuResId);
        }
    }

    /**
     * 设置toolbar
     *
     * @param title       标题
     * @param isVisible   是否显示菜单
     * @param menuResId   菜单
     * @param menuClicked 菜单点击监听
     */
    public void setupToolbar(String title, boolean isVisible, int menuResId, Toolbar.OnMenuItemClickListener menuClicked) {
        // Order matters: the title is set, then the menu is rebuilt, then the listener is attached
        // to the items just inflated.
        setTitle(title);
        updateMenu(isVisible, menuResId);
        if (mToolbar != null) {
            mToolbar.setOnMenuItemClickListener(menuClicked);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDisplayHomeAsUpEnabled(true);
    }

    protected boolean isCustomToolbar() {
        return false;
    }
}

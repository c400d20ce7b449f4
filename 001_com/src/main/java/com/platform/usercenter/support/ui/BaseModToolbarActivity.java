package com.platform.usercenter.support.ui;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

/**
 * Toolbar screen with the home/up button turned off; setupToolbar sets the title, menu and click
 * handler in one call.
 */
public class BaseModToolbarActivity extends BaseToolbarActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolbar(true);
    }

    /**
     * reset menu
     */
    private void resetMenu(boolean isShowtoolbar, int menuID) {
        // 反初始化
        toolbar.getMenu().clear();
        // The menu is always cleared first, so repeated calls never stack items; when
        // isShowtoolbar is false it stays empty.
        if (isShowtoolbar) {
            // 重新初始化
            toolbar.inflateMenu(menuID);
        }
    }

    /**
     * set tool bar,the end bar ui and the click
     *
     * @param firstBarTitle the first bar title
     * @param isShowtoolbar true,show the other menu item.false,hide
     * @param menuID        the end bar menu id
     * @param clickListener the click listener
     */
    public void setupToolbar(String firstBarTitle, boolean isShowtoolbar, int menuID, final Toolbar.OnMenuItemClickListener clickListener) {
        // the first bar
        setToolbarTitle(firstBarTitle);
        // reset toolbar menu
        // end bar menu ui
        resetMenu(isShowtoolbar, menuID);

        // end bar menu click
        if (toolbar != null) {
            // Replaces any earlier listener, so only the latest one gets menu clicks.
            toolbar.setOnMenuItemClickListener(clickListener);
        }
    }

    @Override
    protected boolean isHomeAsUpEnabled() {
        // Overridden so these screens show no up arrow.
        return false;
    }
}

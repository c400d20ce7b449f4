/*
 * Toolbar activity with a centered title that lets callers swap the title, menu and menu click
 * handler in one call through updateToolBar. It also reports each lifecycle step to
 * ActivityInjector.
 */
package com.platform.usercenter.account.support.ui;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.garberex.appcompat.toolbar.COUIToolbar;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.ActivityInjector;

@IgnoreTrace
public class BaseModToolbarActivity extends BaseToolbarActivity implements IUpdateToolBar {

    private void setIsShowMenu(boolean isShow, int menuId) {
        // Clearing first stops menus from piling up across updates; with isShow false the toolbar
        // is left with no menu.
        mToolbar.getMenu().clear();
        if (isShow)
            mToolbar.inflateMenu(menuId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
		ActivityInjector.INSTANCE.injectOnCreate("Account", "Common", "BaseModToolbarActivity",getIntent().getExtras());
        super.onCreate(savedInstanceState);
        // Set after super.onCreate, so the base toolbar setup runs first.
        setIsTitleCenterStyle(true);
    }

    @Override
    public void updateToolBar(String title, boolean isShow, int menuId, Toolbar.OnMenuItemClickListener listener) {
        // Title, menu and listener are applied in that order on each call; a null listener removes
        // item click handling.
        setTitle(title);
        setIsShowMenu(isShow, menuId);
        COUIToolbar toolbar = mToolbar;
        if (toolbar != null) {
            toolbar.setOnMenuItemClickListener(listener);
        }
    }

	@Override
	public void onDestroy() {
		ActivityInjector.INSTANCE.injectOnDestroy("Account", "Common", "BaseModToolbarActivity");
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		ActivityInjector.INSTANCE.injectOnPause("Account", "Common", "BaseModToolbarActivity");
		super.onPause();
	}

	@Override
	protected void onResume() {
		ActivityInjector.INSTANCE.injectOnResume("Account", "Common", "BaseModToolbarActivity");
		super.onResume();
	}

	@Override
	protected void onStart() {
		ActivityInjector.INSTANCE.injectOnStart("Account", "Common", "BaseModToolbarActivity");
		super.onStart();
	}

	@Override
	protected void onStop() {
		ActivityInjector.INSTANCE.injectOnStop("Account", "Common", "BaseModToolbarActivity");
		super.onStop();
	}

    @Override
    protected boolean supportToolBarAsActionBar() {
        // This subclass returns false to the base class's action-bar hook.
        return false;
    }
}

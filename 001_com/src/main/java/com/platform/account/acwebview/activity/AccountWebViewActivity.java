/*
 * Hosts the account web page in an activity whose content comes from a fresh
 * ToolbarWebViewFragment. On creation it calls StatusBarUtils.updateScreenOrientation, sets a
 * themed background and subscribes to the onFinishAll event to close itself. Results from started
 * activities are passed on to its fragments, and showPanelFragment shows page content inside a
 * bottom sheet, locking portrait on narrow screens.
 */
package com.platform.account.acwebview.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.garberex.appcompat.panel.COUIBottomSheetDialogFragment;
import com.ixlalor.account.R;
import com.platform.account.acwebview.fragment.AccountWebViewPanelFragment;
import com.platform.account.webview.activity.BaseWebViewActivity;
import com.platform.account.webview.fragment.BaseWebViewFragment;

import java.util.Iterator;
import java.util.List;

import color.ColorResolver;
import app.common.ui.DpConverter;
import app.livedata.EventBus;
import init.AcInitHelper;
import observers.LifecycleHandler;
import account.lifecycle.StatusBarUtils;
import app.ui2.ToolbarWebViewFragment;

public class AccountWebViewActivity extends BaseWebViewActivity<BaseWebViewFragment> {
    /**
     * Code handed to the LifecycleHandler attached to the bottom sheet.
     */
    public static final int DEFAULT_CODE = 0;


    public AccountWebViewActivity() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwarding runs in list order and stops at the first fragment that is not added, so
        // fragments after it receive no result.
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        Iterator<Fragment> it = fragmentList.iterator();
        while (it.hasNext()) {
            Fragment fragment = it.next();
            if (!fragment.isAdded()) {
                return;
            }
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public BaseWebViewFragment getWebViewFragment() {
        // Returns a new fragment on every call.
        return new ToolbarWebViewFragment();
    }

    @Override
    public void applyThemeOverlays() {
        AcInitHelper.Holder.INSTANCE.applyTheme(this);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The background comes from the couiColorBackgroundWithCard theme attribute, resolved
        // against this activity, so it follows the theme applied to it.
        super.onCreate(savedInstanceState);
        StatusBarUtils.updateScreenOrientation(this);
        getWindow().setBackgroundDrawable(new ColorDrawable(ColorResolver.getAttrColor(this, R.attr.couiColorBackgroundWithCard)));
        // Only the exact string "onFinishAll" finishes the activity; any other value is ignored.
        EventBus.Holder.INSTANCE.with("onFinishAll").observe(this, value -> {
            if ("onFinishAll".equals(value)) {
                finish();
            }
        });
    }


    @Override
    public void showPanelFragment(FragmentManager fragmentManager, Bundle bundle) {
        AccountWebViewPanelFragment accountWebViewPanelFragment;
        // Example: a width of 411 dp is below 480, so the sheet is shown in portrait; at 600 dp
        // the orientation is left unchanged.
        int minDp = DpConverter.getScreenWidthDp(this);
        boolean isSmallScreen = false;
        if (minDp < 480) {
            isSmallScreen = true;
        }
        if (isSmallScreen) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        accountWebViewPanelFragment = new AccountWebViewPanelFragment();
        accountWebViewPanelFragment.setArguments(bundle);
        COUIBottomSheetDialogFragment panelFragment = new COUIBottomSheetDialogFragment();
        // The sheet cannot be dragged and is not opened at full height; the panel fragment
        // receives the caller's bundle as its arguments.
        panelFragment.setDraggable(false);
        panelFragment.setIsShowInMaxHeight(false);
        panelFragment.setMainPanelFragment(accountWebViewPanelFragment);
        panelFragment.show(fragmentManager, null);
        panelFragment.getLifecycle().addObserver(new LifecycleHandler(panelFragment, DEFAULT_CODE));
    }
}

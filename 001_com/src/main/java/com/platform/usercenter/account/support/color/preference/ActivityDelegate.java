/*
 * Applies an ActivityConfig's choices to its host activity, which must itself implement
 * ActivityConfig because the constructor casts it. The host forwards its callbacks here.
 * Construction may make the status bar translucent. onContentChanged tints it, and onCreate sets
 * the up button and trims the title. onOptionsItemSelected handles home and menu descriptions.
 */
package com.platform.usercenter.account.support.color.preference;

import android.app.Activity;
import android.view.MenuItem;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatDelegate;

public class ActivityDelegate {
    private Activity mActivity;
    private ActivityConfig mActivityConfig;

    public ActivityDelegate(Activity activity) {
        this.mActivity = activity;
        // Throws ClassCastException if the activity does not implement ActivityConfig.
        mActivityConfig = (ActivityConfig) activity;
        // status type 2: translucent status bar
        if (mActivityConfig.getStatusType() == 2) {
            mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public void onContentChanged() {
        // 显示系统状态栏
        SystemUiDelegate.setStatusBarTint(mActivity, mActivityConfig.getStatusType());
    }

    public void onCreate(AppCompatDelegate appCompatDelegate) {
        ActionBar actionBar = appCompatDelegate.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(mActivityConfig.isHomeAsUpEnabled());
        }
        if (mActivityConfig.isTitleNeedUpdate()) {
            TitleDelegate.setTitle(mActivity);
        }
    }

    /**
     * Drops both references so the delegate no longer holds the finished activity; every other
     * method dereferences them, so none may be called afterwards.
     */
    public void onDestory() {
        mActivity = null;
        mActivityConfig = null;
    }

    public void onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                mActivity.finish();
                break;
            default:
                if (mActivityConfig.isShowMenuDescription()) {
                    MenuDelegate.showDescription(mActivity, item);
                }
                break;
        }

    }
}

/*
 * Base preference screen that gives subclasses a reusable loading dialog, network-error toasts and
 * a page-visit record. `showLoadingDialog` and `hideLoadingDialog` drive one lazily built dialog.
 * A user cancel runs through `dialogCancelListener`, which calls the `onTaskCancel` hook before
 * dismissing the dialog. Each lifecycle callback first reports to `ActivityInjector` and then
 * calls `super`. Resource lookups are routed through `DisplayUtil`.
 */
package com.platform.usercenter.account.preference;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.platform.usercenter.account.base.R;
import com.platform.usercenter.account.support.color.preference.BasePreferenceActivity;
import com.platform.usercenter.account.support.webview.IProcessStatus;
import com.platform.usercenter.support.statistics.WBStatisticsHelper;
import com.platform.usercenter.account.uws.util.UwsNoNetworkUtil;
import com.platform.usercenter.tools.net.NetInfoHelper;
import com.platform.usercenter.tools.ui.CustomToast;
import com.platform.usercenter.tools.ui.DisplayUtil;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.ActivityInjector;

import java.util.HashMap;

@IgnoreTrace
public class UCBasePreferenceActivity extends BasePreferenceActivity implements IProcessStatus {

    /**
     * Built on the first show and reused afterwards. Each show call resets its cancelable flag,
     * cancel listener and title, so the most recent caller's settings apply.
     */
    private Dialog mLoadingDialog;

    protected String mPageId = WBStatisticsHelper.V_DEFAULT;

    /**
     * A null list is ignored. Fitting system windows turns window insets into padding, and turning
     * off clip-to-padding lets rows scroll through that padded area.
     */
    private void initListView(RecyclerView listView) {
        if (listView == null) {
            return;
        }
        listView.setFitsSystemWindows(true);
        listView.setClipToPadding(false);
    }

    private void showLoadingDialogInner(final boolean cancelable, int msgResId) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new COUIAlertDialogBuilder(this, R.style.COUIAlertDialog_Rotating)
                    .create();
        }
        // Set on every call because the dialog instance is shared: an earlier cancelable call must
        // not leave a later non-cancelable one dismissable.
        mLoadingDialog.setCancelable(cancelable);

        // A cancel reports tag 1 only if this call allowed cancelling.
        mLoadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (cancelable) {
                    // 1: cancel tag of a network request
                    dialogCancelListener(1);
                }
            }
        });

        // Any id of zero or below falls back to the default text. For example,
        // `showLoadingDialog(false, 0)` shows `R.string.loading`.
        if (msgResId > 0) {
            mLoadingDialog.setTitle(getString(msgResId));
        } else {
            mLoadingDialog.setTitle(getString(R.string.loading));
        }

        // Nothing happens if the dialog is already up or the activity is finishing. Any exception
        // thrown by `show()` is swallowed, so a failed show leaves the screen unchanged.
        if (!mLoadingDialog.isShowing()) {
            if (!isFinishing()) {
                try {
                    mLoadingDialog.show();
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    public void clientFailStatus(int eStatus) {
        // The dialog is closed before the toast so a failed request does not leave the spinner
        // running. Every status other than 2 is turned into text by `UwsNoNetworkUtil`.
        hideLoadingDialog();
        // 2: user is not logged in
        if (eStatus == 2) {
            CustomToast.showToast(this, R.string.ac_userinfo_network_status_tips_need_login_no_op);
        } else {
            CustomToast.showToast(this, UwsNoNetworkUtil.getNetStatusMessage(this, eStatus));
        }
    }

    protected void dialogCancelListener(int tag) {
        // Only tag 1 has an effect, and any other tag is ignored. `onTaskCancel` runs before the
        // dismiss, so a subclass still sees the dialog state at cancel time.
        if (tag == 1) {
            onTaskCancel(tag);
            hideLoadingDialog();
        }
    }

    @Override
    public Resources getResources() {
        // Every resource lookup on this activity goes through `DisplayUtil.getFontNoScaleResource`
        // wrapped around the base resources.
        return DisplayUtil.getFontNoScaleResource(this, super.getResources());
    }

    protected CharSequence getWindowTitle() {
        return getTitle();
    }

    @Override
    public void hideLoadingDialog() {
        // Safe to call when the dialog was never created or is already hidden. Exceptions from
        // `dismiss()` are ignored.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            try {
                mLoadingDialog.dismiss();
            } catch (Exception ignore) {
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Intent extras are passed to the injector before `super.onCreate`, and they may be null
        // when the intent carries none.
        ActivityInjector.INSTANCE.injectOnCreate("Account", "Common", "UCBasePreferenceActivity",
                getIntent().getExtras());
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateFragmentViewForActivity() {
        super.onCreateFragmentViewForActivity();

        // Runs after `super` has built the fragment view, so `getListView()` has a list to
        // configure by this point.
        initListView(getListView());
    }

    @Override
    protected void onResume() {
        ActivityInjector.INSTANCE.injectOnResume("Account", "Common", "UCBasePreferenceActivity");
        super.onResume();

        // Called after `super.onResume`, so a page visit is recorded on every resume, including
        // returns from other screens.
        statisticsStartPage();
    }

    @Override
    public void showLoadingDialog(boolean cancelable, int msgResId) {
        // The guard avoids creating a dialog for a closing activity. The inner method checks
        // `isFinishing` again just before `show()`.
        if (!isFinishing()) {
            showLoadingDialogInner(cancelable, msgResId);
        }
    }

    /**
     * 判断没有网 ,并显示吐司
     *
     * @return true:无网
     */
    public boolean showNetErrorToast() {
        if (!isFinishing() && !NetInfoHelper.isConnectNet(this)) {
            CustomToast.showToast(this, R.string.ac_network_status_tips_no_connect);
            return true;
        }
        return false;
    }

    protected void statisticsStartPage() {
        // The page id comes from `currentPageId()`, which is null unless overridden.
        // `String.valueOf` turns a null title into the text "null".
        WBStatisticsHelper.onStatisticsPageVisit(this.currentPageId(), getClass().getName(), String.valueOf(getTitle()), null);
    }

    /**
     * Hook for subclasses; returns null by default.
     */
    protected HashMap<String, String> visitpageMap() {
        return null;
    }

    protected String currentPageId() {
        return null;
    }

    protected Activity getSelfActivity() {
        return this;
    }

    protected UCBasePreferenceActivity getSelfContext() {
        return this;
    }

    /**
     * Empty hook. Subclasses override it to stop their work when the loading dialog is cancelled
     * with tag 1.
     */
    protected void onTaskCancel(int tag) {

    }

    @Override
    protected void onDestroy() {
        ActivityInjector.INSTANCE.injectOnDestroy("Account", "Common", "UCBasePreferenceActivity");
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        ActivityInjector.INSTANCE.injectOnPause("Account", "Common", "UCBasePreferenceActivity");
        super.onPause();
    }

    @Override
    protected void onStart() {
        ActivityInjector.INSTANCE.injectOnStart("Account", "Common", "UCBasePreferenceActivity");
        super.onStart();
    }

    @Override
    protected void onStop() {
        ActivityInjector.INSTANCE.injectOnStop("Account", "Common", "UCBasePreferenceActivity");
        super.onStop();
    }

}

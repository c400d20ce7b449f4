/*
 * Base for preference-list screens that adds a reusable loading dialog, network and failure
 * toasts, and a page-start statistics call on every resume. Subclasses call showLoadingDialog
 * before long work and hideLoadingDialog when it ends. Cancelling the dialog goes through
 * dialogCancelListener to the onTaskCancel hook. The statistics call takes its page id from
 * currentPageId, which returns null unless a subclass overrides it.
 */
package com.platform.usercenter.newcommon.preference;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.platform.usercenter.common.business.R;
import com.platform.usercenter.support.color.preference.BasePreferenceActivity;
import com.platform.usercenter.support.dialog.DialogCreator;
import com.platform.usercenter.support.webview.PageStatistics;
import com.platform.usercenter.uws.util.StatusTipUtils;

import java.util.HashMap;

import net.NetworkUtils;
import ui.DisplayUtils;
import ui.ToastUtils;

public class UCBasePreferenceActivity extends BasePreferenceActivity {

    protected String mPageId = PageStatistics.DEFAULT_PAGE_ID;

    // 当执行耗时任务时需要用到这个dialog
    private Dialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateFragmentViewForActivity() {
        super.onCreateFragmentViewForActivity();
        // Runs after super has built the fragment view, so getListView can return the list here.
        initListView(getListView());
    }

    /**
     * 初始化列表，防止遮盖
     */
    private void initListView(RecyclerView listView) {
        if (listView == null) {
            return;
        }
        // Insets become padding, and with clipping off the rows can still scroll through that
        // padded area instead of being cut at it.
        listView.setFitsSystemWindows(true);
        listView.setClipToPadding(false);
    }

    @Override
    public Resources getResources() {
        // Every resource lookup in this activity, including getString below, goes through the
        // wrapped Resources.
        return DisplayUtils.wrapResources(this, super.getResources());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen reports a new page start.
        statisticsStartPage();
    }

    protected Activity getSelfActivity() {
        return this;
    }

    protected UCBasePreferenceActivity getSelfContext() {
        return this;
    }

    protected CharSequence getWindowTitle() {
        return getTitle();
    }

    private void showLoadingDialogInner(final boolean canCancel, int message) {
        if (mLoadingDialog == null) {
            // Created lazily once and reused by later calls, which only update cancelability,
            // listener and title.
            mLoadingDialog = DialogCreator.createDialog(this, 1);
            mLoadingDialog.setCancelable(canCancel);
        } else {
            mLoadingDialog.setCancelable(canCancel);
            mLoadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    if (canCancel) {
                        dialogCancelListener(1);
                    }
                }
            });
        }
        // message is a string resource id; 0 or a negative value falls back to the default loading
        // text.
        if (message > 0) {
            mLoadingDialog.setTitle(getString(message));
        } else {
            mLoadingDialog.setTitle(getString(R.string.loading));
        }
        // Skips showing when already visible or finishing; an exception from show is ignored and
        // the dialog stays hidden.
        if (!mLoadingDialog.isShowing() && !isFinishing()) {
            try {
                mLoadingDialog.show();
            } catch (Exception e) {
            }
        }
    }

    public void showLoadingDialog(boolean canCancel, int message) {
        // Checked before the dialog is even created, so a finishing activity never builds one.
        if (!isFinishing()) {
            showLoadingDialogInner(canCancel, message);
        }
    }

    public void hideLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            try {
                mLoadingDialog.dismiss();
            } catch (Exception e) {
            }
        }
    }

    protected void dialogCancelListener(int type) {
        // Only type 1, the loading-dialog cancel, is handled; the subclass hook runs before the
        // dialog is dismissed.
        if (type == 1) {
            onTaskCancel(type);
            hideLoadingDialog();
        }
    }

    protected void onTaskCancel(int type) {

    }

    public boolean showNetErrorToast() {
        // Returns true only when the no-connection toast was shown; a finishing activity returns
        // false without checking.
        if (!isFinishing() && !NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showToast(this, R.string.network_status_tips_no_connect);
            return true;
        }
        return false;
    }

    public void clientFailStatus(int status) {
        // Any still-visible loading dialog is closed before the failure tip appears.
        hideLoadingDialog();
        // Status 2 gets the fixed login tip; every other status is turned into text by
        // StatusTipUtils.getFailTip.
        if (status == 2) {
            ToastUtils.showToast(this, R.string.network_status_tips_need_login_no_op);
        } else {
            String tip = StatusTipUtils.getFailTip(this, status);
            ToastUtils.showToastText(this, tip);
        }
    }


    protected String currentPageId() {
        return null;
    }

    protected HashMap<String, String> visitpageMap() {
        return null;
    }

    /**
     * 加入埋点
     */
    protected void statisticsStartPage() {
        // The class name and title identify the page, and the final argument is always null here.
        PageStatistics.onPageStart(currentPageId(), this.getClass().getName(), String.valueOf(getTitle()), null);
    }
}

/*
 * Base activity for account screens. It reports each lifecycle step to ActivityInjector, keeps one
 * reusable loading dialog, and passes weak-handler messages to handlerServerMessage. It also adds
 * up how long the page is on screen and builds the toolbar and status bar. Subclasses fill in
 * cancleRequestById, handlerServerMessage, currentPageId and visitpageMap. onDestroy cancels
 * requests keyed by the activity hash and the handler hash, then clears and nulls the handler.
 * setToolBar needs a layout that already holds the tb, divider_line and abl views.
 */
package com.platform.usercenter.account.support.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.heytap.nearx.uikit.utils.NearThemeOverlay;
import com.google.android.material.appbar.AppBarLayout;
import com.heytap.usercenter.accountsdk.AccountAgent;
import com.platform.usercenter.account.base.R;
import com.platform.usercenter.support.ui.BaseClientActivity;
import com.platform.usercenter.account.support.TranslucentBarUtil;
import com.platform.usercenter.account.support.webview.IProcessStatus;
import com.platform.usercenter.util.NavigationCommonUtils;
import com.platform.usercenter.account.uws.util.UwsNoNetworkUtil;
import com.platform.usercenter.account.uws.widget.UwsNetStatusErrorView;
import com.platform.usercenter.tools.ApkInfoHelper;
import com.platform.usercenter.tools.handler.WeakHandler;
import com.platform.usercenter.tools.handler.WeakHandlerHelper;
import com.platform.usercenter.tools.net.NetInfoHelper;
import com.platform.usercenter.tools.os.Version;
import com.platform.usercenter.tools.ui.CustomToast;
import com.platform.usercenter.tools.ui.DisplayUtil;
import com.platform.usercenter.tools.ui.KeyboardUtils;
import com.platform.usercenter.tools.ui.Views;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.ActivityInjector;
import com.platform.usercenter.tracker.inject.IPCInjector;

import java.util.HashMap;

@IgnoreTrace
public abstract class BaseCommonActivity extends BaseClientActivity implements IProcessStatus {
    /**
     * Boolean extra that is read only for push launches; when it is true, finishing the page opens
     * the main screen.
     */
    public static final String EXTRA_NEED_BACK_MAIN="needBackMain";
    /**
     * Used both as an intent action and as a boolean extra key when push origin is detected.
     */
    public static final String ACTION_FROM_PUSH="com.veldatia.action.activity.FROM_PUSH";
    public static final String ACTION_USERCENTER_VIP_MAIN_ACTIVITY="com.veldatia.action.activity.vip_main";
    public  boolean mHeytapIsLight;
    public  boolean mRewardsIsLight;
    public COUIToolbar mToolbar;
    public View mDivider;
    public AppBarLayout mColorAppBarLayout;

    //是否来在推送
    public boolean mIsFromPush = false;
    private void initFromPush() {
        // True if the extra is set or the action matches. It is filled at the end of onCreate, so
        // it reads false until then.
        mIsFromPush =   getIntent().getBooleanExtra(ACTION_FROM_PUSH,false)|| ACTION_FROM_PUSH.equals(getIntent().getAction());
    }
    /**
     * 当前请求id
     */
    protected int mCurRequestId = -1;
    /**
     * 是否是需要重新绘制透明Bar
     **/
    public boolean mIsNeedRedrawTranslucentBar = false;
    /**
     * 不透明状态栏色值
     **/
    protected int mStatusBarBkgColor = 0;
    /**
     * nanoTime mark taken by onPageFinish; zero means the page never finished loading, and then no
     * stay time is counted.
     */
    protected long mPageFinishTime;
    /**
     * nanoTime mark taken by each onResume.
     */
    protected long mResumeTime;
    /**
     * Milliseconds added up across pause cycles by onPause.
     */
    protected long mTotalStayTime;
    /**
     * Created on first show and set back to null after a successful dismiss, so the next show
     * builds a new dialog.
     */
    private Dialog mLoadingDialog;
    /**
     * Read only inside setToolBar, so setDividerGone must be called before it.
     */
    private boolean isDividerGone = false;
    /**
     * onDestroy方法会清空handler消息并置空mHandler
     **/
    protected WeakHandler<BaseCommonActivity> mHandler = WeakHandlerHelper.getWeakHandler(this,
            new WeakHandlerHelper.IHandler<BaseCommonActivity>() {
                @Override
                public void handleMessage(Message msg, BaseCommonActivity obj) {
                    // The weak holder gives back the live activity, and the message goes to the
                    // subclass hook.
                    obj.handlerServerMessage(msg);
                }
            });

    /**
     * The toast depends only on the connection state at that moment, not on the message. A null
     * message just hides the dialog.
     */
    public void clientFailStatus(Message msg, boolean networkErro) {
        hideLoadingDialog();
        if (msg == null) {
            return;
        }
        //根据错误类型显示不同的错误提示页面。网络错误，通用错误
        if (NetInfoHelper.isConnectNet(this)) {
            CustomToast.showToast(this, R.string.ac_ui_dialog_net_error_title);
        } else {
            CustomToast.showToast(this, R.string.ac_network_status_tips_no_connect);
        }
    }

    @Override
    public void dialogCancelListener(int reqId) {
        super.dialogCancelListener(reqId);
        // 1 is the id that the loading dialog's cancel listener passes in.
        if (reqId == 1) {
            onTaskCancel(reqId);
            // onTaskCancel already dismissed and nulled the dialog, so this call does nothing
            // unless the dismiss failed.
            hideLoadingDialog();
        }
    }

    @Override
    public void finish() {
        KeyboardUtils.hideSoftInput(BaseCommonActivity.this);
        // Runs before super.finish so the main screen starts while this activity is still alive.
        finishIfFromPush();
        super.finish();
    }

    protected void finishIfFromPush() {
        // All three must hold: installed version code at least 300, launched from a push, and the
        // needBackMain extra set.
        if (ApkInfoHelper.getVersionCode(this) >= 300
                && mIsFromPush && getIntent().getBooleanExtra(EXTRA_NEED_BACK_MAIN, false)) {
            //打开个人中心，版本号低于300则不拉起
            Intent intent = new Intent(ACTION_USERCENTER_VIP_MAIN_ACTIVITY);
            // Cleared so the relaunched main screen does not treat itself as opened from a push.
            intent.putExtra(ACTION_FROM_PUSH, false);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            IPCInjector.injectStartActivity(this, intent, "Account", "Common", "BaseCommonActivity",
                    "startActivity", false);
        }

    }

    /**
     * 返回当前请求ID
     */
    public int getCurRequestId() {
        // Returns hashCode, not mCurRequestId, so this is the same key onDestroy passes as
        // this.hashCode().
        return hashCode();
    }

    public Handler getHandler() {
        return mHandler;
    }

    protected int getRealStayTime() {
        // Milliseconds since the later of resume and page finish, plus earlier pauses. Example:
        // resume at 1000 ms, finish at 1500 ms, now 4000 ms, stored 2000 gives 2500 + 2000 = 4500.
        // It returns 0 before onPageFinish.
        long offset = 0L;
        if (mPageFinishTime != 0) {
            // 因为resume和pageFinish函数的执行顺序不能保证先后，需进行以下判断
            offset = System.nanoTime() - (mPageFinishTime > mResumeTime ? mPageFinishTime : mResumeTime);
            // Nanoseconds to milliseconds.
            offset = offset / 1000 / 1000;
            offset += mTotalStayTime;
        }
        // The long goes through a string into parseInt, which throws NumberFormatException if the
        // total exceeds int range.
        return Integer.parseInt(String.valueOf(offset));

    }

    /**
     * 获取activty当前页面ID，子类将使用
     */
    protected String currentPageId() {
        return null;
    }

    @Override
    public Resources getResources() {
        // Every resource lookup goes through DisplayUtil, so text size ignores the system font
        // scale.
        return DisplayUtil.getFontNoScaleResource(this, super.getResources());
    }

    @Override
    public void hideLoadingDialog() {
        // A dialog that exists but is not showing is kept and reused.
        if (null != mLoadingDialog && mLoadingDialog.isShowing()) {
            try {
                mLoadingDialog.dismiss();
                // Skipped if dismiss throws, so the old reference stays in that case.
                mLoadingDialog = null;
            } catch (Exception ignored) {

            }
        }
    }

    public boolean isLoading() {
        return null != mLoadingDialog && mLoadingDialog.isShowing();
    }

    protected void jumpToNetworkSetting() {
        // If starting the general settings screen throws, it falls back to wireless settings; a
        // second failure is dropped.
        try {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_SETTINGS);
            IPCInjector.injectStartActivity(this, intent, "Account", "Common", "BaseCommonActivity",
                    "startActivity", false);
        } catch (Exception e) {
            try {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_WIRELESS_SETTINGS);
                IPCInjector.injectStartActivity(this, intent, "Account", "Common", "BaseCommonActivity",
                        "startActivity", false);
            } catch (Exception e1) {
            }
        }
    }

    protected void jumpToReSignin(String id) {
        AccountAgent.reqSignInAccount(this, id, null);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
		// Reported before super.onCreate so tracking sees the launch extras first.
		ActivityInjector.INSTANCE.injectOnCreate("Account", "Common", "BaseCommonActivity",getIntent().getExtras());
        super.onCreate(savedInstanceState);
        // Subclasses must set these fields before this runs, for example in field initializers, to
        // change the bar style.
        if (mIsNeedRedrawTranslucentBar) {
            TranslucentBarUtil.generateTranslucentBar(this);
        } else {
            TranslucentBarUtil.generateTintBar(this, mStatusBarBkgColor);
        }
        NearThemeOverlay.getInstance().applyThemeOverlays(this);
        // Subclasses that read mIsFromPush in their own onCreate must do so after calling super.
        initFromPush();
    }

    @Override
	protected void onStart() {
		ActivityInjector.INSTANCE.injectOnStart("Account", "Common", "BaseCommonActivity");
		super.onStart();
	}

	@Override
	protected void onStop() {
		ActivityInjector.INSTANCE.injectOnStop("Account", "Common", "BaseCommonActivity");
		super.onStop();
	}

    @Override
    public void onDestroy() {
		ActivityInjector.INSTANCE.injectOnDestroy("Account", "Common", "BaseCommonActivity");
        // getCurRequestId returns hashCode, so this and the next line cancel the same id.
        cancleRequestById(getCurRequestId());
        cancleRequestById(this.hashCode());
        if (getHandler() != null) {
            this.cancleRequestById(getHandler().hashCode());
            getHandler().removeCallbacksAndMessages(null);
            // After destroy getHandler returns null, so later code must check for null before
            // posting.
            mHandler = null;
        }
        // Dismisses a dialog still showing so it is not left attached to a destroyed window.
        this.hideLoadingDialog();

        super.onDestroy();
    }

    /**
     * 页面加载完成
     */
    protected void onPageFinish() {
        // Starts the stay-time clock; onPause and getRealStayTime measure from whichever of this
        // and mResumeTime is later.
        mPageFinishTime = System.nanoTime();
    }

    @Override
    protected void onPause() {
		ActivityInjector.INSTANCE.injectOnPause("Account", "Common", "BaseCommonActivity");
        super.onPause();
        long offset = 0L;
        // Example: resume at 2000 ms, finish at 2300 ms, pause at 5300 ms adds 3000 ms. Nothing is
        // added if the page never finished.
        if (mPageFinishTime != 0) {
            // 因为resume和pageFinish函数的执行顺序不能保证先后，需进行以下判断
            offset = System.nanoTime() - (mPageFinishTime > mResumeTime ? mPageFinishTime : mResumeTime);
            offset = offset / 1000 / 1000;
        }
        mTotalStayTime += offset;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // An empty grantResults is replaced with a one-element array holding PERMISSION_DENIED, so
        // super never receives an empty array.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults.length > 0 ? grantResults : new int[]{PackageManager.PERMISSION_DENIED});
    }

    @Override
    protected void onResume() {
		ActivityInjector.INSTANCE.injectOnResume("Account", "Common", "BaseCommonActivity");
        super.onResume();
        // Resets the start mark so time spent paused is not counted.
        mResumeTime = System.nanoTime();
    }

    /**
     * 取消对应的请求
     */
    protected void cancleRequestById(int httpId) {
    }

    protected void onTaskCancel(int taskId) {
        // Only id 1, the loading-dialog cancel, hides the dialog and cancels the current request.
        if (taskId == 1) {
            this.hideLoadingDialog();
            this.cancleRequestById(this.getCurRequestId());
        }
    }

    public void setDividerGone() {
        // Takes effect only the next time setToolBar runs.
        isDividerGone = true;
    }

    public void setStatusBarColor(int res) {
        TranslucentBarUtil.generateTintBar(this, res);
    }

    protected void setToolBar(boolean isTransaction, ViewGroup rlContentView) {
        // The root layout also serves as the nested-scrolling host.
        setToolBar(isTransaction, rlContentView, rlContentView);
    }

    public void setToolBarColor(int color) {
        // mColorAppBarLayout is null until setToolBar has run.
        mColorAppBarLayout.setBackgroundColor(color);
    }

    public void showLoadingDialog(boolean cancelAble) {
        showLoadingDialog(cancelAble, R.string.loading);
    }

    public boolean showNetErrorToast() {
        // Clears any dialog first. Returns true only when the page is not finishing and there is
        // no connection.
        removeMyCurrentdialog();
        if (!isFinishing() && !NetInfoHelper.isConnectNet(this)) {
            CustomToast.showToast(this, R.string.ac_network_status_tips_no_connect);
            return true;
        } else {
            return false;
        }
    }

    /**
     * @param isTransaction   状态栏与工具栏是否透明
     * @param rlContentView   根布局
     * @param mNestedHostView 启用嵌套滚动的视图
     */
    public void setToolBar(boolean isTransaction, ViewGroup rlContentView, View mNestedHostView) {
        // These lookups assume the layout has tb, divider_line and abl, or the calls below throw.
        mToolbar = (COUIToolbar) findViewById(R.id.tb);
        mDivider = Views.findViewById(this, R.id.divider_line);
        if (isDividerGone) {
            // A 0x0 size hides the divider while keeping it in the layout.
            mDivider.setLayoutParams(new ViewGroup.LayoutParams(0, 0));
        }
        mColorAppBarLayout = (AppBarLayout) findViewById(R.id.abl);
        final Window mWindow = getWindow();

        mToolbar.setNavigationIcon(R.drawable.color_actionbar_back_white);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Navigation-bar adaptation takes priority, so the fullscreen and transparent flags are
        // skipped there.
        if (NavigationCommonUtils.isNeedAdapterNavigation()) {
            NavigationCommonUtils.scrollPageNoNeedPadding(this);
        } else {
            if (isTransaction) {
                mWindow.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                mWindow.setStatusBarColor(Color.TRANSPARENT);
            }
        }
        ViewCompat.setNestedScrollingEnabled(mNestedHostView, true);
        // When not transparent, the root view gets top padding equal to the measured app bar
        // height on the first layout pass, and the listener then removes itself. In the
        // transparent case it stays registered and does nothing.
        mColorAppBarLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (!isTransaction && Version.hasJellyBean()) {
                    mColorAppBarLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int measuredHeightWithMargin = mColorAppBarLayout.getMeasuredHeight();
                    rlContentView.setPadding(0,
                            measuredHeightWithMargin,
                            0, 0);
                    // With clipToPadding off, content can scroll under the app bar instead of
                    // being cut at the padding edge.
                    rlContentView.setClipToPadding(false);
                }
            }
        });
        if (isTransaction) {
            mColorAppBarLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
        }
        if (isTransaction || NavigationCommonUtils.isNeedAdapterNavigation()) {
            // The status bar height moves toolbar content below the status bar whenever the bar
            // draws behind it.
            mColorAppBarLayout.setPadding(0, TranslucentBarUtil.getStatusBarHeight(this), 0, 0);
        }

        // Status bar icon and text color follow DisplayUtil's dark/light result for the current
        // context.
        TranslucentBarUtil.setStatusBarTextColor(mWindow,
                DisplayUtil.getDarkLightStatus(mContext));

    }

    /**
     * @param cancelAble
     * @param mRes       R.string.loading
     */
    @Override
    public void showLoadingDialog(boolean cancelAble, int mRes) {
        // Never shows on a finishing activity.
        if (isFinishing()) {
            return;
        }
        if (null == mLoadingDialog) {
            mLoadingDialog = new COUIAlertDialogBuilder(this, R.style.COUIAlertDialog_Rotating).create();
        }
        // The listener is replaced on every call. Only cancelable dialogs report through
        // dialogCancelListener(1).
        mLoadingDialog.setCancelable(cancelAble);
        mLoadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (cancelAble) {
                    dialogCancelListener(1);
                }
            }
        });
        // Zero or a negative id falls back to the default loading text.
        if (mRes > 0) {
            mLoadingDialog.setTitle(getString(mRes));
        } else {
            mLoadingDialog.setTitle(getString(R.string.loading));
        }
        showLoadingDialog();

    }

    @Override
    public void clientFailStatus(int errType) {
        hideLoadingDialog();
        // Type 2 shows the needs-login message. Every other type gets its text from
        // UwsNoNetworkUtil.
        if (errType == 2) {
            CustomToast.showToast(this, R.string.ac_userinfo_network_status_tips_need_login_no_op);
        } else {
            //根据错误类型显示不同的错误提示页面。网络错误，通用错误
            CustomToast.showToast(this, UwsNoNetworkUtil.getNetStatusMessage(this, errType));
        }
    }

    public void clientFailStatus(int status, UwsNetStatusErrorView netErrorView) {
        hideLoadingDialog();
        //根据错误类型显示不同的错误提示页面。网络错误，通用错误
        netErrorView.endLoading(false, status);
    }

    private void showLoadingDialog() {
        boolean isShowing;
        if (mLoadingDialog.isShowing()) {
            isShowing = true;
        } else {
            isShowing = false;
        }
        // Does not call show again on a dialog already showing, nor on a finishing activity;
        // exceptions from show are dropped.
        if (!isShowing) {
            if (!isFinishing()) {
                try {
                    mLoadingDialog.show();
                } catch (Exception ignore) {
                }
            }
        }
    }

    /**
     * 获取子类的context对象
     */
    protected BaseCommonActivity getSelfContext() {
        return BaseCommonActivity.this;
    }

    /**
     * No-op by default; every message from mHandler ends here.
     */
    protected void handlerServerMessage(Message msg) {
    }

    /**
     * 页面访问
     */
    protected HashMap<String, String> visitpageMap() {

        // Null by default, meaning no visit parameters.
        return null;
    }
}

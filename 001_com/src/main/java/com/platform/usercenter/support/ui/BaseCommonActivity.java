/*
 * Common screen base on top of BaseClientActivity. At creation it tints the status bar or makes it
 * translucent, marks launches from push, and attaches ActivityHelper; after creation it can
 * register with EventBus. A weak handler sends messages to handlerServerMessage. A lazily built
 * rotating dialog shows loading. onPageFinish, onResume and onPause together measure how long the
 * page stays open. setToolBar wires up the toolbar, divider and app bar from the layout. onDestroy
 * hides the dialog, cancels requests keyed by this activity's and the handler's hash codes, and
 * drops the handler.
 */
package com.platform.usercenter.support.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.SharedPreferences;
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
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.jalrovik.lifecycle.ActivityHelper;
import com.google.android.material.appbar.AppBarLayout;
import com.platform.usercenter.support.TranslucentBarUtil;
import com.platform.usercenter.support.eventbus.NetStatusErrorView;
import com.platform.usercenter.tools.ApkInfoHelper;
import com.platform.usercenter.tools.device.UCDeviceInfoUtil;
import com.platform.usercenter.tools.handler.WeakHandler;
import com.platform.usercenter.tools.handler.WeakHandlerHelper;
import com.platform.usercenter.tools.os.Version;
import com.platform.usercenter.tools.ui.CustomToast;
import com.platform.usercenter.tools.ui.DisplayUtil;
import com.platform.usercenter.tools.ui.KeyboardUtils;
import com.platform.usercenter.tools.ui.Views;
import com.platform.usercenter.ui.R;
import com.platform.usercenter.util.NavigationCommonUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

/**
 * 通用 Activity
 *
 */
public abstract class BaseCommonActivity extends BaseClientActivity {

    /**
     * Used both as an intent action and as a boolean extra key; initFromPush accepts either.
     */
    public static final String ACTION_FROM_PUSH = "com.veldatia.action.activity.FROM_PUSH";
    /** intent extra key. 判断是否需要在退出界面的page时，需要返回到vip */
    public static final String EXTRA_NEED_BACK_MAIN = "needBackMain";

    public static final String ACTION_USERCENTER_VIP_MAIN_ACTIVITY = "com.veldatia.action.activity.vip_main";

    /** Where showRegionChangedReminder keeps the region the pages were last shown in. */
    private static final String PREF_REGION_REMINDER = "uc_region_reminder";
    private static final String KEY_LAST_REGION = "last_region";

    /*
     * 标志由Push启动
     */
    public boolean mIsFromPush = false;
    protected int mCurRequestId = -1;
    public View mDivider;
    /**
     * Read in onCreate after super, so a subclass must set it in its constructor or field
     * initializers to choose the translucent bar.
     */
    public boolean mIsNeedRedrawTranslucentBar = false;
    public boolean mHeytapIsLight;
    public boolean mRewardsIsLight;
    /**
     * Tint colour passed to generateTintBar in onCreate; the default is 0.
     */
    protected int mStatusBarBkgColor = 0;
    public AppBarLayout mColorAppBarLayout;
    private boolean isDividerGone = false;
    /**
     * Holds the activity weakly and forwards each message to handlerServerMessage. onDestroy sets
     * it to null, so getHandler returns null after that.
     */
    protected WeakHandler<BaseCommonActivity> mHandler = WeakHandlerHelper.getWeakHandler(this, new WeakHandlerHelper.IHandler<BaseCommonActivity>() {
        @Override
        public void handleMessage(Message msg, BaseCommonActivity object) {
            object. handlerServerMessage(msg);
        }
    });
    /**
     * Created on the first showLoadingDialog(boolean) call and reused afterwards.
     */
    private Dialog mLoadingDialog;
    public COUIToolbar mToolbar;

    /**
     * mResumeTime and mPageFinishTime are System.nanoTime stamps, while mTotalStayTime is in
     * milliseconds.
     */
    protected long mResumeTime;
    protected long mPageFinishTime;
    protected long mTotalStayTime;

    private void initFromPush() {
        mIsFromPush = getIntent().getBooleanExtra(ACTION_FROM_PUSH, false) || ACTION_FROM_PUSH
                .equals(getIntent().getAction());
    }

    private void showLoadingDialog() {
        // Assumes mLoadingDialog has already been built; errors from show are ignored.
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
    public void dialogCancelListener(int dialogId) {
        super.dialogCancelListener(dialogId);
        // Only cancelling the wait dialog cancels the pending request, through onTaskCancel.
        if (dialogId == DIALOG_WAIT) {
            onTaskCancel(dialogId);
        }
    }

    @Override
    public void finish() {
        KeyboardUtils.hideSoftInput(this);
        // Starts the main page before super.finish, so the user lands there instead of wherever
        // the task would return.
        finishIfFromPush();
        super.finish();
    }

    protected void finishIfFromPush() {
        // Only for app version codes of 300 or higher. CLEAR_TOP reuses an existing main page, and
        // the push flag is set to false so the main page does not act as a push launch.
        if (ApkInfoHelper.getVersionCode(this) >= 300) {
            if (mIsFromPush && getIntent().getBooleanExtra(EXTRA_NEED_BACK_MAIN, false)) {
                Intent intent = new Intent(ACTION_USERCENTER_VIP_MAIN_ACTIVITY);
                intent.putExtra(ACTION_FROM_PUSH, false);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        }
    }

    protected String currentPageId() {
        return null;
    }

    public int getCurRequestId() {
        // The request id is the activity's hash code, so subclasses should key their requests on
        // it for onDestroy and onTaskCancel to cancel them.
        return this.hashCode();
    }

    public Handler getHandler() {
        return mHandler;
    }

    /**
     * Returns 0 until onPageFinish has run. Otherwise it counts from the later of the finish stamp
     * and the resume stamp and adds the total already stored. For example, a finish at 2 s, a
     * resume at 5 s, a current time of 8 s and a stored total of 1000 ms give 3000 + 1000 = 4000.
     */
    protected int getRealStayTime() {
        // 计算页面停留时间
        long stayTime = 0;
        if (mPageFinishTime != 0) {
            long pauseTime = mPageFinishTime;
            if (pauseTime <= mResumeTime) {
                pauseTime = mResumeTime;
            }
            stayTime = System.nanoTime() - pauseTime;
            stayTime = stayTime / 1000 / 1000 + mTotalStayTime;
        }

        return Integer.parseInt(String.valueOf(stayTime));

    }

    protected BaseCommonActivity getSelfContext() {
        return this;
    }

    protected void handlerServerMessage(Message msg) {
    }

    @Override
    public Resources getResources() {
        // The system font scale is overridden here through DisplayUtil.
        return DisplayUtil.getFontNoScaleResource(this,super.getResources());
    }

    public boolean isLoading() {
        return mLoadingDialog != null && mLoadingDialog.isShowing();
    }

    protected void jumpToNetworkSetting() {
        // Opens general settings, and if that launch throws, tries wireless settings; a second
        // failure is silent.
        try {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_SETTINGS);
            startActivity(intent);
        } catch (Exception e1) {
            try {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_WIRELESS_SETTINGS);
                startActivity(intent);
            } catch (Exception e2) {
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super so that subclass flags set at construction are already in place.
        if (mIsNeedRedrawTranslucentBar) {
            TranslucentBarUtil.generateTranslucentBar(this);
        } else {
            TranslucentBarUtil.generateTintBar(this, mStatusBarBkgColor);
        }
        ActivityHelper.getInstance().attach(this);
        initFromPush();
    }

    @Override
    public void onDestroy() {
        // Each cancel step runs before super.onDestroy while the handler still exists. Clearing
        // the handler's queued messages stops late callbacks into a destroyed screen.
        hideLoadingDialog();
        cancleRequestById(getCurRequestId());
        cancleRequestById(this.hashCode());
        if (getHandler() != null) {
            cancleRequestById(getHandler().hashCode());
            getHandler().removeCallbacksAndMessages(null);
            mHandler = null;
        }
        super.onDestroy();
    }

    /**
     * Marks the start of counted time; onPause and getRealStayTime ignore time until this has run
     * once.
     */
    protected void onPageFinish() {
        mPageFinishTime = System.nanoTime();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // 计算页面停留时间
        long stayTime = 0;
        // Adds the milliseconds since the later of the finish and resume stamps, so time before
        // the last resume is never counted twice. For example, a resume at 10 s and a pause at 13
        // s add 3000 ms.
        if (mPageFinishTime != 0) {
            long pauseTime = mPageFinishTime;
            if (pauseTime <= mResumeTime) {
                pauseTime = mResumeTime;
            }
            stayTime = System.nanoTime() - pauseTime;
            mTotalStayTime += stayTime / 1000 / 1000;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults.length > 0 ? grantResults : new int[]{PackageManager.PERMISSION_DENIED});
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 最后更新
        mResumeTime = System.nanoTime();
    }

    protected void onTaskCancel(int dialogId) {
        if (dialogId == DIALOG_WAIT) {
            cancleRequestById(getCurRequestId());
        }
    }

    public void setDividerGone() {
        isDividerGone = true;
    }
    /**
     * Uses the same container for padding and nested scrolling.
     */
    protected void setToolBar(boolean isAnim, ViewGroup viewContainer, int layoutId) {
        setToolBar(isAnim,viewContainer,viewContainer,layoutId);
    }

    /**
     * 【将ToolBar设置在碎片属性动画范围外，不会有碎片属性动画带来的抖动闪烁现象】
     *
     * 通过2个容器，设置ToolBar
     *
     * @param isAnim         是否有碎片属性动画
     * @param viewContainer  需要作碎片属性动画的容器，如（ViewPager）
     * @param nestViewParent 需要支持nested_scroll的容器（ViewGroup）
     * @param layoutId       标题
     */
    public void setToolBar(boolean isAnim, ViewGroup viewContainer,View nestViewParent, int layoutId) {
        // The layout must contain this toolbar, R.id.divider_line and R.id.abl, or the calls below
        // fail with a NullPointerException.
        mToolbar = (COUIToolbar) findViewById(layoutId);
        mDivider = Views.findViewById(this, R.id.divider_line);
        if (isDividerGone) {
            mDivider.setVisibility(View.GONE);
        }
        mColorAppBarLayout = (AppBarLayout) findViewById(R.id.abl);
        mToolbar.setNavigationIcon(R.drawable.color_actionbar_back_white);
        setSupportActionBar(mToolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        Window window = getWindow();
        if (isAnim) {
            //设置顶边界全屏,状态栏透明
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        ViewCompat.setNestedScrollingEnabled(nestViewParent, true);
        // Without animation, the first layout pass pads the container by the app bar's height and
        // turns off clipping so content scrolls under the bar, and the listener then removes
        // itself. With isAnim the listener stays registered and does nothing.
        mColorAppBarLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (!isAnim && Version.hasJellyBean()) {
                    mColorAppBarLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int height = mColorAppBarLayout.getMeasuredHeight();
                    viewContainer.setPadding(0,height,0,0);
                    viewContainer.setClipToPadding(false);
                }
            }
        });
        if (isAnim) {
            mColorAppBarLayout.setBackgroundColor(getResources().getColor(R.color.common_business_transparent));
        }
        // The status bar height is added on top so the bar's content is not drawn under the status
        // bar.
        if (isAnim || NavigationCommonUtils.isNeedAdapterNavigation()) {
            //防止预设导航栏遮挡
            mColorAppBarLayout.setPadding(0, TranslucentBarUtil.getStatusBarStandardHeight(this), 0, 0);
        }
        TranslucentBarUtil.setStatusBarTextColor(window, DisplayUtil.getDarkLightStatus(mContext));
    }

    public void setToolBarColor(int color) {
        // setToolBar must have run first, or mColorAppBarLayout is null.
        mColorAppBarLayout.setBackgroundColor(color);
    }


    protected HashMap<String, String> visitpageMap() {
        return null;
    }

    /**
     * Shows the rotating loading dialog, creating it on first use. A cancelable dialog passes its
     * cancel on to dialogCancelListener(DIALOG_WAIT), which cancels the pending request.
     */
    public void showLoadingDialog(boolean cancelAble) {
        if (isFinishing()) {
            return;
        }
        if (null == mLoadingDialog) {
            mLoadingDialog = new COUIAlertDialogBuilder(this, R.style.COUIAlertDialog_Rotating).create();
            mLoadingDialog.setTitle(getString(R.string.loading));
        }
        mLoadingDialog.setCancelable(cancelAble);
        // The listener is replaced on every call, so the latest cancelAble value decides whether a
        // cancel is passed on.
        mLoadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (cancelAble) {
                    dialogCancelListener(DIALOG_WAIT);
                }
            }
        });
        showLoadingDialog();
    }

    /** As showLoadingDialog(boolean), with msgResId as the dialog's title. */
    public void showLoadingDialog(boolean cancelAble, int msgResId) {
        showLoadingDialog(cancelAble);
        if (null != mLoadingDialog) {
            mLoadingDialog.setTitle(getString(msgResId));
        }
    }

    public void hideLoadingDialog() {
        // Does nothing if the dialog was never built or is already hidden; errors from dismiss are
        // ignored.
        if (null != mLoadingDialog && mLoadingDialog.isShowing()) {
            try {
                mLoadingDialog.dismiss();
            } catch (Exception ignored) {
            }
        }
    }

    /** Hides the loading dialog and lets the page's error view show the state for this status. */
    public void clientFailStatus(int status, NetStatusErrorView netErrorView) {
        hideLoadingDialog();
        //根据错误类型显示不同的错误提示页面。网络错误，通用错误
        netErrorView.endLoading(false, status);
    }

    /** The same view is both the padded container and the nested-scrolling host. */
    protected void setToolBar(boolean isAnim, ViewGroup viewContainer) {
        setToolBar(isAnim, viewContainer, viewContainer);
    }

    /** The toolbar is the layout's R.id.tb. */
    public void setToolBar(boolean isAnim, ViewGroup viewContainer, View nestViewParent) {
        setToolBar(isAnim, viewContainer, nestViewParent, R.id.tb);
    }

    /**
     * Tells the user when the device region differs from the one the credit pages were last shown
     * in (their content follows the region), then remembers the current region.
     */
    public void showRegionChangedReminder() {
        // The first visit stores the region without a toast. Later visits warn only on a change;
        // for example, stored region A and current region B give a toast, and then B is stored.
        String region = UCDeviceInfoUtil.getCurRegion();
        SharedPreferences sp = getSharedPreferences(PREF_REGION_REMINDER, MODE_PRIVATE);
        String lastRegion = sp.getString(KEY_LAST_REGION, null);
        if (lastRegion != null && !lastRegion.equals(region)) {
            CustomToast.showToast(this, R.string.uc_region_changed_reminder);
        }
        sp.edit().putString(KEY_LAST_REGION, region).apply();
    }

    /**
     * Does nothing here; subclasses that send requests cancel them by this id.
     */
    protected void cancleRequestById(int requestId) {

    }

    /**
     * Whether the screen takes EventBus events (its @Subscribe methods): it is registered once
     * created and unregistered when destroyed.
     */
    public boolean registerEventBus() {
        return false;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The isRegistered check stops a second registration. The lifecycle observer unregisters
        // when the activity is destroyed.
        if (registerEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
            getLifecycle().addObserver(new DefaultLifecycleObserver() {
                @Override
                public void onDestroy(@NonNull LifecycleOwner owner) {
                    EventBus.getDefault().unregister(BaseCommonActivity.this);
                }
            });
        }
    }

    public void setStatusBarColor(int res) {
        // res is passed on as the tint colour, not as a resource id.
        TranslucentBarUtil.generateTintBar(this, res);
    }
}

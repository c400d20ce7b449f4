/*
 * Shows one agreement web page inside this activity, either full screen with a toolbar or inside a
 * non-cancelable, non-draggable bottom sheet. The static start methods build an intent: its action
 * picks the page and its is_panel extra picks the form. onCreate styles the window for the
 * full-screen form, then dispatches on the action to a show method. That method either loads a
 * RegitserTermWebFragment into R.id.container or opens a panel fragment. mIsVelneVex must be set
 * before the dispatch because every show method reads it through getUrl, and finish is overridden
 * so that a user-term panel is dismissed first.
 */
package com.platform.usercenter.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.garberex.appcompat.panel.COUIBottomSheetDialogFragment;
import com.jalrovik.v8.b;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.support.TranslucentBarUtil;
import com.platform.usercenter.account.support.protocol.ProtocolManager;
import com.platform.usercenter.account.support.ui.BaseModToolbarActivity;
import com.platform.usercenter.util.NavigationCommonUtils;
import com.platform.usercenter.basic.provider.UCCommonXor8Provider;
import com.platform.usercenter.observer.TaskbarObserver;
import com.platform.usercenter.tools.os.Version;
import com.platform.usercenter.tools.ui.BarUtils;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.ActivityInjector;
import com.platform.usercenter.tracker.inject.IPCInjector;
import com.platform.usercenter.utils.AcVelneVexUtils;
import com.platform.usercenter.utils.AcScreenUtilsKt;
import com.platform.usercenter.utils.AcUrlUtils;

/**
 * Desc :隐私协议层
 */
@Route(name = "隐私协议层", path = "/account_support/account_mode_menu")
@IgnoreTrace
public class ModeMenuContainerActivity extends BaseModToolbarActivity {

    private final String TAG = "ModeMenuContainerActivity";
    /**
     * The four action strings are produced once, at class load, by the XOR8 provider. onCreate
     * compares the incoming action against each with equals, so an action matching none of them
     * leaves the container empty.
     */
    private static final String KEY_CONTAINER_USER_TERM = UCCommonXor8Provider
            .getNormalStrByDecryptXOR8("gxxg&af|mf|&ik|agf&eglmWkgf|iafmzW}{mzW|mze");
    private static final String KEY_CONTAINER_PRIVACY_POLICY_TERM = UCCommonXor8Provider
            .getNormalStrByDecryptXOR8("gxxg&af|mf|&ik|agf&eglmWkgf|iafmzWxza~ikqWxgdakqW|mze");
    private static final String KEY_CONTAINER_CTA_PRIVACY_POLICY_TERM = UCCommonXor8Provider
            .getNormalStrByDecryptXOR8("gxxg&af|mf|&ik|agf&eglmWkgf|iafmzWk|iWxza~ikqWxgdakqW|mze");
    private static final String KEY_ACTION_MODE_CONTAINER = UCCommonXor8Provider
            .getNormalStrByDecryptXOR8("gxxg&af|mf|&ik|agf&eglmWkgf|iafmz");
    /**
     * Extra key written by the two-argument start methods and read by onCreate and
     * showPrivacyPolicyTermFragment; a missing extra means the full-screen form.
     */
    private static String IS_PANEL = "is_panel";
    /**
     * True only after the user-term page was opened as a panel. It is assigned together with
     * nearBottomSheetDialogFragment, so the sheet is non-null whenever finish sees this as true.
     */
    private boolean isPanel = false;
    private COUIBottomSheetDialogFragment nearBottomSheetDialogFragment;
    private boolean mIsVelneVex;  // 缓存是否为新手引导

    /**
     * Adds isVelneVex=true to the URL only in the boot-guide flow. Otherwise the URL is returned
     * unchanged.
     */
    private String getUrl(String url, boolean isVelneVex) {
        if (isVelneVex) {
            return AcUrlUtils.addUrlParam(url, "isVelneVex", true);
        } else {
            return url;
        }
    }

    private void showCreditMarketPrivacy() {
        // Reached only from the generic container action with type 1. The toolbar's complete menu
        // item closes the page through onMenuItemClickListener.
        updateToolBar(getSelfContext().getString(R.string.ac_uc_guide_privacy_policy_title), true,
                R.menu.toolbar_ac_complete, onMenuItemClickListener);
        showNewFragment(RegitserTermWebFragment.newInstance(getUrl(ProtocolManager.getInstance().getCreditMarketPrivacy(), mIsVelneVex), false), R.id.container, null, false);
    }

    private void showCtaPrivacyPolicyTermFragment() {
        // Reached from the CTA privacy action; the toolbar setup is the same as in
        // showCreditMarketPrivacy, and only the ProtocolManager URL differs.
        updateToolBar(getSelfContext().getString(R.string.ac_uc_guide_privacy_policy_title), true,
                R.menu.toolbar_ac_complete, onMenuItemClickListener);
        showNewFragment(RegitserTermWebFragment.newInstance(getUrl(ProtocolManager.getInstance().getCtaPrivacyPolicyTerm(), mIsVelneVex), false), R.id.container, null, false);
    }

    /**
     * 隐私政策
     */
    private void showPrivacyPolicyTermFragment(Intent intent) {
        // Read from the intent, not from the field, so this branch leaves the isPanel field false
        // and finish applies no delay or dismiss for this sheet.
        boolean isPanel = intent.getBooleanExtra(IS_PANEL, false);
        if (isPanel) {
            // A sheet already registered under this tag, such as one the fragment manager restored
            // after the activity was recreated, is dismissed so that only the new sheet stays on
            // screen.
            Fragment fg = getSupportFragmentManager().findFragmentByTag("ModeMenuContainerActivity");
            if (fg instanceof COUIBottomSheetDialogFragment) {
                COUIBottomSheetDialogFragment bottomSheetDialogFragment = (COUIBottomSheetDialogFragment) fg;
                bottomSheetDialogFragment.dismiss();
            }

            // Transparent window background, so only the bottom sheet is visible over whatever
            // lies behind the activity.
            getWindow().setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.transparent));
            PrivacyPolicyWebPanelFragment regitserWebPanelFragment = new PrivacyPolicyWebPanelFragment();
            COUIBottomSheetDialogFragment bottomSheetDialogFragment = new COUIBottomSheetDialogFragment();
            // Neither a cancel by back press nor a drag can close the sheet; it is closed by the
            // panel fragment's back-key and navigation handlers, which finish the activity.
            bottomSheetDialogFragment.setCancelable(false);
            bottomSheetDialogFragment.setDraggable(false);

            bottomSheetDialogFragment.setMainPanelFragment(regitserWebPanelFragment);
            bottomSheetDialogFragment.show(getSupportFragmentManager(), "ModeMenuContainerActivity");

            AcScreenUtilsKt.setPanelHeight(this, bottomSheetDialogFragment);

        } else {
            // Full-screen form: the back arrow finishes the activity, and the app bar, toolbar and
            // status bar are recolored with the divider hidden before the page is loaded.
            mToolbar.setIsTitleCenterStyle(false);
            mToolbar.setNavigationIcon(R.drawable.coui_back_arrow);
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            setTitle(getSelfContext().getString(R.string.ac_uc_guide_privacy_policy_title));
            //设置AppBar的背景
            mColorAppBarLayout.setBackgroundColor(getResources().getColor(R.color.ac_color_global_bg));
            mToolbar.setBackgroundColor(getResources().getColor(R.color.ac_core_privacy_background));
            mDivider.setVisibility(View.GONE);
            getWindow().setStatusBarColor(getResources().getColor(R.color.ac_core_privacy_background));
            showNewFragment(RegitserTermWebFragment.newInstance(getUrl(ProtocolManager.getInstance().getPrivacyPolicyTerm(), mIsVelneVex), false),
                    R.id.container, null, false);
        }
    }

    private void showUserTermFragment() {
        mToolbar.setIsTitleCenterStyle(false);
        mToolbar.setNavigationIcon(R.drawable.coui_back_arrow);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //设置AppBar的背景
        mColorAppBarLayout.setBackgroundColor(getResources().getColor(R.color.ac_color_global_bg));
        setTitle(getSelfContext().getString(R.string.ac_ui_activity_registration_title));
        showNewFragment(RegitserTermWebFragment.newInstance(getUrl(ProtocolManager.getInstance().getUserTerm(), mIsVelneVex), false),
                R.id.container, null, false);
    }

    /**
     * Opens the generic container action with an int type; onCreate acts only on type 1, and any
     * other value shows nothing. A context that is not an activity gets FLAG_ACTIVITY_NEW_TASK,
     * because an activity started from outside an activity needs a new task.
     */
    public static void startCustomTermPage(Context pContext, int type) {
        Intent intent = new Intent(pContext, ModeMenuContainerActivity.class);
        intent.setAction(KEY_ACTION_MODE_CONTAINER);
        intent.putExtra("type", type);
        if (!(pContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        IPCInjector.injectStartActivity(pContext,intent,"Account","Login","ModeMenuContainerActivity","startActivity",false);

    }

    /**
     * 隐私政策页   全屏方式
     */
    public static void startPrivacyTermPage(Context pContext) {
        startPrivacyTermPage(pContext, false);
    }

    /**
     * 用户协议页   面板方式
     */
    public static void startUserTermPage(Context pContext) {
        startUserTermPage(pContext, true);
    }

    @Override
    public void finish() {
        // The value is 300 when a user-term panel is showing and 0 otherwise. The panel dismiss is
        // started first, then super.finish is handed to b.c together with this value.
        long delayMillis = 0;
        if (isPanel) {
            delayMillis = 300;
            nearBottomSheetDialogFragment.dismiss();
        }
        b.c(() -> {
            super.finish();
        }, delayMillis);

    }

    /**
     * Used by the credit-market and CTA toolbars: tapping the complete menu item closes the page
     * and returns false.
     */
    private Toolbar.OnMenuItemClickListener onMenuItemClickListener = item -> {
        finish();
        return false;
    };

    @Override
    @SuppressLint("ResourceAsColor")
    public void onCreate(Bundle savedInstanceState) {
        // In each lifecycle method here, the tracking hook runs before the superclass call with
        // the same module, page and class labels; onCreate also passes the intent extras.
        ActivityInjector.INSTANCE.injectOnCreate("Account", "Login", "ModeMenuContainerActivity", getIntent().getExtras());
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // Without an intent there is no action to dispatch on, so the activity closes at once.
        if (intent == null) {
            finish();
            return;
        }

        // 缓存是否为新手引导场景
        mIsVelneVex = AcVelneVexUtils.isFromVelneVex(this);
        
        // The window styling below applies only to the full-screen form. A panel keeps the window
        // as it is, apart from the transparent background set later.
        boolean isPanel = intent.getBooleanExtra(IS_PANEL, false);
        if (!isPanel) {
            if (Version.hasL()) {
                getWindow().setStatusBarColor(Color.TRANSPARENT);
            }

            if (Version.hasL_MR1()) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getWindow().setNavigationBarColor(getResources().getColor(R.color.navigation_bar_color));
                }
            }
            // Either the navigation helper handles the insets, or the layout is drawn full screen
            // behind a transparent status bar, which the status_bar view then fills.
            if (NavigationCommonUtils.isNeedAdapterNavigation()) {
                NavigationCommonUtils.scrollPageNoNeedPadding(this);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                getWindow().setStatusBarColor(Color.TRANSPARENT);
            }
            // The placeholder view is given the system status bar height, so content starts below
            // the bar when drawn full screen.
            View statusBar = findViewById(R.id.status_bar);
            if (statusBar != null) {
                statusBar.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams params = statusBar.getLayoutParams();
                params.height = BarUtils.getStatusBarHeight();
                statusBar.setLayoutParams(params);
            }
            TranslucentBarUtil.toStatusbarLight(getWindow(), this);
            com.jalrovik.u3.b.i().b(this);
            // The toolbar back arrow is cleared here; showUserTermFragment and the full-screen
            // privacy branch set their own.
            mToolbar.setNavigationIcon(null);
            // 任务栏变化观察者
            new TaskbarObserver(this, findViewById(R.id.container));
        }
        String action = intent.getAction();
        int type = intent.getIntExtra("type", 0);
        // Dispatch on the action. The user-term page handles is_panel here, the privacy policy
        // handles it inside its show method, and the CTA and credit-market pages always open full
        // screen.
        if (KEY_CONTAINER_USER_TERM.equals(action)) {
            isPanel = intent.getBooleanExtra(IS_PANEL, false);
            // Copied to the field so that finish knows it must dismiss the sheet and delay.
            this.isPanel = isPanel;
            if (isPanel) {//面板形式
                Fragment fg = getSupportFragmentManager().findFragmentByTag("ModeMenuContainerActivity");
                if (fg instanceof COUIBottomSheetDialogFragment) {
                    COUIBottomSheetDialogFragment bottomSheetDialogFragment = (COUIBottomSheetDialogFragment) fg;
                    bottomSheetDialogFragment.dismiss();
                }

                getWindow().setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.transparent));
                setTheme(R.style.activity_noneAnimation);
                RegisterWebPanelFragment regitserWebPanelFragment = new RegisterWebPanelFragment();
                // Kept in a field, unlike the privacy-policy sheet, so that finish can dismiss it.
                nearBottomSheetDialogFragment = new COUIBottomSheetDialogFragment();
                nearBottomSheetDialogFragment.setCancelable(false);
                nearBottomSheetDialogFragment.setDraggable(false);//不可拖拽
                nearBottomSheetDialogFragment.setMainPanelFragment(regitserWebPanelFragment);
                nearBottomSheetDialogFragment.show(getSupportFragmentManager(), "ModeMenuContainerActivity");

                AcScreenUtilsKt.setPanelHeight(this, nearBottomSheetDialogFragment);
            } else {//全屏形式
                showUserTermFragment();
            }

        } else if (KEY_CONTAINER_PRIVACY_POLICY_TERM.equals(action)) {
            showPrivacyPolicyTermFragment(intent);

        } else if (KEY_ACTION_MODE_CONTAINER.equals(action)) {
            if (type == 1) {
                // 信贷市场隐私
                showCreditMarketPrivacy();
            }
        } else if (KEY_CONTAINER_CTA_PRIVACY_POLICY_TERM.equals(action)) {
            showCtaPrivacyPolicyTermFragment();
        }
    }

    /**
     * 隐私政策页
     *
     * @param pContext  上下文
     * @param isDialog 是否以对话框形式打开
     */
    public static void startPrivacyTermPage(Context pContext, boolean isDialog) {
        // isDialog is stored under the is_panel key, so true opens the privacy policy as a bottom
        // sheet and false opens it full screen.
        Intent intent = new Intent(pContext, ModeMenuContainerActivity.class);
        intent.putExtra(IS_PANEL, isDialog);
        intent.setAction(KEY_CONTAINER_PRIVACY_POLICY_TERM);
        if (!(pContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        IPCInjector.injectStartActivity(pContext,intent,"Account","Login","ModeMenuContainerActivity","startActivity",false);
    }

    /**
     * 用户协议页
     */
    public static void startUserTermPage(Context pContext, boolean isPanel) {
        Intent intent = new Intent(pContext, ModeMenuContainerActivity.class);
        intent.putExtra(IS_PANEL, isPanel);
        intent.setAction(KEY_CONTAINER_USER_TERM);
        if (!(pContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        IPCInjector.injectStartActivity(pContext,intent,"Account","Login","ModeMenuContainerActivity","startActivity",false);
    }

    @Override
    public void onDestroy() {
        ActivityInjector.INSTANCE.injectOnDestroy("Account", "Login", "ModeMenuContainerActivity");
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        ActivityInjector.INSTANCE.injectOnPause("Account", "Login", "ModeMenuContainerActivity");
        super.onPause();
    }

    @Override
    protected void onResume() {
        ActivityInjector.INSTANCE.injectOnResume("Account", "Login", "ModeMenuContainerActivity");
        super.onResume();
    }

    @Override
    protected void onStart() {
        ActivityInjector.INSTANCE.injectOnStart("Account", "Login", "ModeMenuContainerActivity");
        super.onStart();
    }

    @Override
    protected void onStop() {
        ActivityInjector.INSTANCE.injectOnStop("Account", "Login", "ModeMenuContainerActivity");
        super.onStop();
    }
}

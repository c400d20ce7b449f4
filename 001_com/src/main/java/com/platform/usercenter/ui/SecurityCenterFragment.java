/*
 * Runs the account security-check page. When a user profile arrives, the page either shows only
 * the service entrance grid (for a non-CN country or the mIsExp/mIsOpen flags) or starts a scan.
 * The scan rotates tips and counts the score down from 100 to the server value, then shows the
 * optimize and rescan buttons. Scan, detail and entrance requests go through SettingGuildViewModel
 * LiveData, wait for the find-phone status and read mUserProfileInfo. The optimize button opens a
 * second page of SecurityExpandItemView rows built from mScanDetails and patched in place on
 * refresh; closing it rescans. Two Timer fields drive the countdown and the tips, and onResume
 * rescans only while both are null.
 */
package com.platform.usercenter.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.COUILinearLayoutManager;
import androidx.recyclerview.widget.COUIRecyclerView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.garberex.appcompat.button.COUIButton;
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.garberex.appcompat.grid.COUIPercentWidthLinearLayout;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.theme.NightModeUtil;
import com.platform.usercenter.ac.biometric.observer.BiometricFragmentObserver;
import com.platform.usercenter.account.cache.UCSPHelper;
import com.platform.usercenter.configcenter.UcConfigManager;
import com.platform.usercenter.account.provider.IAccountCoreProvider;
import com.platform.usercenter.components.proxy.entity.LinkDataAccount;
import com.platform.usercenter.newcommon.router.LinkInfo;
import com.platform.usercenter.newcommon.router.LinkInfoHelp;
import com.platform.usercenter.account.storage.table.UserProfileInfo;
import com.platform.account.support.eventbus.UserLoginVerityEvent;
import com.platform.usercenter.account.support.heytap.UCHeyTapConstantProvider;
import com.platform.usercenter.account.userinfo.R;
import com.platform.usercenter.account.userinfo.SecurityCenterTrace;
import com.platform.usercenter.account.util.UcNavigationUtils;
import com.platform.usercenter.adapter.SecurityEntranceAdapter;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.basic.provider.UCCommonXor8Provider;
import com.platform.usercenter.callback.Callback;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.data.DefaultResultData;
import com.platform.usercenter.data.EntrancesResult;
import com.platform.usercenter.data.FindPhoneStatusBean;
import com.platform.usercenter.data.LocalSimCardBean;
import com.platform.usercenter.data.RedDotTreeBean;
import com.platform.usercenter.data.ScanDetailsResult;
import com.platform.usercenter.data.ScanResult;
import com.platform.usercenter.data.request.VerifySDKBean;
import com.platform.usercenter.liveeventbus.LiveEventBus;
import com.platform.usercenter.observer.PdObserver;
import com.platform.usercenter.provider.AccountTrace;
import com.platform.usercenter.sdk.verifysystembasic.observer.VerifySDKObserver;
import com.platform.usercenter.tech_support.visit.annotation.VisitPage;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.thread.BackgroundExecutor;
import com.platform.usercenter.tools.ui.CustomToast;
import com.platform.usercenter.tools.ui.DisplayUtil;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.tracker.inject.IPCInjector;
import com.platform.usercenter.ui.view.NestedScrollView4ToolbarGradient;
import com.platform.usercenter.ui.view.ScanAnimationViewDelegate;
import com.platform.usercenter.ui.view.SecurityExpandItemView;
import com.platform.usercenter.utils.AcRedDotUtil;
import com.platform.usercenter.utils.AccountActivityManager;
import com.platform.usercenter.utils.FoldScreenUtils;
import com.platform.usercenter.utils.PhoneNumberUtil;
import com.platform.usercenter.utils.SecurityItemCompareUtil;
import com.platform.usercenter.viewmodel.AdapterViewModel;
import com.platform.usercenter.viewmodel.SettingGuildViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

/**
 * @Description 安全中心
 */
@VisitPage(pid = "security_center", desc = "安全中心页面")
@IgnoreTrace
public class SecurityCenterFragment extends BaseUserInfoInjectFragment {
    private static final String TAG = "SecurityCenterFragment";

    private static final String PACKAGE_TAG = "packageTag";
    private static final String DL_NAME = "dl_name";
    /**
     * Encoded page marker: gotoLinkInfo decodes it with UCCommonXor8Provider. When the resolved
     * link URL contains the decoded text, the biometric screen opens through the login-security
     * route instead of the link.
     */
    private static final String BIOMETRIC_PAGE =
            "af|mf|2+Af|mf|3ik|agf5kge&xdingze&}{mzkmf|mz&ikkg}f|&}{mzafng&dgoaf&{mk}za|q&}a&Dgoaf[mk}za|qIk|a~a|q3mfl";
    /**
     * Return code of checkBiometricChange meaning nothing changed; any other code makes
     * isBiometricChange report true.
     */
    private static final int BIOMETRIC_NOT_CHANGED = -1007;

    private static final String CHINA = "CN";
    private static final String VERIFY_TYPE = "verify_webview";
    /**
     * Used as TIPS_FREQUENCY - 2 = 2 in startTipsAnimation, so the rotation only ever uses tips
     * indexes 0 to 2.
     */
    private static final int TIPS_FREQUENCY = 4;
    /**
     * Request code for the legacy logout route started in logoutDestination.
     */
    private static final int LOGIN_OUT_REQUEST_CODE = 1280;
    private static final int MAX_SCORE = 100;
    // 安全等级
    public static final int LEVEL_SAFE = 0;
    /**
     * Returned by getSafeLevel. Each level picks which of the three wave-to-shield views is dimmed
     * when the second page opens and restored when it closes.
     */
    public static final int LEVEL_RISK = 1;
    public static final int LEVEL_DRAGER = 2;
    /**
     * Delay in ms before mScanLoadRunnable runs after onViewCreated.
     */
    private static final long APP_START_ANIM_DELAY = 10;
    private static final int ENTRANCE_Y = 200;
    /**
     * Duration in ms of every translation/alpha pair started by animation(), and so of the
     * second-page open and close slides.
     */
    private static final int ANIMATION_TIME = 500;
    /**
     * Link type that updatePassword rewrites to "native" before launching the password observer;
     * the tip dialog passes it for the native password change.
     */
    private static final String SERVER_NATIVE = "NATIVE";
    private static final String VALIDATE = "VALIDATE";
    /**
     * Countdown tick period in ms. Going from 100 down to a score of 85 takes 16 display ticks
     * plus one finishing tick, about 1.7 s.
     */
    private static final int TIME_FREQUENCY = 100;
    public static final String GUILD_LOGOUT = "guildLogout";

    /**
     * Set false when a scroll completion collapses the second page, and back to true when the
     * collapse animation ends.
     */
    private boolean isTop = true;
    // 动画移动距离
    private float mAnimationMoveY;
    // 安全等级分界配置
    public String mSafeLevel;
    // 展示分数
    @Autowired(name = "SAFE_SCORE")
    int mScore = MAX_SCORE;
    /**
     * Entrance items behind the grid adapter: created on the first data, then cleared and refilled
     * in place by setEntranceData.
     */
    private List<EntrancesResult> mEntrances;
    // 扫描结果
    private ScanResult mScanResult;
    // 文案提示
    private String[] tips;
    // 分数展示
    private TextView mScoreText;
    // 文案文本
    private TextView mTipsText;
    // 重新扫描文本
    private TextView mRestartScanText;
    // 优化文本
    private COUIButton mOptimizeText;
    // 顶部背景
    private View toolbarBg;
    // 容器
    private View parentContainer;
    // 展开区域
    public LinearLayout mExpandableRecyclerView;
    // 顶部区域
    private Toolbar mToolbar;
    // toolbar的分割线
    private View mToolbarDivider;
    // 控制动画
    private NestedScrollView4ToolbarGradient mNestedScrollView;
    // 子功能入口列表
    private COUIRecyclerView mNearRecyclerView;
    // 子功能入口列表的adapter
    private SecurityEntranceAdapter mSecurityEntranceAdapter;
    // 扫描动画代理
    private ScanAnimationViewDelegate mScanAnimationViewDelegate;
    // 是否开启动画
    private String isAnimationEnable;
    // 是否展示文效
    private boolean mIsAnimationFile;
    // 二级页面曝光trace标识
    private boolean isUploadPageSecond = false;
    /**
     * Set true when a scan result arrives; resetData sets it back to false at the start of each
     * scan.
     */
    boolean isReceivedScanResult = false;
    /**
     * Fragment-scoped model whose mGetUrl and mBusinessType are handed to PdObserver in onCreate;
     * gotoLinkInfo posts custom_webview URLs into mBusinessType.
     */
    private AdapterViewModel mAdapterViewModel;
    // 主线程handler，用于延迟加载扫描动画
    private Handler mHandler;
    // 动画延迟handler
    private Handler mAnimationDelayHandler;
    // 保存安全项的头布局和子button，用于对比更新
    private List<ScanDetailsResult.ScanDetail> mScanDetails;
    // 按钮区域,二级页面隐藏
    private LinearLayout mBtnLl;
    // 海外账号展示的波浪图片
    private ImageView mHolderImage;
    private int minMoveY;
    /**
     * Sent as packageTag to the legacy logout route.
     */
    String packageName;
    /**
     * The three shield views stand for LEVEL_SAFE, LEVEL_RISK and LEVEL_DRAGER. Only the view
     * matching getSafeLevel() at that moment is dimmed to 0.5 or restored to 1.
     */
    private View waveToShieldSafeAnimationView;
    private View waveToShieldRiskAnimationView;
    private View waveToShieldDangerAnimationView;

    //管家结果返回状态
    boolean mIsExp, mIsOpen, mHasNeedScreenPass, isAnimationStarting;
    /**
     * True when the profile country is anything other than CN (ignoring case). It is recomputed
     * for every new profile and, like mIsExp and mIsOpen, switches the page to entrances only.
     */
    private boolean mIsExpAccount;
    // 是否展示2级页面
    boolean isShowSecurityItem;
    // 服务端下发的用户对象
    private UserProfileInfo mUserProfileInfo;
    //退出登录通知
    private Runnable mGuideLogout = this::guildLogout;
    /**
     * Runs 10 ms after view creation and reads the flags at that moment, so a profile that arrives
     * later does not change the branch taken. In the scan branch initViewDelegate can run again
     * from startScan; that is harmless for the tips, because startTipsAnimation cancels the
     * earlier timer first.
     */
    private final Runnable mScanLoadRunnable = () -> {
        if (mIsExp || mIsExpAccount || mIsOpen) {
            // 海外账号，展示绿色波浪图片
            mHolderImage.setVisibility(View.VISIBLE);
            if (NightModeUtil.isNightMode(requireContext())) {
                mHolderImage.setImageResource(R.drawable.exp_wave_green_night);
            } else {
                mHolderImage.setImageResource(R.drawable.exp_wave_green_light);
            }
        } else {
            // 初始化主功能区
            initViewDelegate();
        }
    };
    /**
     * Activity-scoped, so it is shared with anything else that asks the same activity for it; it
     * carries the profile LiveData, mIsOutEnter and mLoginOut.
     */
    private SettingGuildViewModel mViewModel;
    ViewModelProvider.Factory mFactory;
    /**
     * Built in onCreate with mHasNeedScreenPass passed by value, so later changes to that boolean
     * do not reach it; updatePassword launches it.
     */
    private PdObserver mPdObserver;
    IAccountProvider mAccountProvider;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Each lifecycle override reports to FragmentInjector with the same module, page and class
        // labels before calling super.
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Info", "SecurityCenterFragment", getArguments());
        super.onCreate(savedInstanceState);
        // 配置服务
        isAnimationEnable = UcConfigManager.getInstance().getValue("safeCenterAnimationEnabled", "true", String.class);
        mSafeLevel = UcConfigManager.getInstance().getValue("safeLevelPoint", "60,30", String.class);
        // 初始化viewModel
        mViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(SettingGuildViewModel.class);
        mAdapterViewModel = ViewModelProviders.of(this, mFactory).get(AdapterViewModel.class);
        // 监听返回事件
        requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                close();
            }
        });
        //调用系统提密界面观察的observer
        mPdObserver = new PdObserver(this,
                mAdapterViewModel.mGetUrl,
                mAdapterViewModel.mBusinessType,
                mHasNeedScreenPass,
                mViewModel.getAuthenticationConfigList());
        // 主线程handler，用于延迟加载扫描动画
        mHandler = new Handler(Looper.getMainLooper());
        // 动画延迟handler
        mAnimationDelayHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Called to have the fragment instantiate its user interface view.
     *
     * @param inflater           The LayoutInflater object that can be used to inflate
     *                           any views in the fragment,
     * @param container          If non-null, this is the parent view that the fragment's
     *                           UI should be attached to.
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     *                           from a previous saved state as given here.
     * @return Return the View for the fragment's UI.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Info", "SecurityCenterFragment");
        return inflater.inflate(R.layout.fragment_security_center, container, false);
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Info", "SecurityCenterFragment");
        super.onDestroy();
        // Cancels a pending logout guide and drops the adapter, so setEntranceData builds a new
        // one if data comes in again. Clearing both handlers drops a pending mScanLoadRunnable and
        // the 3-second full-score delay.
        BackgroundExecutor.removeOnUiThread(mGuideLogout);
        mSecurityEntranceAdapter = null;
        // 清除主线程handler
        mHandler.removeCallbacksAndMessages(null);
        // 清除动画延迟handler
        mAnimationDelayHandler.removeCallbacksAndMessages(null);
    }


    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Info", "SecurityCenterFragment");
        // Both timers are cancelled and set to null here, which is the state onResume checks
        // before starting a silent rescan when the page returns.
        super.onPause();
        // 动画页面释放
        release();
        // 停止所有动画
        stopAllAnimation();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Info", "SecurityCenterFragment");
        super.onResume();
        // Only scored pages rescan; non-CN or exp/open pages show just the entrances.
        if (!mIsExp && !mIsExpAccount && !mIsOpen) {
            TextUtils.equals(isAnimationEnable, "true");
            // Skips the first resume, when there is no profile yet and initUserInfoSingle starts
            // the first scan. Also skips any resume while a countdown or tips timer is still set.
            if (mUserProfileInfo != null && mScoreTimer == null && mTipsTimer == null) {
                // 启动验证
                scanSecurityItem(getSimCardMobile(), isBiometricChange(), isLockScreen(), false);
                // Passing false means results go straight to scanComplete without the animated
                // transition, and details refresh the shown score text directly.
                queryRemoteList(false);
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Info", "SecurityCenterFragment");
        super.onViewCreated(view, savedInstanceState);
        // initView must run first, because the observers and the delayed runnable all touch the
        // views it binds. initUserInfoSingle observes before queryUserInfo can push the first
        // profile.
        initView(view);
        initUserInfoSingle();
        // 延迟初始化扫描动画
        mHandler.postDelayed(mScanLoadRunnable, APP_START_ANIM_DELAY);
        // Both the delayed runnable and this method run on the main thread, so the tips are loaded
        // before the runnable can start the rotation that reads them.
        tips = getResources().getStringArray(R.array.security_tips);
        queryUserInfo();
        // 获取结果
        callbackWeb();
    }

    /**
     * 监听web页面回传的结果
     */
    private void callbackWeb() {
        // Observed with the fragment as owner and null payloads ignored. On "endExitAccount" (in
        // any case), the other account tasks are removed and this activity finishes.
        LiveEventBus.get(DefaultResultData.class).observe(this, result -> {
            if (result == null) {
                return;
            }
            // 注销成功，除去当前序列的所有页面
            if ("endExitAccount".equalsIgnoreCase(result.getResultData())) {
                // 关闭所有页面栈
                AccountActivityManager.removeAccountOtherTask(requireActivity().getTaskId());
                requireActivity().finish();
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Info", "SecurityCenterFragment");
        super.onAttach(context);
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Info", "SecurityCenterFragment");
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Info", "SecurityCenterFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Info", "SecurityCenterFragment");
        super.onStop();
    }

    private void initView(View view) {
        // In an embedded (split or rail) activity, the percent-width layout switches to nested
        // parent-child measuring.
        final boolean inActivityWithRail = FoldScreenUtils.isActivityEmbedded(requireActivity());
        // 改变flex布局是父布局-子布局嵌套关系
        final COUIPercentWidthLinearLayout linearLayoutCompat = view.findViewById(R.id.coui_per_ll);
        linearLayoutCompat.setIsParentChildHierarchy(inActivityWithRail);
        // 顶部背景
        toolbarBg = view.findViewById(R.id.toolbar_bg);
        mToolbar = view.findViewById(R.id.toolbar);
        mToolbar.setNavigationIcon(R.drawable.coui_back_arrow);
        mToolbar.setNavigationOnClickListener(v -> close());
        mBtnLl = view.findViewById(R.id.opration);
        parentContainer = view.findViewById(R.id.parent_container);
        // 判断是否是分栏activity
        UcNavigationUtils.activityContainMultiFragmentPage(mToolbar,
                view.findViewById(R.id.appbar),
                view.findViewById(R.id.parent_container));
        mToolbarDivider = view.findViewById(R.id.v_toolbar_divider);
        mNestedScrollView = view.findViewById(R.id.scroll_content);
        mHolderImage = view.findViewById(R.id.main_scan_holder_image);
        // 安全项展开区域
        mExpandableRecyclerView = view.findViewById(R.id.expandable_recyclerview);
        // 子功能入口列表初始化
        mNearRecyclerView = view.findViewById(R.id.security_entrance_recyclerview);
        mNearRecyclerView.setFocusable(false);
        mNearRecyclerView.setOverScrollEnable(false);
        // 4 dp gap on every side of each entrance cell.
        int itemSpace = DisplayUtil.dip2px(requireContext(), 4);
        minMoveY = DisplayUtil.dip2px(requireContext(), 15);
        Rect rect = new Rect(itemSpace, itemSpace, itemSpace, itemSpace);
        mNearRecyclerView.addItemDecoration(new SecurityEntranceAdapter.SpacesItemDecoration(rect));
        mScoreText = view.findViewById(R.id.score_text);
        // Starts at 100, the same value the countdown begins from.
        mScoreText.setText(String.valueOf(MAX_SCORE));
        mTipsText = view.findViewById(R.id.tips_text);
        mRestartScanText = view.findViewById(R.id.restart_scan_text);
        waveToShieldSafeAnimationView = view.findViewById(R.id.wave_to_shield_safe_animation_view);
        waveToShieldRiskAnimationView = view.findViewById(R.id.wave_to_shield_risk_animation_view);
        waveToShieldDangerAnimationView = view.findViewById(R.id.wave_to_shield_danger_animation_view);
        // A rescan needs the profile because the scan reads its ssoid. Without a profile, the
        // profile is requested again and the profile observer starts the scan when it arrives.
        mRestartScanText.setOnClickListener((v) -> {
            AccountTrace.INSTANCE.upload(SecurityCenterTrace.recheckBtn(String.valueOf(mScore)));
            if (mUserProfileInfo != null) {
                startScan();
            } else {
                queryUserInfo();
            }
        });

        mOptimizeText = view.findViewById(R.id.optimize_text);
        mOptimizeText.setOnClickListener(v -> {
            // Trace flag "2" for a full score (100 or more), else "1", the same rule
            // setOptimizeTextText uses.
            String isSafe = mScore >= MAX_SCORE ? "2" : "1";
            AccountTrace.INSTANCE.upload(SecurityCenterTrace.optimizeBtn(String.valueOf(mScore), isSafe));
            // 进行优化操作，展示二级页面
            showSecurityItem();
        });

        // The scroll alpha fades the toolbar background and its divider in together.
        mNestedScrollView.setListener(alpha -> {
            toolbarBg.setAlpha(alpha);
            //显示toolBar分割线
            mToolbarDivider.setVisibility(View.VISIBLE);
            mToolbarDivider.setAlpha(alpha);
        });

        // 滚动完成后，若二级页面处于展开状态则收起
        mNestedScrollView.setMoveYCompleteListener(() -> {
            // Scrolling while the second page is open collapses it; isTop records that the
            // collapse came from scrolling.
            if (mExpandableRecyclerView.getVisibility() == View.VISIBLE) {
                isTop = false;
                hideSecurityItem();
            }
        });
    }

    /**
     * 初始化扫描动画
     */
    private void initViewDelegate() {
        UCLogUtil.i(TAG, "initViewDelegate");
        // The delayed runnable can fire after the view is gone, so nothing starts without a view.
        if (getView() == null) {
            return;
        }
        // 开始提示文字切换
        startTipsAnimation();
        // A fresh delegate on each call; release() in onPause only drops the reference.
        mScanAnimationViewDelegate = new ScanAnimationViewDelegate(SecurityCenterFragment.this);
        // 重置动画资源
        mScanAnimationViewDelegate.resetAnimResources();
        // 入场动画
        mScanAnimationViewDelegate.enterScaning();
    }

    /**
     * 获取子区域数据
     */
    private void getSecuritySubEntrances() {
        // Results of every status go through setSubEntrancesData, which also handles the local
        // fallback.
        mViewModel.getSecuritySubEntrances(mIsExpAccount, mIsOpen).observe(getViewLifecycleOwner(), listResource -> {
            setSubEntrancesData(listResource);
        });
    }

    /**
     * 获取本地子区域数据
     */
    private void getLocalSecuritySubEntrances() {
        // Local fallback used when the remote entrance request fails.
        mViewModel.getLocalSecuritySubEntrances(mIsExpAccount, mIsOpen).observe(getViewLifecycleOwner(), listResource -> {
            setSubEntrancesData(listResource);
        });
    }

    /**
     * 获取检测的详情以及各状态的命中情况
     */
    private void getSecurityDetails(boolean isFindPhoneOpen, String simCardMobile,
                                    boolean isBiometricChange, boolean isLockScreen, boolean isShowAnimation) {
        // Only a success with data is handled. Loading and error states leave the page as it is.
        mViewModel.getSecurityDetails(isFindPhoneOpen, simCardMobile,
                isBiometricChange, isLockScreen).observe(getViewLifecycleOwner(), scanDetailsResultResource -> {
            if (Resource.isSuccessed(scanDetailsResultResource.status)) {
                ScanDetailsResult result = scanDetailsResultResource.data;
                if(result == null){
                    return;
                }
                // Sets mScore without the 0 to 100 clamp that startScoreAnimation applies, so a
                // value above 100 can reach hideSecurityItem.
                mScore = result.score;
                // 更新优化文言
                setOptimizeTextText(mScore);
                // Without the animated transition, no countdown writes the text. So once the
                // buttons or the second page are showing, the new score is written directly.
                if (!isShowAnimation && (mOptimizeText.getVisibility() == View.VISIBLE || mExpandableRecyclerView.getVisibility() == View.VISIBLE)) {
                    // 二次刷新分数
                    mScoreText.setText(String.valueOf(scanDetailsResultResource.data.score));
                }
                // Empty results while the second page is open collapse it and keep the previous
                // mScanDetails.
                if (mExpandableRecyclerView.getVisibility() == View.VISIBLE && (scanDetailsResultResource.data.scanResults == null || scanDetailsResultResource.data.scanResults.size() == 0)) {
                    // 空数据，不展示设备信息区域
                    hideSecurityItem();
                    return;
                }
                // 保存安全项数据，已有数据时刷新展开区域
                if (mScanDetails == null) {
                    // The first result is only stored; initExpandData builds its rows later when
                    // the entrance slide ends.
                    mScanDetails = scanDetailsResultResource.data.scanResults;
                } else {
                    // Later results patch the existing rows first, while mScanDetails still holds
                    // the old list that updateExpandData compares against.
                    updateExpandData(scanDetailsResultResource.data.scanResults);
                    mScanDetails = scanDetailsResultResource.data.scanResults;
                }
            }
        });

    }

    /**
     * Used when the new list is shorter than mScanDetails. Rows 0 to data.size()-1 are updated in
     * place, then the extra rows are removed from the end backwards so the indexes still to be
     * removed stay valid. Example: 5 old and 3 new rows update rows 0 to 2, then remove row 4 and
     * then row 3.
     */
    private void replaceOldData(List<ScanDetailsResult.ScanDetail> data) {
        for (int i = 0; i < data.size(); i++) {
            updateSecurityItem(i, data);
        }
        for (int i = mScanDetails.size() - 1; i >= data.size(); i--) {
            if (mExpandableRecyclerView != null && mExpandableRecyclerView.getChildCount() > 0 && mExpandableRecyclerView.getChildAt(i) != null) {
                mExpandableRecyclerView.removeViewAt(i);
            }
        }
    }

    /**
     * Makes row i show data.get(i). The first pass compares old header i with the new header; if
     * compareHeader reports a difference, the header is rewritten as well and the loop moves on to
     * old entry i+1. It stops at the first old entry whose header matches, setting only the row
     * data. Repeated passes write the same values, so the result equals one update. Nothing
     * changes when i is not below mScanDetails.size().
     */
    private void updateSecurityItem(int i, List<ScanDetailsResult.ScanDetail> data) {
        for (int j = i; j < mScanDetails.size(); j++) {
            ScanDetailsResult.SecurityScanHeader oldHeader = mScanDetails.get(j).header;
            ScanDetailsResult.SecurityScanHeader newHeader = data.get(i).header;
            if (!SecurityItemCompareUtil.compareHeader(oldHeader, newHeader)) {
                View itemView = mExpandableRecyclerView.getChildAt(i);
                if (itemView instanceof SecurityExpandItemView) {
                    SecurityExpandItemView expandItemView = (SecurityExpandItemView) itemView;
                    expandItemView.updateHeader(newHeader);
                    expandItemView.setData(data.get(i));
                }
            } else {
                View itemView = mExpandableRecyclerView.getChildAt(i);
                if (itemView instanceof SecurityExpandItemView) {
                    SecurityExpandItemView expandItemView = (SecurityExpandItemView) itemView;
                    expandItemView.setData(data.get(i));
                }
                break;
            }
        }
    }

    /**
     * 根据分数设置优化按钮文案
     *
     * @param score 分数
     */
    private void setOptimizeTextText(int score) {
        // A score of 100 or more picks the other-suggestions label and anything lower the
        // optimize-now label. A result-exposure trace is uploaded on every call, so each scan
        // completion and each details refresh sends one.
        String text = "";
        String isSafe = "1";
        if (score >= MAX_SCORE) {
            text = getResources().getString(R.string.ac_userinfo_security_center_check_other_suggest);
            isSafe = "2";
        } else {
            text = getResources().getString(R.string.ac_userinfo_optimize_now);
            isSafe = "1";
        }
        mOptimizeText.setText(text);
        // 初始化结果曝光,通过分数判断是否完全健康
        AccountTrace.INSTANCE.upload(SecurityCenterTrace.exposureResult("1", isSafe));
    }

    /**
     * 根据分数返回安全等级
     *
     * @return LEVEL_SAFE, LEVEL_RISK 或 LEVEL_DRAGER
     */
    public int getSafeLevel() {
        // Reads both thresholds from mSafeLevel on every call. With the default "60,30": score 75
        // gives LEVEL_SAFE, 45 gives LEVEL_RISK and 20 gives LEVEL_DRAGER; exactly 60 or exactly
        // 30 lands in the higher level.
        String[] scoreList = mSafeLevel.split(",");
        if (mScore >= Integer.parseInt(scoreList[0])) {
            return LEVEL_SAFE;
        }
        if (mScore >= Integer.parseInt(scoreList[1])) {
            return LEVEL_RISK;
        }
        return LEVEL_DRAGER;
    }

    /**
     * 初始化较验数据
     * 用户数据
     */
    private void initUserInfoSingle() {
        mViewModel.mUserInfoSingle.observe(getViewLifecycleOwner(), userProfileInfo -> {
            // Ignores a profile equal to the current one (by Objects.equals), so the cached
            // loading value and the success value from queryUserInfo start at most one scan when
            // they compare equal.
            if (Objects.equals(mUserProfileInfo, userProfileInfo))
                return;
            mUserProfileInfo = userProfileInfo;
            // A null profile is still stored, so onResume stops rescanning and the rescan button
            // re-queries until a new profile arrives.
            if (mUserProfileInfo == null) {
                return;
            }
            //账号国家
            mIsExpAccount = !CHINA.equalsIgnoreCase(mUserProfileInfo.getCountry());
            // Entrance-only pages hide the score, tips and both buttons and load the entrances.
            // Scored pages show the score and tips and start the first scan.
            if (mIsExp || mIsExpAccount || mIsOpen) {
                mScoreText.setVisibility(View.GONE);
                //提示语文本view
                mTipsText.setVisibility(View.GONE);
                // 隐藏优化按钮
                mRestartScanText.setVisibility(View.GONE);
                mOptimizeText.setVisibility(View.GONE);
                // 获取下面区域的数据
                getSecuritySubEntrances();
            } else {
                mScoreText.setVisibility(View.VISIBLE);
                //提示语文本view
                mTipsText.setVisibility(View.VISIBLE);
                // 首次开始扫描
                startScan();
            }
        });
    }

    /**
     * 获取用户信息
     */
    private void queryUserInfo() {
        // Cached data reported while loading and the final success data both go into
        // mUserInfoSingle. Error results and loading states without data are dropped.
        mViewModel.queryUserInfo(true).observe(getViewLifecycleOwner(), userInfoResource -> {
            if (Resource.isLoading(userInfoResource.status) && userInfoResource.data != null) {
                mViewModel.mUserInfoSingle.setValue(userInfoResource.data);
                return;
            }
            if (Resource.isSuccessed(userInfoResource.status) && userInfoResource.data != null) {
                mViewModel.mUserInfoSingle.setValue(userInfoResource.data);
            }
        });
    }

    /**
     * 启动扫描
     */
    private void startScan() {
        // 开始下半部分动画
        initViewDelegate();
        // Restarts the tips, the entry animation and the shown score at 100, and hides rescan. The
        // scan and details requests then run side by side, each waiting for the find-phone status.
        mScoreText.setText(String.valueOf(MAX_SCORE));
        // 重置信息
        resetData();
        // 获取本地sim卡号
        String simCardMobile = getSimCardMobile();
        // 启动验证
        scanSecurityItem(simCardMobile, isBiometricChange(), isLockScreen(), true);
        queryRemoteList(true);
    }

    private void queryRemoteList(boolean isShowAnimation) {
        // 获取子区域数据
        getSecuritySubEntrances();
        // Each call adds a new observer. isLoaded lets that observer request details only for its
        // first non-null status, and distinctUntilChanged drops equal repeated values before that.
        Transformations.distinctUntilChanged(mViewModel.getFindPhoneStatus(requireContext())).observe(getViewLifecycleOwner(), new Observer<FindPhoneStatusBean>() {
            // 用于保证getSecurityDetails只会被调用一次
            private boolean isLoaded = false;

            @Override
            public void onChanged(FindPhoneStatusBean findPhoneStatusBean) {
                if (findPhoneStatusBean != null && !isLoaded) {
                    isLoaded = true;
                    getSecurityDetails(TextUtils.equals(findPhoneStatusBean.getIsFindPhoneOpen(), "1"),
                            getSimCardMobile(),
                            isBiometricChange(), isLockScreen(), isShowAnimation);

                }
            }
        });
    }


    /**
     * Reached from the countdown once it passes the scan score, or directly for silent scans.
     * Stopping the timers first also ends the repeated scanComplete calls that further countdown
     * ticks would make.
     */
    private void scanComplete(boolean isRun) {
        // 停止所有动画
        stopAllAnimation();
        // 初始化父区域
        setScore(isRun);
        // 初始化概览按钮
        btnAnimation(isRun);
    }

    /**
     * 获取本机SIM卡号码，以逗号分隔
     */
    private String getSimCardMobile() {
        // Joins every SIM entry whose phone is not blank, each followed by a comma, then drops the
        // last comma. Example: phones "A", " ", "B" build "A,B," and return "A,B"; no usable SIM
        // returns an empty string.
        StringBuilder builder = new StringBuilder();
        List<LocalSimCardBean> simInfo = PhoneNumberUtil.getSimInfo(requireContext());
        for (LocalSimCardBean simCardBean : simInfo) {
            if (simCardBean != null && !TextUtils.isEmpty(simCardBean.mPhone.trim())) {
                builder.append(simCardBean.mPhone).append(",");
            }
        }
        String simCardStr = builder.toString();

        return simCardStr.length() > 1 ? simCardStr.substring(0, simCardStr.length() - 1) : simCardStr;
    }

    /**
     * 返回查找手机是否开启
     */
    private boolean getFindPhoneOpen() {
        // Reads only the current value of the find-phone LiveData without observing it; a missing
        // value counts as closed.
        FindPhoneStatusBean findPhoneStatusBean = mViewModel.getFindPhoneStatus(requireContext()).getValue();
        return findPhoneStatusBean != null && TextUtils.equals(findPhoneStatusBean.getIsFindPhoneOpen(), "1");
    }

    /**
     * 获取生物id是否改变
     *
     * @return 已经改变：true/ 未改变:false
     */
    private boolean isBiometricChange() {
        // Needs mUserProfileInfo for the ssoid. Below API 26 it reports false; from API 26 on, any
        // code from checkBiometricChange other than BIOMETRIC_NOT_CHANGED counts as changed. A new
        // BiometricFragmentObserver is built on every call.
        String ssoid = mUserProfileInfo.getSsoid();
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && new BiometricFragmentObserver(this, "account_biometric").checkBiometricChange(ssoid, 15) != BIOMETRIC_NOT_CHANGED;
    }

    private boolean isLockScreen() {
        final KeyguardManager manager = (KeyguardManager)
                requireContext().getSystemService(Context.KEYGUARD_SERVICE);
        // True when the keyguard is not secure, meaning no PIN, pattern or password protects the
        // device.
        return !manager.isKeyguardSecure();
    }

    /**
     * 重置扫描结果信息
     */
    private void resetData() {
        // Called at the start of each animated scan, so the rescan button stays hidden until
        // btnAnimation or errorShow shows it again.
        isReceivedScanResult = false;
        // 隐藏重新扫描
        mRestartScanText.setVisibility(View.GONE);
    }

    /**
     * 扫描详情
     *
     * @param simCardMobile 手机号
     */
    private void scanSecurityItem(String simCardMobile, boolean isBiometricChange,
                                  boolean isLockScreen, boolean isShowAnimation) {
        // 获取查找手机状态后再进行扫描
        Transformations.distinctUntilChanged(mViewModel.getFindPhoneStatus(requireContext()))
                .observe(getViewLifecycleOwner(), new Observer<FindPhoneStatusBean>() {
                    // 用于保证scanSecurityItem只会被调用一次
                    private boolean isLoaded = false;
                    @Override
                    public void onChanged(FindPhoneStatusBean findPhoneStatusBean) {
                        // The SIM, biometric and lock flags were captured by the caller; only the
                        // find-phone flag comes from the status delivered here. Only this
                        // observer's first non-null status starts the request.
                        if (findPhoneStatusBean != null && !isLoaded) {
                            isLoaded =true;
                            mViewModel.scanSecurityItem(TextUtils.equals(findPhoneStatusBean.getIsFindPhoneOpen(), "1"), simCardMobile,
                                    isBiometricChange, isLockScreen)
                                    .observe(getViewLifecycleOwner(), scanResultResource -> {
                                        // A success without data falls through to the error check
                                        // and changes nothing. An error shows the server message
                                        // as a toast and switches to the rescan layout.
                                        if (Resource.isSuccessed(scanResultResource.status)){
                                            if (scanResultResource.data != null) {
                                                scanSecurityItemSuccess(scanResultResource.data, isShowAnimation);
                                                return;
                                            }
                                        }
                                        if (Resource.isError(scanResultResource.status)) {
                                            CustomToast.showToast(requireContext(), scanResultResource.message);
                                            errorShow();
                                        }
                                    });

                        }
                    }
                });

    }

    /**
     * Stores the result and counts down from 100 toward its score. With isShowAnimation set, the
     * countdown itself calls scanComplete when it passes the score; otherwise scanComplete runs at
     * once and stops the countdown that has just started.
     */
    private void scanSecurityItemSuccess(ScanResult scanResult, boolean isShowAnimation) {
        isReceivedScanResult = true;
        mScanResult = scanResult;
        // 0-100 优化分数
        mScore = scanResult.score;
        // 如果是满分，扫到结果后3秒刷新
        if (mScore == MAX_SCORE) {
            // A full score waits 3000 ms on mAnimationDelayHandler before counting, and onDestroy
            // clears that handler.
            mAnimationDelayHandler.postDelayed(() -> {
                //播放数字动效
                startScoreAnimation(true);
                if (isShowAnimation) {
                    // animationTransition starts the countdown again only when effects are off,
                    // and that call returns early while mScoreTimer is still set.
                    BackgroundExecutor.runOnUiThread(this::animationTransition);
                } else {
                    // 直接完成，不做移动扫描动画
                    scanComplete(isShowAnimation);
                }
            }, 3000);
        } else {
            // 播放数字动态动画
            startScoreAnimation(true);
            if (isShowAnimation) {
                BackgroundExecutor.runOnUiThread(this::animationTransition);
            } else {
                // 直接完成，不做移动扫描动画
                scanComplete(isShowAnimation);
            }
        }
    }

    /**
     * With the second page open, the buttons stay hidden and only the texts are refreshed. With it
     * closed, the buttons come back, animated when isRun is set.
     */
    private void btnAnimation(boolean isRun) {
        // Without a scan result, the page falls back to the stored score, no second page and only
        // the rescan button.
        if (mScanResult != null) {
            //二级页面改变以下
            if (mExpandableRecyclerView.getVisibility() == View.VISIBLE) {
                //重新扫描隐藏
                mRestartScanText.setVisibility(View.GONE);
                //优化按钮隐藏
                mOptimizeText.setVisibility(View.GONE);
                //二级页面数据变更之后需要动态设置下动画分值
                setScore(isRun);
            } else {
                Context context = getContext();
                // The animated path needs an attached fragment with a context to load animations;
                // otherwise only the buttons are shown.
                if (isRun && isAdded() && context != null) {
                    // 展示优化及重新扫描按钮
                    showScanBtn();
                    //展示，添加入场动画
                    Animation scaleInAnimation = AnimationUtils.loadAnimation(context, R.anim.ac_userinfo_security_anim_scale_in);
                    Animation reScanTextAnimation = AnimationUtils.loadAnimation(context, R.anim.ac_userinfo_security_anim_scale_in);
                    mRestartScanText.setVisibility(View.VISIBLE);
                    mRestartScanText.startAnimation(reScanTextAnimation);
                    if (mOptimizeText.getVisibility() == View.VISIBLE) {
                        mOptimizeText.startAnimation(scaleInAnimation);
                    }
                    // The entrance list slides from 80 dp above into place at full alpha. When the
                    // slide ends, rows are built 100 ms later, but only if the second page has
                    // none yet.
                    float moveY = -DisplayUtil.dip2px(context, 80);
                    animation(mNearRecyclerView, new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            BackgroundExecutor.runOnUiThread(() -> {
                                if (mExpandableRecyclerView.getChildCount() == 0) {
                                    // 展开布局进行数据的加载
                                    initExpandData();
                                }
                            }, 100);
                        }
                    }, moveY, 0, 1, 1);
                } else {
                    showScanBtn();
                }
            }
        } else {
            //扫描结果为空,隐藏展开区域
            mExpandableRecyclerView.setVisibility(View.GONE);
            //显示当前分数
            mScoreText.setText(String.valueOf(mScore));
            //隐藏优化按钮
            mOptimizeText.setVisibility(View.GONE);
            //显示重新扫描
            mRestartScanText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 加载展开区域的安全项
     */
    private void initExpandData() {
        // Builds one row per stored detail; it needs the fragment attached because rows are
        // created with requireContext.
        if (mScanDetails == null || mScanDetails.size() == 0 || !isAdded()) {
            return;
        }
        // Filled while INVISIBLE and left GONE, so only showSecurityItem makes the rows appear.
        mExpandableRecyclerView.setVisibility(View.INVISIBLE);
        for (ScanDetailsResult.ScanDetail detail : mScanDetails) {
            SecurityExpandItemView securityCenterItemView = createSecurityExpandItemView(detail);
            mExpandableRecyclerView.addView(securityCenterItemView);
        }
        //加载完成后需要将其隐藏，防止还在animation中就显示
        mExpandableRecyclerView.setVisibility(View.GONE);
    }

    /**
     * Called while mScanDetails still holds the previous list. It grows the container by updating
     * the shared rows and appending new trailing ones, or shrinks it through replaceOldData.
     * Example: 3 old and 5 new entries update rows 0 to 2 and append 2 rows.
     */
    private void updateExpandData(List<ScanDetailsResult.ScanDetail> data) {
        if (mExpandableRecyclerView == null) {
            return;
        }
        // Null or empty data clears every row and the stored list.
        if (data == null || data.size() == 0) {
            mScanDetails = data;
            mExpandableRecyclerView.removeAllViews();
            return;
        }
        // A GONE container is switched to INVISIBLE while rows change and set back to GONE
        // afterwards.
        int visibility = mExpandableRecyclerView.getVisibility();
        if (visibility == View.GONE) {
            mExpandableRecyclerView.setVisibility(View.INVISIBLE);
        }
        if (data.size() >= mScanDetails.size()) {
            for (int i = 0; i < data.size(); i++) {
                if (i < mScanDetails.size()) {
                    // 更新已有的安全项
                    updateSecurityItem(i, data);
                } else {
                    SecurityExpandItemView securityCenterItemView = createSecurityExpandItemView(data.get(i));
                    mExpandableRecyclerView.addView(securityCenterItemView);
                }
            }
        } else {
            // 更新并移除多余的安全项
            replaceOldData(data);
        }
        if (visibility == View.GONE) {
            mExpandableRecyclerView.setVisibility(View.GONE);
        }
    }

    @NonNull
    private SecurityExpandItemView createSecurityExpandItemView(ScanDetailsResult.ScanDetail data) {
        SecurityExpandItemView securityCenterItemView = new SecurityExpandItemView(requireContext());
        // Each row gets four handlers. Open-defect clicks set isRefreshScore, so the next collapse
        // rescans, then follow the item link. Subtitle clicks trace "title,subTitle" and follow
        // the link. Footer clicks open the password tip dialog, and device clicks go to
        // deviceClickListener.
        securityCenterItemView.setOnDefectItemOpenListener((securitySwitch) -> {
            //trace
            AccountTrace.INSTANCE.upload(SecurityCenterTrace.informationSecurityBtn(securitySwitch.title, securitySwitch.buttonText));
            //设置标识，收起二级页面时会重新扫描一次分数
            isRefreshScore = true;
            jumpLink(securitySwitch);
        });

        securityCenterItemView.setOnSubTitleItemClickListener((securitySwitch) -> {
            StringBuilder builder = new StringBuilder();
            builder.append(securitySwitch.title).append(",").append(securitySwitch.subTitle);
            AccountTrace.INSTANCE.upload(SecurityCenterTrace.actionSecurityClick(builder.toString()));
            jumpLink(securitySwitch);
        });

        securityCenterItemView.setOnFootItemClickListener(() -> {
            //展开区域提示区域
            AccountTrace.INSTANCE.upload(SecurityCenterTrace.findNotselfBtn());
            showSecurityTipDialog();
        });

        securityCenterItemView.setOnDeviceClickListener((body, securitySwitch) -> deviceClickListener(body, securitySwitch));
        securityCenterItemView.setData(data);
        return securityCenterItemView;
    }

    private void deviceClickListener(ScanDetailsResult.SecurityScanBody body, ScanDetailsResult.SecurityScanSwitch securitySwitch) {
        // TRUST_DEVICE opens the switch link without the set-password path. FIND_PHONE starts the
        // find-phone activity in a fixed package and logs a failed launch. Other types open
        // nothing but still send a trace with an empty action.
        String action = "";
        if (TextUtils.equals(securitySwitch.type, "TRUST_DEVICE")) {
            gotoLinkInfo(securitySwitch.linkInfo, false);
            action = "信任设备校验";
        } else if (TextUtils.equals(securitySwitch.type, "FIND_PHONE")) {
            action = "查找手机";
            Intent intent = new Intent(UCHeyTapConstantProvider.getFindMyPhone());
            intent.setPackage("com.coloros.findmyphone");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            try {
                IPCInjector.injectStartActivity(this, intent, "Account", "Info", "SecurityCenterFragment", "startActivity", false);
            } catch (Exception e) {
                UCLogUtil.w(TAG, "open FindPhone fail:" + e.getMessage());
            }
        }
        AccountTrace.INSTANCE.upload(SecurityCenterTrace.switchClick(action, body.title, String.valueOf(body.currentDevice)));
    }


    private void showScanBtn() {
        mRestartScanText.setVisibility(View.VISIBLE);
        mOptimizeText.setVisibility(View.VISIBLE);
    }

    private void showSecurityItem() {
        // Without stored details or built rows, a silent details request is sent and a network tip
        // is shown instead of opening the page.
        if (mScanDetails == null || mScanDetails.size() <= 0 || mExpandableRecyclerView.getChildCount() <= 0) {
            getSecurityDetails(getFindPhoneOpen(), getSimCardMobile(), isBiometricChange(), isLockScreen(), false);
            CustomToast.showToast(requireContext(), R.string.ac_network_status_tips_no_connect);
            return;
        }
        // Computed once, the first time the page opens: score text Y minus 70 dp, cut to whole
        // pixels. Example: Y of 400 px at 3 px per dp gives 400 - 210 = 190.
        if (mAnimationMoveY == 0) {
            float scoreY = mScoreText.getY();
            mAnimationMoveY = (int) (scoreY - DisplayUtil.dip2px(requireContext(), 70));
        }
        // Cleared before the per-item traces below, which set it when a body list holds types
        // other than the two traced ones.
        isUploadPageSecond = false;
        isShowSecurityItem = true;
        mToolbar.setTitle(getResources().getString(R.string.ac_userinfo_safe_check));
        // 移动分数的动画
        animation(mScoreText, null, 0, -mAnimationMoveY, 1, 1);
        //按钮消失
        mBtnLl.setVisibility(View.GONE);
        //降低当前等级盾牌动画的透明度
        if (getSafeLevel() == LEVEL_SAFE) {
            waveToShieldSafeAnimationView.setAlpha(0.5f);
        } else if (getSafeLevel() == LEVEL_RISK) {
            waveToShieldRiskAnimationView.setAlpha(0.5f);
        } else {
            waveToShieldDangerAnimationView.setAlpha(0.5f);
        }
        mExpandableRecyclerView.setVisibility(View.VISIBLE);
        // The list moves up by mAnimationMoveY + 160 dp while fading in, with its bottom margin at
        // -(mAnimationMoveY + 140 dp) so the rows fill the gap. 500 ms after the slide ends, the
        // scroll view starts intercepting and stops its own moves.
        setExpandableRecyclerViewBottom();
        //展开区域也进行动画，最顶部要有预留空间
        animation(mExpandableRecyclerView, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                BackgroundExecutor.runOnUiThread(() -> {
                    mNestedScrollView.setIsIntercept(true);
                    mNestedScrollView.setIsNeedMove(false);
                }, 500);
            }
        }, 0, -(mAnimationMoveY + DisplayUtil.dip2px(requireContext(), 160)), 0, 1);
        // One trace pass per detail; the page-second trace then reports whether any pass met an
        // untraced type.
        for (ScanDetailsResult.ScanDetail detail : mScanDetails) {
            uploadItemTrace(detail.body);
        }
        AccountTrace.INSTANCE.upload(SecurityCenterTrace.pageSecond(String.valueOf(mScore), String.valueOf(isUploadPageSecond)));
    }

    /**
     * Plays a Y translation and an alpha change together over 500 ms. The optional listener is
     * attached to the whole set, so onAnimationEnd fires once, after both parts.
     */
    private void animation(View view, AnimatorListenerAdapter adapter, final float startTransY,
                           final float endTransY, float startAlpha, float endAlpha) {
        ObjectAnimator rlTransAnimator = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y,
                new float[]{startTransY, endTransY});
        ObjectAnimator alpha_transition = ObjectAnimator.ofFloat(view, View.ALPHA, new float[]{startAlpha, endAlpha});

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(rlTransAnimator, alpha_transition);
        animatorSet.setDuration(ANIMATION_TIME);
        if (adapter != null) {
            animatorSet.addListener(adapter);
        }
        animatorSet.start();
    }

    /**
     * 上传一级页面展示
     */
    private void uploadPageTrace() {
        // Joins the service names with commas and drops the last one; no entrances give an empty
        // string.
        StringBuilder builder = new StringBuilder();
        if (mEntrances != null && mEntrances.size() > 0) {
            for (EntrancesResult result : mEntrances) {
                builder.append(result.serviceName).append(",");
            }
            if (builder.length() > 0) {
                builder.deleteCharAt(builder.length() - 1);
            }
        }
        // Sent along with the red-dot node ids under "id_reddot_security_center".
        AccountTrace.INSTANCE.upload(SecurityCenterTrace.page(builder.toString(), AcRedDotUtil.getNodeIds("id_reddot_security_center")));
    }

    /**
     * 上传二级页面展示
     */
    private void uploadItemTrace(List<ScanDetailsResult.SecurityScanBody> bodyItem) {
        // Sends at most one trace per call. All body titles are joined with commas. The first
        // ONLINE_DEVICE body sends myDevice and the first SECURITY_ITEM body sends
        // informationSecurity with the joined titles; either one ends the walk, and bodies of
        // other types before it set isUploadPageSecond. Example: OTHER, SECURITY_ITEM,
        // ONLINE_DEVICE sets the flag, sends informationSecurity and stops.
        if (bodyItem == null || bodyItem.size() == 0) {
            return;
        }
        StringBuilder dotBuilder = new StringBuilder();
        if (bodyItem != null) {
            for (ScanDetailsResult.SecurityScanBody body : bodyItem) {
                dotBuilder.append(body.title).append(",");
            }
            if (dotBuilder.length() > 1) {
                dotBuilder.deleteCharAt(dotBuilder.length() - 1);
            }
            for (ScanDetailsResult.SecurityScanBody body : bodyItem) {
                if (TextUtils.equals(body.type, "ONLINE_DEVICE")) {
                    AccountTrace.INSTANCE.upload(SecurityCenterTrace.myDevice());
                } else if (TextUtils.equals(body.type, "SECURITY_ITEM")) {
                    AccountTrace.INSTANCE.upload(SecurityCenterTrace.informationSecurity(dotBuilder.toString()));
                } else {
                    isUploadPageSecond = true;
                    continue;
                }
                break;
            }
        }
    }

    /**
     * 设置一级页面展开区域
     */
    private void setEntranceData(List<EntrancesResult> entrancesResult, boolean isTrace) {
        // The first data creates mEntrances and the adapter. Later data clears and refills the
        // same list, then notifies the adapter, or rebuilds it when onDestroy has dropped it. Null
        // input leaves the list empty.
        if (mEntrances == null) {
            mEntrances = new ArrayList<>();
            if (entrancesResult != null) {
                mEntrances.addAll(entrancesResult);
            }
            setEntranceRecyclerViewAdapter();
        } else {
            mEntrances.clear();
            if (entrancesResult != null) {
                mEntrances.addAll(entrancesResult);
            }
            // adapter为空，重新创建
            if (mSecurityEntranceAdapter == null) {
                setEntranceRecyclerViewAdapter();
            } else {
                mSecurityEntranceAdapter.notifyDataSetChanged();
            }
        }
        // Success results pass true and cached loading data passes false, so only fresh lists send
        // the page trace.
        if (isTrace) {
            uploadPageTrace();
        }
    }

    private void setEntranceRecyclerViewAdapter() {
        if (mEntrances == null) {
            return;
        }

        int layoutId;
        // More than one entrance uses a two-column grid with layout_item_security_entrance. Zero
        // or one uses a vertical list with layout_item_security_entrance_exp. A new adapter is
        // built on each call, and its clicks go to onSecurityItemClickListener.
        if (mEntrances.size() > 1) {
            layoutId = R.layout.layout_item_security_entrance;
            mNearRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        } else {
            layoutId = R.layout.layout_item_security_entrance_exp;
            mNearRecyclerView.setLayoutManager(new COUILinearLayoutManager(requireActivity(),
                    RecyclerView.VERTICAL, false));
        }
        mNearRecyclerView.setVisibility(View.VISIBLE);
        mSecurityEntranceAdapter = new SecurityEntranceAdapter(requireContext(), layoutId, mEntrances);
        mSecurityEntranceAdapter.setOnItemClickListener((entrancesResult, position) -> {
            onSecurityItemClickListener(entrancesResult, position);
        });
        mNearRecyclerView.setAdapter(mSecurityEntranceAdapter);

    }

    /**
     * Gets the access token from the account-core provider found through ARouter and stops when it
     * is null. Otherwise the verify SDK runs the logged-in "SET-PASSWORD" check with the
     * authentication config result.
     */
    private void startOperateVerify(Resource<VerifySDKBean.Response> data) {
        // 先获取token(登陆态)，再启动设置密码校验
        Postcard accountBase = ARouter.getInstance().build("/account_core/account_base_main");
        IAccountCoreProvider provider = (IAccountCoreProvider) accountBase.navigation();
        ARouterProviderInjector.injectNavigationInvoke(accountBase, "Account", "Info", "SecurityCenterFragment", false);
        String token = provider.getAccessToken(requireContext());
        ARouterProviderInjector.injectApiInvoke(token, "Account", "Info", "SecurityCenterFragment", "IAccountCoreProvider", "getAccessToken", false);
        if (token == null) {
            return;
        }
        new VerifySDKObserver(this, new Callback<UserLoginVerityEvent>() {
            @Override
            public void callback(UserLoginVerityEvent userLoginVerityEvent) {
            }
        }).launchLoggedVerify(token, data, "SET-PASSWORD");
    }


    /**
     * The cast requires the container to sit in a RelativeLayout. Example with mAnimationMoveY 190
     * at 3 px per dp: margin = -(190 + 420) = -610 px.
     */
    private synchronized void setExpandableRecyclerViewBottom() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mExpandableRecyclerView.getLayoutParams();
        // 布局底部偏移量+顶部高度，保证顶部显示文字动画
        layoutParams.bottomMargin = (int) -(mAnimationMoveY + DisplayUtil.dip2px(requireContext(), 140));
        mExpandableRecyclerView.setLayoutParams(layoutParams);
    }

    public int getScore() {
        return mScore;
    }

    // 分数动画执行标识
    public Timer mScoreTimer;
    // 优化建议轮播
    public Timer mTipsTimer;

    /**
     * 分数从满分逐步递减，直到展示扫描得到的分数
     *
     * @param isRun 分数展示完成后是否执行扫描完成处理
     */
    private void startScoreAnimation(boolean isRun) {
        UCLogUtil.i(TAG, "startScoreAnimation---" + isRun);
        // One countdown at a time: while a timer is set, later calls do nothing until
        // stopScoreAnimation clears it.
        if (mScoreTimer != null) {
            return;
        }
        // A negative score skips the countdown and shows the error layout; a score above 100 is
        // cut to 100 here.
        if (mScore >= 0) {
            // 初始化直到展示结果
            if (mScore > 100) {
                mScore = 100;
            }
            // The Timer thread ticks every 100 ms and posts each step to the UI thread. A tick
            // shows the counter and lowers it while it is at or above mScore. Example with mScore
            // 85: ticks show 100 down to 85, then the next tick calls scanComplete, which cancels
            // the timer. mScore is read on every tick, so changing it moves the stop point.
            mScoreTimer = new Timer();
            mScoreTimer.schedule(new TimerTask() {
                int score = MAX_SCORE;

                @Override
                public void run() {
                    BackgroundExecutor.runOnUiThread(() -> {
                        if (score >= mScore) {
                            mScoreText.setText(String.valueOf(score));
                            score--;
                        } else if (isRun) {
                            if (isAdded()) {
                                scanComplete(true);
                            }
                        }
                    });
                }
            }, 0, TIME_FREQUENCY);
        } else {
            errorShow();
        }
    }

    public ScanResult getScanResult() {
        return mScanResult;
    }

    /**
     * 关闭当前页面
     */
    private void close() {
        // Back presses and the toolbar arrow both end here, and both are ignored while the
        // collapse animation runs.
        if(isAnimationStarting){
            return;
        }
        // With the second page open, it collapses after 100 ms instead of leaving. Otherwise the
        // activity finishes when it was entered from outside (mIsOutEnter), or navigation goes up.
        if (isShowSecurityItem) {
            // 关闭二级页面
            BackgroundExecutor.runOnUiThread(this::hideSecurityItem, 100);
        } else {
            if (mViewModel.mIsOutEnter) {
                // 退出当前页面
                requireActivity().finish();
            } else {
                findNavController().navigateUp();
            }
        }
    }

    /**
     * 出错展示结果
     */
    private void errorShow() {
        // 清除动画序列
        stopAllAnimation();
        // 收起
        mOptimizeText.setVisibility(View.GONE);
        // 显示重新扫描按钮
        mRestartScanText.setVisibility(View.VISIBLE);
        // 显示扫描错误文案
        mTipsText.setText(R.string.ac_userinfo_no_optimize);
    }

    private void showSecurityTipDialog() {
        AccountTrace.INSTANCE.upload(SecurityCenterTrace.safeDialog());
        // Both casts need plain, unstyled string resources, because getText returns a
        // CharSequence. Confirm starts the native password change; each button sends a trace with
        // its label before dismissing.
        String confirmStr = (String) getResources().getText(R.string.ac_userinfo_activity_set_loginpwd_title);
        String cancelStr = (String) getResources().getText(R.string.ac_ui_cancel);
        DialogInterface.OnClickListener cancelListener =
                (dialog, which) -> {
                    AccountTrace.INSTANCE.upload(SecurityCenterTrace.safeDialogBtn(cancelStr));
                    dialog.dismiss();
                };
        DialogInterface.OnClickListener confirmListener =
                (dialog, which) -> {
                    AccountTrace.INSTANCE.upload(SecurityCenterTrace.safeDialogBtn(confirmStr));
                    updatePassword(SERVER_NATIVE);
                    dialog.dismiss();
                };
        COUIAlertDialogBuilder builder = new COUIAlertDialogBuilder(requireActivity());
        builder.setTitle(getResources().getString(R.string.ac_userinfo_safe_tip))
                .setMessage(getResources().getString(R.string.ac_userinfo_sefe_update_psd_tips))
                .setPositiveButton(confirmStr, confirmListener)
                .setNegativeButton(cancelStr, cancelListener).create().show();
    }

    /**
     * 系统提密调用
     */
    private void updatePassword(String type) {
        //系统提密
        String content = getString(R.string.ac_ui_uc_verify_screen_pass_tips2);
        // Link types pass through unchanged except "NATIVE", which becomes "native". The tip text
        // is the screen-password string and the scene is "modifyPassword".
        if (TextUtils.equals(type, SERVER_NATIVE)) {
            type = "native";
        }
        //调起观察
        mPdObserver.launch(content, type, "modifyPassword");
    }

    /**
     * 安全项点击事件
     *
     * @param entrancesResult 点击的入口
     * @param position        入口位置
     */
    private void onSecurityItemClickListener(EntrancesResult entrancesResult, int position) {
        // Needs at least one link detail, and only the first one is used.
        if (entrancesResult == null || entrancesResult.linkInfo == null
                || entrancesResult.linkInfo.linkDetail == null || entrancesResult.linkInfo.linkDetail.size() <= 0) {
            return;
        }
        // Setting the red-dot effective time and redrawing the clicked cell clears its dot.
        if (!TextUtils.isEmpty(entrancesResult.nodeId)) {
            AcRedDotUtil.setRedDotEffectiveTime(entrancesResult.nodeId);
            mSecurityEntranceAdapter.notifyItemChanged(position);
        }
        LinkDataAccount linkInfo = entrancesResult.linkInfo;
        String linkUrl = linkInfo.linkDetail.get(0).linkUrl;
        // Login-record and online-device-validation entrances share the login-security home route.
        // dl_name is the first link URL decoded with UCCommonXor8Provider, and isNeedSetPwd is
        // true when the profile status is FREE_PWD. The latest login-record stamp for the account
        // name comes from UCSPHelper, so mUserProfileInfo must be set.
        if (TextUtils.equals(entrancesResult.type, "LOGIN_RECORD")
                || TextUtils.equals(entrancesResult.type, "ONLINE_DEVICE_VALIDATE")) {
            String dlName = UCCommonXor8Provider.getNormalStrByDecryptXOR8(linkUrl);
            Postcard postcard = ARouter.getInstance().build("/login_security/home");
            postcard.withString(DL_NAME, dlName)
                    .withBoolean("isNeedSetPwd", TextUtils.equals("FREE_PWD", mUserProfileInfo.getStatus()))
                    .withLong("extra_key_latest_login_record_stamp",
                            UCSPHelper.getLatestLoginRecordStamp(requireContext(), mUserProfileInfo.getAccountName()))
                    .withBoolean("extra_key_is_show_red_dot", false)
                    .navigation(requireActivity());
            ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Info", "SecurityCenterFragment", false);
        } else if (TextUtils.equals(entrancesResult.type, "SELF_FREEZE")
                || TextUtils.equals(entrancesResult.type, "SELF_UNFREEZE")
                || TextUtils.equals(entrancesResult.type, "WEB_EXT")) {
            // Freeze, unfreeze and WEB_EXT entrances open the URL in the provider web activity. A
            // missing provider skips the launch, and any exception ends the click without it.
            try {
                Postcard accountBase = ARouter.getInstance().build("/account_core/account_base_main");
                IAccountCoreProvider provider = (IAccountCoreProvider) accountBase.navigation();
                ARouterProviderInjector.injectNavigationInvoke(accountBase, "Account", "Info", "SecurityCenterFragment", false);
                if (provider != null) {
                    provider.startWebExtActivity(requireContext(), linkUrl);
                    ARouterProviderInjector.injectApiInvoke(null, "Account", "Info", "SecurityCenterFragment", "IAccountCoreProvider", "startWebExtActivity", false);
                }
            } catch (Exception e) {

            }
        } else if (TextUtils.equals(entrancesResult.type, "SET_PASS")) {
            // SET_PASS waits for the authentication config and starts verification only on a
            // success with data.
            mViewModel.getAuthenticationConfigList().observe(getViewLifecycleOwner(), configResource -> {
                if (Resource.isSuccessed(configResource.status) && configResource.data != null) {
                    startOperateVerify(configResource);
                }
            });
        } else {
            // All other types follow the link; MODIFY_PASS takes the password-change path inside
            // gotoLinkInfo.
            gotoLinkInfo(linkInfo, TextUtils.equals(entrancesResult.type, "MODIFY_PASS"));
        }
        // When a red dot is showing, the trace id is its node id joined with its user scope and
        // the flag is "1". Otherwise the entrance node id is sent with "0".
        RedDotTreeBean.RedPointNodeData showRedDotItem = AcRedDotUtil.getShowRedDotItem(entrancesResult.nodeId);
        AccountTrace.INSTANCE.upload(SecurityCenterTrace.abilityBtn(entrancesResult.serviceName,
                showRedDotItem != null ? showRedDotItem.getNodeId() + showRedDotItem.getUserScope() : entrancesResult.nodeId,
                showRedDotItem != null ? "1" : "0"));
    }

    /**
     * Items flagged shouldSetPass go to the password flow instead of their link.
     */
    private void jumpLink(ScanDetailsResult.SecurityScanBody body) {
        gotoLinkInfo(body.linkInfo, body.shouldSetPass);
    }

    private void gotoLinkInfo(LinkDataAccount linkDataAccount, boolean shouldSetPass) {
        // Only the first link detail is checked; a missing type stops here before anything else.
        if (linkDataAccount == null || linkDataAccount.linkDetail == null || linkDataAccount.linkDetail.size() <= 0) {
            UCLogUtil.w(TAG, "linkDataAccount is null or linkDetail is null");
            return;
        }
        String linkType = linkDataAccount.linkDetail.get(0).linkType;
        if (TextUtils.isEmpty(linkType)) {
            UCLogUtil.w(TAG, "linkType is null");
            return;
        }
        // The set-password path needs only the link type, which becomes the password flow type, so
        // no URL is required.
        if (shouldSetPass) {
            updatePassword(linkType);
            return;
        }
        String linkUrl = linkDataAccount.linkDetail.get(0).linkUrl;
        if (TextUtils.isEmpty(linkUrl)) {
            UCLogUtil.w(TAG, "linkUrl is null");
            return;
        }
        // The final target comes from LinkInfoHelp, and nothing opens when it returns null.
        LinkInfo linkInfo = LinkInfoHelp.getLinkInfoFromAccount(requireActivity(), linkDataAccount);
        if (linkInfo != null) {
            String linkTypeTemp = linkInfo.linkType;
            String linkUrlTemp = linkInfo.linkUrl;
            // A resolved URL containing the decoded BIOMETRIC_PAGE text opens the login-security
            // home with dl_name "biometric". This check runs before the link-type branches.
            if (!TextUtils.isEmpty(linkUrlTemp) &&
                    linkUrlTemp.contains(UCCommonXor8Provider.getNormalStrByDecryptXOR8(BIOMETRIC_PAGE))) {
                Postcard postcard = ARouter.getInstance().build("/login_security/home");
                postcard.withString(DL_NAME, "biometric").navigation(requireActivity());
                ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Info", "SecurityCenterFragment", false);
            } else if ("custom_webview".equals(linkTypeTemp)) {
                // Hands the URL to the LiveData that onCreate also gave to PdObserver.
                mAdapterViewModel.mBusinessType.setValue(linkUrlTemp);
            } else if (VERIFY_TYPE.equals(linkInfo.linkType)) {
                // verify_webview opens the resolved URL in the provider web activity. A missing
                // provider skips it, and exceptions are caught.
                try {
                    final Postcard postcard = ARouter.getInstance().build("/account_core/account_base_main");
                    final IAccountCoreProvider provider = (IAccountCoreProvider) postcard.navigation();
                    ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Info", "SecurityCenterFragment", false);
                    if (null != provider) {
                        provider.startWebExtActivity(requireActivity(), linkInfo.linkUrl);
                        ARouterProviderInjector.injectApiInvoke(null, "Account", "Info", "SecurityCenterFragment", "IAccountCoreProvider", "startWebExtActivity", false);
                    }
                } catch (Exception e) {

                }
            } else {
                // Any other type is opened by LinkInfo itself.
                linkInfo.open(requireActivity());
            }
        }
    }

    private void guildLogout() {
        // Needs mUserProfileInfo. A CN account needs a masked mobile, while other accounts accept
        // a masked mobile or a masked email; with neither, nothing happens.
        boolean isChina = CHINA.equalsIgnoreCase(mUserProfileInfo.getCountry());
        String maskedMobile = mUserProfileInfo.getMaskedMobile();
        String maskedEmail = mUserProfileInfo.getMaskedEmail();
        boolean hasMobile = !TextUtils.isEmpty(maskedMobile);
        boolean hasEmail = !TextUtils.isEmpty(maskedEmail);
        if (isChina && hasMobile) {
            logoutDestination();
            return;
        }
        boolean hasContact = hasMobile || hasEmail;
        if (!isChina && hasContact) {
            logoutDestination();
        }

    }

    /**
     * 跳转退出登录
     */
    private void logoutDestination() {
        // New-cloud accounts only set mLoginOut on the shared ViewModel. Otherwise the legacy
        // logout screen starts for a result with code 1280, with clean-data false and packageName
        // as packageTag.
        if (mViewModel.isNewCloud()) {
            mViewModel.mLoginOut.setValue(Boolean.TRUE);
        } else {
            Postcard postcard = ARouter.getInstance().build("/apk/logout");
            postcard.withBoolean("activity_extra_key_flag_clean_data", false)
                    .withString(PACKAGE_TAG, packageName)
                    .navigation(requireActivity(), LOGIN_OUT_REQUEST_CODE);
            ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Info", "SecurityCenterFragment", false);
        }
    }

    private void hideSecurityItem() {
        // Collapses the second page. It starts a silent rescan, fades the button row in from alpha
        // 0, moves the score back from -mAnimationMoveY, restores the current shield to full alpha
        // and slides the list down while fading it out. isAnimationStarting stays true until the
        // slide ends, so close() ignores back presses in between.
        isAnimationStarting = true;
        // 扫描数据
        scanSecurityItem(getSimCardMobile(), isBiometricChange(), isLockScreen(), false);
        // 按钮区域淡入
        animation(mBtnLl, null, 0, 0, 0, 1);
        // 分数移回原位
        animation(mScoreText, null, -mAnimationMoveY, 0, 1, 1);
        if (getSafeLevel() == LEVEL_SAFE) {
            waveToShieldSafeAnimationView.setAlpha(1f);
        } else if (getSafeLevel() == LEVEL_RISK) {
            waveToShieldRiskAnimationView.setAlpha(1f);
        } else {
            waveToShieldDangerAnimationView.setAlpha(1f);
        }
        //设置展开区域的底部偏移
        setExpandableRecyclerViewBottom();
        //展开区域收起动画
        animation(mExpandableRecyclerView, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Restores the first page: list gone, buttons and rescan shown, title reset and
                // scroll at the top. 500 ms later the scroll view stops intercepting and may move
                // again. A score above 100, possible from a details refresh, shows the error
                // layout instead of the optimize button.
                isTop = true;
                mExpandableRecyclerView.setVisibility(View.GONE);
                // 显示主线下的按钮
                mBtnLl.setVisibility(View.VISIBLE);
                // 显示优化按钮
                if (mScore <= MAX_SCORE) {
                    //显示优化按钮
                    mOptimizeText.setVisibility(View.VISIBLE);
                    //tips文字
                    mTipsText.setVisibility(View.VISIBLE);
                } else {
                    errorShow();
                }
                // 显示重新扫描按钮
                mRestartScanText.setVisibility(View.VISIBLE);
                isShowSecurityItem = false;
                isAnimationStarting = false;
                mToolbar.setTitle(getResources().getString(R.string.ac_userinfo_safe_center));
                mNestedScrollView.scrollTo(0, 0);
                BackgroundExecutor.runOnUiThread(() -> {
                    mNestedScrollView.setIsIntercept(false);
                    mNestedScrollView.setIsNeedMove(true);
                }, 500);
            }
        }, -mAnimationMoveY, 0, 1, 0);
        // Set by a defect-item button. 600 ms later, after the 500 ms collapse, a programmatic
        // rescan click runs startScan, or a profile query, and the flag clears.
        if (isRefreshScore) {
            parentContainer.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRestartScanText.performClick();
                    isRefreshScore = false;
                }
            }, 600);
        }
    }

    /**
     * 开启文效
     */
    private void animationTransition() {
        // Starts the countdown here only when effects are off (anything but exactly "true") or
        // mIsAnimationFile is false. Otherwise it does nothing, and the countdown already started
        // in scanSecurityItemSuccess carries on.
        if (!TextUtils.equals(isAnimationEnable, "true") || !mIsAnimationFile) {
            // 若未开启文效，直接播放分数动画
            startScoreAnimation(true);
        }
    }

    /**
     * 停止所有动画
     */
    private void stopAllAnimation() {
        stopTipsAnimation();
        stopScoreAnimation();
    }

    private void setScore(boolean isRun) {
        // 配置分数,动画
        setOptimizeTextText(mScore);
        // Needs mScanResult. Its scanCompleteInfo HTML replaces the rotating tips, which
        // scanComplete has just stopped.
        mTipsText.setText(Html.fromHtml(mScanResult.scanCompleteInfo));
    }

    private void stopScoreAnimation() {
        if (mScoreTimer != null) {
            mScoreTimer.cancel();
            mScoreTimer = null;
        }
    }

    private void startTipsAnimation() {
        // Cancels any earlier tips timer, then posts a step to the UI thread every 400 ms.
        stopTipsAnimation();
        mTipsTimer = new Timer();
        mTipsTimer.schedule(new TimerTask() {
            int index = 0;

            @Override
            public void run() {

                BackgroundExecutor.runOnUiThread(() -> {
                    index++;
                    // The index rises before use and wraps once it passes 2, so the text shows
                    // tips[1], tips[2], tips[0], tips[1] and so on; security_tips needs at least
                    // three entries.
                    if (index > TIPS_FREQUENCY - 2) {
                        index = 0;
                    }
                    mTipsText.setText(tips[index]);
                });
            }
        }, 0, 400);
    }

    /**
     * Success shows the list with a page trace. An error switches to the local list, whose result
     * returns through this same method. Loading with cached data shows it without a trace, and
     * loading without data is ignored.
     */
    private void setSubEntrancesData(Resource<List<EntrancesResult>> listResource) {
        if (Resource.isSuccessed(listResource.status)) {
            setEntranceData(listResource.data, true);
        } else if (Resource.isError(listResource.status)) {
            // 请求失败，使用本地数据
            getLocalSecuritySubEntrances();
            UCLogUtil.w(TAG, "getSecuritySubEntrances is error" + listResource.message);
        } else if (Resource.isLoading(listResource.status) && listResource.data != null) {
            // 使用缓存数据展示
            setEntranceData(listResource.data, false);
        }
    }

    /**
     * Drops the delegate; initViewDelegate creates a new one on the next scan.
     */
    private void release() {
        if (mScanAnimationViewDelegate != null) {
            mScanAnimationViewDelegate = null;
        }
    }

    private void stopTipsAnimation() {
        if (mTipsTimer != null) {
            mTipsTimer.cancel();
            mTipsTimer = null;
        }
    }

    /**
     * 标记收起二级页面后需要重新扫描分数
     */
    private boolean isRefreshScore = false;
}

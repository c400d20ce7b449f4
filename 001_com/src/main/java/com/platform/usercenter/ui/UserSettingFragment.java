/*
 * Shows the account space page: a toolbar with scan and settings menu items, a body container, and
 * an optional dranoro area that loops a video in a TextureView through a TBL player. onCreate
 * builds the player and the view models, observes their login, logout, link, unbind and profile
 * live data, and creates the DranoroObserver; onCreateView first tries to forward a deep link from
 * the activity intent to a nested destination. setDranoroView and setDranoroSize lay out the
 * dranoro area, and every new clip goes through setVideo, which waits 200 ms before resetting the
 * player and preparing the source asynchronously so that onPrepared can start playback. The player
 * is started in onStart, paused in onStop and released in onDestroy, and an unbind request may
 * pass a screen-lock check before mBusinessType is set.
 */
package com.platform.usercenter.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.NavOptions;

import com.alibaba.android.arouter.facade.Postcard;
import com.garberex.appcompat.cardview.COUICardView;
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.garberex.appcompat.grid.COUIPercentWidthConstraintLayout;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.appbar.AppBarLayout;
import com.oplus.tblplayer.IMediaPlayer;
import com.oplus.tblplayer.TBLPlayerManager;
import com.oplus.tblplayer.config.GlobalsConfig;
import com.platform.usercenter.account.provider.IAccountCoreProvider;
import com.platform.usercenter.account.storage.table.UserProfileInfo;
import com.platform.usercenter.account.support.webview.CommonJumpHelper;
import com.platform.usercenter.account.userinfo.OmojiExpressionTrace;
import com.platform.usercenter.account.userinfo.R;
import com.platform.usercenter.account.userinfo.SelfPageTrace;
import com.platform.usercenter.account.userinfo.SetEntryTrace;
import com.platform.usercenter.account.userinfo.SettingsTrace;
import com.platform.usercenter.account.userinfo.TechnologyTrace;
import com.platform.usercenter.account.util.AcFoldScreenUtils;
import com.platform.usercenter.utils.KeyguardUtils;
import com.platform.usercenter.account.util.Util;
import com.platform.usercenter.api.IDiffAccountProvider;
import com.platform.usercenter.api.IDiffProvider;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.data.CheckBindScreenPassBean;
import com.platform.usercenter.data.LogoutUserInfoBean;
import com.platform.usercenter.data.ProgressBean;
import com.platform.usercenter.data.UnBindBean;
import com.platform.usercenter.observer.DranoroObserver;
import com.platform.usercenter.provider.AccountTrace;
import com.platform.usercenter.provider.ComponentException;
import com.platform.usercenter.tech_support.visit.annotation.VisitPage;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.ui.BarUtils;
import com.platform.usercenter.tools.ui.DisplayUtil;
import com.platform.usercenter.tools.ui.NoDoubleClickListener;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.tracker.inject.IPCInjector;
import com.platform.usercenter.utils.AcRedDotUtil;
import com.platform.usercenter.utils.AcScreenUtils;
import com.platform.usercenter.utils.AccountSpHelper;
import com.platform.usercenter.utils.FoldScreenUtils;
import com.platform.usercenter.utils.NoDoubleToolbarMenuItemClickListener;
import com.platform.usercenter.utils.Preconditions;
import com.platform.usercenter.utils.SafeSecurityJumpHelper;
import com.platform.usercenter.viewmodel.AdapterViewModel;
import com.platform.usercenter.viewmodel.SettingGuildViewModel;
import com.platform.usercenter.viewmodel.SettingUserInfoViewModel;
import com.platform.usercenter.widget.AcTextureVideoOutline;
import com.platform.usercenter.widget.UserInfoObservableScrollView;

import java.io.IOException;

/**
 * @描述: 设置为用户主页
 */
@VisitPage(desc = "账号的设置引导页", pid = "account_setting_guide")
@IgnoreTrace
public class UserSettingFragment extends BaseUserInfoInjectFragment implements
        IMediaPlayer.OnPreparedListener {

    /**
     * Log tag used by every UCLogUtil call in this class.
     */
    private static final String TAG = UserSettingFragment.class.getSimpleName();

    /**
     * Intent extra key read by intentPage; its value picks a nested destination, and the fallback
     * "/user_info/setting_guild" matches no case, so the page stays put.
     */
    public static final String DEEP_LINK = "dl_name";
    /** 是否从设置页面跳过来 */
    public static final String OPLUS_FROM_MAIN_PAGE = "settings:oplus_from_main_page";
    /**
     * Request code sent with the "/apk/cloud_logout" route; onActivityResult uses it to finish or
     * reset the page after a successful logout.
     */
    public static final int LOGIN_OUT_REQUEST_CODE = 1280;

    /**
     * Scoped to the activity through mFactory, so other fragments of the same activity share this
     * instance and its live data (mGrantAccess, mLoginOut, mClickLogin, mUnBind and others).
     */
    private SettingGuildViewModel mViewModel;
    private SettingUserInfoViewModel mSettingUserInfoViewModel;
    private AdapterViewModel mAdapterViewModel;

    /**
     * isExp, mIsOrange and mIsOpen only steer menu visibility in onViewCreated and displayScan;
     * mIsNeedScreenPass decides whether unbind runs the screen-lock check before jumping.
     */
    boolean isExp,
            mIsOrange,
            mIsNeedScreenPass,
            mIsOpen;
    String mPackageName;
    String packageName;
    /**
     * Created in onCreate and released in onDestroy; this fragment is its prepared listener, so
     * each prepareAsync ends in onPrepared.
     */
    private IMediaPlayer mTblPlayer;
    private TextureView mTextureView;
    private FrameLayout mFlDranoro;
    private COUIPercentWidthConstraintLayout mDranoroContainerView;
    // 表情包
    private Group mDranoroGroup;
    private AppBarLayout mAppBarLayout;
    private TextView mMakeDranoro;
    private UserInfoObservableScrollView mScrollView;
    private View mToolbarDivider;
    private FragmentContainerView mUserSettingBody;
    private COUICardView mCardView;
    private COUIToolbar mToolbar;
    /**
     * Holds the last clip runnable posted by setVideo, so the next setVideo call can cancel it
     * before posting its own.
     */
    private Runnable delayDranoroVideoRunnable;
    /**
     * Resolved from the "/diff_account/account_provider" route; whether it is null picks the
     * settings target and the rule for showing the scan item.
     */
    private IDiffAccountProvider mIDiffAccountProvider;
    // 判断底部栏是否需要显示到头像
    private int mDistance;
    /**
     * Set the first time setDranoroView runs with dranoro shown; after that onResume only resizes
     * the area instead of rebuilding it.
     */
    private boolean initDranoroView = false;
    /**
     * Last unbind request, kept so checkScreenPassSuccess and the request-code-6000 result can
     * continue it later.
     */
    private UnBindBean mBindBean;
    /**
     * Latest profile from getUserProfile; the logout observer and jumpBindByBusinessType both stop
     * while it is null.
     */
    private UserProfileInfo mUserProfileInfo;
    private DranoroObserver mDranoroObserver;
    /**
     * Set in onAttach; the toolbar back arrow reports the whole seconds elapsed since then.
     */
    private long mStartPageTime;
    /**
     * Passed to every ViewModelProviders lookup and to the DranoroObserver, so all view models
     * here come from the same factory.
     */
    ViewModelProvider.Factory mFactory;
    IAccountCoreProvider mAccountCoreProvider;

    /**
     * Result key sent, with an empty bundle, each time the dranoro area is shown.
     */
    public static final String DRANORO_VIEW_UI_NOTIFICATION = "dranoro_view_ui_notification";

    /**
     * Bundled clips played as placeholders until a downloaded or newly made dranoro video replaces
     * them.
     */
    public static final String DRANORO_DEFAULT = "file:///android_asset/ac_dranoro_default.mp4";
    //夜间模式默认视频
    public static final String DRANORO_NIGHT_DEFAULT = "file:///android_asset/ac_dranoro_night_default.mp4";

    /**
     * Posted 150 ms after setDranoroView shows the area; it returns when the view is already gone,
     * and otherwise plays DRANORO_DEFAULT when getDarkLightStatus is true and the night clip when
     * it is false.
     */
    private Runnable mDranoroRunnable = new Runnable() {
        @Override
        public void run() {
            if (getView() == null) {
                return;
            }
            if (DisplayUtil.getDarkLightStatus(getContext())) {
                setVideo(DRANORO_DEFAULT);
            } else {
                setVideo(DRANORO_NIGHT_DEFAULT);
            }
        }
    };

    /**
     * Asks the core provider through HtClient whether an account exists; a ComponentException is
     * logged and read as no account, so the result is false.
     */
    private boolean checkHasAccount() {
        boolean hasAccount = false;
        try {
            hasAccount = HtClient.get().getComponentService()
                    .getProvider(IAccountCoreProvider.class).checkHasAccount();
        } catch (ComponentException e) {
            UCLogUtil.e(TAG, e);
        }
        return hasAccount;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Info", "UserSettingFragment");
        super.onAttach(context);
        mStartPageTime = System.currentTimeMillis();
        // The callback is enabled from the start and bound to this fragment's lifecycle; the
        // from-settings flag is only logged and does not change the outcome.
        requireActivity().getOnBackPressedDispatcher()
                .addCallback(this, new OnBackPressedCallback(true) {
                    @Override
                    public void handleOnBackPressed() {
                        boolean isFromSettingsPage = requireActivity().getIntent()
                                .getBooleanExtra(OPLUS_FROM_MAIN_PAGE, false);
                        boolean isMagicWindows = FoldScreenUtils.isMagicWindows(getContext());
                        UCLogUtil.i(TAG,
                                "fromSettingPage=" + isFromSettingsPage + ",isMagicWindows="
                                        + isMagicWindows);
                        // In a magic window the task is first sent to the back, then the activity
                        // is finished in both cases.
                        if (isMagicWindows) {
                            requireActivity().moveTaskToBack(true);
                        }
                        requireActivity().finish();
                    }
                });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Info", "UserSettingFragment", getArguments());
        super.onCreate(savedInstanceState);
        // The status bar is made transparent; onViewCreated pads the toolbar by the status bar
        // height to make up for it.
        BarUtils.setStatusBarColor(getActivity(),
                ContextCompat.getColor(getContext(), R.color.transparent));
        // Both the diff provider and the tracking hook use the same postcard, so navigation has to
        // run before injectNavigationInvoke.
        Postcard providerPostcard = ARouter.getInstance().build("/diff_account/account_provider");
        Object provider = providerPostcard.navigation();
        ARouterProviderInjector.injectNavigationInvoke(providerPostcard, "Account", "Info", "UserSettingFragment", false);
        mIDiffAccountProvider = (IDiffAccountProvider) provider;
        // Global player config must be set up before createPlayer; the player takes the
        // application context rather than the activity.
        GlobalsConfig config = new GlobalsConfig.Builder(requireContext()).setBinauralCaptureVideoEnable(false).build();
        //初始化
        TBLPlayerManager.initGlobals(requireContext(), config);
        //获取播放器对象，再设置各项参数
        mTblPlayer = TBLPlayerManager.createPlayer(requireActivity().getApplicationContext());
        mTblPlayer.setOnPreparedListener(this);
        // Looping makes the short dranoro clip repeat until another source replaces it.
        mTblPlayer.setLooping(true);
        mViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(SettingGuildViewModel.class);
        mSettingUserInfoViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(SettingUserInfoViewModel.class);
        // A non-empty token is stored and the deep link is retried, while an earlier true
        // mIsOutEnter is kept; an empty token asks IDiffProvider to start sign-in, and any
        // exception there falls back to jumpToReSignin.
        mViewModel.mGrantAccess.observe(this, token -> {
            if (!TextUtils.isEmpty(token)) {
                mViewModel.writeData(token);
                mViewModel.mIsOutEnter = mViewModel.mIsOutEnter || intentPage();
            } else {
                UCLogUtil.e(TAG, "user token is invalid");
                try {
                    Bundle bundle = new Bundle();
                    bundle.putInt("extra_request_type_key", 48059);
                    HtClient.get().getComponentService()
                            .getProvider(IDiffProvider.class).startActivity(requireActivity(), bundle);
                } catch (Exception e) {
                    CommonJumpHelper.jumpToReSignin(requireActivity(), "");
                }
            }
        });
        // initDranoro must run here, before onViewCreated, because the card click and
        // setUriFromDranoro use mDranoroObserver.
        updateUserProfileInfo();
        initObserve();
        initDranoro();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Info", "UserSettingFragment");
        // Runs before the layout is inflated, so a deep link moves on to its target page and
        // mIsOutEnter records whether that happened. Without a token it waits for the sign-in (mGrantAccess).
        IAccountCoreProvider provider = ARouter.getInstance().navigation(IAccountCoreProvider.class);
        mViewModel.mIsOutEnter = !TextUtils.isEmpty(provider.getAccessToken(requireContext())) && intentPage();
        return inflater.inflate(R.layout.fragment_setting_guild, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Info", "UserSettingFragment");
        super.onViewCreated(view, savedInstanceState);

        mFlDranoro = view.findViewById(R.id.fl_dranoro);
        mTextureView = view.findViewById(R.id.dranoro_head_texture);
        // Clips the texture to an outline built from 16 dp and 90 dp values, so the video is drawn
        // only inside that shape.
        mTextureView.setOutlineProvider(new AcTextureVideoOutline(
                DisplayUtil.dip2px(requireContext(), 16.0F),
                DisplayUtil.dip2px(requireContext(), 90.0F)));
        mTextureView.setClipToOutline(true);
        //设置TextureView对象到Player里用于渲染视频数据
        mTblPlayer.setVideoTextureView(mTextureView);
        mMakeDranoro = view.findViewById(R.id.start_make_tv);
        mDranoroGroup = view.findViewById(R.id.dranoro_group);
        mToolbarDivider = view.findViewById(R.id.v_toolbar_divider);
        mDranoroContainerView = view.findViewById(R.id.dranoro_container_view);
        mDranoroContainerView.setIsParentChildHierarchy(
                FoldScreenUtils.isActivityEmbedded(requireActivity()));
        mToolbar = view.findViewById(R.id.toolbar);
        mUserSettingBody = view.findViewById(R.id.user_setting_body);
        mAppBarLayout = view.findViewById(R.id.appbar);
        mScrollView = view.findViewById(R.id.content_scroll);
        mCardView = view.findViewById(R.id.start_dranoro_near_scale_card_view);
        // Top padding is the status bar height plus 11 dp, so the toolbar title sits below the
        // transparent status bar.
        mToolbar.setPadding(0, BarUtils.getStatusBarHeight()
                        + DisplayUtil.dp2px(requireContext(), 11),
                0, 0);

        // Runs before the menu setup; it sets the toolbar background and the scroll listener that
        // drives the divider.
        setDranoroView();

        if (mToolbar != null) {
            mToolbar.inflateMenu(R.menu.menu_setting_guide);
            mToolbar.setTitle(R.string.ac_ui_heytap_id_space);
            // 分屏时不用返回键，隐藏返回键
            if (FoldScreenUtils.isMagicWindows(requireContext())
                    || FoldScreenUtils.isMagicWindowsOS13(requireActivity())) {
                // In a magic window, or its OS13 variant, the back arrow is removed;
                // onConfigurationChanged later decides this again with isActivityEmbedded.
                mToolbar.setNavigationIcon(null);
            } else {
                mToolbar.setNavigationIcon(R.drawable.coui_back_arrow);
            }
            // Reports seconds on the page before finishing; for example, 95,400 ms since onAttach
            // is sent as "95" by integer division.
            mToolbar.setNavigationOnClickListener(v -> {
                AccountTrace.INSTANCE.upload(
                        SelfPageTrace.backBtn(String.valueOf(
                                (System.currentTimeMillis() - mStartPageTime) / 1000)));

                requireActivity().finish();
            });
            Menu menu = mToolbar.getMenu();
            // displayScan reads the menu, so it can only run after inflateMenu.
            displayScan();
            // The settings item is hidden only when there is no diff provider and either mIsOrange
            // is false or isExp is true; with a diff provider it is always shown.
            if (mIDiffAccountProvider == null && (!mIsOrange || isExp)) {
                menu.findItem(R.id.setting).setVisible(false);
            } else {
                menu.findItem(R.id.setting).setVisible(true);
            }
            mToolbar.setOnMenuItemClickListener(
                    new NoDoubleToolbarMenuItemClickListener() {
                        @Override
                        public void onNoDoubleItemClick(@NonNull MenuItem item) {

                            int id = item.getItemId();
                            // Clicks come through NoDoubleToolbarMenuItemClickListener, so a quick
                            // second tap does not run this twice.
                            if (id == R.id.scanner) {
                                startCaptureActivity();
                            } else if (id == R.id.setting) {
                                AccountTrace.INSTANCE.upload(SettingsTrace.settingsClick());
                                // With a diff provider, settings opens its account-setting route
                                // from the activity; otherwise it opens "/vip/setting".
                                if (mIDiffAccountProvider != null) {
                                    Postcard postcard = ARouter.getInstance().build("/diff_account/account_setting");
                                    postcard.navigation(requireActivity());
                                    ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Info", "UserSettingFragment$3", false);
                                } else {
                                    Postcard postcard = ARouter.getInstance().build("/vip/setting");
                                    postcard.navigation();
                                    ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Info", "UserSettingFragment$3", false);
                                }
                            }
                        }
                    }
            );
        }
        view.findViewById(R.id.start_dranoro_near_scale_card_view)
                .setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        // Without an account the click asks for login instead of launching dranoro
                        // creation.
                        if (!mViewModel.checkHasAccount()) {
                            mViewModel.mClickLogin.setValue(true);
                        } else {
                            AccountTrace.INSTANCE.upload(
                                    OmojiExpressionTrace.createBtn(
                                            mMakeDranoro.getText().toString()));

                            // Starts dranoro creation; its result comes back through the
                            // "keyDranoroResult" listener set up in initDranoro.
                            mDranoroObserver.launch(0);
                        }
                    }
                });

        // Dranoro media from the intent is applied only while an account exists.
        if (checkHasAccount()) {
            // Uses the extras once, because setUriFromDranoro blanks each extra it consumes.
            setUriFromDranoro();
        }
        // 小红点上报
        setSettingRedDot();

    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Info", "UserSettingFragment");
        super.onStart();
        // Resumes playback paused in onStop; the first playback starts from onPrepared instead.
        mTblPlayer.start();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Info", "UserSettingFragment");
        super.onResume();
        // Scan visibility is read again on each resume, since it depends on the current SSOID and
        // its stored flag.
        displayScan();
        if (DranoroObserver.isShowDranoro(requireContext())) {
            // The first pass after resume builds the whole dranoro area. Later passes only resize
            // it, because initDranoroView is set once setDranoroView has run with dranoro enabled.
            mUserSettingBody.postDelayed(() -> {
                if (initDranoroView) {
                    setDranoroSize();
                } else {
                    setDranoroView();
                }
            }, 300L);
        }
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Info", "UserSettingFragment");
        super.onPause();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Info", "UserSettingFragment");
        super.onStop();
        // Paused rather than released, so onStart can continue the same source.
        mTblPlayer.pause();
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Info", "UserSettingFragment");
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Info", "UserSettingFragment");
        super.onDestroy();
        // Released after super, and the player is not used by this fragment afterwards.
        mTblPlayer.release();
    }

    @Override
    public void onPrepared(IMediaPlayer player) {
        UCLogUtil.i(TAG, "mTblPlayer onPrepared");
        // Every prepareAsync from the delayed clip runnable ends here, and playback starts as soon
        // as the source is ready.
        mTblPlayer.start();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A configuration change can alter the screen width, so the dranoro size is recomputed
        // from it.
        if (DranoroObserver.isShowDranoro(requireContext())) {
            setDranoroSize();
        }
        if (FoldScreenUtils.isActivityEmbedded(requireActivity())) {
            mToolbar.setNavigationIcon(null);
        } else {
            mToolbar.setNavigationIcon(R.drawable.coui_back_arrow);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // With RESULT_OK the pending unbind in mBindBean continues; this code returns before
        // super, unlike the logout code.
        if (requestCode == 6000) {
            if (resultCode == Activity.RESULT_OK) {
                jumpBindByBusinessType(mBindBean);
            }
            return;
        } else if (requestCode == LOGIN_OUT_REQUEST_CODE) {
            // After a logout the activity finishes, except in an OS13 magic window, where the page
            // is reset and the dranoro area rebuilt; the scroll returns to the top either way.
            if (resultCode == Activity.RESULT_OK) {
                UCLogUtil.i(TAG, "user info logout, but not go here");
                if (!FoldScreenUtils.isMagicWindowsOS13(requireActivity())) {
                    requireActivity().finish();
                } else {
                    mViewModel.setRefresh(false);
                    setDranoroView();
                    UCLogUtil.i(TAG, "user info logout with isActivityEmbedded, but not go here");
                }
                mScrollView.scrollTo(0, 0);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initDranoro() {
        // The observer is added to the fragment lifecycle so it follows this fragment's start and
        // stop.
        mDranoroObserver = new DranoroObserver(this, mFactory);
        getLifecycle().addObserver(mDranoroObserver);
        getParentFragmentManager().setFragmentResultListener(
                "keyDranoroResult", this, (requestKey, result) -> {
                    UCLogUtil.i(TAG, "receive dranoro return video");
                    String videoPath = result.getString("keyDranoroVideoFilePath");
                    if (!TextUtils.isEmpty(videoPath)) {
                        AccountTrace.INSTANCE.upload(
                                OmojiExpressionTrace.createSuccess(
                                        mMakeDranoro.getText().toString()));

                        setVideo(videoPath);
                    }
                });
    }

    //下载表情视频到本地文件
    private void downloadDranoro(String url, long fileSize) {
        // Observed with the view lifecycle owner, so results that arrive after the view is
        // destroyed are dropped.
        UCLogUtil.i(TAG, "downloadDranoro");
        mSettingUserInfoViewModel.downloadFile(url, fileSize)
                .observe(getViewLifecycleOwner(), result -> {
                    if (Resource.isSuccessed(result.status)) {
                        // Only an existing regular file with at least one byte is played; failures
                        // and empty files leave the current clip.
                        if (result.data != null && result.data.isFile()
                                && result.data.length() > 0) {
                            // Cancels the default clip posted 150 ms after setDranoroView, so a
                            // download that finishes first is not overwritten by the asset video.
                            getView().removeCallbacks(mDranoroRunnable);
                            setVideo(result.data.getAbsolutePath());
                        }
                    }
                });
    }

    /**
     * 从 Intent 中读取表情包返回的头像或背景视频
     */
    private void setUriFromDranoro() {
        // The avatar extra wins: when it is present the video extra is not read at all.
        Intent intent = requireActivity().getIntent();
        String videoPath = null;
        String avatarPath = null;
        try {
            // Any exception from reading the extra is swallowed and treated as no value.
            avatarPath = intent.getStringExtra("headicon");
        } catch (Exception e) {
        }
        if (!TextUtils.isEmpty(avatarPath)) {
            UCLogUtil.i(TAG, "dranoro  setAvatar");
            mDranoroObserver.setAvatar(avatarPath);
            // Blanking the extra stops a later onViewCreated on the same intent from applying it
            // again.
            intent.putExtra("headicon", "");
            return;
        }
        try {
            videoPath = intent.getStringExtra("account_bg");
        } catch (Exception e) {
        }
        if (!TextUtils.isEmpty(videoPath)) {
            UCLogUtil.i(TAG, "dranoro setVideo");
            mDranoroObserver.setVideo(videoPath);
            // Same as the avatar: the video extra is blanked after use so it applies once.
            intent.putExtra("account_bg", "");
        }
    }

    private void setToolbarScrollChange() {
        // With dranoro shown the toolbar is transparent over the video, and only the divider marks
        // the scroll.
        mToolbar.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.transparent));
        mScrollView.setOnScrollListener(
                scrollY -> {
                    // 根据滚动距离显示导航栏分割线
                    mDistance =
                            Util.width(requireContext()) / 2 - mToolbar.getMeasuredHeight();
                    // Scrolls under 70 dp count as zero; at density 3 that is 210 px, so a scroll
                    // of 150 stays hidden while 400 passes 340 and shows the divider.
                    if (scrollY < DisplayUtil.dp2px(requireContext(), 70)) {
                        scrollY = 0;
                    }
                    if (scrollY < mDistance) {
                        mToolbarDivider.setVisibility(View.INVISIBLE);
                    } else {
                        mToolbarDivider.setVisibility(View.VISIBLE);
                    }
                });
    }

    private void setDranoroView() {
        // Also reached from the delayed onResume task and onActivityResult, so it stops once the
        // fragment is detached.
        if (!isAdded()) {
            return;
        }
        if (DranoroObserver.isShowDranoro(requireContext())) {
            // Marks the full build as done, so later onResume passes only call setDranoroSize.
            initDranoroView = true;
            UCLogUtil.i(TAG, "setDranoroView true");
            setToolbarScrollChange();
            // 显示表情包区域
            mDranoroGroup.setVisibility(View.VISIBLE);
            // Read before posting the placeholder; only with an account is the stored dranoro
            // video looked up.
            boolean hasAccount = checkHasAccount();
            // The default clip goes out 150 ms later as a placeholder; a finished download in
            // downloadDranoro cancels it.
            getView().postDelayed(mDranoroRunnable, 150);
            if (hasAccount) {
                queryDranoroData();
            }
            // Tells listeners on the activity's fragment manager that the dranoro area is shown; the
            // bundle is always empty.
            requireActivity().getSupportFragmentManager().setFragmentResult(DRANORO_VIEW_UI_NOTIFICATION,
                    Bundle.EMPTY);
        } else {
            UCLogUtil.i(TAG, "setDranoroView false");
            // Without dranoro the toolbar takes the page background colour, since no video sits
            // behind it.
            mToolbar.setBackgroundColor(
                    ContextCompat.getColor(getContext(), R.color.ac_color_global_bg));
            mDranoroGroup.setVisibility(View.GONE);
            // Without dranoro the divider is hidden at the very top and shown as soon as the content
            // scrolls at all.
            mScrollView.setOnScrollListener(scrollY -> {
                if (scrollY > 0) {
                    mToolbarDivider.setVisibility(View.VISIBLE);
                } else {
                    mToolbarDivider.setVisibility(View.GONE);
                }
            });

        }
    }

    private Runnable createDelayDranoroVideoRunnable(String videoPath) {
        // Each call replaces the stored runnable, so setVideo can only cancel the most recent one.
        delayDranoroVideoRunnable = () -> {
            if (getView() == null) {
                return;
            }
            UCLogUtil.i(TAG, "delaySetVideo");
            try {
                // The player is stopped and reset only when it already holds a different non-empty
                // source; on the first clip it goes straight to setDataSource.
                if (!TextUtils.isEmpty(mTblPlayer.getDataSource()) && !TextUtils.equals(videoPath, mTblPlayer.getDataSource())) {
                    UCLogUtil.i(TAG, "setVideo new");
                    mTblPlayer.stop();
                    mTblPlayer.reset();
                }
                //设置TextureView对象到Player里用于渲染视频数据，不过需要注意的是这个调用要放在调用播放的接口之前
                mTblPlayer.setVideoTextureView(mTextureView);
                //设置播放资源
                mTblPlayer.setDataSource(videoPath);
                //异步准备视频源，会回调到onPrepared方法当中
                mTblPlayer.prepareAsync();
            } catch (IOException e) {
                // A failed setDataSource or prepare is logged, and the previous state of the
                // player stays as it is.
                UCLogUtil.e(TAG, e);
            }
        };
        return delayDranoroVideoRunnable;
    }

    private void setVideo(String videoPath) {
        UCLogUtil.i(TAG, "setVideo");
        // Cancelling the previous runnable first means that, of several calls within 200 ms, only
        // the last path reaches the player.
        mFlDranoro.removeCallbacks(delayDranoroVideoRunnable);
        mFlDranoro.postDelayed(createDelayDranoroVideoRunnable(videoPath), 200);
        // The size is applied at once, while the clip itself changes after the 200 ms delay.
        setDranoroSize();
    }

    /**
     * Views are read from fields set in onViewCreated, so this relies on that having run; the
     * isAdded check covers late posted calls.
     */
    private void setDranoroSize() {
        if (!isAdded()) {
            return;
        }
        ViewGroup.LayoutParams lp = mFlDranoro.getLayoutParams();
        // 屏幕宽度减去左右边距，大屏和中大屏再减去侧边区域宽度
        int width = Util.width(requireContext())
                - DisplayUtil.dp2px(requireContext(), 48);
        // In an OS13 magic window no side area is taken off, whatever the screen class.
        if (!AcFoldScreenUtils.isMagicWindowsForOS13(requireContext())) {
            if (AcScreenUtils.isLargeScreen(requireContext())) {
                width = width
                        - DisplayUtil.dp2px(requireContext(), 372);
            } else if (AcScreenUtils.isMiddleAndLargeScreen(requireContext())) {
                width = width
                        - DisplayUtil.dp2px(requireContext(), 172);
            }
        }
        // The dranoro frame's height is set to the computed width; its width is left as laid out.
        lp.height = width;
        mFlDranoro.setLayoutParams(lp);
        ViewGroup.LayoutParams containerLp = mDranoroContainerView.getLayoutParams();
        ((ViewGroup.MarginLayoutParams) containerLp).setMargins(0,
                -DisplayUtil.dip2px(requireContext(), 90.0F), 0, 0);
        // The container is 70% of the width, truncated: 936 * 0.7 = 655.2 becomes 655 px.
        containerLp.height = (int) (width * 0.7);
        mDranoroContainerView.setLayoutParams(containerLp);
        ViewGroup.LayoutParams cardLp = mCardView.getLayoutParams();
        ((ViewGroup.MarginLayoutParams) cardLp).setMargins(0,
                DisplayUtil.dip2px(requireContext(), 105.0F),
                0, 0);
        // The card sits 105 dp below the container's top edge.
        mCardView.setLayoutParams(cardLp);
    }

    private void queryDranoroData() {
        UCLogUtil.i(TAG, "setDranoroView true queryDranoroData");
        // distinctUntilChanged drops repeated equal profiles, so the same record does not start
        // the download again.
        Transformations.distinctUntilChanged(mViewModel.queryLocal())
                .observe(getViewLifecycleOwner(), userProfileInfo -> {
                    if (userProfileInfo != null) {
                        AccountTrace.INSTANCE.upload(
                                OmojiExpressionTrace.page(
                                        getString(R.string.ac_userinfo_dranoro_my_image)));
                        String videoUrl = userProfileInfo.getDranoroVideoUrl();
                        long videoUrlSize = userProfileInfo.getDranoroVideoSize();
                        // A download starts only with a non-empty URL and a nonzero size;
                        // otherwise the placeholder clip keeps playing.
                        if (!TextUtils.isEmpty(videoUrl) && videoUrlSize != 0) {
                            downloadDranoro(videoUrl, videoUrlSize);
                        }
                    }
                });
    }

    private void startCaptureActivity() {
        // Without an account the tap turns into a login request through mClickLogin, like the
        // dranoro card.
        if (!mViewModel.checkHasAccount()) {
            mViewModel.mClickLogin.setValue(true);
        } else {
            // Starts the capture activity through an implicit action, with IPCInjector wrapping
            // the start.
            IPCInjector.injectStartActivity(this, new Intent("com.veldatia.action.activity.CAPTURE"), "Account", "Info", "UserSettingFragment", "startActivity", false);
        }
    }

    private void initObserve() {
        // 退出登录
        mViewModel.mLoginOut.observe(this, unused -> {
            if (mUserProfileInfo == null) {
                UCLogUtil.e(TAG, "logout data is null, finish");
                return;
            }
            // Only masked contact fields, the country and the account name go into the logout
            // screen's data.
            LogoutUserInfoBean userInfo = LogoutUserInfoBean.parse(mUserProfileInfo.getCountry(),
                    mUserProfileInfo.getMaskedMobile(),
                    mUserProfileInfo.getMaskedEmail(), mUserProfileInfo.getAccountName());
            Postcard postcard = ARouter.getInstance().build("/apk/cloud_logout");
            postcard
                    .withParcelable("user_info_data", userInfo)
                    .navigation(requireActivity(), LOGIN_OUT_REQUEST_CODE);
            ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Info", "UserSettingFragment", false);
            requireActivity().overridePendingTransition(
                    R.anim.coui_bottom_dialog_enter, R.anim.ac_ui_heytap_zoom_fade_exit);
        });

        // 根据链接类型跳转
        mAdapterViewModel = ViewModelProviders.of(this, mFactory).get(AdapterViewModel.class);

        // Only successful results with data act: the two passive-unbind types open the web page
        // through the core provider, "freeLogout" opens the security screen, and any other type
        // opens the inner browser with extra_url.
        mAdapterViewModel.mGetUrl.observe(this, getUrlBeanResource -> {
            if (Resource.isSuccessed(getUrlBeanResource.status)) {
                if (getUrlBeanResource.data != null) {
                    String type = getUrlBeanResource.data.getType();
                    if (TextUtils.equals(type, "emailPassiveUnbind")
                            || TextUtils.equals(type, "mobilePassiveUnbind")) {
                        Postcard postcard = ARouter.getInstance().build("/account_core/account_base_main");
                        IAccountCoreProvider iAccountCoreProvider = (IAccountCoreProvider) postcard.navigation();
                        ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Info", "UserSettingFragment", false);
                        // A null provider from the route skips the web page silently.
                        if (iAccountCoreProvider != null) {
                            iAccountCoreProvider.startWebExtActivity(
                                    requireContext(),
                                    getUrlBeanResource.data.getRequestUrl()
                            );
                            ARouterProviderInjector.injectApiInvoke(null, "Account", "Info", "UserSettingFragment", "IAccountCoreProvider", "startWebExtActivity", false);
                        }
                    } else if (TextUtils.equals(type, "freeLogout")) {
                        SafeSecurityJumpHelper.startSecurityActivity(requireActivity(), false,
                                getUrlBeanResource.data.getRequestUrl(), true,
                                652, false);
                    } else {
                        Postcard postcard = ARouter.getInstance().build("/webloading/innerbrowser");
                        postcard.withString("extra_url", getUrlBeanResource.data.getRequestUrl())
                                .navigation(requireActivity());
                        ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Info", "UserSettingFragment", false);
                    }
                }
            }
        });

        mViewModel.mVipLink.observe(this, linkInfo -> {
            // A link can arrive while detached; requireContext would then throw, so it is dropped.
            if (!isAdded()) {
                return;
            }
            linkInfo.open(requireContext());
        });

        // 个人信息页面点击解绑之后跳转到绑定页面
        mViewModel.mUnBind.observe(this, unBindBean -> unbind(unBindBean));
    }

    private void displayScan() {
        // Reads the menu of mToolbar, so it can only run after onViewCreated has inflated it.
        Menu menu = mToolbar.getMenu();
        String ssoid = ARouter.getInstance().navigation(IAccountCoreProvider.class).getSSOID();
        ARouterProviderInjector.injectApiInvoke(ssoid, "Account", "Info", "UserSettingFragment", "IAccountCoreProvider", "getSSOID", false);
        // The flag is stored per account as "scanStatus" plus the SSOID, or as plain "scanStatus"
        // when there is no SSOID, and defaults to true.
        boolean status = (Boolean) AccountSpHelper.getInstance(requireContext())
                .get(TextUtils.isEmpty(ssoid) ? "scanStatus" :
                        "scanStatus" + ssoid, true);
        // With a diff provider the stored flag decides; otherwise the item is shown only while
        // mIsOpen is false.
        if (mIDiffAccountProvider != null) {
            if (status) {
                menu.findItem(R.id.scanner).setVisible(true);
            } else {
                menu.findItem(R.id.scanner).setVisible(false);
            }

        } else {
            menu.findItem(R.id.scanner)
                    .setVisible(!mIsOpen);
        }
    }

    @SuppressLint("QueryPermissionsNeeded")
    private void showQRErrorTips(String url) {
        // Warns before opening a scanned URL; the positive button opens it only if some activity
        // can handle ACTION_VIEW, and both buttons close the dialog.
        new COUIAlertDialogBuilder(requireContext())
                .setTitle(com.platform.usercenter.account.userinfo.R.string.scan_safe_tips)
                .setMessage(getString(R.string.ac_userinfo_scan_safe_detail) + url)
                .setPositiveButton(R.string.ac_userinfo_dialog_scan_open, (dialog, which) -> {
                    Intent it = new Intent(Intent.ACTION_VIEW);
                    it.addCategory(Intent.CATEGORY_DEFAULT);
                    it.setData(Uri.parse(url));
                    if (it.resolveActivity(requireActivity().getPackageManager()) != null) {
                        IPCInjector.injectStartActivity(requireActivity(), it, "Account", "Info", "UserSettingFragment", "startActivity", false);
                    }
                    dialog.dismiss();
                })
                .setNegativeButton(R.string.ac_userinfo_dialog_scan_close,
                        (dialog, which) -> dialog.dismiss())
                .create()
                .show();
    }

    // 红点点击上报
    private void setSettingRedDot() {
        // With an account and the setting red dot, the scope is uploaded only if it contains a
        // comma, e.g. "a,b" sends first id "a" and scope "a,b".
        if (checkHasAccount() && AcRedDotUtil.hasRedDot("id_reddot_setting")) {
            String sub_ids_scope = AcRedDotUtil.getSettingNodeIdScope();
            if (sub_ids_scope != null && sub_ids_scope.contains(",")) {
                String[] mSub_ids_scope = sub_ids_scope.split(",");
                AccountTrace.INSTANCE.upload(
                        SetEntryTrace.accountRedpointClick(
                                mSub_ids_scope[0], sub_ids_scope));
            }
        } else if (!checkHasAccount()
                && !AcRedDotUtil.isRedDotEffectiveTimeNoLogin()) {
            AccountTrace.INSTANCE.upload(SetEntryTrace.accountRedpointClick("", "not_login"));
        }
        // Both effective times are refreshed on every call, whichever branch ran.
        AcRedDotUtil.setRedDotEffectiveTimeNoLogin();
        AcRedDotUtil.setRedDotEffectiveTime("id_reddot_setting");
    }

    /**
     * 根据外部传入的深链跳转到对应页面
     */
    private boolean intentPage() {
        // Without extras, or without DEEP_LINK, the default matches no case and the method returns
        // false.
        Bundle extras = requireActivity().getIntent().getExtras();
        String outEnterPoint = "/user_info/setting_guild";
        if (extras != null) {
            outEnterPoint = Preconditions.checkNotNull(
                    requireActivity().getIntent().getExtras())
                    .getString(DEEP_LINK, "/user_info/setting_guild");
        }
        // Each matched link navigates from this fragment and returns true, which the callers store
        // in mIsOutEnter.
        switch (outEnterPoint) {
            case "/user_info/modify/name":
                NavOptions options = new NavOptions.Builder()
                        .build();
                // The nickname page is opened with two empty string arguments.
                findNavController().navigate(UserSettingFragmentDirections
                                .actionFragmentSettingGuildToFragmentSettingModifyNickname("",
                                        ""),
                        options);
                return true;
            case "/user_info/user_info":
                NavOptions optionsHome = new NavOptions.Builder()
                        .build();
                findNavController().navigate(R.id.action_fragment_setting_guild_to_setting_user_info, null, optionsHome);
                return true;
            case "/user_info/login_security":
                NavOptions optionsLogin = new NavOptions.Builder()
                        .build();
                findNavController().navigate(R.id.action_fragment_setting_guild_to_fragment_login_security, new Bundle(), optionsLogin);
                return true;
            case "/account/family_share":
                findNavController().navigate(R.id.action_fragment_setting_guild_to_nav_setting_family_share);
                return true;
            default:
                return false;
        }
    }

    /**
     * 查询是否需要提示解绑弹窗
     */
    private void updateUserProfileInfo() {
        // Success with data shows the unbind dialog at most once, since the flag is cleared before
        // showing, then caches the profile and refreshes the scan item.
        mViewModel.getUserProfile().observe(this, result -> {
            if (Resource.isSuccessed(result.status) && result.data != null) {
                if (mViewModel.isCanShowUnbindDialog()) {
                    mViewModel.setCanShowUnbindDialog(false);
                    showUnbindDialog(result.data);
                }
                mUserProfileInfo = result.data;
                displayScan();
            } else if (Resource.isLoading(result.status)) {
                // A loading result without cached data changes nothing; with data it becomes the
                // profile in use.
                if (result.data == null) {
                    return;
                }
                mUserProfileInfo = result.data;
            }
            if (mUserProfileInfo == null) {
                UCLogUtil.e(TAG, "data is null, finish::message=" + result.message);
            }
        });
    }

    private void showUnbindDialog(UserProfileInfo userProfileInfo) {
        String unbindContact = userProfileInfo.getUnbindContact();
        // The dialog opens only for a non-empty contact other than "NONE"; the profile is cached
        // either way.
        if (!TextUtils.isEmpty(unbindContact) && !TextUtils.equals(unbindContact, "NONE")) {
            UserSettingFragmentDirections.ActionFragmentSettingGuildToDialogUnbind action = UserSettingFragmentDirections
                    .actionFragmentSettingGuildToDialogUnbind(unbindContact);
            findNavController().navigate(action);
        }
        mUserProfileInfo = userProfileInfo;
    }

    /**
     * 处理点击解绑之后的跳转
     */
    private void unbind(UnBindBean bindBean) {
        // Stored before any check, so the screen-lock path and the activity result can continue
        // with it.
        mBindBean = bindBean;
        // Without the screen-pass requirement the jump happens at once.
        if (mIsNeedScreenPass) {
            mAdapterViewModel.checkScreenPass(
                    "RESET_PASSWD").observe(
                    getViewLifecycleOwner(), result -> {
                        // Loading shows the progress indicator, and any failure or empty success
                        // hides it.
                        if (Resource.isSuccessed(result.status) && result.data != null) {
                            checkScreenPassSuccess(result);
                        } else if (Resource.isLoading(result.status)) {
                            ProgressBean progressBean = ProgressBean
                                    .create(R.string.ac_ui_loading, true);
                            mViewModel.mProgressLiveData
                                    .setValue(progressBean);
                        } else {
                            ProgressBean progressBean = ProgressBean
                                    .create(R.string.ac_ui_loading, false);
                            mViewModel.mProgressLiveData
                                    .setValue(progressBean);
                        }
                    });
        } else {
            jumpBindByBusinessType(bindBean);
        }
    }

    /**
     * 检查屏锁返回码之后的处理
     */
    private void checkScreenPassSuccess(Resource<CheckBindScreenPassBean> result) {
        // A "binded" result asks for the screen lock; the jump happens here only when no lock
        // prompt was shown.
        if (TextUtils.equals("binded",
                result.data.getBinded())) {
            boolean isShowScreenLock = KeyguardUtils
                    .verifyScreenPass(
                            requireActivity(),
                            "");
            if (!isShowScreenLock && mBindBean != null) {
                jumpBindByBusinessType(mBindBean);
            }
        } else {
            // When no lock is bound, the jump runs right away with the stored request.
            jumpBindByBusinessType(mBindBean);
        }
        // The progress indicator is hidden on every path through this method.
        ProgressBean progressBean = ProgressBean
                .create(R.string.ac_ui_loading,
                        false);
        mViewModel.mProgressLiveData.setValue(
                progressBean);
    }


    /**
     * 点击绑定按钮后按业务类型跳转
     */
    private void jumpBindByBusinessType(UnBindBean bindBean) {
        // Both checks stop silently; a missing profile also blocks the jump, since the trace needs
        // its SSOID.
        if (bindBean == null) {
            UCLogUtil.i(TAG, "bindBean is null return ");
            return;
        }
        if (mUserProfileInfo == null) {
            UCLogUtil.i(TAG, "mUserProfileInfo is null return ");
            return;
        }
        // Only the "MOBILE" type is traced, with the SSOID and the current time in milliseconds.
        if (TextUtils.equals(bindBean.getType(),
                "MOBILE")) {
            AccountTrace.INSTANCE.upload(
                    TechnologyTrace.jumpBindByBusinessType(
                            mUserProfileInfo.getSsoid(),
                            System.currentTimeMillis() + ""));
        }

        // Setting mBusinessType hands the request URL on to whatever observes that live data.
        mAdapterViewModel.mBusinessType.setValue(bindBean.getUrl());
    }
}

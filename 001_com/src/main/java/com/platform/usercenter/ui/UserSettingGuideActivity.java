/*
 * Acts as the entry screen for the user-info pages. It first gets consent, then loads the
 * navigation graph and decides whether the signed-in profile can be shown or a sign-in flow must
 * start. onCreate checks the biometric state and either restores a consent that already passed or
 * asks for it. ctaPass sets up the graph, reads the caller's app info from the intent and calls
 * prepare, which builds the view model and observers and ends in prepareExt. The first local
 * profile emission drives start, which sets mGrant, tries a backup ticket sign-in, or opens the
 * half sign-in page and watches account data.
 */
package com.platform.usercenter.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.heytap.msp.sdk.brand.BrandEnvSdk;
import com.heytap.usercenter.cta.common.api.ICtaCheck;
import com.platform.usercenter.UserInfoInject;
import com.platform.usercenter.ac.biometric.observer.BiometricFragmentActivityObserver;
import com.platform.usercenter.account.dialog.RotatingFragment;
import com.platform.usercenter.account.init.AccountInitApi;
import com.platform.usercenter.account.init.AccountManager;
import com.platform.usercenter.account.provider.IAccountCoreProvider;
import com.platform.usercenter.account.storage.table.AccountAndSecondaryToken;
import com.platform.usercenter.account.storage.table.UserProfileInfo;
import com.platform.usercenter.account.constant.CommonConstants;
import com.platform.usercenter.account.support.heytap.UCHeyTapConstantProvider;
import com.platform.usercenter.account.userinfo.R;
import com.platform.usercenter.account.util.GlobalReqPackageManager;
import com.platform.usercenter.account.util.SendBroadCastHelper;
import com.platform.usercenter.account.util.UcNavigationUtils;
import com.platform.usercenter.api.BackupCallBack;
import com.platform.usercenter.api.IBackupLoginProvider;
import com.platform.usercenter.api.IDiffProvider;
import com.platform.usercenter.di.component.UserInfoCoreComponent;
import com.platform.usercenter.observer.LoadingObserver;
import com.platform.usercenter.observer.TaskbarObserver;
import com.platform.usercenter.provider.LiveEventBus;
import com.platform.usercenter.tech_support.visit.annotation.VisitPage;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;
import com.platform.usercenter.tracker.inject.ActivityInjector;
import com.platform.usercenter.tracker.inject.BroadcastInjector;
import com.platform.usercenter.tracker.inject.IPCInjector;
import com.platform.usercenter.utils.AccountUtil;
import com.platform.usercenter.utils.FoldScreenUtils;
import com.platform.usercenter.utils.Preconditions;
import com.platform.usercenter.viewmodel.AdapterViewModel;
import com.platform.usercenter.viewmodel.SettingGuildViewModel;
import com.platform.usercenter.widget.AcCtaAuthorityView;

/**
 * Reached through the ARouter path /user_info/home and through the static launch methods. The
 * package-visible fields below are filled by UserSettingGuideActivity_MembersInjector. mStatus,
 * mViewModel and mDataJson are shared across the consent, profile and sign-in steps.
 */
@Route(path = "/user_info/home", name = "对外的统一入口")
@VisitPage(pid = "account_setting_info", desc = "个人信息详情页")
@IgnoreTrace
public class UserSettingGuideActivity extends BaseUserInfoInjectActivity implements ICtaCheck {
    private static final String TAG = "UserSettingGuideActivity";
    /**
     * checkBiometricChange returning exactly this value leaves isBiometricChange false; any other
     * result sets it true.
     */
    private static final int BIOMETRIC_NOT_CHANGED = -1007;
    private AccountStatusObserver mAccountStatusObserver;
    AdapterViewModel mAdapterViewModel;
    IDiffProvider mDiffProvider;
    /**
     * Used by prepare to build SettingGuildViewModel, so it must be set before ctaPass runs.
     */
    ViewModelProvider.Factory mFactory;
    private static final String KEY_CTA_STATUS = "account_cta_status";
    private static final String IS_FROM_USERINFO = "is_from_userinfo";
    private static final String IS_FROM_USERINFO_CLICK = "is_from_userinfo_click";
    private static final String TOKEN_RESULT = "token_result";
    protected UserInfoCoreComponent mUserInfoCoreComponent;
    boolean mHasWesternEurope;
    boolean mIsRed;
    /**
     * When true and AccountUtil.isDisableArea() also holds, ctaPass routes to /apk/account_disable
     * and finishes instead of showing the graph.
     */
    boolean mIsExp;
    /**
     * Caller app info read from the extra_action_appinfo_key extra by initIntent. It is handed to
     * GlobalReqPackageManager, the loading observer, the account observer and the half sign-in
     * page, and it may be null.
     */
    private String mDataJson;
    /**
     * Checked in finish together with checkHasAccount before the cancel broadcast is sent.
     */
    private boolean mIsSendBroadcast = true;
    private AcCtaAuthorityView mAcCTAAuthorityView;
    private boolean isBiometricChange;
    private BiometricFragmentActivityObserver biometric;

    private IAccountCoreProvider provider;

    /**
     * CTA 是否已通过，重建时需要保存该值
     */
    private boolean mStatus;
    private TaskbarObserver mTaskbarObserver;
    /**
     * Kept so whenNotLogin can avoid reopening the sign-in page after a recreation unless the user
     * clicked sign in.
     */
    private Bundle mSavedInstanceState;
    /** The sign-in that the dl_name page waits for was opened: back from it not signed in, this page leaves too. */
    private boolean mSignInForPage;

    /**
     * Watches account data after the sign-in page is opened. On the first non-null account it sets
     * mGrant and republishes the caller app info. It then ignores later emissions until mRefresh
     * is cleared, either by whenNotLogin or by prepareExt when the profile turns null.
     */
    private static class AccountStatusObserver implements Observer<AccountAndSecondaryToken> {
        private final SettingGuildViewModel mViewModel;
        /**
         * Not final, so initIntent can swap in the app info carried by a newer intent.
         */
        private String mDataJson;
        private boolean mRefresh = false;

        private AccountStatusObserver(SettingGuildViewModel viewModel, String dataJson) {
            mViewModel = viewModel;
            mDataJson = dataJson;
        }

        @Override
        public void onChanged(AccountAndSecondaryToken accountAndSecondaryToken) {
            if (!mRefresh && accountAndSecondaryToken != null) {
                mRefresh = true;
                mViewModel.mGrant.setValue(true);
                GlobalReqPackageManager.getInstance().setReqAppInfo(mDataJson);
            }
        }
    }

    /**
     * Leaving while no account exists reports a cancel with code 30001004 to the requesting
     * package and drops that task's app info. Before prepare has run, mViewModel is null and
     * nothing is sent here.
     */
    @Override
    public void finish() {
        if (mViewModel != null) {
            if (!mViewModel.checkHasAccount() && mIsSendBroadcast) {
                UCLogUtil.i(TAG, "finish to send cancel broadcast");
                SendBroadCastHelper.sendLoginFailBroadcast(UserSettingGuideActivity.this,
                        GlobalReqPackageManager.getInstance().getPackageName(), 30001004,
                        "cancel");
                GlobalReqPackageManager.getInstance().removeAppInfoByTaskId(getTaskId());
            }
        }
        super.finish();
    }

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, UserSettingGuideActivity.class);
        IPCInjector.injectStartActivity(activity, intent, "Account", "Info", "UserSettingGuideActivity", "startActivity", false);
    }

    /**
     * Copies all of the caller's extras, such as extra_action_appinfo_key, onto the intent before
     * handing it to IPCInjector.injectStartActivity.
     */
    public static void launch(Activity activity, Intent params) {
        Intent intent = new Intent(activity, UserSettingGuideActivity.class);
        intent.putExtras(params);
        IPCInjector.injectStartActivity(activity, intent, "Account", "Info", "UserSettingGuideActivity", "startActivity", false);
    }

    /**
     * Asks IDiffProvider for consent and observes the answer with this activity as owner. The
     * apply text click runs this again, so a refusal in a magic window only animates the icon and
     * keeps the page open for another try. A refusal anywhere else sends the cancel broadcast and
     * finishes.
     */
    private void ctaAuthority() {
        mDiffProvider.cta(this).observe(this, success -> {
            if (success) {
                ctaPass();
            } else {
                if (FoldScreenUtils.isMagicWindows(UserSettingGuideActivity.this)
                        || FoldScreenUtils.isMagicWindowsOS13(UserSettingGuideActivity.this)) {
                    mAcCTAAuthorityView.playIconAnim();
                } else {
                    SendBroadCastHelper.sendLoginFailBroadcast(UserSettingGuideActivity.this,
                            GlobalReqPackageManager.getInstance().getPackageName(), 30001004,
                            "cancel");
                    GlobalReqPackageManager.getInstance().removeAppInfoByTaskId(getTaskId());
                    finish();
                }
            }
        });
    }

    /**
     * Runs once consent holds, either given now or restored from KEY_CTA_STATUS. The order
     * matters: initIntent must fill mDataJson before prepare passes it to LoadingObserver and the
     * sign-in path.
     */
    private void ctaPass() {
        //CTA 通过
        try {
            BrandEnvSdk.init(this);
            // A true brand-environment check ends the page before any graph is set. An exception
            // from the SDK is only logged, and setup carries on.
            if (BrandEnvSdk.checkBrandEnv(this)) {
                //提前退出
                finish();
                return;
            }
        } catch (Exception e) {
            UCLogUtil.e(TAG, e);
        }

        if (mIsExp && AccountUtil.isDisableArea()) {
            Postcard accountDisablePostcard = ARouter.getInstance().build("/apk/account_disable");
            accountDisablePostcard.navigation();
            ARouterProviderInjector.injectNavigationInvoke(accountDisablePostcard, "Account", "Info", TAG, false);
            finish();
            return;
        }

        NavHostFragment navHostFragment = (NavHostFragment) getSupportFragmentManager()
                .findFragmentById(R.id.nav_main);
        // Without the host fragment from activity_user_setting there is no graph to show, so the
        // page closes.
        if (navHostFragment == null) {
            UCLogUtil.w(TAG, "navHostFragment is null");
            finish();
            return;
        }
        NavController navController = navHostFragment.getNavController();
        navController.setGraph(R.xml.nav_setting_guild);
        mAcCTAAuthorityView.setVisibility(View.GONE);
        // Set before initIntent so that later onNewIntent calls re-read the intent and
        // onSaveInstanceState records the passed consent.
        mStatus = true;
        initIntent();
        prepare();

        boolean hasAccount = provider.checkHasAccount();
        ARouterProviderInjector.injectApiInvoke(hasAccount, "Account", "Info", TAG, "IAccountCoreProvider", "checkHasAccount", false);

        // The upgrade check runs only when the device already holds an account and an upgrade
        // implementation is registered with AccountInitApi.
        if (hasAccount) {
            AccountManager.IAcUpgrade upgradeImpl = AccountInitApi.getUpgradeImpl();
            if (upgradeImpl != null) {
                upgradeImpl.checkUpgrade(UserSettingGuideActivity.this, 1);
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        ActivityInjector.INSTANCE.injectOnCreate("Account", "Info", "UserSettingGuideActivity", getIntent().getExtras());
        mUserInfoCoreComponent = UserInfoInject.getInstance().getUserInfoComponent().provideUserInfoCoreComponentFactory().create();
        mUserInfoCoreComponent.injectComponent(UserInfoInject.getInstance());
        super.onCreate(savedInstanceState);
        mSavedInstanceState = savedInstanceState;

        //check biometric
        try {
            // The provider is looked up once here and reused later by ctaPass and onResume. The
            // biometric check runs only with a non-null SSOID on API 26 or higher. Any exception
            // is logged without stopping the page.
            provider = ARouter.getInstance().navigation(IAccountCoreProvider.class);
            String ssoid = provider.getSSOID();
            ARouterProviderInjector.injectApiInvoke(ssoid, "Account", "Info", TAG, "IAccountCoreProvider", "getSSOID", false);
            if (ssoid != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                biometric = new BiometricFragmentActivityObserver(UserSettingGuideActivity.this, ssoid);
                if (biometric.checkBiometricChange(ssoid, 15) == BIOMETRIC_NOT_CHANGED) {
                    isBiometricChange = false;
                } else {
                    isBiometricChange = true;
                }
            }

        } catch (Exception e) {
            UCLogUtil.e(TAG, e);
        }

        getWindow().setBackgroundDrawable(ContextCompat.getDrawable(this, R.color.ac_color_global_bg));
        UcNavigationUtils.scrollPageNoNeedPadding(this);
        setContentView(R.layout.activity_user_setting);
        mTaskbarObserver = new TaskbarObserver(this, findViewById(R.id.rootView));
        mAcCTAAuthorityView = findViewById(R.id.cta_bg);
        // Tapping the apply text runs the consent request again after a refusal.
        mAcCTAAuthorityView.getCtaApplyTextView().setOnClickListener(view -> ctaAuthority());
        // After a recreation, a saved KEY_CTA_STATUS of true skips the consent prompt and goes
        // straight to ctaPass.
        if (savedInstanceState != null && savedInstanceState.getBoolean(KEY_CTA_STATUS, false)) {
            ctaPass();
        } else {
            ctaAuthority();
        }
    }

    @Override
    protected void onDestroy() {
        ActivityInjector.INSTANCE.injectOnDestroy("Account", "Info", "UserSettingGuideActivity");
        super.onDestroy();
        // Pairs with the registration made in prepare.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mCloseBroadCastReceiver);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        UCLogUtil.i(TAG, "onNewIntent");
        setIntent(intent);
        // Before consent passes, the new intent is only stored; ctaPass reads it later through
        // initIntent.
        if (mStatus) {
            initIntent();
        }
    }

    /**
     * Copies the caller app info from the current intent into mDataJson, GlobalReqPackageManager
     * and the account observer, so all three match the latest launch. Exceptions while reading the
     * extra are swallowed.
     */
    private void initIntent() {
        if (getIntent() != null) {
            try {
                mDataJson = getIntent().getStringExtra("extra_action_appinfo_key");
                GlobalReqPackageManager.getInstance().setReqAppInfo(mDataJson);
                if (mAccountStatusObserver != null) {
                    mAccountStatusObserver.mDataJson = mDataJson;
                }
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * A non-null local profile counts as a signed-in user. The caller app info is republished on
     * each entry and mGrant is set, so start stops here. A null profile returns false and leaves
     * the sign-in checks to run.
     */
    private boolean isExistData(@Nullable UserProfileInfo userProfileInfo) {
        if (userProfileInfo != null) {
            if (mDataJson == null) {
                UCLogUtil.w(TAG, "data json is null");
            }
            //每次进来更新跳转app信息
            GlobalReqPackageManager.getInstance().setReqAppInfo(mDataJson);
            mViewModel.mGrant.setValue(true);
            //当前用户已登录
            return true;
        }
        return false;
    }

    @Override
    protected void onPause() {
        ActivityInjector.INSTANCE.injectOnPause("Account", "Info", "UserSettingGuideActivity");
        super.onPause();
        // Paired with the observe calls in onResume on the same two bus keys.
        LiveEventBus.get().remove(TOKEN_RESULT);
        LiveEventBus.get().remove("CONVERT_TOKEN_RESULT");
    }

    @Override
    protected void onResume() {
        ActivityInjector.INSTANCE.injectOnResume("Account", "Info", "UserSettingGuideActivity");
        super.onResume();
        // Both token buses feed the same observer, so a true result from either one sets mGrant.
        Preconditions.checkNotNull(LiveEventBus.get().with(TOKEN_RESULT, Boolean.class), TOKEN_RESULT + " is null")
                .observe(this, mTokenResultObserver);
        Preconditions.checkNotNull(LiveEventBus.get().with("CONVERT_TOKEN_RESULT", Boolean.class),
                "Convert token result bus is null")
                .observe(this, mTokenResultObserver);
        // Coming back without an access token from a sign-in opened for the deep-linked page
        // closes this page as well.
        if (mSignInForPage && TextUtils.isEmpty(provider.getAccessToken(this))) {
            finish();
        }
    }

    /**
     * Ignores false, and ignores any result that arrives before prepare has created mViewModel.
     */
    private final Observer<Boolean> mTokenResultObserver = (aBoolean -> {
        if (aBoolean && this.mViewModel != null) {
            UCLogUtil.i(TAG, "token_refresh success");
            this.mViewModel.mGrant.setValue(true);
        }
    });

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only a passed consent is saved; onCreate treats a missing key as not passed.
        if (mStatus) {
            outState.putBoolean(KEY_CTA_STATUS, true);
        }
    }

    @IgnoreTrace
    private class CloseBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            BroadcastInjector.INSTANCE.injectOnReceive("Account", "Info", "UserSettingGuideActivity$CloseBroadCastReceiver", intent);
            UCLogUtil.e("CloseBroadCastReceiver from refresh token exist" + intent.getAction());
            finish();
        }
    }

    private CloseBroadCastReceiver mCloseBroadCastReceiver;
    private SettingGuildViewModel mViewModel;

    /**
     * Called from ctaPass after the graph is set. The view model has to exist before the observers
     * are attached and before prepareExt starts the profile query.
     */
    public void prepare() {
        mCloseBroadCastReceiver = new CloseBroadCastReceiver();
        IntentFilter intentFilter = new IntentFilter(CommonConstants.BROADCAST_APP_CLOSE);
        intentFilter.addAction(UCHeyTapConstantProvider.getAccountLogin());
        LocalBroadcastManager.getInstance(this).registerReceiver(mCloseBroadCastReceiver, intentFilter);
        mViewModel = ViewModelProviders.of(this, mFactory).get(SettingGuildViewModel.class);
        //loading提示
        if (mLoadingObserver == null) {
            mLoadingObserver = new LoadingObserver(this, mViewModel, mDataJson);
            getLifecycle().addObserver(mLoadingObserver);
        }

        mViewModel.mClickLogin.observe(this, isClick -> {
            // A sign-in click runs start with no profile, so the signed-in shortcut is skipped.
            // clickLogin then lets whenNotLogin open the sign-in page even after a recreation.
            if (isClick) {
                UserSettingGuideActivity.this.start(null, true);
            }
        });
        //进度条观察
        mViewModel.mProgressLiveData.observe(this, progressBean -> {
            String tag = RotatingFragment.TAG;
            // The dialog is looked up by tag, so an existing fragment is reused with its own tip
            // and cancel setting. A show request dismisses an added dialog and shows it again. A
            // hide request only dismisses a dialog that is added.
            RotatingFragment fragment = (RotatingFragment) supportFragment(tag);
            if (fragment == null) {
                fragment = RotatingFragment.newInstance(progressBean.getTip(), progressBean.isCancel());
            }
            if (progressBean.isShow()) {
                if (fragment.isAdded()) {
                    fragment.dismissAllowingStateLoss();
                }
                fragment.show(getSupportFragmentManager(), tag);
            } else {
                if (fragment.isAdded()) {
                    fragment.dismiss();
                }
            }

        });
        prepareExt();
    }

    @Override
    protected void onStart() {
        ActivityInjector.INSTANCE.injectOnStart("Account", "Info", "UserSettingGuideActivity");
        super.onStart();
    }

    @Override
    protected void onStop() {
        ActivityInjector.INSTANCE.injectOnStop("Account", "Info", "UserSettingGuideActivity");
        super.onStop();
    }

    /**
     * Created once in prepare and added as a lifecycle observer of this activity.
     */
    private LoadingObserver mLoadingObserver;

    /**
     * 观察本地用户资料：首次回调时开始登录判断，之后资料为空时重置帐号状态观察
     */
    private void prepareExt() {
        LiveData<UserProfileInfo> data = mViewModel.queryLocal();
        // distinctUntilChanged drops emissions equal to the previous one, so a sign-out or a
        // different profile reaches the observer but an identical reload does not. Every value,
        // null included, is mirrored into mUserInfoSingle.
        Transformations.distinctUntilChanged(data).observe(this, new Observer<UserProfileInfo>() {
            // Belongs to this one anonymous observer, so only its first callback calls start.
            private boolean isLoaded = false;

            @Override
            public void onChanged(UserProfileInfo userProfileInfo) {
                mViewModel.mUserInfoSingle.setValue(userProfileInfo);
                if (!isLoaded) {
                    isLoaded = true;
                    UserSettingGuideActivity.this.start(userProfileInfo, false);
                } else {
                    // Clearing mRefresh re-arms the account observer, so the next account emission
                    // after a sign-out sets mGrant again.
                    if (userProfileInfo == null) {
                        if (mAccountStatusObserver != null) {
                            mAccountStatusObserver.mRefresh = false;
                        }
                    }
                }
            }
        });
    }

    /**
     * Example: with no local profile, an empty access token and no account, it tries the backup
     * ticket sign-in. With an account, or with a non-empty token, it sets mGrant right away even
     * without a local profile.
     */
    private void start(@Nullable UserProfileInfo userProfileInfo, boolean clickLogin) {
        if (isExistData(userProfileInfo)) {
            return;
        }

        // 检查是否有账号
        IAccountCoreProvider provider = ARouter.getInstance().navigation(IAccountCoreProvider.class);
        String token = provider.getAccessToken(UserSettingGuideActivity.this);
        ARouterProviderInjector.injectApiInvoke(token, "Account", "Info", TAG, "IAccountCoreProvider", "getAccessToken", false);
        if (TextUtils.isEmpty(token)) {
            boolean hasAccount = provider.checkHasAccount();
            ARouterProviderInjector.injectApiInvoke(hasAccount, "Account", "Info", TAG, "IAccountCoreProvider", "checkHasAccount", false);
            if (!hasAccount) {
                // 无账号，尝试备份票据登录
                Postcard postcard = ARouter.getInstance().build("/acBackup/backupProvider");
                // The backup provider is looked up by path. When none is returned, the sign-in
                // page is opened directly.
                IBackupLoginProvider provider1 = (IBackupLoginProvider) postcard.navigation();
                ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Info", TAG, false);
                if (provider1 != null) {
                    provider1.ticketLogin(this, new BackupCallBack<Integer>() {
                        @Override
                        public void callback(Integer integer) {
                            // Only -59001 sets mGrant; every other code falls through to
                            // whenNotLogin.
                            if (integer == -59001) {
                                //票据登录成功
                                mViewModel.mGrant.setValue(true);
                            } else {
                                //票据登录失败
                                whenNotLogin(clickLogin);
                            }
                        }
                    });
                    ARouterProviderInjector.injectApiInvoke(null, "Account", "Info", TAG, "IBackupLoginProvider", "ticketLogin", false);
                } else {
                    whenNotLogin(clickLogin);
                }
                // Returns so that mGrant is not set before the ticket sign-in answers.
                return;
            }
        }
        mViewModel.mGrant.setValue(true);
    }

    /**
     * After a recreation the sign-in page is not reopened unless clickLogin is true. The existing
     * account observer is reused with mRefresh cleared, so it can fire once more, and it is
     * attached again to queryAccountInfo.
     */
    private void whenNotLogin(boolean clickLogin) {
        if (mSavedInstanceState == null || clickLogin) {
            //显示半登陆
            showFullLoginOrHalfLogin();
            if (mAccountStatusObserver == null) {
                mAccountStatusObserver = new AccountStatusObserver(mViewModel, mDataJson);
            } else {
                mAccountStatusObserver.mRefresh = false;
            }
            mViewModel.queryAccountInfo().observe(this, mAccountStatusObserver);
        }
    }

    /**
     * Opens the half sign-in page with the caller app info and the from-userinfo flag.
     * mSignInForPage then records whether this launch carried UserSettingFragment.DEEP_LINK, and
     * onResume checks it later.
     */
    private void showFullLoginOrHalfLogin() {
        Postcard postcard = ARouter.getInstance().build("/account/login/half_login");
        postcard.withString("extra_action_appinfo_key", mDataJson)
                .withBoolean(IS_FROM_USERINFO, true)
                .navigation(UserSettingGuideActivity.this);
        ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Info", TAG, false);
        mSignInForPage = getIntent().hasExtra(UserSettingFragment.DEEP_LINK);
    }

}

/*
 * Runs the half-screen login flow: onCreate builds an AccountCoreComponent, injects fields and
 * registers observers, and LiveData drives the rest. The CTA answer from mDiffProvider gates
 * everything. A refusal sends a cancel broadcast and finishes. Agreement either routes to the
 * account-disable page or parses the launch Intent into an AccountExtra and calls
 * prepareRefreshAccount. That method forwards to the user info home when an account exists outside
 * boot guide. Otherwise it sets the layout, starts the session observers and requests the JS
 * domain whitelist and register configurations. Session events drive one progress dialog and on
 * completion add an OpenNoticeFragment. OneKeyViewModel close events finish the activity or pop
 * one navigation step.
 */
package com.platform.usercenter.ui.onkey;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewTreeObserver;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.alibaba.android.arouter.launcher.ARouter;
import com.oplus.anim.EffectiveAnimationView;
import com.platform.usercenter.AccountInject;
import com.platform.usercenter.account.LoginRegisterOldTrace;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.TechnologyUiTrace;
import com.platform.usercenter.account.base.TechnologyTrace;
import com.platform.usercenter.account.constant.CommonConstants;
import com.platform.usercenter.account.provider.IAccountCoreProvider;
import com.platform.usercenter.account.support.heytap.UCHeyTapConstantProvider;
import com.platform.usercenter.account.util.AppInfo;
import com.platform.usercenter.account.util.GlobalReqPackageManager;
import com.platform.usercenter.account.util.SendBroadCastHelper;
import com.platform.usercenter.api.IDiffProvider;
import com.platform.usercenter.api.IPasskeyProvider;
import com.platform.usercenter.basic.provider.UCCommonXor8Provider;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.core.di.component.AccountCoreComponent;
import com.platform.usercenter.core.di.component.AccountUiInject;
import com.platform.usercenter.core.work.JsDomainsWhiteWork;
import com.platform.usercenter.core.work.RegisterConfigurationsWork;
import com.platform.usercenter.data.AccountExtra;
import com.platform.usercenter.data.ProgressBean;
import com.platform.usercenter.observer.HalfLoginFinishObserver;
import com.platform.usercenter.observer.HandleLoginStatusInvalidObserver;
import com.platform.usercenter.observer.ProcessStatisticMonitorObserver;
import com.platform.usercenter.provider.AccountTrace;
import com.platform.usercenter.support.ui.BaseAccountActivity;
import com.platform.usercenter.tech_support.visit.annotation.VisitPage;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;
import com.platform.usercenter.tracker.inject.ActivityInjector;
import com.platform.usercenter.ui.empty.OpenNoticeFragment;
import com.platform.usercenter.utils.AccountUtil;
import com.platform.usercenter.viewmodel.ComponentConfigViewModel;
import com.platform.usercenter.viewmodel.OneKeyViewModel;
import com.platform.usercenter.viewmodel.SessionViewModel;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Registered with ARouter at /account/login/half_login. The fields without a modifier are
 * package-visible so UserCenterMulChooseLoginActivity_MembersInjector can assign them.
 */
@VisitPage(ignore = true)
@Route(path = "/account/login/half_login", name = "半屏登录页面")
@IgnoreTrace
public class UserCenterMulChooseLoginActivity extends BaseAccountActivity {

    private static final String TAG = UserCenterMulChooseLoginActivity.class.getSimpleName();

    /**
     * Boolean Intent extra that initIntent reads as onlyHalfLogin; a missing extra means false.
     */
    private static final String KEY = "extra_login_type_oneKey_key";

    /**
     * Injected fields, none usable before AccountUiInject.inject(this) runs in onCreate. mIsExp
     * together with AccountUtil.isDisableArea decides whether an agreed CTA is redirected to the
     * account-disable page.
     */
    ViewModelProvider.Factory mFactory;
    JsDomainsWhiteWork mJsDomainsWhiteWork;
    RegisterConfigurationsWork mRegisterConfigurationsWork;
    boolean mIsExp;
    ARouter mRouter;
    IDiffProvider mDiffProvider;
    IAccountProvider mAccountProvider;

    /**
     * Assigned in prepareRefreshAccount before registerLoginCompleteObserve, whose completion
     * observer writes the last login config name through it.
     */
    private ComponentConfigViewModel mComponentConfigViewModel;

    /**
     * Created on the first progress event and reused for later ones; finish dismisses it if it is
     * still showing.
     */
    private AlertDialog mDialogProgress;
    /**
     * Ensures the window attach listener in the progress observer is added only once per activity
     * instance, however many progress events arrive.
     */
    private boolean mWindowAttachListenerAdded;
    /**
     * Built fresh in onCreate and returned by getAccountCoreComponent, which returns null before
     * that point.
     */
    private AccountCoreComponent mAccountCoreComponent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Lifecycle reporting and passkey setup run before the component is built, so neither can
        // rely on injected fields.
        ActivityInjector.INSTANCE.injectOnCreate("Account", "Login", "UserCenterMulChooseLoginActivity", getIntent().getExtras());
        initPasskey();


        // The injected fields must be assigned before super.onCreate and before addCtaObserver,
        // which dereferences mDiffProvider, and addCloseObserver needs mFactory to obtain the
        // OneKeyViewModel.
        mAccountCoreComponent = AccountInject.getInstance().getClientComponent().provideAccountCoreComponentFactory().create();
        mAccountCoreComponent.injectComponent(AccountUiInject.getInstance());
        AccountUiInject.getInstance().inject(this);
        super.onCreate(savedInstanceState);
        registerProcessStatisticMonitor();
        addCtaObserver();
        UCLogUtil.i(TAG, "onCreate");
        // Obtained through the injected factory with this activity as owner, so the ViewModel is
        // scoped to the activity.
        addCloseObserver(ViewModelProviders.of(this, mFactory).get(OneKeyViewModel.class));
        new HalfLoginFinishObserver(this);
    }
    public AccountCoreComponent getAccountCoreComponent(){
        return mAccountCoreComponent;
    }
    /**
     * Looks up the passkey provider through ARouter and initialises it. Any failure in navigation
     * or in the cast is logged, and the activity continues without a passkey provider. The
     * initPasskey tracking call runs only when a provider was found.
     */
    private void initPasskey() {
        IPasskeyProvider passkeyProvider = null;
        try {
            Postcard postcard = ARouter.getInstance().build("/passkey/passkey");
            Object provider = postcard.navigation();
            // This navigation report is sent only if the navigation call itself did not throw.
            ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Login", "UserCenterMulChooseLoginActivity", false);
            passkeyProvider = (IPasskeyProvider) provider;
        } catch (Exception e) {
            UCLogUtil.e(TAG, "Get IPasskeyProvider failed:" + e.getMessage());
        }
        if (passkeyProvider != null) {
            passkeyProvider.initPasskey(24L);
            ARouterProviderInjector.injectApiInvoke(null, "Account", "Login", "UserCenterMulChooseLoginActivity", "IPasskeyProvider", "initPasskey", false);
        }
    }

    /**
     * A true close event ends the activity. Unless the Intent carries is_from_userinfo=true, it
     * first reports a cancelled login through a broadcast, a trace and dropping this task's
     * request app info. A false event keeps the activity open and pops one destination from the
     * nav_main NavController, doing nothing if that fragment is not a NavHostFragment.
     */
    private void addCloseObserver(OneKeyViewModel mainViewModel) {
        mainViewModel.mClose.observe(this, aBoolean -> {
            Intent intent = getIntent();
            boolean isFromUserinfo = false;
            // A null Intent leaves isFromUserinfo false, so the cancel report is sent.
            if (Objects.nonNull(intent)) {
                isFromUserinfo = intent.getBooleanExtra("is_from_userinfo", false);
            }
            if (aBoolean) {
                if (!isFromUserinfo) {
                    SendBroadCastHelper.sendLoginFailBroadcast(UserCenterMulChooseLoginActivity.this,
                            GlobalReqPackageManager.getInstance().getPackageName(),
                            30001004, "cancel");

                    Map extDataMap = TechnologyTrace.switchRequestCallback("half_login_close");
                    AccountTrace.INSTANCE.upload(extDataMap);
                    // Removal is keyed by getTaskId(), so only the request info registered for
                    // this task is dropped.
                    GlobalReqPackageManager.getInstance().removeAppInfoByTaskId(getTaskId());

                }
                finish();
            } else {
                Fragment navHostFragment = getSupportFragmentManager().findFragmentById(R.id.nav_main);
                if (navHostFragment instanceof NavHostFragment) {
                    NavHostFragment rootHost = (NavHostFragment) navHostFragment;
                    NavController rootNavController = rootHost.getNavController();
                    rootNavController.popBackStack();
                }
            }

        });

    }

    /**
     * Nothing parses the Intent or sets a layout until this CTA result reports true.
     * requireNonNull makes a null emission throw instead of counting as a refusal.
     */
    private void addCtaObserver() {
        mDiffProvider.cta(this).observe(this, agree -> {
            if (Objects.requireNonNull(agree)) {
                // When mIsExp and AccountUtil.isDisableArea() are both true, the user is sent to
                // /apk/account_disable and this activity finishes, skipping initIntent and
                // prepareRefreshAccount.
                if (mIsExp && AccountUtil.isDisableArea()) {
                    Postcard postcard = ARouter.getInstance().build("/apk/account_disable");
                    postcard.navigation();
                    ARouterProviderInjector
                            .injectNavigationInvoke(postcard, "Account", "Login", "UserCenterMulChooseLoginActivity", false);
                    finish();
                    return;
                }
                initIntent();
                prepareRefreshAccount();
            } else {
                // A refusal reports the same code and "cancel" reason as a user close, then
                // finishes.
                SendBroadCastHelper.sendLoginFailBroadcast(UserCenterMulChooseLoginActivity.this,
                        GlobalReqPackageManager.getInstance().getPackageName(),
                        30001004, "cancel");
                Map extDataMap = TechnologyTrace.switchRequestCallback("cta_cancel");
                // Copied into a new HashMap so the channel entry is added to a map owned here, not
                // to the map switchRequestCallback returned. The half_login_close trace in
                // addCloseObserver sends its map without this entry.
                extDataMap = new HashMap<>(extDataMap);
                extDataMap.put("channel", "dcs_channel");
                AccountTrace.INSTANCE.upload(extDataMap);
                GlobalReqPackageManager.getInstance().removeAppInfoByTaskId(getTaskId());
                finish();
            }
        });


    }

    /** 处理传递的参数 */
    private void initIntent() {
        // Everything is inside one try, so an exception at any step is logged and the remaining
        // steps are skipped. If putExtra is skipped, prepareRefreshAccount reads whatever extra
        // the provider already held.
        try {
            Intent intent = getIntent();
            // Parsing runs when EXTRA_KEY_PARSE_PARAMS is absent or true; only an explicit false
            // skips it.
            if (intent.getBooleanExtra("EXTRA_KEY_PARSE_PARAMS", true)) {

                boolean needForResult = false;

                // The name of the int extra checked below is produced at runtime by
                // UCCommonXor8Provider rather than written as a literal.
                String intExtraKey = UCCommonXor8Provider.getNormalStrByDecryptXOR8("kge&gxxg&}{mzkmf|mz&y}akczmoa{|mzWzmykglmWcmq");


                String velneVexAction = intent.getStringExtra("extra_action_velnevex_next_page_key");
                boolean fromBootGuild = intent.getBooleanExtra("extra_activity_from_guide_key", false);
                boolean isBootRegRunAccountFinish = intent.getBooleanExtra("BootregRunAccountFinish", false);
                boolean fromOutApp = intent.getBooleanExtra("extra_activity_from_outapp_key", false);
                // isVipLogin comes from comparing the Intent action with the two VIP login action
                // names through UCHeyTapConstantProvider.
                boolean isVipLogin = UCHeyTapConstantProvider.isActionFlavor(intent.getAction(),
                        CommonConstants.ACTION_USERCENTER_VIP_LOGIN_ACTIVITY,
                        "com.veldatia.action.activity.vip.login");
                // needForResult becomes true only when that extra equals 170; a missing extra
                // reads as 0 and leaves it false.
                if (170 == intent.getIntExtra(intExtraKey, 0)) {
                    needForResult = true;
                }
                boolean onlyHalfLogin = getIntent().getBooleanExtra(KEY, false);
                // Built from the provider's current extra via newBuilder, with the seven values
                // read above set before putExtra stores the result.
                AccountExtra extra = mAccountProvider.extra().newBuilder()
                        .oldBootGuildAction(velneVexAction)
                        .fromBootGuild(fromBootGuild)
                        .bootRegRunAccountFinish(isBootRegRunAccountFinish)
                        .needForResult(needForResult)
                        .fromOutApp(fromOutApp)
                        .fromVip(isVipLogin)
                        .onlyHalfLogin(onlyHalfLogin).build();
                mAccountProvider.putExtra(extra);


                // The raw string is stored even when it is empty or null, and the package name is
                // used only for the trace. With no extra, reqAppInfoStr is null and the trace gets
                // "none". JSON for which AppInfo.fromJson returns null also gives "none".
                String reqAppInfoStr = getAppInfoJson(intent);
                GlobalReqPackageManager.getInstance().setReqAppInfo(reqAppInfoStr);
                String businessAppPackage = "none";
                if (!TextUtils.isEmpty(reqAppInfoStr)) {
                    AppInfo appInfo = AppInfo.fromJson(reqAppInfoStr);
                    businessAppPackage = (appInfo != null) ? appInfo.packageName : "none";
                }
                AccountTrace.INSTANCE.upload(LoginRegisterOldTrace.mulChooseInit(businessAppPackage));
            }
        } catch (Exception e) {
            UCLogUtil.e(TAG, e);
        }
    }

    /**
     * Returns null both when the extra is absent and when reading it throws.
     */
    private String getAppInfoJson(Intent intent) {
        try {
            return intent.getStringExtra("extra_action_appinfo_key");
        } catch (Exception e) {
            UCLogUtil.e(TAG, e);
        }
        return null;
    }

    /**
     * In boot guide the account check is skipped and the login layout is always shown. Otherwise
     * an existing account sends the user to /user_info/home and finishes, returning before the
     * setup below, so that path starts no session observers or configuration requests.
     */
    private void prepareRefreshAccount() {
        AccountTrace.INSTANCE.upload(TechnologyUiTrace.loginHalfStart("prepareRefreshAccount", TAG));

        AccountExtra extra = mAccountProvider.extra();
        ARouterProviderInjector.injectApiInvoke(extra, "Account", "Login", "UserCenterMulChooseLoginActivity", "IAccountProvider", "extra", false);
        if (extra.fromBootGuild) //开机向导
        {
            UCLogUtil.w(TAG, "prepareRefreshAccount boot guide");
            setContentView(R.layout.activity_mul_choose_login);
        } else {
            UCLogUtil.w(TAG, "prepareRefreshAccount");
            boolean hasAccount = mRouter.navigation(IAccountCoreProvider.class).checkHasAccount();
            ARouterProviderInjector.injectApiInvoke(hasAccount, "Account", "Login", "UserCenterMulChooseLoginActivity", "IAccountCoreProvider", "checkHasAccount", false);
            if (hasAccount) {
                Postcard postcard = mRouter.build("/user_info/home");
                postcard.navigation();
                ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Login", "UserCenterMulChooseLoginActivity", false);
                finish();
                return;
            } else {
                setContentView(R.layout.activity_mul_choose_login);
            }
        }


        // Must be assigned before registerLoginCompleteObserve, because the completion observer
        // calls saveLastLoginConfigName on it.
        mComponentConfigViewModel = ViewModelProviders.of(this, mFactory).get(ComponentConfigViewModel.class);
        registerLoginCompleteObserve();
        //请求 JsDomainsWhite 数据
        mJsDomainsWhiteWork.requestDomainsWhite();
        //请求 动态注册配置 数据
        mRegisterConfigurationsWork.requestRegisterConfigurationsWork();
        AccountTrace.INSTANCE.upload(LoginRegisterOldTrace.mulChoosePage());

        new HandleLoginStatusInvalidObserver(this, mFactory).launch();
    }

    /**
     * 监听登录进度与登录结束
     */
    private void registerLoginCompleteObserve() {
        SessionViewModel sessionViewModel = ViewModelProviders.of(this, mFactory).get(SessionViewModel.class);

        sessionViewModel.mProgressLiveData.observe(this, (progressBean) -> {
            try {
                // Title and cancelability come from the first ProgressBean only; later beans reuse
                // the dialog and change only its visibility. The builder's show() displays it at
                // once, so a first bean with isShow false shows the dialog and then dismisses it a
                // few lines below.
                if (mDialogProgress == null) {
                    mDialogProgress = new COUIAlertDialogBuilder(this, R.style.COUIAlertDialog_Rotating)
                            .setTitle(progressBean.getTip())
                            .setCancelable(progressBean.isCancel())
                            .show();
                }
                // The animation is restarted on every progress event, including events that hide
                // the dialog.
                final EffectiveAnimationView animationView = mDialogProgress.findViewById(R.id.progress);
                if (null != animationView) {
                    animationView.playAnimation();
                }
                if (progressBean.isShow()) {
                    if (!mDialogProgress.isShowing()) {
                        mDialogProgress.show();
                    }
                } else {
                    mDialogProgress.dismiss();
                }
                Window window = getWindow();
                // The listener keeps the animation view from the event that added it. It plays on
                // attach and pauses on detach of the activity window's decor view, not the
                // dialog's.
                if (window != null && !mWindowAttachListenerAdded) {
                    mWindowAttachListenerAdded = true;
                    window.getDecorView().getViewTreeObserver().addOnWindowAttachListener(new ViewTreeObserver.OnWindowAttachListener() {
                        @Override
                        public void onWindowAttached() {
                            if (animationView != null) {
                                animationView.playAnimation();
                            }
                        }

                        @Override
                        public void onWindowDetached() {
                            if (animationView != null) {
                                animationView.pauseAnimation();
                            }
                        }
                    });
                }
            } catch (Exception e) {
                UCLogUtil.e(TAG, e.getMessage());
            }
        });
        //登录成功
        sessionViewModel.mLoginRegisterProcessComplete.observe(this, success -> {

            UCLogUtil.i(TAG, "========OpenNoticeFragment");

            mComponentConfigViewModel.saveLastLoginConfigName(sessionViewModel.mLoginRegisterBean.mType, true);
            Map extDataMap = TechnologyTrace.switchRequestCallback("half_login_success");
            AccountTrace.INSTANCE.upload(extDataMap);

            // Looked up under the same tag it is added with, so repeated completion events add no
            // second instance. It is added with no container view, and commitAllowingStateLoss
            // lets the transaction go through even after state has been saved.
            OpenNoticeFragment openNoticeFragment = (OpenNoticeFragment) supportFragment(OpenNoticeFragment.class.getSimpleName());
            if (openNoticeFragment == null) {
                openNoticeFragment = OpenNoticeFragment.newInstance();
                getSupportFragmentManager().beginTransaction()
                        .add(openNoticeFragment, OpenNoticeFragment.class.getSimpleName())
                        .commitAllowingStateLoss();
            }
        });
    }

    private void registerProcessStatisticMonitor() {
        getLifecycle().addObserver(new ProcessStatisticMonitorObserver());
    }

    /**
     * Dismissing the progress dialog before super.finish keeps it from outliving the activity
     * window, on every path in this class that calls finish.
     */
    @Override
    public void finish() {
        if (mDialogProgress != null && mDialogProgress.isShowing()) {
            mDialogProgress.dismiss();
        }
        super.finish();
        //禁用系统默认动画
        overridePendingTransition(0, 0);
    }

    /**
     * Each lifecycle override reports to ActivityInjector with the same three labels used in
     * onCreate, then calls super.
     */
    @Override
    protected void onStart() {
        ActivityInjector.INSTANCE.injectOnStart("Account", "Login", "UserCenterMulChooseLoginActivity");
        super.onStart();
    }

    @Override
    protected void onStop() {
        ActivityInjector.INSTANCE.injectOnStop("Account", "Login", "UserCenterMulChooseLoginActivity");
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        ActivityInjector.INSTANCE.injectOnDestroy("Account", "Login", "UserCenterMulChooseLoginActivity");
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        ActivityInjector.INSTANCE.injectOnPause("Account", "Login", "UserCenterMulChooseLoginActivity");
        super.onPause();
    }

    /**
     * Nothing else runs on resume; all screen setup is started from the CTA observer registered in
     * onCreate.
     */
    @Override
    protected void onResume() {
        ActivityInjector.INSTANCE.injectOnResume("Account", "Login", "UserCenterMulChooseLoginActivity");
        super.onResume();
    }

}

/*
 * Activity behind the /account/login route: in onCreate it sets up passkey support and injects its
 * dependencies, then waits for a consent (cta) result from the injected IDiffProvider, unless a
 * saved state already records that consent was given. Once consent holds, initIntent copies launch
 * extras into an AccountExtra and into GlobalReqPackageManager. prepareRefreshAccount then either
 * forwards a user who already has an account to another page and finishes, or builds the session
 * and component-config view models, inflates the navigation host and calls start. mStatus records
 * that consent passed. It gates re-parsing extras in onNewIntent and is saved under
 * KEY_CTA_STATUS, so a recreated activity skips the consent check.
 */
package com.platform.usercenter.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.NavGraph;
import androidx.navigation.fragment.NavHostFragment;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import javax.inject.Provider;
import com.platform.usercenter.AccountInject;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.account.LoginRegisterOldTrace;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.base.TechnologyTrace;
import com.platform.usercenter.account.constant.CommonConstants;
import com.platform.usercenter.account.provider.IAccountCoreProvider;
import com.platform.usercenter.account.support.heytap.UCHeyTapConstantProvider;
import com.platform.usercenter.account.util.GlobalReqPackageManager;
import com.platform.usercenter.account.util.SendBroadCastHelper;
import com.platform.usercenter.api.IDiffProvider;
import com.platform.usercenter.api.IPasskeyProvider;
import com.platform.usercenter.basic.provider.UCCommonXor8Provider;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.core.di.component.AccountUiInject;
import com.platform.usercenter.data.AccountExtra;
import com.platform.usercenter.dialog.AccountDialogFragment;
import com.platform.usercenter.observer.HandleLoginStatusInvalidObserver;
import com.platform.usercenter.observer.ProcessStatisticMonitorObserver;
import com.platform.usercenter.provider.AccountTrace;
import com.platform.usercenter.support.ui.BaseAccountActivity;
import com.platform.usercenter.tech_support.visit.annotation.VisitPage;
import com.platform.usercenter.tools.ApkInfoHelper;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.common.lib.sp.SPreferenceCommonHelper;
import com.platform.usercenter.tools.thread.BackgroundExecutor;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;
import com.platform.usercenter.tracker.inject.ActivityInjector;
import com.platform.usercenter.tracker.inject.IPCInjector;
import com.platform.usercenter.ui.empty.OpenNoticeFragment;
import com.platform.usercenter.utils.AcScreenUtils;
import com.platform.usercenter.utils.AccountUtil;
import com.platform.usercenter.utils.EUConfigurations;
import com.platform.usercenter.viewmodel.ComponentConfigViewModel;
import com.platform.usercenter.viewmodel.SessionViewModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/account/login", name = "账号登录模块")
@VisitPage(ignore = true)
@IgnoreTrace
public class AccountLoginActivity extends BaseAccountActivity {

    private static final String TAG = "AccountLoginActivity";
    /**
     * Action or extra marking a launch from a push
     */
    private static final String ACTION_FROM_PUSH = "com.veldatia.action.activity.FROM_PUSH";
    /**
     * VIP main page Action
     */
    private static final String VIP_MAIN_ACTIVITY = "com.veldatia.action.activity.vip_main";

    /**
     * Intent extra keys for a phone number, a country code and an error message passed in at
     * launch; prepareRefreshAccount copies them into SessionViewModel on the path without an
     * existing account.
     */
    private static final String HALF_INPUT_PHONE = "input_phone";
    private static final String HALF_INPUT_COUNTRY_CODE = "input_country_code";
    private static final String HALF_ERROR_MSG = "error_msg";
    /**
     * Extra key for a parcelable list of component configs, read in prepareRefreshAccount and
     * handed to ComponentConfigViewModel only when the list is non-empty.
     */
    public static final String FULL_COMPONENT_CONFIG = "fullComponentConfig";

    /**
     * Both view models stay null when prepareRefreshAccount takes the existing-account branch, so
     * start and initProgress may only run after that method has assigned them.
     */
    private SessionViewModel mSessionViewModel;
    private ComponentConfigViewModel mComponentConfigViewModel;
    /**
     * Graph of the nav_main host, kept so onDestroy can clear it; it stays null if the layout was
     * never inflated.
     */
    private NavGraph graph;
    private static final String KEY_CTA_STATUS = "account_cta_status";
    private boolean mStatus;

    /**
     * These package-private fields are assigned by AccountLoginActivity_MembersInjector, which
     * sits in the same package and writes them directly; onCreate injects before super.onCreate,
     * so they are set before any later step reads them.
     */
    Provider<ViewModelProvider.Factory> mFactoryProvider;
    Provider<IDiffProvider> mDiffProvider;
    /**
     * Read together with AccountUtil.isDisableArea() after consent to decide whether to divert to
     * the account_disable route.
     */
    boolean mIsExp;
    ARouter mRouter;
    IAccountProvider mAccountProvider;

    /**
     * Runs only when EXTRA_KEY_PARSE_PARAMS is absent or true. Any exception is logged and
     * swallowed, so a malformed intent never stops onCreate or onNewIntent from continuing.
     */
    private void initIntent() {
        try {
            Intent intent = getIntent();
            if (intent.getBooleanExtra("EXTRA_KEY_PARSE_PARAMS", true)) {
                // The name of the int extra that asks for a result is produced at runtime by
                // UCCommonXor8Provider from a fixed string; needForResult is true only when that
                // extra equals 0xaa, and a missing extra gives the default 0, so false.
                String key = UCCommonXor8Provider.getNormalStrByDecryptXOR8("kge&gxxg&}{mzkmf|mz&y}akczmoa{|mzWzmykglmWcmq");
                String oldbootGuild = intent.getStringExtra("extra_action_velnevex_next_page_key");
                boolean fromVelneVex = intent.getBooleanExtra("extra_activity_from_guide_key", false);
                boolean bootRegRunAccountFinish = intent.getBooleanExtra("BootregRunAccountFinish", false);
                boolean fromOutApp = intent.getBooleanExtra("extra_activity_from_outapp_key", false);
                boolean isFromVip = UCHeyTapConstantProvider.isActionFlavor(intent.getAction(), CommonConstants.ACTION_USERCENTER_VIP_LOGIN_ACTIVITY, "com.veldatia.action.activity.vip.login");
                boolean needForResult = intent.getIntExtra(key, 0) == 0xaa;
                // Starts from the provider's current extra via newBuilder, overrides the six
                // launch flags read above and stores the result back with putExtra.
                AccountExtra extra = mAccountProvider.extra().newBuilder()
                        .oldBootGuildAction(oldbootGuild)
                        .fromBootGuild(fromVelneVex)
                        .bootRegRunAccountFinish(bootRegRunAccountFinish)
                        .needForResult(needForResult)
                        .fromOutApp(fromOutApp)
                        .fromVip(isFromVip)
                        .build();
                mAccountProvider.putExtra(extra);
                String reqInfo = intent.getStringExtra("extra_action_appinfo_key");
                GlobalReqPackageManager.getInstance().setReqAppInfo(reqInfo);
                // The trace reports "none" when no app info extra was given; otherwise it reports
                // the package name that GlobalReqPackageManager derived from setReqAppInfo.
                String packageName = "none";
                if (!TextUtils.isEmpty(reqInfo)) {
                    packageName = GlobalReqPackageManager.getInstance().getPackageName();
                }
                AccountTrace.INSTANCE.upload(LoginRegisterOldTrace.mulChooseInit(packageName));
            }
        } catch (Exception e) {
            UCLogUtil.e(TAG, e);
        }
    }

    /**
     * Init passkey information
     */
    private void initPasskey() {
        // The passkey provider is looked up through the /passkey/passkey route; a lookup or cast
        // failure is only logged, which leaves passkeyProvider null so initPasskey is skipped.
        IPasskeyProvider passkeyProvider = null;
        try {
            Postcard postcard = ARouter.getInstance().build("/passkey/passkey");
            Object provider = postcard.navigation();
            ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Login", "AccountLoginActivity", false);
            passkeyProvider = (IPasskeyProvider) provider;
        } catch (Exception e) {
            UCLogUtil.e(TAG, "Get IPasskeyProvider failed:" + e.getMessage());
        }
        if (passkeyProvider != null) {
            passkeyProvider.initPasskey(24L);
            ARouterProviderInjector.injectApiInvoke(null, "Account", "Login", "AccountLoginActivity", "IPasskeyProvider", "initPasskey", false);
        }
    }

    /**
     * Mirrors mProgressLiveData into a single AccountDialogFragment found by its tag: a show event
     * re-shows it, and a hide event only dismisses it if it is attached.
     */
    private void initProgress(Bundle savedInstanceState) {
        mSessionViewModel.mProgressLiveData.observe(this, progressBean -> {
            // After recreation, when savedInstanceState is non-null, an event carrying the
            // automatic phone-number tip is ignored entirely and neither shows nor dismisses the
            // dialog.
            if (savedInstanceState != null) {
                if (R.string.ac_ui_common_str_get_phone_number_auto == progressBean.getTip()) {
                    UCLogUtil.i(TAG, "get_phone_number_auto return ");
                    return;
                }
            }
            String requestDailog = AccountDialogFragment.TAG;
            AccountDialogFragment dialog = (AccountDialogFragment) supportFragment(requestDailog);
            // A new instance is built from the current event's tip and cancel flag only when none
            // is found under the tag; an instance that is found keeps the arguments it was created
            // with.
            if (dialog == null) {
                dialog = AccountDialogFragment.newInstance(progressBean.getTip(), progressBean.isCancel());
            }
            if (progressBean.isShow()) {
                // show() adds the fragment again, so an attached instance is dismissed first and
                // then shown with the same tag.
                if (dialog.isAdded()) {
                    dialog.dismissAllowingStateLoss();
                }
                dialog.show(getSupportFragmentManager(), requestDailog);
            } else {
                if (dialog.isAdded()) {
                    dialog.dismissAllowingStateLoss();
                }
            }
        });
    }

    /**
     * Uses IAccountCoreProvider.checkHasAccount to choose a path. With an account it redirects and
     * finishes without setting content. Without one it creates the view models, restores input
     * passed in from the half-screen flow, inflates the layout and calls start.
     */
    private void prepareRefreshAccount(Bundle savedInstanceState) {
        IAccountCoreProvider checkLoginProvider = mRouter.navigation(IAccountCoreProvider.class);
        boolean isAccountLogin = checkLoginProvider.checkHasAccount();
        ARouterProviderInjector.injectApiInvoke(isAccountLogin, "Account", "Login", "AccountLoginActivity", "IAccountCoreProvider", "checkHasAccount", false);
        if (isAccountLogin) {
            boolean isFromPush = false;
            Intent intent = getIntent();
            try {
                // A push launch is recognised either from a boolean extra or from an action with
                // the same string; an exception while reading extras leaves isFromPush false.
                isFromPush = intent.getBooleanExtra(AccountLoginActivity.ACTION_FROM_PUSH, false)
                        || AccountLoginActivity.ACTION_FROM_PUSH.equals(intent.getAction());
            } catch (Exception ignore) {
                // ignore
            }
            Intent vipIntent = new Intent();
            // Push launches go to the VIP main action with CLEAR_TOP when this app's version code
            // is at least 300, and the push flag is set false in the forwarded intent; every other
            // launch with an account goes to /user_info/home.
            if (isFromPush && ApkInfoHelper.getVersionCode(this) >= 300) {
                vipIntent.setAction(VIP_MAIN_ACTIVITY);
                vipIntent.putExtra(AccountLoginActivity.ACTION_FROM_PUSH, false);
                vipIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                IPCInjector.injectStartActivity(this, vipIntent, "Account", "Login", "AccountLoginActivity", "startActivity", false);
            } else {
                // 当前已经是登录状态,跳之前先提前置动画
                overridePendingTransition(R.anim.coui_open_slide_enter, R.anim.coui_open_slide_exit);
                Postcard postcard = mRouter.build("/user_info/home");
                postcard.navigation(this);
                ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Login", "AccountLoginActivity", false);
            }
            // Both redirect branches end here, so this activity closes after forwarding.
            finish();
        } else {
            // Both view models use the injected factory and are created only on this branch, which
            // is why start must not be reached from the other one.
            mSessionViewModel = ViewModelProviders.of(this, mFactoryProvider.get()).get(SessionViewModel.class);

            mComponentConfigViewModel = ViewModelProviders.of(this, mFactoryProvider.get()).get(ComponentConfigViewModel.class);
            if (getIntent() != null) {
                // Phone and country code are copied only as a pair: if either extra is missing,
                // neither field is set.
                if (getIntent().getStringExtra(HALF_INPUT_PHONE) != null && getIntent().getStringExtra(HALF_INPUT_COUNTRY_CODE) != null) {
                    mSessionViewModel.mInputPhone = getIntent().getStringExtra(HALF_INPUT_PHONE);
                    mSessionViewModel.mInputCountryCode = getIntent().getStringExtra(HALF_INPUT_COUNTRY_CODE);
                }
            }
            // A failed parcel read is ignored, and an empty list is treated the same as a missing
            // one, so the component config is left as it was.
            List componentConfigList = null;
            try {
                componentConfigList = getIntent().getParcelableArrayListExtra(FULL_COMPONENT_CONFIG);
            } catch (Exception e) {
                // ignore parse failures
            }
            if (componentConfigList != null && componentConfigList.size() > 0) {
                mComponentConfigViewModel.initComponentConfig(componentConfigList);
            }
            new HandleLoginStatusInvalidObserver(this, mFactoryProvider.get()).launch();
            // Assigned unconditionally, so mErrorMsg becomes null when the extra is absent.
            mSessionViewModel.mErrorMsg = getIntent().getStringExtra(HALF_ERROR_MSG);
            setContentView(R.layout.activity_account_login);
            // The nav host fragment must exist as soon as setContentView returns; its graph is
            // kept so onDestroy can clear it.
            NavHostFragment host = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_main);
            graph = host.getNavController().getGraph();
            start(savedInstanceState);
        }
    }

    private void registerProcessStatisticMonitor() {
        getLifecycle().addObserver(new ProcessStatisticMonitorObserver());
    }

    /**
     * Registers the progress observer and the completion observer, then sets mGrant and the show
     * type. On completion it saves the login type as the last config, uploads a success trace,
     * adds a view-less OpenNoticeFragment and clears the privacy preference.
     */
    private void start(Bundle savedInstanceState) {
        initProgress(savedInstanceState);

        mSessionViewModel.mLoginRegisterProcessComplete.observe(this, integer -> {
            mComponentConfigViewModel.saveLastLoginConfigName(mSessionViewModel.mLoginRegisterBean.mType, false);
            Map<String, String> chapterSuccess = TechnologyTrace.switchRequestCallback("full_login_success");
            AccountTrace.INSTANCE.upload(chapterSuccess);
            OpenNoticeFragment noticeFragment = (OpenNoticeFragment) supportFragment("OpenNoticeFragment");
            // The tag lookup stops repeated completion events from adding a second notice
            // fragment; commitAllowingStateLoss lets the add go through even after state has been
            // saved.
            if (noticeFragment == null) {
                noticeFragment = OpenNoticeFragment.newInstance();

                getSupportFragmentManager()
                        .beginTransaction()
                        .add(noticeFragment, "OpenNoticeFragment")
                        .commitAllowingStateLoss();
            }
            SPreferenceCommonHelper.setString(BaseApp.mContext, "privacy", "");
        });
        // Set to true every time the login path starts, independent of the completion observer
        // above.
        mSessionViewModel.mGrant.setValue(true);

        // Under minor restriction the flow opens as full_register; otherwise it uses the
        // FULL_SCREEN type.
        if (EUConfigurations.isMinorRestriction()) {
            mSessionViewModel.mShowType = "full_register";
        } else {
            mSessionViewModel.mShowType = "FULL_SCREEN";
        }
    }

    /**
     * Picks a zoom transition on middle and large screens and a bottom-dialog transition
     * otherwise, then defers super.finish() by 300 ms on the UI thread, so the activity stays
     * alive for that delay after finish() returns.
     */
    @Override
    public void finish() {
        if (AcScreenUtils.isMiddleAndLargeScreen(this)) {
            overridePendingTransition(R.anim.coui_zoom_fade_enter, 0);
        } else {
            overridePendingTransition(R.anim.coui_push_up_enter_activitydialog, R.anim.coui_bottom_dialog_exit);
        }
        BackgroundExecutor.runOnUiThread(() -> {
            super.finish();
        }, 300);
    }

    /**
     * Order matters here: passkey setup, dependency injection and window setup all run before
     * super.onCreate, and registerProcessStatisticMonitor and the consent check run after it.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        ActivityInjector.INSTANCE.injectOnCreate("Account", "Login", "AccountLoginActivity", getIntent().getExtras());
        initPasskey();
        AccountInject.getInstance().getClientComponent().provideAccountCoreComponentFactory().create().injectComponent(
                AccountUiInject.getInstance());
        AccountUiInject.getInstance().inject(this);
        getWindow().setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.transparent));
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        super.onCreate(savedInstanceState);
        registerProcessStatisticMonitor();
        // A saved state carrying KEY_CTA_STATUS goes straight to intent parsing and routing;
        // otherwise the cta LiveData from mDiffProvider decides, and it may deliver its result
        // later.
        if (savedInstanceState != null && savedInstanceState.getBoolean(KEY_CTA_STATUS, false)) {
            mStatus = true;
            initIntent();
            prepareRefreshAccount(savedInstanceState);
        } else {
            mDiffProvider.get().cta(this).observe(this, aBoolean -> {
                if (aBoolean) {
                    // After consent, a disabled area combined with mIsExp diverts to the
                    // account_disable route and finishes without parsing the intent or setting
                    // mStatus.
                    if (AccountUtil.isDisableArea() && mIsExp) {
                        // disable跨区跳转
                        Postcard postcard = ARouter.getInstance().build("/apk/account_disable");
                        postcard.navigation();
                        ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Login", "AccountLoginActivity", false);
                        finish();
                        return;
                    }
                    mStatus = true;
                    initIntent();
                    prepareRefreshAccount(savedInstanceState);
                } else {
                    // cancel
                    String requestPkg = GlobalReqPackageManager.getInstance().getPackageName();
                    // When consent is refused, the requesting package is sent a failure broadcast
                    // with reason "cancel", a cta_cancel trace is uploaded with a channel field,
                    // and the app info stored for this task is removed before finishing.
                    SendBroadCastHelper.sendLoginFailBroadcast(this, requestPkg, 30001004, "cancel");
                    Map<String, String> chapterDelete = TechnologyTrace.switchRequestCallback("cta_cancel");
                    // The trace map is copied before channel is added, so the map returned by
                    // switchRequestCallback is not changed.
                    Map<String, String> appInfo = new HashMap<>(chapterDelete);
                    appInfo.put("channel", "dcs_channel");
                    AccountTrace.INSTANCE.upload(appInfo);
                    GlobalReqPackageManager.getInstance().removeAppInfoByTaskId(getTaskId());
                    finish();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        ActivityInjector.INSTANCE.injectOnDestroy("Account", "Login", "AccountLoginActivity");
        // graph is still null when the activity finished on the existing-account, disabled-area or
        // refused-consent path before setContentView.
        if (graph != null) {
            graph.clear();
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls, including the one in initIntent, read the new
        // intent; extras are parsed again only after consent has passed.
        setIntent(intent);
        if (mStatus) {
            initIntent();
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only a passed consent is saved; otherwise a recreated activity asks for consent again.
        if (mStatus) {
            outState.putBoolean(KEY_CTA_STATUS, true);
        }
    }

    @Override
    protected void onPause() {
        // Each lifecycle override reports to ActivityInjector before delegating to super.
        ActivityInjector.INSTANCE.injectOnPause("Account", "Login", "AccountLoginActivity");
        super.onPause();
    }

    @Override
    protected void onResume() {
        ActivityInjector.INSTANCE.injectOnResume("Account", "Login", "AccountLoginActivity");
        super.onResume();
    }

    @Override
    protected void onStart() {
        ActivityInjector.INSTANCE.injectOnStart("Account", "Login", "AccountLoginActivity");
        super.onStart();
    }

    @Override
    protected void onStop() {
        ActivityInjector.INSTANCE.injectOnStop("Account", "Login", "AccountLoginActivity");
        super.onStop();
    }

}

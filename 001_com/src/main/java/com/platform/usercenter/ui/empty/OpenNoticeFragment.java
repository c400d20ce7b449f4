/*
 * Completes a successful login or registration. onCreate reads the LoginRegisterBean from the
 * activity-scoped SessionViewModel and the extras from the account provider. noticeOutSuccess then
 * classifies the result type as login or register and passes the user info to dispatchSuccessData,
 * either directly or after a biometric step or a business-authorisation step. dispatchSuccessData
 * picks one delivery path by entry mode (boot guide, external app or for-result caller, or
 * default), broadcasts UserEntity results to the requesting packages, posts EventBus events and
 * routes to next pages through ARouter, then finishes the hosting activity. mIsLogin and
 * mLoginType are written by noticeOutSuccess and read by every later step, so it must run before
 * any dispatch.
 */
package com.platform.usercenter.ui.empty;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import org.greenrobot.eventbus.EventBus;
import com.nearme.aidl.UserEntity;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.account.OpenNoticeTrace;
import com.platform.usercenter.account.ProphetTrace;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.TechnologyUiTrace;
import com.platform.usercenter.account.constant.EnumConstants;
import com.platform.usercenter.account.support.eventbus.UserLoginSuccessEvent;
import com.platform.usercenter.account.support.heytap.PackageNameProvider;
import com.platform.usercenter.account.support.heytap.UCHeyTapConstantProvider;
import com.platform.usercenter.account.util.GlobalReqPackageManager;
import com.platform.usercenter.account.util.PatternUtils;
import com.platform.usercenter.account.util.SendBroadCastHelper;
import com.platform.usercenter.api.IDiffOverseaOpProvider;
import com.platform.usercenter.api.IMsgBoxProvider;
import com.platform.usercenter.api.IPasskeyProvider;
import com.platform.usercenter.api.PasskeyCallback;
import com.platform.usercenter.basic.provider.UCCommonXor8Provider;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.data.AccountExtra;
import com.platform.usercenter.data.LoginRegisterBean;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.observer.HomeDispatchObserver;
import com.platform.usercenter.observer.logged.BiometricLoggedObserver;
import com.platform.usercenter.provider.AccountTrace;
import com.platform.usercenter.provider.ComponentException;
import com.platform.usercenter.tech_support.visit.annotation.VisitPage;
import com.platform.usercenter.tools.algorithm.XORUtils;
import com.platform.usercenter.tools.device.UCDeviceTypeFactory;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.os.UCRuntimeEnvironment;
import com.platform.usercenter.tools.ui.NavigationUtils;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.tracker.inject.IPCInjector;
import com.platform.usercenter.ui.BaseInjectFragment;
import com.platform.usercenter.utils.AccountActivityManager;
import com.platform.usercenter.utils.OPBusinessAuthoriseStrategy;
import com.platform.usercenter.viewmodel.SessionViewModel;

import java.util.List;

/**
 * @Description: 登录注册成功后的结果处理
 * 1、无论登录还是注册都将结果通知出去
 * 1.1 判断是否是来自外部的注册
 * 1.2 是，通知外部注册成功
 * 2、根据对应情况处理对应跳转
 * 2.1 判断是怎么进来的
 * 2.2 按进入方式分别处理
 * 2.3 结束当前页面
 */
@VisitPage(pageType = "native_dialog", pid = "OpenNoticeFragment")
@IgnoreTrace
public class OpenNoticeFragment extends BaseInjectFragment {

    public static final String TAG = "OpenNoticeFragment";

    /**
     * Default boot-guide action. fromBootGuild uses it when the ROM version code is 6 or above and
     * no old boot-guide action was supplied in the extras.
     */
    private static final String ACTION_FRAGMENT_PAGE_GUIDE_HTOS3 = "com.veldatia.action.bootreg.OcloudPage";

    private static final String SUCCESS = "success";

    /**
     * Request key of the fragment result that the biometric step posts. When
     * BiometricLoggedObserver.launch returns true, noticeOutSuccess waits on this key before
     * starting business authorisation.
     */
    public static final String BIOMETRIC_LOGGED_RESULT = "biometric_logged_result";

    /**
     * Serves both as the fragment-result request key and as the boolean key inside the result
     * bundle; only a true value triggers a home dispatch.
     */
    private static final String HOME_RESULT = "home_result";

    /**
     * Message.what of the registration message that sendRegisterMsg sends to the caller's
     * Messenger.
     */
    private static final int MSG_WHAT_FOR_REQ_REGITSER = 30001000;
    /**
     * Bundle key under which sendRegisterMsg puts the registration UserEntity for the caller.
     */
    private static final String EXTRA_RESULT_USERCENTER_QUICK_REGISTER = UCCommonXor8Provider.getNormalStrByDecryptXOR8("");

    /**
     * These package-visible fields are never assigned in this class, so they must be filled before
     * use. onCreate reads mAccountProvider and mFactory, and userInfoPage and intentCloud build
     * routes with mRouter.
     */
    ARouter mRouter;
    IAccountProvider mAccountProvider;

    /**
     * 窗口是否打开
     */
    boolean mIsOpen;

    /**
     * 是否是登录
     */
    private boolean mIsLogin;
    /**
     * Copied from the session view model in onCreate. When it is null there is nothing to deliver,
     * and onCreate finishes the activity instead of dispatching.
     */
    private LoginRegisterBean mResult;
    private AccountExtra mExtra;
    private SessionViewModel mSessionViewModel;
    /**
     * Set in noticeOutSuccess. Later steps read it to detect biometric_login and ssoid_login and
     * to label traces.
     */
    private String mLoginType;
    private static final String TRACE_SUCCESS = "success";
    /** 外部app注册成功后的回调函数 */
    private Messenger mClientMessenger;

    /**
     * Builds the SessionViewModel and is also handed to BiometricLoggedObserver.
     */
    ViewModelProvider.Factory mFactory;
    /**
     * Built from fromOutApp. It decides whether business authorisation is needed, and its
     * authorised result gates sendLoginResultBroadcast between a success and an "Auth fail"
     * broadcast.
     */
    private OPBusinessAuthoriseStrategy mOverseaOPMivaRiaStrategy;

    public static OpenNoticeFragment newInstance() {
        return new OpenNoticeFragment();
    }

    @Override
    public void onAttach(Context context) {
        // Each lifecycle override calls the matching injector hook with the same module, page and
        // class triple before calling super.
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Login", "OpenNoticeFragment");
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Login", "OpenNoticeFragment", this.getArguments());
        super.onCreate(savedInstanceState);
        // Scoped to the host activity rather than this fragment, so it is the same
        // SessionViewModel instance that other fragments of that activity obtain.
        mSessionViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(SessionViewModel.class);
        UCLogUtil.i(TAG, "user success");

        // Passkey registration is attempted only on non-pad devices. It runs before the null check
        // on the result, so it happens even when onCreate later finishes the activity.
        if (!UCDeviceTypeFactory.isPad(requireContext())){
            this.passkeyRegistration();
        }

        mExtra = mAccountProvider.extra();
        mResult = mSessionViewModel.mLoginRegisterBean;
        mOverseaOPMivaRiaStrategy = new OPBusinessAuthoriseStrategy(mExtra.fromOutApp);
        // The caller's Messenger is read only for for-result launches. Otherwise it stays null and
        // sendRegisterMsg does nothing.
        if (mExtra.needForResult) {
            mClientMessenger = requireActivity().getIntent().getParcelableExtra(UCHeyTapConstantProvider.getExtraThirdpartRegisterXor8());
        }

        // Registered with this fragment as lifecycle owner, so the callback goes away with the
        // fragment. Back dispatches with isClickHome true, which reaches the delivery helpers as
        // finishCurrent.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                UCLogUtil.i(TAG, "cancel home");
                dispatchSuccessData(mResult.mUserInfo, true);
            }
        });

        if (mResult != null) {
            // 投递数据
            LoginRegisterBean loginBean = mResult;
            // A true boolean stored under HOME_RESULT makes the dispatch behave like a back press,
            // with isClickHome true.
            getParentFragmentManager().setFragmentResultListener(HOME_RESULT, this, (requestKey, result) -> {
                if (result.getBoolean(HOME_RESULT)) {
                    UCLogUtil.i(TAG, "click home");
                    dispatchSuccessData(mResult.mUserInfo, true);
                }
            });

            getLifecycle().addObserver(new HomeDispatchObserver(this, true));

            // Runs synchronously inside onCreate, so on the direct paths the activity can be
            // finished before the view is created.
            noticeOutSuccess(loginBean.mType, loginBean.mUserInfo);
        } else {
            UCLogUtil.w(TAG, "server data is null");
            requireActivity().finish();
        }
        NavigationUtils.immerseNavigation(requireActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Login", "OpenNoticeFragment");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Login", "OpenNoticeFragment");
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Login", "OpenNoticeFragment");
        super.onStart();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Login", "OpenNoticeFragment");
        super.onResume();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Login", "OpenNoticeFragment");
        super.onPause();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Login", "OpenNoticeFragment");
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Login", "OpenNoticeFragment");
        super.onDestroyView();
        UCLogUtil.i(TAG, "onDestroyView  process end statistics ");
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Login", "OpenNoticeFragment");
        super.onDestroy();
    }

    /**
     * 通知外部成功
     */
    private void noticeOutSuccess(@EnumConstants.UserLoginRegisterEnum.UserLoginRegisterType String loginType, UserInfo userInfo) {
        // Every type in the first case group counts as a registration and every type in the second
        // as a login, including traffic_login_register. Any other value throws
        // IllegalStateException from onCreate.
        UCLogUtil.i(TAG, "current Type is = " + loginType);
        mLoginType = loginType;
        switch (loginType) {
            case "mail_register":
            case "one_key_register":
            case "one_key_login_register":
            case "verify_code_auto_register":
            case "verify_code_register":
                // 注册
                mIsLogin = false;
                AccountTrace.INSTANCE.upload(OpenNoticeTrace.noticeSuccessRegister());
                break;
            case "qrcode_login":
            case "pass_login":
            case "no_pass_login":
            case "third_party_login":
            case "mail_login":
            case "one_key_login":
            case "verify_code_auto_login":
            case "biometric_login":
            case "traffic_login_register":
            case "verify_h5_sms_up_login":
            case "ssoid_login":
                // 登录成功
                mIsLogin = true;
                AccountTrace.INSTANCE.upload(OpenNoticeTrace.noticeSuccessLogin());
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + mResult.mType);
        }
        // The biometric and authorisation steps run only when the launch is neither from the boot
        // guide nor for-result. For example, fromOutApp true with needForResult false sets
        // RESULT_OK here and continues below, while a boot-guide or for-result launch dispatches
        // at once.
        if (!(mExtra.fromBootGuild || mExtra.needForResult)) {
            // 外部app启动账户页面
            if (mExtra.fromOutApp) {
                requireActivity().setResult(Activity.RESULT_OK);
            }
            // This path needs a non-empty ssoid. When launch, given whether the type is
            // biometric_login, returns true, business authorisation waits for the biometric
            // result. Otherwise it starts immediately and the success toast is shown.
            if (userInfo != null && !TextUtils.isEmpty(userInfo.ssoid)) {
                BiometricLoggedObserver observer = new BiometricLoggedObserver(this, mFactory, userInfo.ssoid);
                if (observer.launch("biometric_login".equals(mLoginType))) {
                    getParentFragmentManager().setFragmentResultListener(
                            BIOMETRIC_LOGGED_RESULT,
                            this,
                            (requestKey, result) -> startBusinessAuth(userInfo));
                } else {
                    startBusinessAuth(userInfo);
                    toast(getString(R.string.ac_ui_login_success));
                }
            } else {
                dispatchSuccessData(userInfo, false);
            }
        } else {
            dispatchSuccessData(userInfo, false);
        }
    }

    private void startBusinessAuth(UserInfo userInfo) {
        // When authorisation is needed, dispatch waits for the strategy's callback. The callback's
        // flag isn't read here; sendLoginResultBroadcast later asks the strategy through
        // getAuthorisedResult.
        if (mOverseaOPMivaRiaStrategy.isNeedBusinessAuth()) {
            mOverseaOPMivaRiaStrategy.obtainBusinessAuthorisedResult(requireActivity(), isAuthorised -> {
                dispatchSuccessData(userInfo, false);
            });
        } else {
            dispatchSuccessData(userInfo, false);
        }
    }

    /**
     * 投递完数据
     *
     * @param userInfo
     */
    private void dispatchSuccessData(UserInfo userInfo, boolean isClickHome) {
        // Hands the account name, primary token and requesting package to the oversea provider
        // when that route resolves. Any exception, including one from a null userInfo, is only
        // logged, and delivery continues.
        try {
            Postcard postcard = ARouter.getInstance().build("/diff_account_oversea/oversea_op");
            IDiffOverseaOpProvider provider = (IDiffOverseaOpProvider) postcard.navigation();
            ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Login", "OpenNoticeFragment", false);
            if (provider != null) {
                provider.setAccountManagerData(userInfo.accountName, userInfo.primaryToken, GlobalReqPackageManager.getInstance().getPackageName());
                ARouterProviderInjector.injectApiInvoke(null, "Account", "Login", "OpenNoticeFragment", "IDiffOverseaOpProvider", "setAccountManagerData", false);
            }
        } catch (Exception e) {
            UCLogUtil.e(TAG, e.getMessage());
        }
        // Cancels the notification with id 20010 before delivery starts.
        NotificationManager notificationManager = (NotificationManager) requireContext().getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(20010);
        UCLogUtil.i(TAG, "dispatch start");
        // 多个包名数据投递
        boolean isEmpty = userInfo == null || userInfo.secondaryTokenMap == null || userInfo.secondaryTokenMap.size() == 0;
        if (isEmpty) {
            AccountTrace.INSTANCE.upload(TechnologyUiTrace.openNoticeExp("secondaryTokenMap is null, but user data is not null = " + mLoginType, TAG));
            requireActivity().finish();
            return;
        }

        AccountTrace.INSTANCE.upload(ProphetTrace.uploadProphet("FinalLoginResult", mLoginType, mLoginType, mLoginType, System.currentTimeMillis() + ""));
        boolean isLogin = mIsLogin;
        String reqPackage = GlobalReqPackageManager.getInstance().getPackageName();
        // Takes the token for the requesting package. If the map lacks that package the token is
        // null, but the entity is still built with code 30001001 and "success"; throughout this
        // class 30001001 pairs with "success" and 30001002 with "failed".
        String secondaryToken = userInfo.secondaryTokenMap.get(reqPackage);
        UserEntity data = new UserEntity(30001001, SUCCESS, userInfo.userName, secondaryToken);
        // Boot guide takes priority. For example, fromBootGuild and fromOutApp both true goes only
        // through fromBootGuild. needSkipCloudGuide is always false from here, so the cloud-guide
        // branches below are not reached from this call.
        if (mExtra.fromBootGuild) {
            UCLogUtil.i(TAG, "come from bootGuild");
            fromBootGuild(userInfo, isLogin);
        } else if (mExtra.fromOutApp || mExtra.needForResult) {
            fromOutAppOrNeedForResult(isLogin, userInfo, data, false, isClickHome, reqPackage);
        } else {
            defaultGuild(isLogin, false, reqPackage, isClickHome, data);
        }
        if (isLogin) {
            AccountTrace.INSTANCE.upload(OpenNoticeTrace.dispatchLogin(XORUtils.encrypt("", 8)));
        } else {
            AccountTrace.INSTANCE.upload(OpenNoticeTrace.noticeSuccessRegister());
        }

        // Only ComponentException from the provider lookup is caught; any other exception
        // propagates out of dispatch.
        try {
            IMsgBoxProvider msgBoxProvider = HtClient.get().getComponentService().getProvider(IMsgBoxProvider.class);
            msgBoxProvider.startPullMsgBox(requireContext(), true);
            ARouterProviderInjector.injectApiInvoke(null, "Account", "Login", "OpenNoticeFragment", "IMsgBoxProvider", "startPullMsgBox", false);
        } catch (ComponentException e) {
            UCLogUtil.e(e);
        }

        // 给多包名的app发送数据
        int taskId = requireActivity().getTaskId();
        // Other packages that asked for a login in this same task each get their own result. A
        // package with a non-empty token gets a success entity; one without a token gets a failure
        // entity with an empty token.
        List<String> packageNames = AccountActivityManager.getOtherRequestPackages(taskId);
        for (String packageName : packageNames) {
            String otherToken = userInfo.secondaryTokenMap.get(packageName);
            UserEntity otherData;
            if (!TextUtils.isEmpty(otherToken)) {
                otherData = new UserEntity(30001001, SUCCESS, userInfo.userName, otherToken);
            } else {
                otherData = new UserEntity(30001002, "failed", userInfo.userName, "");
            }
            SendBroadCastHelper.sendLoginResultBroadcast(requireActivity(), packageName, otherData);
        }
        // 清除整个任务多包名的包名
        AccountActivityManager.removeAccountOtherTask(requireActivity().getTaskId());
        // Second lookup of the oversea provider, this time to pull authorisation info. Its
        // exceptions are swallowed so that the final finish always runs.
        try {
            Postcard postcard = ARouter.getInstance().build("/diff_account_oversea/oversea_op");
            IDiffOverseaOpProvider provider = (IDiffOverseaOpProvider) postcard.navigation();
            ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Login", "OpenNoticeFragment", false);
            if (provider != null) {
                provider.pullOpAuthInfo();
                ARouterProviderInjector.injectApiInvoke(null, "Account", "Login", "OpenNoticeFragment", "IDiffOverseaOpProvider", "pullOpAuthInfo", false);
            }
        } catch (Exception ignored) {
        }
        requireActivity().finish();
    }

    /**
     * 默认流程
     *
     * @param needSkipCloudGuide 是否需要展示 cloud 引导
     * @param finishCurrent 是否需要关闭当前页面
     */
    private void defaultGuild(boolean isLogin, boolean needSkipCloudGuide, final String reqPackageName,
                              final boolean finishCurrent, final UserEntity data) {
        // The event carries !isLogin, so it is true for a registration. It is posted before either
        // branch.
        EventBus.getDefault().post(new UserLoginSuccessEvent(!isLogin));
        UCLogUtil.i(TAG, "dispatch end, showCloudGuide = " + needSkipCloudGuide + ", mLoginType = " + mLoginType);
        // The cloud guide is opened only when requested and the type isn't ssoid_login. The next
        // page depends on fromOutApp. mSkipApp is reset to false as it is read, so it blanks
        // nextPage for a single dispatch only.
        if (needSkipCloudGuide && !"ssoid_login".equalsIgnoreCase(mLoginType)) {
            String nextPage = mExtra.fromOutApp ? "NEXT_PAGE_VIPMAIN" : "NEXT_PAGE_SETTING";
            // 需要跳过 app 时不指定下一页
            if (mSessionViewModel.mSkipApp) {
                mSessionViewModel.mSkipApp = false;
                UCLogUtil.i(TAG, "skip app nextPage isEmpty");
                nextPage = "";
            }
            intentCloud(nextPage, reqPackageName, isLogin, data, finishCurrent);
        } else {
            UCLogUtil.i(TAG, "come from else needSkipCloudGuide");
            // When the requester is the system settings package, userInfoPage runs first. In both
            // branches the result is then broadcast to the requester and to this app.
            if (TextUtils.equals(reqPackageName, "com.android.settings")) {
                userInfoPage(finishCurrent);
                SendBroadCastHelper.sendLoginResultBroadcast(requireActivity(), reqPackageName, data);
                SendBroadCastHelper.sendLoginResultToSelf(BaseApp.mContext, data);
            } else {
                AccountTrace.INSTANCE.upload(TechnologyUiTrace.openNoticeExp(TRACE_SUCCESS, TAG));
                SendBroadCastHelper.sendLoginResultBroadcast(requireActivity(), reqPackageName, data);
                SendBroadCastHelper.sendLoginResultToSelf(BaseApp.mContext, data);
            }
        }
    }


    /**
     * 从开机向导进入账户页面
     *
     * @param userInfo
     * @param isLogin
     */
    private void fromBootGuild(UserInfo userInfo, boolean isLogin) {
        // One result per cloud package, each sent both to that package and to this app, so this
        // app receives as many self-broadcasts as there are entries in the list.
        for (String packageName : PackageNameProvider.CLOUT_PKG_NAMES) {
            String secondaryToken = userInfo.secondaryTokenMap.get(packageName);
            UserEntity data;
            if (!TextUtils.isEmpty(secondaryToken)) {
                data = new UserEntity(30001001, SUCCESS, userInfo.userName, secondaryToken);
            } else {
                data = new UserEntity(30001002, "failed", userInfo.userName, "");
            }
            SendBroadCastHelper.sendLoginResultBroadcast(requireActivity(), packageName, data);
            SendBroadCastHelper.sendLoginResultToSelf(BaseApp.mContext, data);
        }
        String registerOrLoginStr = isLogin ? "login" : "register";
        UCLogUtil.i(TAG, registerOrLoginStr + " isVelneVexAlterExecRoad():" + mExtra.bootRegRunAccountFinish);
        // When the boot registration already ran the account step to its end, the activity just
        // reports RESULT_OK with activityfrom 0. Otherwise the next boot-guide page is launched.
        if (mExtra.bootRegRunAccountFinish) {
            Intent result = new Intent();
            result.putExtra("activityfrom", 0);
            requireActivity().setResult(Activity.RESULT_OK, result);
        } else {
            String htoBootActionFragment = ACTION_FRAGMENT_PAGE_GUIDE_HTOS3;
            // Action choice: a ROM version code below 6 uses the alternate action, a non-empty old
            // boot-guide action comes next, and otherwise the default applies. For example,
            // version 7 with an empty old action uses ACTION_FRAGMENT_PAGE_GUIDE_HTOS3.
            if (UCRuntimeEnvironment.mRomVersionCode < 6) {
                htoBootActionFragment = UCCommonXor8Provider.getNormalStrByDecryptXOR8("");
            } else if (!TextUtils.isEmpty(mExtra.oldBootGuildAction)) {
                htoBootActionFragment = mExtra.oldBootGuildAction;
            }
            JumpToGuideNextApp(htoBootActionFragment);
        }
        EventBus.getDefault().post(new UserLoginSuccessEvent(!isLogin));
        // Clears the global requesting package after the boot broadcasts. dispatchSuccessData
        // already read reqPackage before calling this method, so its later steps still use that
        // value.
        GlobalReqPackageManager.getInstance().clearReqPackage();
    }

    /**
     * First targets a fixed boot registration package. On any exception it retries the same intent
     * with HT_BOOT_GUIDE_PKGNAME, and a failure of the retry is only logged.
     */
    private void JumpToGuideNextApp(String action) {
        Intent intent = new Intent();
        intent.setAction(action);  //boot外层action
        intent.putExtra("activityfrom", 0);
        // NEW_TASK combined with CLEAR_TOP starts the target in its own task and clears any
        // activities above an existing instance of it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        try {
            intent.setPackage("com.coloros.bootreg");
            IPCInjector.injectStartActivity(requireActivity(), intent, "Account", "Login", "OpenNoticeFragment", "startActivity", false);
        } catch (Exception e) {
            // 启动失败时改用开机向导包名重试
            try {
                intent.setPackage(PackageNameProvider.HT_BOOT_GUIDE_PKGNAME);
                IPCInjector.injectStartActivity(requireActivity(), intent, "Account", "Login", "OpenNoticeFragment", "startActivity", false);
            } catch (Exception ex) {
                UCLogUtil.e(TAG, e);
            }
        }
    }

    /**
     * 来自于外部 app,或者需要注册回调
     *
     * @param reqPackageName 请求包名
     */
    private void fromOutAppOrNeedForResult(boolean isLogin, UserInfo userInfo, UserEntity data,
                                           boolean needSkipCloudGuide, final boolean finishCurrent, final String reqPackageName) {
        //来自三方登录合并选择且为登录成功时，上传合并登录类型
        String fromMulChooseType = requireActivity().getIntent().getStringExtra("fromMulChooseType");
        // Traced only for logins marked with fromMulChooseType "1" that have a non-empty login
        // username. A username that matches the simple mobile pattern is traced as
        // LOGINTYPE_MOBILE, and anything else as LOGINTYPE_EMAIL.
        if (isLogin && TextUtils.equals("1", fromMulChooseType) && !TextUtils.isEmpty(userInfo.loginUsername)) {
            String loginType;
            if (PatternUtils.matchMobileSimple(userInfo.loginUsername)) {
                loginType = "LOGINTYPE_MOBILE";
            } else {
                loginType = "LOGINTYPE_EMAIL";
            }

            AccountTrace.INSTANCE.upload(OpenNoticeTrace.dispatchSuccess(loginType));
        }
        //来自注册回调
        if (mExtra.needForResult) {
            UCLogUtil.i(TAG, "come from needForResult");
            if (!isLogin) {
                sendRegisterMsg(data);
            }
            requireActivity().setResult(Activity.RESULT_OK);
        }
        //来自外部
        if (mExtra.fromOutApp) {
            if (!isLogin) {
                UCLogUtil.i(TAG, "come from fromOutApp register");
            } else {
                UCLogUtil.i(TAG, "come from fromOutApp login");
            }
            // With needSkipCloudGuide false, as dispatchSuccessData passes it, the result goes
            // straight back through sendLoginResultBroadcast.
            if (!needSkipCloudGuide) {
                UCLogUtil.i(TAG, "come from register else needSkipCloudGuide");
                AccountTrace.INSTANCE.upload(TechnologyUiTrace.openNoticeExp("page " + mLoginType, TAG));
                sendLoginResultBroadcast(reqPackageName, data);
            } else {
                if ("ssoid_login".equalsIgnoreCase(mLoginType)) {
                    sendLoginResultBroadcast(reqPackageName, data);
                } else {
                    intentCloud("", reqPackageName, isLogin, data, finishCurrent);
                }
            }
        }
    }

    private void sendLoginResultBroadcast(final String reqPackageName, final UserEntity data) {
        // When authorisation is required but not granted, the requester gets a failure with code
        // 30001002, and this app is not notified.
        if (mOverseaOPMivaRiaStrategy.isNeedBusinessAuth() && !mOverseaOPMivaRiaStrategy.getAuthorisedResult()) {
            SendBroadCastHelper.sendLoginFailBroadcast(requireActivity(), reqPackageName, 30001002, "Auth fail");
        } else {
            SendBroadCastHelper.sendLoginResultBroadcast(requireActivity(), reqPackageName, data);
            SendBroadCastHelper.sendLoginResultToSelf(BaseApp.mContext, data);
        }
    }

    private void userInfoPage(boolean finishCurrent) {
        // finishCurrent closes the activity without navigating. Otherwise the user info home route
        // opens, unless the global requesting package is the system settings package.
        if (finishCurrent) {
            requireActivity().finish();
        } else {
            if (!TextUtils.equals(GlobalReqPackageManager.getInstance().getPackageName(), "com.android.settings")) {
                // 账户设置页面
                Postcard props = mRouter.build("/user_info/home");
                props.navigation(requireActivity());
                ARouterProviderInjector.injectNavigationInvoke(props, "Account", "Login", "OpenNoticeFragment", false);
            }
        }
    }

    private void intentCloud(String nextPage, final String reqPackageName, boolean isLogin,
                             final UserEntity data, final boolean finishCurrent) {
        // With finishCurrent true the activity closes and no broadcast is sent from here.
        if (finishCurrent) {
            requireActivity().finish();
        } else {
            Postcard props = mRouter.build("/cloud/main_page");
            props.withString("next_page", nextPage)
                    .withBoolean("isFromRegister", !isLogin)
                    .withParcelable("user_data", data)
                    .navigation(requireActivity(), new NavCallback() {
                        @Override
                        public void onArrival(Postcard postcard) {
                            UCLogUtil.i("intent cloud success");
                        }

                        @Override
                        public void onLost(Postcard postcard) {
                            // If the cloud route can't be found, the user info page opens as a
                            // fallback (only while mIsOpen is false), and the result is broadcast
                            // in place of the cloud page.
                            UCLogUtil.i("intent cloud fail");
                            //处理界面
                            if (!mIsOpen) {
                                userInfoPage(false);
                            }
                            //广播返回
                            sendLoginResultBroadcast(reqPackageName, data);
                        }
                    });
            ARouterProviderInjector.injectNavigationInvoke(props, "Account", "Login", "OpenNoticeFragment", false);
        }
    }

    private void sendRegisterMsg(UserEntity data) {
        // Does nothing without a Messenger. A failed send, for example a RemoteException when the
        // caller's process has died, is logged and not retried.
        if (mClientMessenger != null) {
            Message message = Message.obtain(null, MSG_WHAT_FOR_REQ_REGITSER);
            Bundle bundle = new Bundle();
            bundle.putParcelable(EXTRA_RESULT_USERCENTER_QUICK_REGISTER, data);
            message.setData(bundle);
            try {
                mClientMessenger.send(message);
            }catch (Exception e){
                UCLogUtil.e(TAG, "catch="+e.getMessage());
            }
        }
    }

    /**
     * 触发passkey注册
     */
    private void passkeyRegistration() {
        IPasskeyProvider iPasskeyProvider ;
        // When the provider lookup fails, the field is set to null and registration is skipped.
        try {
            Postcard postcard = ARouter.getInstance().build("/passkey/passkey");
            iPasskeyProvider = (IPasskeyProvider) postcard.navigation();
            ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Login", "OpenNoticeFragment", false);
        } catch (Exception e) {
            UCLogUtil.e(TAG, "Get IPasskeyProvider failed:" + e.getMessage());
            iPasskeyProvider = null;
        }
        if (iPasskeyProvider != null) {
            // Both callbacks only log, so the passkey outcome never affects the login flow.
            iPasskeyProvider.passkeyRegistration(new PasskeyCallback<String>() {
                @Override
                public void onFailure(String errorMsg) {
                    UCLogUtil.i(TAG, "passkeyRegistration onFailure:"+errorMsg);
                }

                @Override
                public void onSuccess(String str) {
                    UCLogUtil.i(TAG, "passkeyRegistration onSuccess");
                }
            });
            ARouterProviderInjector.injectApiInvoke(null, "Account", "Login", "OpenNoticeFragment", "IPasskeyProvider", "passkeyRegistration", false);
        }
    }
}

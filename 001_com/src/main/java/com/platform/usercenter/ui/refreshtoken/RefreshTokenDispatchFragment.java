/*
 * Runs the token refresh dispatch for the app recorded in GlobalReqPackageManager, inside a host
 * activity whose ViewModels it shares with other fragments. onCreate starts an "all_refresh_token"
 * session and runs a CysaLia account step, sometimes after a backup ticket login. It then may wait
 * for an access token and business authorisation before asking RefreshTokenViewModel for a check
 * code. handleCheckResult reads the stored token and account: with neither it goes to the no-login
 * route, otherwise start either replies at once or registers fragment result listeners and
 * launches TokenRefreshObserver. Child flows answer through parent fragment manager result keys,
 * and many outcomes end in send, which broadcasts a UserEntity, ends the session and finishes the
 * activity.
 */
package com.platform.usercenter.ui.refreshtoken;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.nearme.aidl.UserEntity;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.account.api.entity.entity.ReportSessionContext;
import com.platform.usercenter.account.base.TechnologyTrace;
import com.platform.usercenter.account.cache.UCSPHelper;
import com.platform.usercenter.account.constant.CommonConstants;
import com.platform.usercenter.account.dialog.RotatingFragment;
import com.platform.usercenter.account.provider.IAccountCoreProvider;
import com.platform.usercenter.account.storage.table.AccountAndSecondaryToken;
import com.platform.usercenter.account.storage.table.AccountInfo;
import com.platform.usercenter.account.storage.table.AccountToken;
import com.platform.usercenter.account.storage.table.SecondaryTokenInfo;
import com.platform.usercenter.account.util.AppInfo;
import com.platform.usercenter.account.util.GlobalReqPackageManager;
import com.platform.usercenter.account.util.SendBroadCastHelper;
import com.platform.usercenter.api.BackupCallBack;
import com.platform.usercenter.api.IBackupLoginProvider;
import com.platform.usercenter.api.IDiffProvider;
import com.platform.usercenter.api.IPasskeyProvider;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.data.EnvInfo;
import com.platform.usercenter.data.LogoutResultConfirm;
import com.platform.usercenter.data.ProgressBean;
import com.platform.usercenter.data.TokenInvalidBean;
import com.platform.usercenter.diff.com.AllRefreshTokenTrace;
import com.platform.usercenter.diff.com.NavRefreshTokenDirections;
import com.platform.usercenter.diff.com.R;
import com.platform.usercenter.observer.HomeDispatchObserver;
import com.platform.usercenter.observer.TokenInvalidationObserver;
import com.platform.usercenter.observer.TokenRefreshObserver;
import com.platform.usercenter.provider.AccountTrace;
import com.platform.usercenter.provider.LiveEventBus;
import com.platform.usercenter.tools.ApkInfoHelper;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.tracker.inject.IPCInjector;
import com.platform.usercenter.ui.base.BaseDiffInjectFragment;
import com.platform.usercenter.ui.cysalia.CysaLiaAccountObserver;
import com.platform.usercenter.ui.logout.LogoutAcActivity;
import com.platform.usercenter.utils.AccountActivityManager;
import com.platform.usercenter.utils.EnvInfoHelper;
import com.platform.usercenter.utils.LogoutResultHelper;
import com.platform.usercenter.utils.OPBusinessAuthoriseStrategy;
import com.platform.usercenter.utils.Preconditions;
import com.platform.usercenter.viewmodel.DiffViewModel;
import com.platform.usercenter.viewmodel.RefreshTokenViewModel;
import com.platform.usercenter.viewmodel.SessionViewModel;

import java.util.Objects;

/**
 * token刷新 分发页
 */
@IgnoreTrace
public class RefreshTokenDispatchFragment extends BaseDiffInjectFragment {

    public static final int REFRESH_HIGH_RISK = 1117001;
    public static final int REFRESH_TOKEN_INVALIDATE = 3018;
    public static final int TOKEN_INVALIDATE = 4010000;
    /**
     * Result codes handed to send: no account while auto login is requested, no account while the
     * login page must stay hidden, and an invalid token while the login page must stay hidden.
     */
    private static final int REQ_NONE_ACCOUNT = 30003042;
    private static final int REQ_NO_SHOW_LOGIN = 30003046;
    private static final int REQ_TOKEN_INVALID_NO_SHOW_LOGIN = 30003047;
    /**
     * TAG ends in a comma because it is concatenated directly in front of log text; the RF_
     * prefixes are likewise prepended to messages logged under RF_TAG.
     */
    private static final String TAG = "RefreshTokenDispatchFragment,";
    public static final String RF_DISPATCHING = "refresh_token_dispatching:";
    private static final String RF_SUCCESS = "refresh_token_success:";
    private static final String RF_FAIL = "refresh_token_fail:";
    public static final String RF_TAG = "rf_dispatch";

    /**
     * Intent extra read from the host activity's intent; every read defaults it to true, so an
     * intent without it behaves as if the login page may be shown.
     */
    private static final String IS_SHOW_LOGIN_PAGE = "is_show_login_page";
    /**
     * Used both as the fragment result key and as the boolean key inside that result bundle.
     */
    private static final String HOME_RESULT = "home_result";
    /**
     * LiveEventBus channel on which Boolean.TRUE is posted after a successful verification or
     * reset-password refresh, and Boolean.FALSE after the invalid-token logout path.
     */
    public static final String TOKEN_RESULT = "token_result";
    /**
     * Label passed to every AllRefreshTokenTrace builder used for session uploads here.
     */
    private static final String TRACE_TAG = "Account_Refresh_RefreshTokenDispatchFragment";

    /**
     * Activity-scoped, obtained in onCreate with mFactory, so its state such as
     * isFrozenAccountLogout is shared with other fragments of the same activity.
     */
    protected RefreshTokenViewModel mRefreshTokenViewModel;
    /**
     * Set once in onCreate; its packageName drives the check call, the signature lookup in start
     * and the broadcast target in send.
     */
    private AppInfo mReqAppInfo;
    /**
     * Built in onCreate with the negation of isCompletePreview; checkResult asks it whether
     * business authorisation is needed before the token check.
     */
    private OPBusinessAuthoriseStrategy mOPBusinessAuthoriseStrategy;
    /**
     * Created in onCreate and given the requester's package name before
     * loginByMoveHomeTicketAndCysaLia launches it.
     */
    CysaLiaAccountObserver mCysaLiaAccountObserver;
    /**
     * Must be non-null before onCreate, which passes it to every ViewModelProviders call; it is
     * also handed to TokenInvalidationObserver.
     */
    ViewModelProvider.Factory mFactory;
    /**
     * Supplies the logout intent in the launcher contract and is passed to
     * TokenInvalidationObserver, so it must be set before either is used.
     */
    IDiffProvider diffProvider;


    /**
     * Its mProgressLiveData is what initProgress observes to show or hide the RotatingFragment;
     * the listeners below post to it.
     */
    protected DiffViewModel mViewModel;
    /**
     * 退出登录的launcher
     */
    private ActivityResultLauncher<Boolean> mLauncher;
    /**
     * Holds the session started in onCreate; reportSessionEnd closes it with the same
     * "all_refresh_token" and "full" labels.
     */
    private SessionViewModel mSessionViewModel;
    /**
     * One-shot guard for the access token observer in checkResult: set to true before observing
     * and cleared on the first emission, so later emissions of the same LiveData only log.
     */
    boolean needAuthorise = false;

    /**
     * Back and home handling are registered at attach time so they exist before the refresh flow
     * starts. A back press sends code 30001004, which send reports as "cancel"; the home listener
     * sends the same code only when its bundle carries HOME_RESULT as true.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Refresh", "RefreshTokenDispatchFragment");
        super.onAttach(context);
        // Added with this fragment as lifecycle owner and enabled from the start, so while the
        // fragment is started a back press is consumed here instead of closing the activity
        // directly.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                UCLogUtil.i(TAG, "back pressed. close");
                send(30001004, "user cancel", null, null, "refresh_back_cancel");
            }
        });
        getParentFragmentManager().setFragmentResultListener(HOME_RESULT, this, (requestKey, result) -> {
            if (result.getBoolean(HOME_RESULT)) {
                send(30001004, "home cancel", null, null, "home_cancel");
            }
        });
        // HomeDispatchObserver is attached to this fragment's lifecycle with the flag true.
        getLifecycle().addObserver(new HomeDispatchObserver(this, true));
    }

    /**
     * Steps are ordered: the requesting app must be read before the preview check, the session
     * must start before the CysaLia launch because the launch receives its session context, and
     * the activity result launcher must be registered during creation.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Refresh", "RefreshTokenDispatchFragment", getArguments());
        super.onCreate(savedInstanceState);
        mReqAppInfo = GlobalReqPackageManager.getInstance().getReqAppInfo();
        mViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(DiffViewModel.class);
        mRefreshTokenViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(RefreshTokenViewModel.class);

        mSessionViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(SessionViewModel.class);
        mSessionViewModel.sessionStart(requireActivity(), "all_refresh_token", "full", null);

        // True only when the requester is this app itself. Example: a request from another package
        // gives false, so the strategy below is built with true.
        boolean isCompletePreview = requireActivity().getPackageName().equals(mReqAppInfo.packageName);
        UCLogUtil.i(RF_TAG, "prepare:" + isCompletePreview);

        // registerForActivityResult must be called before the fragment reaches STARTED, so the
        // launcher is registered here; an exception is only logged and leaves mLauncher null.
        initLogout();
        mOPBusinessAuthoriseStrategy = new OPBusinessAuthoriseStrategy(!isCompletePreview);
        mCysaLiaAccountObserver = new CysaLiaAccountObserver();
        mCysaLiaAccountObserver.setPackageName(mReqAppInfo.packageName);
        // The CysaLia step runs before any token check. onEnd reports failure and closes, while
        // onNext and onSuccess both continue to checkResult.
        loginByMoveHomeTicketAndCysaLia(new CysaLiaAccountObserver.CysaLiaAccountResult() {
            @Override
            public void onEnd() {
                // onEnd uploads a "fail" CysaLia result and sends 30001002, which send reports as
                // "fail".
                ReportSessionContext sessionContext = mSessionViewModel.getSessionContext();
                AccountTrace.INSTANCE.uploadSession(AllRefreshTokenTrace.noPasswordConvertCheckEnd(TRACE_TAG, "fail"),
                        sessionContext);
                send(30001002, "set password fail", "", "", "set_password_failed");
                requireActivity().finish();
            }

            @Override
            public void onNext() {
                checkResult();
            }

            @Override
            public void onSuccess() {
                checkResult();
            }
        });
    }

    /**
     * Reports the CysaLia step as successful, then starts the token check. When the strategy needs
     * business authorisation, it first waits for the access token.
     */
    private void checkResult() {
        // The CysaLia step is reported as successful here because both onNext and onSuccess lead
        // to this method.
        ReportSessionContext sessionContext = mSessionViewModel.getSessionContext();
        AccountTrace.INSTANCE.uploadSession(AllRefreshTokenTrace.noPasswordConvertCheckEnd(TRACE_TAG, "success"),
                sessionContext);

        IAccountProvider iAccountProvider = ARouter.getInstance().navigation(IAccountProvider.class);
        UCLogUtil.i(TAG, "checkResult start");
        // With business authorisation needed, the check waits for the access token from
        // IAccountProvider; otherwise it starts right away in the else branch.
        if (mOPBusinessAuthoriseStrategy.isNeedBusinessAuth()) {
            needAuthorise = true;
            LiveData<String> freshSecondaryToken = iAccountProvider.getAccessToken();
            ARouterProviderInjector.injectApiInvoke(freshSecondaryToken, "Account", "Refresh", "RefreshTokenDispatchFragment",
                    "IAccountProvider", "getAccessToken", false);
            // LiveData can deliver again, for example when the lifecycle restarts; needAuthorise
            // lets only the first delivered value continue the flow.
            freshSecondaryToken.observe(this, secondaryToken -> {
                UCLogUtil.i(TAG, "checkResult needAuthorise "
                        + needAuthorise + ", secondaryToken empty? " + TextUtils.isEmpty(secondaryToken));
                if (!needAuthorise) {
                    return;
                }
                needAuthorise = false;
                // An empty access token skips authorisation and goes straight to the check; a
                // non-empty one first runs obtainBusinessAuthorisedResult with start and end
                // traces around it.
                if (TextUtils.isEmpty(secondaryToken)) {
                    mRefreshTokenViewModel.checkResult(mReqAppInfo.packageName)
                            .observe(this, this::handleCheckResult);
                } else {
                    AccountTrace.INSTANCE.uploadSession(AllRefreshTokenTrace.opAuthorizeCheckStart(TRACE_TAG),
                            sessionContext);
                    mOPBusinessAuthoriseStrategy.obtainBusinessAuthorisedResult(requireActivity(), result -> {
                        UCLogUtil.i(TAG, "checkResult obtainBusinessAuthorisedResult " + result);
                        String opAuth = result ? "success" : "fail";
                        AccountTrace.INSTANCE.uploadSession(AllRefreshTokenTrace.opAuthorizeCheckEnd(TRACE_TAG, opAuth),
                                sessionContext);
                        // Only a true authorisation result continues to the check; false sends
                        // 30001002, which send reports as "fail" and then finishes the activity.
                        if (result) {
                            mRefreshTokenViewModel.checkResult(mReqAppInfo.packageName)
                                    .observe(this, this::handleCheckResult);
                        } else {
                            send(30001002, "business Authorised fail", "", "", "op_auth_fail");
                        }
                    });
                }

            });
        } else {
            UCLogUtil.i(TAG, "checkResult isNeedBusinessAuth false");
            // Each branch ends in the same call: the code emitted by checkResult for the
            // requester's package is passed to handleCheckResult.
            mRefreshTokenViewModel.checkResult(mReqAppInfo.packageName).observe(this, this::handleCheckResult);
        }
    }

    /**
     * Like every lifecycle override here, this reports the event to FragmentInjector with the same
     * three labels before deferring to BaseDiffInjectFragment, which supplies the view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Refresh", "RefreshTokenDispatchFragment");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Refresh", "RefreshTokenDispatchFragment");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Refresh", "RefreshTokenDispatchFragment");
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Refresh", "RefreshTokenDispatchFragment");
        super.onPause();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Refresh", "RefreshTokenDispatchFragment");
        super.onResume();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Refresh", "RefreshTokenDispatchFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Refresh", "RefreshTokenDispatchFragment");
        super.onStop();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Refresh", "RefreshTokenDispatchFragment");
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * code is the value emitted by RefreshTokenViewModel.checkResult and is passed through
     * unchanged; start treats -1 as "run the refresh" and any other value as an immediate reply.
     */
    private void handleCheckResult(int code) {
        String reqPackage = mReqAppInfo.packageName;
        UCLogUtil.i(RF_TAG, TAG + "start, request type = "
                + requireActivity().getIntent().getIntExtra("extra_request_type_key",
                -1) + ", pkg= " + reqPackage);
        AccountToken accountToken = mRefreshTokenViewModel.syncQueryAccountToken();
        AccountInfo accountInfo = mRefreshTokenViewModel.syncQueryAccountInfo();

        // Only when both records are missing does this go to the no-login path. If just the token
        // is missing start still runs, and if just the account info is missing start itself falls
        // back to handleNoLogin.
        if (accountToken == null && accountInfo == null) {
            UCLogUtil.i(TAG, "\u6ca1\u6709\u65b0token");
            handleNoLogin();
        } else {
            UCLogUtil.i(TAG, "accountToken =" + (accountToken == null) + "---------"
                    + "accountInfo = " + (accountInfo == null));
            start(code, accountToken, accountInfo);
        }
    }

    /**
     * Picks one of three outcomes from the host intent. Auto login wins over everything; otherwise
     * showLoginPage, true when absent, opens the half login page; otherwise REQ_NO_SHOW_LOGIN is
     * sent. Example: auto login false and no show-login extra gives navigation to the login route.
     */
    private void handleNoLogin() {
        Intent intent = requireActivity().getIntent();
        boolean autoLogin = intent.getBooleanExtra("extra_action_auto_login_key", false);
        boolean showLoginPage = intent.getBooleanExtra(IS_SHOW_LOGIN_PAGE, true);
        UCLogUtil.i(RF_TAG, TAG + RF_FAIL + "user is not login, auto login result is "
                + autoLogin + ", showLoginPage: " + showLoginPage + "finish activity");
        // The no-login trace records both flags as strings before any branch runs.
        AccountTrace.INSTANCE.upload(TechnologyTrace.refreshNoLogin(String.valueOf(autoLogin),
                String.valueOf(showLoginPage)));
        if (autoLogin) {
            send(REQ_NONE_ACCOUNT, "has none account login", "", "", "isAutoLogin_true");
        } else if (showLoginPage) {
            // The one-key flag is forwarded from the incoming intent with a default of false, and
            // the target is marked as opened from outside the app.
            Postcard postcard = ARouter.getInstance().build("/account/login/half_login");
            postcard.withBoolean("extra_activity_from_outapp_key", true)
                    .withBoolean("extra_login_type_oneKey_key",
                            intent.getBooleanExtra("extra_login_type_oneKey_key", false))
                    .withTransition(R.anim.coui_push_up_enter_activitydialog,
                            R.anim.heytap_zoom_fade_exit).navigation(requireContext(),
                    new NavCallback() {
                        // The navigation callback only logs, and on a lost route also uploads a
                        // trace; the activity finishes in either case.
                        @Override
                        public void onArrival(Postcard postcard) {
                            UCLogUtil.i(TAG, "handleNoLogin success!");
                        }

                        @Override
                        public void onLost(Postcard postcard) {
                            UCLogUtil.e(TAG, "handleNoLogin failed!");
                            AccountTrace.INSTANCE.upload(TechnologyTrace.refreshToLoginFailed());
                        }
                    });
            ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Refresh", "RefreshTokenDispatchFragment", false);
            // This path ends the session trace directly with "no_login" and "cancel" instead of
            // going through send, so no result broadcast is sent here.
            ReportSessionContext sessionContext = mSessionViewModel.getSessionContext();
            AccountTrace.INSTANCE.uploadSession(AllRefreshTokenTrace.refreshTokenEnd(TRACE_TAG, "no_login", "cancel"),
                    sessionContext);
            // Finishing is deferred by 700 ms through a Handler bound to the calling thread's
            // looper rather than done immediately.
            new Handler().postDelayed(this.requireActivity()::finish, 700);
        } else {
            send(REQ_NO_SHOW_LOGIN, "not show login page", "", "", "showLoginPage_false");
        }
    }

    /**
     * Registers the logout launcher whose input is the isClose flag and whose output is a
     * LogoutResultConfirm; the callback republishes that outcome under "token_invalid_result",
     * which tokenInvalidResultListener handles.
     */
    private void initLogout() {
        try {
            mLauncher = registerForActivityResult(new ActivityResultContract<Boolean, LogoutResultConfirm>() {
                @NonNull
                @Override
                public Intent createIntent(@NonNull Context context, @NonNull Boolean isClose) {
                    // requireNonNull throws if the provider gives no intent, so launching fails
                    // instead of starting a null intent; diffProvider must be set by then.
                    Intent intent = diffProvider.getLogoutIntent(context, isClose);
                    Objects.requireNonNull(intent, "intent is null. please is open sdk");
                    // The frozen-account flag is read from the shared view model when the intent
                    // is built, not when the launcher is registered.
                    intent.putExtra("is_frozen_account_logout_fp",
                            mRefreshTokenViewModel.isFrozenAccountLogout);
                    IPCInjector.injectContractCreateIntent(intent, "Account", "Refresh", "RefreshTokenDispatchFragment$4", false);
                    return intent;
                }

                @Override
                public LogoutResultConfirm parseResult(int resultCode, @Nullable Intent intent) {
                    IPCInjector.injectContractParseResult(resultCode, intent, "Account", "Refresh", "RefreshTokenDispatchFragment$4", false);
                    // Mapping: a result other than RESULT_OK gives logout false and clear false;
                    // RESULT_OK with no intent gives logout true and clear false; RESULT_OK with
                    // an intent gives logout true and clear from the "isClearData" extra, default
                    // false.
                    if (resultCode != Activity.RESULT_OK) {
                        return new LogoutResultConfirm(false, false);
                    }
                    if (intent == null) {
                        return new LogoutResultConfirm(true, false);
                    }
                    boolean isClear = intent.getBooleanExtra("isClearData", false);
                    UCLogUtil.i(TAG, "isClearData is " + isClear);
                    return new LogoutResultConfirm(true, isClear);
                }
            }, confirm -> {
                // The first two bean flags are fixed to false here; only the logout and clean
                // flags come from the logout screen.
                Bundle result = new Bundle();
                result.putParcelable("token_invalid_result",
                        new TokenInvalidBean(false, false, confirm.mIsLogout, confirm.mIsClean));
                getParentFragmentManager().setFragmentResult("token_invalid_result", result);
            });
        } catch (Exception e) {
            UCLogUtil.e(TAG, "message = " + e.getMessage());
        }
    }

    /**
     * Called only from start on the full refresh path, so progress is shown only once a refresh is
     * under way.
     */
    private void initProgress() {
        mViewModel.mProgressLiveData.observe(RefreshTokenDispatchFragment.this, progressBean -> {
            // A dialog already present under the tag is reused, so it keeps the tip and cancel
            // settings it was created with and the new bean's tip is not applied to it.
            RotatingFragment fragment = (RotatingFragment)
                    getChildFragmentManager().findFragmentByTag(RotatingFragment.TAG);
            if (fragment == null) {
                fragment = RotatingFragment.newInstance(progressBean.getTip(),
                        progressBean.isCancel());
            }
            // To show, an added dialog is dismissed first and then shown again under the same tag.
            // To hide, only an added dialog is dismissed; a freshly created one is simply dropped.
            if (progressBean.isShow()) {
                if (fragment.isAdded()) {
                    fragment.dismissAllowingStateLoss();
                }
                fragment.show(getChildFragmentManager(), RotatingFragment.TAG);
            } else {
                if (fragment.isAdded()) {
                    fragment.dismiss();
                }
            }
        });
    }

    /**
     * Handles the outcome of the invalid-token flow for this account. Verification success
     * notifies the requester and other waiting apps and closes this task; any other outcome clears
     * the badge, may log out, tells other pages to close and opens LogoutAcActivity.
     */
    private void tokenInvalidResultListener(AccountInfo accountInfo) {
        getParentFragmentManager().setFragmentResultListener("token_invalid_result", this, (requestKey, result) -> {
                    // The parcelable is dereferenced without a null check, so every sender of this
                    // key must include it.
                    TokenInvalidBean tokenInvalidBean = result.getParcelable("token_invalid_result");
                    if (tokenInvalidBean.mVerification) {
                        UCLogUtil.i(RF_TAG, TAG + RF_SUCCESS + "token verify success");
                        Preconditions.checkNotNull(LiveEventBus.get().with(TOKEN_RESULT))
                                // 校验成功
                                .postValue(Boolean.TRUE);
                        // 通知其他拉起方 验证通过
                        notifyOtherRequestPackage(accountInfo);
                        // Other tasks waiting on this account are removed before this activity
                        // finishes, and the stored requester is cleared last.
                        AccountActivityManager.removeAccountOtherTask(requireActivity().getTaskId());
                        AccountTrace.INSTANCE.upload(TechnologyTrace.switchRequestCallback("expired_validator_success"));
                        requireActivity().finish();
                        GlobalReqPackageManager.getInstance().clearReqPackage();
                    } else {
                        // 都走退出流程
                        clean();
                        // With find-phone open the account is kept and 30003040 is sent; otherwise
                        // the account may be deleted and cleared first, and the same code is sent
                        // with a different trace label.
                        if (tokenInvalidBean.mIsOpenFindPhone) {
                            send(30003040, "fp not close", null, null, "find_phone_open");
                        } else {
                            boolean isLogout = tokenInvalidBean.mIsLogout;
                            boolean isClearData = tokenInvalidBean.mIsClean;
                            UCLogUtil.i(RF_TAG, TAG + "logout " + isLogout + "isClearData " + isClearData);
                            // 主动退出需要删除账号
                            if (isLogout) {
                                // The default account is deleted only on an explicit logout, and
                                // only when account info is present; logoutAndClear still runs
                                // when it is absent.
                                if (accountInfo != null) {
                                    mRefreshTokenViewModel.deleteDefaultAccount(accountInfo.getSsoid());
                                }
                                LogoutResultHelper.logoutAndClear(requireActivity(), isClearData);
                            }
                            send(30003040, "userToken timeout", null, null, "find_phone_close");
                        }
                        // 通知其他页面退出
                        LocalBroadcastManager.getInstance(requireActivity())
                                .sendBroadcast(new Intent(CommonConstants.BROADCAST_APP_CLOSE));
                        // FALSE is posted after the close broadcast, on both the find-phone branch
                        // and the logout branch.
                        Preconditions.checkNotNull(LiveEventBus.get().with(TOKEN_RESULT))
                                .postValue(Boolean.FALSE);
                        // 通知跳到登录
                        LogoutAcActivity.launch(requireActivity());
                    }
                }
        );
    }

    /**
     * Handles the kick-out outcome. A bundle without the key counts as success because that is the
     * default value, so an empty result bundle logs the account out.
     */
    private void kickOutResultListener(@NonNull AccountInfo accountInfo) {
        getParentFragmentManager().setFragmentResultListener("kick_out_result", this, (requestKey, result) -> {
                    String resultKey = result.getString("kick_out_result", "kick_out_success");
                    switch (resultKey) {
                        case "kick_out_success":
                            // The observer is attached before the default account is deleted
                            // below. Every emission clears passkeys, and only a null account
                            // emission logs out, opens the half login page and finishes.
                            mRefreshTokenViewModel.queryAccountInfoAlive().observe(this, info -> {
                                clearPasskey();
                                if (info == null) {
                                    UCLogUtil.w(TAG, "KICK_OUT_SUCCESS");
                                    LogoutResultHelper.logoutAndClear(requireActivity(), false);
                                    Postcard postcard = ARouter.getInstance().build("/account/login/half_login");
                                    postcard.withBoolean("extra_activity_from_outapp_key", true)
                                            .navigation(requireActivity());
                                    ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Refresh", "RefreshTokenDispatchFragment", false);
                                    requireActivity().finish();
                                }
                            });
                            // On success, progress is hidden, badges are cleared and the default
                            // account is deleted synchronously after the observer is attached.
                            mViewModel.mProgressLiveData.setValue(ProgressBean.create(R.string.ac_ui_loading, false, false));
                            clean();
                            // 删除默认账号
                            mRefreshTokenViewModel.deleteDefaultAccount(accountInfo.getSsoid());
                            break;
                        // Failure hides progress and finishes without touching account data;
                        // "kick_out_ing" only shows progress, and the second ProgressBean argument
                        // is the only difference from the hide calls.
                        case "kick_out_fail":
                            mViewModel.mProgressLiveData.setValue(ProgressBean.create(R.string.ac_ui_loading, false, false));
                            requireActivity().finish();
                            break;
                        case "kick_out_ing":
                            mViewModel.mProgressLiveData.setValue(ProgressBean.create(R.string.ac_ui_loading, true, false));
                            break;
                        default:
                    }
                }
        );
    }


    /**
     * Looks up both providers by route, and either may come back null. ticketLogin runs only when
     * the core provider exists, reports no account, and a backup provider exists. Every path ends
     * in the same CysaLia launch with the same handler.
     */
    private void loginByMoveHomeTicketAndCysaLia(CysaLiaAccountObserver.CysaLiaAccountResult handler) {
        Postcard postcard = ARouter.getInstance().build("/account_core/account_base_main");
        Object accountCore = postcard.navigation();
        ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Refresh", "RefreshTokenDispatchFragment", false);
        // navigation returns Object and the cast accepts null, so each provider may be null; a
        // route bound to another type would throw ClassCastException.
        IAccountCoreProvider iAccountCoreProvider = (IAccountCoreProvider) accountCore;

        Postcard postcardBackup = ARouter.getInstance().build("/acBackup/backupProvider");
        Object iBackupLoginProviderObject = postcardBackup.navigation();
        ARouterProviderInjector.injectNavigationInvoke(postcardBackup, "Account", "Refresh", "RefreshTokenDispatchFragment", false);
        IBackupLoginProvider backupProvider = (IBackupLoginProvider) iBackupLoginProviderObject;
        if (iAccountCoreProvider != null) {
            // The ticket login is tried only when the core provider reports no account and a
            // backup provider is available.
            boolean result = iAccountCoreProvider.checkHasAccount();
            ARouterProviderInjector.injectApiInvoke(result, "Account", "Refresh", "RefreshTokenDispatchFragment",
                    "IAccountCoreProvider", "checkHasAccount", false);
            if (!result && (backupProvider != null)) {
                UCLogUtil.i(TAG, "loginByMoveHomeTicketAndCysaLia no login");
                backupProvider.ticketLogin(requireContext(), new BackupCallBack<Integer>() {
                    @Override
                    public void callback(Integer result) {
                        // The callback can arrive after the fragment is detached, when
                        // requireActivity would throw, so it returns early instead; the Integer
                        // result is not inspected and any value leads to the CysaLia launch.
                        if (!isAdded()) {
                            UCLogUtil.e(TAG, "ticketLogin callback ,isAdded = false");
                            return;
                        }
                        mCysaLiaAccountObserver.launch(requireActivity(), handler, mSessionViewModel.getSessionContext());
                    }
                });
                ARouterProviderInjector.injectApiInvoke(null, "Account", "Refresh", "RefreshTokenDispatchFragment",
                        "IBackupLoginProvider", "ticketLogin", false);
            } else {
                UCLogUtil.e(TAG, "loginByMoveHomeTicketAndCysaLia has login or provider == null");
                mCysaLiaAccountObserver.launch(requireActivity(), handler, mSessionViewModel.getSessionContext());
            }
        } else {
            UCLogUtil.e(TAG, "loginByMoveHomeTicketAndCysaLia has login or provider == null");
            mCysaLiaAccountObserver.launch(requireActivity(), handler, mSessionViewModel.getSessionContext());
        }
    }

    /**
     * Account info is required even if a token exists; without it the no-login path runs. With a
     * non -1 code this replies at once, otherwise it registers every result listener before
     * launching TokenRefreshObserver so replies from child flows are caught.
     */
    private void start(int code, AccountToken accountToken, final AccountInfo accountInfo) {
        if (accountInfo == null) {
            UCLogUtil.i(TAG, "refresh accountInfo is null ");
            handleNoLogin();
            return;
        }
        String reqPackage = mReqAppInfo.packageName;
        // The stored secondary token is looked up by package name together with the package's
        // signature digest, so a record stored for another signature does not match.
        String sign = ApkInfoHelper.getSignatureDigest(reqPackage, requireActivity());
        AccountAndSecondaryToken localInfo = mRefreshTokenViewModel
                .syncQueryInfoByPkg(reqPackage, sign);
        SecondaryTokenInfo secondaryTokenInfo = null;
        if (localInfo != null) {
            UCLogUtil.i(TAG, "refresh has secondaryToken");
            secondaryTokenInfo = localInfo.getSecondaryTokenInfo();
        }
        // Example: code 5 with a stored secondary token sends 30001001 with the user name and
        // token, which send reports as "success"; with no stored token the code 5 itself is sent
        // as the result code and reported as "fail".
        if (code != -1) {
            UCLogUtil.i(TAG, "refresh frequently " + code);
            if (secondaryTokenInfo != null) {
                // 拿已有的secondaryToken 返回登录结果
                send(30001001, "refresh frequently", accountInfo.getUserName(),
                        secondaryTokenInfo.getSecondaryToken(), "refresh_frequently_1");
            } else {
                send(code, "refresh frequently", null, null, "refresh_frequently_0");
            }
            return;
        }
        initProgress();
        pageTypeListener(accountToken, accountInfo, secondaryTokenInfo);
        tokenInvalidResultListener(accountInfo);
        TokenInvalidationObserver tokenInvalidateObserver = new TokenInvalidationObserver(mFactory,
                accountInfo, accountToken, this, diffProvider, mLauncher);
        // The message is read under requestKey with "token_refresh_result" as default, so a bundle
        // without a message falls through to the error branch and sends 30001006.
        getParentFragmentManager().setFragmentResultListener("token_refresh_result", this, (requestKey, result) -> {
                    String message = result.getString(requestKey, "token_refresh_result");
                    UCLogUtil.i(RF_TAG, TAG + "refresh token result" + message);
                    if ("token_refresh_success".equals(message)) {
                        // token过期 刷新成功
                        AccountTrace.INSTANCE.upload(TechnologyTrace.switchRequestCallback("refresh_secondary_token_success"));
                        reportSessionEnd("", "success");
                        // Both success messages end the session as "success" and finish directly,
                        // without sending a result broadcast from here.
                        requireActivity().finish();
                    } else if ("token_convert_success".equals(message)) {
                        // 转换token成功
                        Preconditions.checkNotNull(LiveEventBus.get().with("CONVERT_TOKEN_RESULT"),
                                "Convert token result bus is null").postValue(Boolean.TRUE);
                        reportSessionEnd("", "success");
                        requireActivity().finish();
                    } else {
                        // 刷新失败
                        send(30001006, "refresh token error", null, null, "refresh_secondary_token_error");
                    }
                }
        );
        // Registered before launch, as are the other listeners, so a kick-out result posted during
        // the refresh is not missed.
        kickOutResultListener(accountInfo);
        TokenRefreshObserver observer = new TokenRefreshObserver(this);
        observer.launch(mRefreshTokenViewModel, mReqAppInfo.packageName, accountToken,
                accountInfo, tokenInvalidateObserver, mSessionViewModel.getSessionContext());
    }


    /**
     * Routes on the "page_type" result. Passkeys are cleared for every result. An empty type
     * clears local data; with the login page allowed the type picks reset-password, unfreeze,
     * one-key, MOBILE or password login; otherwise REQ_TOKEN_INVALID_NO_SHOW_LOGIN is sent with
     * any stored secondary token.
     */
    private void pageTypeListener(AccountToken accountToken, @NonNull AccountInfo accountInfo,
                                  @Nullable SecondaryTokenInfo secondaryTokenInfo) {
        getParentFragmentManager().setFragmentResultListener("page_type", this, (requestKey, result) -> {
            clearPasskey();
                    String pageType = result.getString("page_type");
                    if (!TextUtils.isEmpty(pageType)) {
                        boolean showLoginPage = requireActivity().getIntent()
                                .getBooleanExtra(IS_SHOW_LOGIN_PAGE, true);
                        UCLogUtil.i(RF_TAG, RF_DISPATCHING + pageType + showLoginPage);
                        if (showLoginPage) {
                            if ("reset_password_refresh_token".equals(pageType)) {
                                String deviceId = "";
                                try {
                                    // Any exception from the provider lookup or the call,
                                    // including a missing provider, leaves the device id empty.
                                    IAccountCoreProvider coreProvider = HtClient.get().getComponentService()
                                            .getProvider(IAccountCoreProvider.class);
                                    deviceId = coreProvider.getDeviceId();
                                } catch (Exception e) {
                                    UCLogUtil.i("getDeviceId crash");
                                    deviceId = "";
                                }
                                // Without a device id this branch reports failure through send,
                                // which also ends the session.
                                if (TextUtils.isEmpty(deviceId)) {
                                    UCLogUtil.i("deviceId is null");
                                    send(30001002, "deviceId is null",
                                            null, null, "kick_out_refresh_secondary_token_error");
                                    return;
                                }
                                String finalDeviceId = deviceId;
                                // The reset call waits for gathered environment info; a missing
                                // account token sends empty refresh and id tokens instead of
                                // skipping the call.
                                LiveData<String> data = EnvInfoHelper.gatherInfo().getLiveData();
                                data.observe(this, envParam -> {
                                    EnvInfo envInfo = new EnvInfo(getContext());
                                    envInfo.setEnvParam(envParam);
                                    String refreshToken = "";
                                    String idToken = "";
                                    if (accountToken != null) {
                                        refreshToken = accountToken.getRefreshToken();
                                        idToken = accountToken.getIdToken();
                                    }
                                    mRefreshTokenViewModel.resetPasswordRefreshToken(accountInfo.getUserName(),
                                            finalDeviceId, accountInfo.getPrimaryToken(),
                                            accountInfo.getSsoid(), refreshToken, idToken, envInfo.toString(),
                                            mSessionViewModel.getSessionContext())
                                            .observe(RefreshTokenDispatchFragment.this, resources -> {
                                                // Loading shows progress, success with data posts
                                                // TRUE and finishes, error sends 30001002; a success
                                                // whose data is null takes none of these branches.
                                                if (Resource.isLoading(resources.status)) {
                                                    mViewModel.mProgressLiveData.setValue(ProgressBean.create(R.string.ac_ui_loading, true, false));
                                                } else if (Resource.isSuccessed(resources.status) && resources.data != null) {
                                                    AccountTrace.INSTANCE.uploadSession((AllRefreshTokenTrace
                                                            .resetPasswordRefreshResponse(TRACE_TAG, "", "success")), mSessionViewModel.getSessionContext());
                                                    reportSessionEnd("", "success");
                                                    mViewModel.mProgressLiveData.setValue(ProgressBean.create(R.string.ac_ui_loading, false, false));
                                                    UCLogUtil.i(RF_TAG, TAG + RF_SUCCESS + "token refresh success");
                                                    Preconditions.checkNotNull(LiveEventBus.get().with(TOKEN_RESULT))
                                                            .postValue(Boolean.TRUE);
                                                    requireActivity().finish();
                                                } else if (Resource.isError(resources.status)) {
                                                    AccountTrace.INSTANCE.uploadSession((AllRefreshTokenTrace
                                                            .resetPasswordRefreshResponse(TRACE_TAG, String.valueOf(resources.code), "fail")), mSessionViewModel.getSessionContext());
                                                    mViewModel.mProgressLiveData.setValue(ProgressBean.create(R.string.ac_ui_loading, false, false));
                                                    send(30001002, "resetPasswordRefreshToken fail",
                                                            null, null, "kick_out_refresh_secondary_token_error");
                                                }
                                            });
                                });

                            } else if ("unfreeze_token".equals(pageType)) {
                                //     token过期 冻结账户
                                reportSessionEnd(pageType, "fail");
                                // Each navigation branch ends the session first with the page type
                                // as error code and "fail" as result, then hands over to the
                                // target destination.
                                findNavController().navigate(R.id.action_freeze_token);
                            } else if ("one_key_token".equals(pageType)) {
                                //     token过期 运营商取号
                                reportSessionEnd(pageType, "fail");
                                findNavController().navigate(R.id.fragment_refresh_token_onekey);
                            } else if ("MOBILE".equals(pageType)) {
                                //     token过期 手机号验证码登录
                                reportSessionEnd(pageType, "fail");
                                findNavController()
                                        .navigate(NavRefreshTokenDirections
                                                .actionFragmentLoginWithVerifyCode(false,
                                                        "MOBILE"));
                            } else {
                                //     token过期 密码登录页
                                reportSessionEnd(pageType, "fail");
                                // Any other non-empty type, including unknown ones, opens password
                                // login with the type passed as argument.
                                findNavController()
                                        .navigate(NavRefreshTokenDirections
                                                .actionFragmentLoginWithPassword(pageType));
                            }
                        } else {
                            // The stored secondary token may be null, in which case the reply
                            // carries a null token.
                            String secondaryToken = null;
                            if (secondaryTokenInfo != null) {
                                secondaryToken = secondaryTokenInfo.getSecondaryToken();
                            }
                            send(REQ_TOKEN_INVALID_NO_SHOW_LOGIN, "token invalidate, but showLoginPage false",
                                    accountInfo.getUserName(), secondaryToken, "showLoginPage_false");
                        }
                    } else {
                        // 清除本地 数据
                        reportSessionEnd("none", "fail");
                        UCLogUtil.i(RF_TAG, "refresh_token_fail:user info is not exist, finish activity");
                        // The login fail broadcast here goes only to the requester and does not
                        // pass through send, so this activity is not finished by it.
                        SendBroadCastHelper.sendLoginFailBroadcast(requireContext(), mReqAppInfo.packageName,
                                REQ_NONE_ACCOUNT, "user is not exist");
                        AccountTrace.INSTANCE.upload(TechnologyTrace.switchRequestCallback("user_not_exist"));
                        clean();
                        mRefreshTokenViewModel.deleteDefaultAccount(accountInfo.getSsoid());
                        LogoutResultHelper.logoutAndClear(requireContext(), false);
                        String pkgName = requireContext().getPackageName();
                        // If this app is itself the requester the activity just finishes;
                        // otherwise LogoutAcActivity is opened.
                        if (TextUtils.equals(mReqAppInfo.packageName, pkgName)) {
                            requireActivity().finish();
                        } else {
                            LogoutAcActivity.launch(requireActivity());
                        }
                    }
                }
        );
    }

    /**
     * Failures to resolve the passkey provider are logged and leave nothing cleared; the clear
     * call runs only when a provider is found.
     */
    private void clearPasskey() {
        IPasskeyProvider passkeyProvider = null;
        try {
            Postcard postcard = ARouter.getInstance().build("/passkey/passkey");
            Object passkey = postcard.navigation();
            ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Refresh", "RefreshTokenDispatchFragment", false);
            passkeyProvider = (IPasskeyProvider) passkey;
        } catch (Exception e) {
            UCLogUtil.e(TAG, "Get IPasskeyProvider failed:" + e.getMessage());
        }
        if (passkeyProvider != null) {
            passkeyProvider.clearPasskey();
            ARouterProviderInjector.injectApiInvoke(null, "Account", "Refresh", "RefreshTokenDispatchFragment",
                    "IPasskeyProvider", "clearPasskey", false);
        }
    }

    /**
     * The page type is stored as the session error code; with no session context the fields are
     * skipped but the session is still ended.
     */
    private void reportSessionEnd(String pageType, String result) {
        ReportSessionContext sessionContext = mSessionViewModel.getSessionContext();
        if (sessionContext != null) {
            sessionContext.setErrorCode(pageType);
            sessionContext.setResult(result);
        }
        mSessionViewModel.sessionEnd("all_refresh_token", "full");
    }

    /**
     * Every other package recorded for this task gets a broadcast: 30001001 with its stored
     * secondary token when one exists and is non-empty, otherwise 30001002 with an empty token;
     * the signature digest is part of each lookup.
     */
    private void notifyOtherRequestPackage(@NonNull AccountInfo accountInfo) {
        for (String pack : AccountActivityManager
                .getOtherRequestPackages(requireActivity().getTaskId())) {
            String sign = ApkInfoHelper.getSignatureDigest(pack, requireActivity());
            AccountAndSecondaryToken localInfo = mRefreshTokenViewModel
                    .syncQueryInfoByPkg(pack, sign);
            final UserEntity mCallBackBean;
            if (localInfo != null && localInfo.getSecondaryTokenInfo() != null
                    && !TextUtils.isEmpty(localInfo.getSecondaryTokenInfo().getSecondaryToken())) {
                mCallBackBean = new UserEntity(30001001, "success",
                        accountInfo.getUserName(),
                        localInfo.getSecondaryTokenInfo().getSecondaryToken());
            } else {
                mCallBackBean = new UserEntity(30001002, "failed",
                        accountInfo.getUserName(), "");
            }
            SendBroadCastHelper.sendLoginResultBroadcast(requireActivity(), pack, mCallBackBean);
        }
    }

    /**
     * 发送广播
     *
     * @param resultCode 结果码
     * @param token      安全token
     */
    private void send(int resultCode, String message, String userName,
                      String token, String pageType) {
        // Logged with the fail prefix for every code, including success replies.
        UCLogUtil.i(RF_TAG, TAG + RF_FAIL + message);
        UserEntity callBackBean = new UserEntity(resultCode, message, userName, token);
        // The same entity goes to the requesting package and back to this app.
        SendBroadCastHelper.sendLoginResultBroadcast(BaseApp.mContext,
                mReqAppInfo.packageName, callBackBean);
        SendBroadCastHelper.sendLoginResultToSelf(BaseApp.mContext, callBackBean);
        AccountTrace.INSTANCE.upload(TechnologyTrace.switchRequestCallback(pageType));

        // Result mapping for the session: 30001001 is "success", 30001004 is "cancel", every other
        // code is "fail"; the code string becomes the error code. Example: 30001004 gives error
        // code "30001004" and result "cancel".
        String result = "fail";
        switch (resultCode) {
            case 30001001:
                result = "success";
                break;
            case 30001004:
                result = "cancel";
                break;
            default:
                break;
        }
        reportSessionEnd(String.valueOf(resultCode), result);

        // requireActivity throws when the fragment is not attached, so this check lets send be
        // called from late callbacks without crashing.
        if (isAdded()) {
            requireActivity().finish();
        }
    }

    /**
     * Resets the stored red dot count, then asks the badge provider to set the app badge to 0; an
     * exception from the provider call, such as a missing provider, is logged and does not stop
     * the caller.
     */
    private void clean() {
        UCSPHelper.setRedDotCount(requireActivity(), 0);
        try {
            Bundle bundle = new Bundle();
            bundle.putInt("app_badge_count", 0);
            IPCInjector.injectProviderCall(
                    requireActivity().getContentResolver(),
                    Uri.parse("content://com.android.badge/badge"),
                    "setAppBadgeCount",
                    null,
                    bundle,
                    "Account", "Refresh", "RefreshTokenDispatchFragment", false
            );
        } catch (Exception e) {
            UCLogUtil.e("rf_dispatch", TAG + "Write unread number FAILED!!! e = " + e);
        }
    }
}

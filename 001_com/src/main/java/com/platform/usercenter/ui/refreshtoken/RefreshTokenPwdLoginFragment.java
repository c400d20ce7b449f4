/*
 * Shows a bottom-sheet dialog that asks the user to enter the account password again and submits
 * it through RefreshTokenViewModel. Account details from mQueryTokenResponse set the title, choose
 * the account type kept as the layout tag, and decide whether the verify-code option appears. A
 * submit hashes or encrypts the password, gathers environment info and feeds the request's results
 * to mLoginPasswordObserver. Certain error codes start a captcha, web or SDK verification, and
 * their callbacks submit the password again with a ticket or captcha result. View models are
 * shared at activity scope, and session tracing runs from onCreate to onDestroyView.
 */
package com.platform.usercenter.ui.refreshtoken;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.Postcard;
import com.garberex.appcompat.button.COUIButton;
import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.account.AccountPwdReloginTrace;
import com.platform.usercenter.account.ams.ipc.ResponseEnum;
import com.platform.usercenter.account.base.CommonSessionLoginTrace;
import com.platform.usercenter.account.base.PasswordLoginWindowTrace;
import com.platform.usercenter.account.provider.IAccountCoreProvider;
import com.platform.usercenter.account.storage.table.AccountInfo;
import com.platform.usercenter.account.storage.table.AccountToken;
import com.platform.account.support.eventbus.UserLoginVerityEvent;
import com.platform.usercenter.account.utils.NoNetworkUtil;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.callback.Callback;
import com.platform.usercenter.data.EnvInfo;
import com.platform.usercenter.data.ProgressBean;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.data.request.QueryUserinfoTokenBean;
import com.platform.usercenter.data.request.VerifySDKBean;
import com.platform.usercenter.dialog.BottomDialogType;
import com.platform.usercenter.diff.com.NavRefreshTokenDirections;
import com.platform.usercenter.diff.com.R;
import com.platform.usercenter.observer.VerifyCaptchaObserver;
import com.platform.usercenter.observer.VerifyWebObserver;
import com.platform.usercenter.provider.AccountTrace;
import com.platform.usercenter.sdk.verifysystembasic.observer.VerifySDKObserver;
import com.platform.usercenter.support.widget.TextWatcherAdapter;
import com.platform.usercenter.tools.algorithm.MD5Util;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.ui.CustomToast;
import com.platform.usercenter.tools.ui.ScreenUtils;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.ui.base.BaseDiffInjectDialogFragment;
import com.platform.usercenter.utils.EnvInfoHelper;
import com.platform.usercenter.utils.OverseaOPPdStrategy;
import com.platform.usercenter.viewmodel.DiffViewModel;
import com.platform.usercenter.viewmodel.RefreshTokenViewModel;
import com.platform.usercenter.viewmodel.SessionViewModel;
import com.platform.usercenter.widget.AccountLoginHeadView;
import com.platform.usercenter.widget.AccountPassWordEditText;

/**
 * Description : 密码登录页面
 */
@IgnoreTrace
public class RefreshTokenPwdLoginFragment extends BaseDiffInjectDialogFragment {

    private static final String TAG = "RefreshTokenPwdLoginFragment";

    /**
     * Tag passed to every session and relogin trace event built here, unlike TAG, which is only
     * used for log lines.
     */
    public static final String TRACE_TAG = "Account_Refresh_RefreshTokenPwdLoginFragment";
    /**
     * Log tag handed to both sessionStart and sessionEnd, so the two calls must keep using the
     * same value.
     */
    public static final String LOG_TAG = "all_password_relogin";

    private AccountLoginHeadView mAccountLoginHeadView;
    private AccountPassWordEditText edtPassword;

    private TextView tvErrorMessage;

    private COUIButton btnLogin;
    private ConstraintLayout constraintLayout;

    /**
     * Chooses between OverseaOPPdStrategy encryption and the MD5 hash in the seven-argument
     * validateLoginPassword; a boolean field starts as false until something sets it.
     */
    boolean mIsOverseaOp;
    private String fromLogTag;

    private RefreshTokenViewModel mViewModel;
    private SessionViewModel mSessionViewModel;

    private DiffViewModel mDiffViewModel;

    /**
     * Factory used for all three activity-scoped view models in onCreate, so it must be non-null
     * before super.onCreate returns.
     */
    ViewModelProvider.Factory mFactory;

    private VerifySDKObserver mVerifySDKObserver;

    private VerifyWebObserver mVerifyWebObserver;
    private VerifyCaptchaObserver mVerifyCaptchaObserver;
    /**
     * Created only on the oversea submit path, so the interceptCode check in
     * mLoginPasswordObserver is skipped until such a submit has happened.
     */
    private OverseaOPPdStrategy mOverseaOPPdStrategy;

    /**
     * Latest successful authentication config, stored by the observer in init; it stays null until
     * one arrives and is handed to launchVerify for the token verification branch.
     */
    private Resource<VerifySDKBean.Response> verifyResult;


    /**
     * Result handler for the SDK verification started by the 4610412 branch; the next submit uses
     * the event's own processToken rather than the button tag.
     */
    private final Callback<UserLoginVerityEvent> mVerifySDK = new Callback<UserLoginVerityEvent>() {
        @Override
        public void callback(UserLoginVerityEvent data) {
            // Both ticketNo and processToken are required here, because both are forwarded into
            // the resubmission.
            boolean success = data != null && data.ticketNo != null && data.processToken != null;
            h5EndTrace(data, success);
            if (success) {
                // The captcha argument is empty and the ticket is set, so the request carries the
                // SDK verification ticket in place of a captcha result.
                validateLoginPassword(data.processToken, edtPassword.getInputContent().trim(), "", data.ticketNo);
            } else {
                // 半屏登录验证失败
                UCLogUtil.i(TAG, "half login verify error");
            }
        }

        @Override
        public void failedCallBack(UserLoginVerityEvent data) {
            h5EndTrace(data, false);
        }
    };

    /**
     * Result handler for the web verification started by the 1116001 branch.
     */
    private final Callback<UserLoginVerityEvent> mVerifyWeb = new Callback<UserLoginVerityEvent>() {
        @Override
        public void callback(UserLoginVerityEvent data) {
            // Only ticketNo is required, because the next process token is read back from the
            // login button's tag, which init sets from the query response.
            boolean success = data != null && data.ticketNo != null;
            h5EndTrace(data, success);
            // CHECKSTYLE:OFF
            if (success) {//网页返回成功
                validateLoginPassword((String) btnLogin.getTag(), edtPassword.getInputContent().trim(), "", data.ticketNo);
            }
            // CHECKSTYLE:ON
        }

        @Override
        public void failedCallBack(UserLoginVerityEvent data) {
            h5EndTrace(data, false);
        }
    };

    /**
     * Drives the UI from each state of a password-validation request; loading returns early, while
     * success and error both fall through to the tail that shows the layout again and hides the
     * progress dialog.
     */
    private final Observer<Resource<UserInfo>> mLoginPasswordObserver = resource -> {
        if (Resource.isLoading(resource.status)) {
            // The form is hidden while the request runs and shown again by the shared tail at the
            // end of this lambda.
            constraintLayout.setVisibility(View.INVISIBLE);
            AccountTrace.INSTANCE.upload(PasswordLoginWindowTrace.loginBtn("loading", fromLogTag));
            mDiffViewModel.mProgressLiveData.setValue(ProgressBean.create(R.string.ac_ui_onekey_login_dialog_ing, true));
            requireActivity().getWindow().setSoftInputMode(243);
            // This return skips the shared tail, so the progress dialog stays up until a success
            // or error state arrives.
            return;
        } else if (Resource.isSuccessed(resource.status) && resource.data != null) {
            //登录成功

            AccountTrace.INSTANCE.upload(PasswordLoginWindowTrace.loginBtn("success", fromLogTag));
            // The session context may be null, so it is checked before the result is recorded; the
            // trace upload below still receives whatever it returns.
            if (mSessionViewModel.getSessionContext() != null) {
                mSessionViewModel.getSessionContext().setErrorCode(resource.code + "");
                mSessionViewModel.getSessionContext().setResult("success");
            }
            // Setting mSuccess on the activity-scoped view model reports the finished relogin to
            // whatever else observes it in the activity.
            mViewModel.mSuccess.setValue(true);
            AccountTrace.INSTANCE.uploadSession(AccountPwdReloginTrace.reloginPwdAuthResponse(TRACE_TAG, resource.code + "", "success"), mSessionViewModel.getSessionContext());

        } else if (Resource.isError(resource.status)) {
            if (mSessionViewModel.getSessionContext() != null) {
                mSessionViewModel.getSessionContext().setErrorCode(resource.code + "");
                mSessionViewModel.getSessionContext().setResult("fail");
            }
            AccountTrace.INSTANCE.uploadSession(AccountPwdReloginTrace.reloginPwdAuthResponse(TRACE_TAG, resource.code + "", "fail"), mSessionViewModel.getSessionContext());

            //登录失败
            if (mOverseaOPPdStrategy != null && mOverseaOPPdStrategy.interceptCode(resource.code)) {
                UCLogUtil.i(TAG, "OVERSEA_OP_PD_ERROR_CODE#isError");
            } else {
                switch (resource.code) {
                    // 图形验证码
                    case 11205:
                        if (resource.data != null) {
                            AccountTrace.INSTANCE.uploadSession(CommonSessionLoginTrace.verifyCaptureStart(TRACE_TAG), mSessionViewModel.getSessionContext());
                            // The captcha page is started before the result listener is
                            // registered.
                            mVerifyCaptchaObserver.startCaptcha(resource.data.mSecondRedirectUrlErrorData.captchaHtml);

                            // FragmentManager keeps a single listener per request key, so each
                            // captcha error replaces the previous listener instead of adding
                            // another one.
                            getParentFragmentManager().setFragmentResultListener("captcha_result", this, (requestKey, bundle) -> {
                                String result = bundle.getString("captcha_result");
                                // Any result other than the literal captcha_fail counts as
                                // success, including a null string.
                                boolean success = !"captcha_fail".equals(result);
                                String status = success ? "success" : "fail";
                                AccountTrace.INSTANCE.uploadSession(CommonSessionLoginTrace.verifyCaptureEnd(TRACE_TAG, status), mSessionViewModel.getSessionContext());
                                if (!success) {
                                    return;
                                }
                                //成功
                                validateLoginPassword((String) btnLogin.getTag(), edtPassword.getInputContent().trim(), result, "");
                            });
                        }
                        break;
                    // H5网页验证
                    case 1116001:
                        if (resource.data != null) {
                            mVerifyWebObserver.launch(requireActivity(), resource.data.mSecondRedirectUrlErrorData.redirectUrl, false, mSessionViewModel.getSessionContext());
                        }
                        break;
                    // 全局token验证
                    case 4610412:
                        if (resource.data != null) {
                            String token = resource.data.mSecondRedirectUrlErrorData.validateSystemProcessToken;
                            mVerifySDKObserver.launchVerify(token, verifyResult, "LV2-TOKEN", mSessionViewModel.getSessionContext());
                            // Returning here skips the shared tail, so the form stays hidden and
                            // the progress dialog stays up while SDK verification runs; its
                            // callback then submits again or only traces the failure.
                            return;
                        }
                        break;
                    default:
                        // For any code without its own branch, the server message is shown under
                        // the password field; the text watcher clears it on the next edit.
                        tvErrorMessage.setText(resource.message);
                        break;
                }
            }
            // Every error is traced with its code and message joined by a comma, for example
            // "11205,<message>", including codes the oversea strategy intercepted.
            AccountTrace.INSTANCE.upload(PasswordLoginWindowTrace.loginBtn(
                    resource.code + "," + resource.message
                    , fromLogTag));
        }
        constraintLayout.setVisibility(View.VISIBLE);
        mDiffViewModel.mProgressLiveData.setValue(ProgressBean.create(R.string.ac_ui_onekey_login_dialog_ing, false));
    };

    /**
     * Hides the loading progress and shows a toast: status 2 shows a fixed string, and any other
     * status is turned into text by NoNetworkUtil.
     */
    private void clientFailStatus(int status) {
        mDiffViewModel.mProgressLiveData.setValue(ProgressBean.create(R.string.ac_ui_loading, false));
        if (status == 2) {
            CustomToast.showToast(requireContext(), R.string.ac_userinfo_network_status_tips_need_login_no_op);
        } else {
            CustomToast.showToast(requireContext(), NoNetworkUtil.getNetStatusMessage(requireContext(), status));
        }
    }

    /**
     * Picks the account type by precedence: with both a mobile and an email bound the result is
     * MOBILE, with only an email it is EMAIL, and with neither it is NAME.
     */
    private String getAccountType(QueryUserinfoTokenBean.Response response) {
        String accountType = "NAME";
        if (!TextUtils.isEmpty(response.boundMobile)) {
            accountType = "MOBILE";
        } else if (!TextUtils.isEmpty(response.boundEmail)) {
            accountType = "EMAIL";
        }
        return accountType;
    }


    /**
     * Traces the end of a web or SDK verification; a cancel code takes priority over the ticket
     * check, so a cancelled event is reported as cancel even when hasTicketNo is true.
     */
    private void h5EndTrace(UserLoginVerityEvent userLoginVerityEvent, boolean hasTicketNo) {
        if (userLoginVerityEvent == null) {
            // A null event cannot give a code, so a fixed result_is_null reason and fail status
            // are traced.
            AccountTrace.INSTANCE.uploadSession(CommonSessionLoginTrace.h5VerifyEnd(TRACE_TAG, "", "result_is_null", "fail"), mSessionViewModel.getSessionContext());
        } else {
            String status;
            if (userLoginVerityEvent.code == ResponseEnum.VERIFY_RESULT_CODE_CANCEL.getCode()) {
                status = "cancel";
            } else {
                status = hasTicketNo ? "success" : "fail";
            }
            // The detail text joins the two method fields with no separator between them.
            AccountTrace.INSTANCE.uploadSession(CommonSessionLoginTrace.h5VerifyEnd(TRACE_TAG, "operValiMethType = " + userLoginVerityEvent.operateValidationMethodType + "operType = " + userLoginVerityEvent.verifyOperateType, userLoginVerityEvent.code + "", status), mSessionViewModel.getSessionContext());
        }
    }


    /**
     * Binds the dialog view and wires all listeners; it runs from onCreateDialog, so mViewModel,
     * mSessionViewModel and mDiffViewModel from onCreate are already set.
     */
    private void init(View view) {
        mAccountLoginHeadView = view.findViewById(R.id.account_login_head_view);

        constraintLayout = view.findViewById(R.id.constraintLayout);

        tvErrorMessage = view.findViewById(R.id.tvErrorMessage);

        edtPassword = view.findViewById(R.id.edtPassword);

        btnLogin = view.findViewById(R.id.btnLogin);
        COUIButton tvLoginWithVerifyCode = view.findViewById(R.id.tvLoginWithVerifyCode);
        // Without a parent fragment the query response is never observed, so the login button gets
        // no click handler and the title stays unset.
        if (getParentFragment() != null) {
            // Observed with the parent's view lifecycle owner, so updates stop when the parent's
            // view is destroyed rather than this dialog's.
            mViewModel.mQueryTokenResponse.observe(this.getParentFragment().getViewLifecycleOwner(), response -> {
                    // The tag keeps the process token for the web and captcha resubmissions, which
                    // have no response to read it from.
                    btnLogin.setTag(response.nextProcessToken);

                    btnLogin.setOnClickListener(v -> {
                        AccountTrace.INSTANCE.uploadSession(AccountPwdReloginTrace.passwordReloginBtn(TRACE_TAG), mSessionViewModel.getSessionContext());
                        validateLoginPassword(response.nextProcessToken, edtPassword.getInputContent().trim(),"", "");
                    });

                    // A non-empty expiredCause replaces the default title built from accountName.
                    mAccountLoginHeadView.setTitle(!TextUtils.isEmpty(response.expiredCause) ? response.expiredCause : getString(R.string.ac_com_refresh_token_title, response.accountName));

                    // The account type stored here is later read back by the four-argument
                    // validateLoginPassword and sent as the account name.
                    constraintLayout.setTag(getAccountType(response));
                    if (TextUtils.isEmpty(response.boundEmail) && TextUtils.isEmpty(response.boundMobile)) {
                        tvLoginWithVerifyCode.setVisibility(View.GONE);
                    } else {
                        tvLoginWithVerifyCode.setVisibility(View.VISIBLE);
                    }
                    tvLoginWithVerifyCode.setOnClickListener(v -> {
                        uploadStatistics(PasswordLoginWindowTrace.verifyLoginBtn(fromLogTag));
                        // The password dialog is popped first so that the verify-code screen
                        // replaces it instead of stacking over it; if neither contact is bound,
                        // nothing is navigated, but the button is hidden in that case anyway.
                        findNavController().popBackStack();
                        if (!TextUtils.isEmpty(response.boundMobile)) {
                            findNavController().navigate(NavRefreshTokenDirections.actionFragmentLoginWithVerifyCode(false, "MOBILE"));
                        } else if (!TextUtils.isEmpty(response.boundEmail)) {
                            findNavController().navigate(NavRefreshTokenDirections.actionFragmentLoginWithVerifyCode(false, "EMAIL"));
                        }
                    });
            });
        }
        edtPassword.addTextChangedListener(new TextWatcherAdapter() {

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit clears the last server error and enables login only while the trimmed
                // input is non-empty, so a password of only spaces keeps the button disabled.
                tvErrorMessage.setText("");
                String content = edtPassword.getInputContent().trim();
                boolean isEnable = !TextUtils.isEmpty(content);
                btnLogin.setEnabled((isEnable));
            }
        });

        // 忘记密码
        view.findViewById(R.id.tvLoginTvForgetPwd).setOnClickListener(v -> {
            uploadStatistics(PasswordLoginWindowTrace.forgetScreetBtn(fromLogTag));
            // Posts a business type on the shared DiffViewModel; the forgot-password flow is
            // started by whatever observes it.
            mDiffViewModel.mBusinessType.setValue("unLoginFindPassword");
        });
        mAccountLoginHeadView.setHeadViewClickListener(new AccountLoginHeadView.HeadViewClickListener() {
            @Override
            public void onLeftClickListener() {
                //退出当前页面
                mViewModel.mExistLiveData.setValue(true);
            }

            @Override
            public void onRightClickListener() {

            }
        });

        // Only successful results with data are kept, so a failed or loading result leaves the
        // earlier config in verifyResult.
        mViewModel.getAuthenticationConfigList().observe(this, response -> {
            if (Resource.isSuccessed(response.status)) {
                if (response.data != null) {
                    verifyResult = response;
                }
            }
        });
    }

    /**
     * Chooses which stored credentials go with the password, then calls the seven-argument
     * overload; an empty password does nothing at all.
     */
    private void validateLoginPassword(String nextProcessToken, String password, String encryptedPassword, String ticketNo) {
        if (!TextUtils.isEmpty(password)) {
            // Despite the variable name, this holds the account type that init stored, such as
            // MOBILE.
            String loginAccountName = (String) constraintLayout.getTag();
            AccountToken accountToken = mViewModel.syncQueryAccountToken();
            AccountInfo accountInfo = mViewModel.syncQueryAccountInfo();
            if (null == accountToken) {
                // With no token and no account info there is nothing to send, so the submit is
                // dropped after a warning.
                if (null == accountInfo) {
                    UCLogUtil.w(TAG, "account token is null");
                    return;
                }
                // Fallback path: the primary token is used as processToken and the token argument
                // is empty.
                validateLoginPassword(nextProcessToken, password, encryptedPassword, ticketNo, accountInfo.getPrimaryToken(), "", loginAccountName);
            } else {
                // When a token row exists, its id token fills both processToken and token; which
                // one is sent depends on the oversea flag in the overload.
                validateLoginPassword(nextProcessToken, password, encryptedPassword, ticketNo, accountToken.getIdToken(), accountToken.getIdToken(), loginAccountName);
            }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 6000 sends the same business type as the forgot-password link.
        if (requestCode == 6000) {
            mDiffViewModel.mBusinessType.setValue("unLoginFindPassword");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Each lifecycle override reports to FragmentInjector before calling super.
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Refresh", "RefreshTokenPwdLoginFragment", this.getArguments());
        super.onCreate(savedInstanceState);
        // requireArguments throws if the fragment was created without arguments, so the navigation
        // args must always be supplied.
        RefreshTokenPwdLoginFragmentArgs fragmentArgs = RefreshTokenPwdLoginFragmentArgs.fromBundle(requireArguments());
        fromLogTag = fragmentArgs.getFromLogTag();
        uploadStatistics(PasswordLoginWindowTrace.page(fromLogTag));
        // Activity scope lets these view models share state, such as mSuccess and mExistLiveData,
        // with the rest of the refresh flow.
        mViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(RefreshTokenViewModel.class);
        mVerifySDKObserver = new VerifySDKObserver(this, mVerifySDK);
        mVerifyWebObserver = new VerifyWebObserver(mVerifyWeb);
        mVerifyCaptchaObserver = new VerifyCaptchaObserver(this, 0);
        // Registering both observers on this lifecycle ties their start and stop to the dialog.
        this.getLifecycle().addObserver(mVerifyCaptchaObserver);
        this.getLifecycle().addObserver(mVerifyWebObserver);
        mDiffViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(DiffViewModel.class);
        mSessionViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(SessionViewModel.class);
        // Opens the full session used by every uploadSession call here; sessionEnd in
        // onDestroyView closes it with the same tag.
        mSessionViewModel.sessionStart(this.requireActivity(), LOG_TAG, "full", null);

        mDiffViewModel.mGetUrl.observe(this, resource -> {
            if (Resource.isSuccessed(resource.status) && resource.data != null) {
                // A requested URL opens in the web activity of the provider found at this ARouter
                // path; if navigation gives null, only the injector navigation trace is recorded.
                ARouter router = ARouter.getInstance();
                Postcard postcard = router.build("/account_core/account_base_main");
                Object object = postcard.navigation();
                ARouterProviderInjector.injectNavigationInvoke(postcard, "Account","Refresh", "RefreshTokenPwdLoginFragment",false);
                IAccountCoreProvider iAccountCore = (IAccountCoreProvider) object;
                if (iAccountCore != null) {
                    iAccountCore.startWebExtActivity(requireContext(), resource.data.getRequestUrl());
                    ARouterProviderInjector.injectApiInvoke(null, "Account","Refresh", "RefreshTokenPwdLoginFragment","IAccountCoreProvider","startWebExtActivity",false);
                }
            } else if (Resource.isError(resource.status)) {
                toast(resource.message);
            }
        });
        // Back presses and outside touches cannot dismiss the dialog, so leaving goes through the
        // head view's left button.
        setCancelable(false);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        BottomDialogType dialogType = new BottomDialogType();
        Dialog dialog = dialogType.getDialog(requireContext(), R.layout.fragment_refresh_token_pwd_login);
        dialogType.showLine(false);
        // init runs on the layout built here, so view lookups use the dialog's view rather than
        // the one from onCreateView.
        init(dialogType.getView());
        return dialog;
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Refresh", "RefreshTokenPwdLoginFragment");
        mSessionViewModel.sessionEnd(LOG_TAG, "full");
        super.onDestroyView();
    }


    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Refresh", "RefreshTokenPwdLoginFragment");
        super.onPause();
        // Screenshots are allowed again while the dialog is paused.
        getDialog().getWindow().clearFlags(LayoutParams.FLAG_SECURE);
        ScreenUtils.setAllowScreenShot(requireActivity());
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Refresh", "RefreshTokenPwdLoginFragment");
        super.onResume();
        // FLAG_SECURE and the activity-level setting block screenshots and recording of the
        // password field while the dialog is in the foreground.
        getDialog().getWindow().addFlags(LayoutParams.FLAG_SECURE);
        ScreenUtils.setDisableScreenShot(requireActivity());
    }

    private void validateLoginPassword(String nextProcessToken, String password, String encryptedPassword, String ticketNo, String processToken, String token, String accountName) {
        // Every emission of the environment LiveData sends a request, each observed by
        // mLoginPasswordObserver, so the environment info is attached to each login attempt.
        EnvInfoHelper.gatherInfo().getLiveData().observe(this, location -> {
            EnvInfo envInfo = new EnvInfo(getContext());
            envInfo.setEnvParam(location);

            if (mIsOverseaOp) {
                mOverseaOPPdStrategy = new OverseaOPPdStrategy();
                // The oversea path encrypts asynchronously and sends processToken; the MD5 path
                // below sends token instead, for example an empty string when only account info
                // was found.
                mOverseaOPPdStrategy.doEncryptPd(password, encryptPwd ->
                        mViewModel.validateLoginPassword(nextProcessToken, encryptPwd, accountName, encryptedPassword, ticketNo, processToken, envInfo.toString(), mSessionViewModel.getSessionContext()).observe(RefreshTokenPwdLoginFragment.this, mLoginPasswordObserver));
            } else {
                // The hex MD5 of the trimmed password is sent, so the server never receives the
                // plain text on this path.
                mViewModel.validateLoginPassword(nextProcessToken, MD5Util.md5Hex(password), accountName, encryptedPassword, ticketNo, token, envInfo.toString(), mSessionViewModel.getSessionContext()).observe(RefreshTokenPwdLoginFragment.this, mLoginPasswordObserver);
            }
        });

    }

    @Override
    public void onAttach(Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Refresh", "RefreshTokenPwdLoginFragment");
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Refresh", "RefreshTokenPwdLoginFragment");
        // Super's view is returned unchanged; the content the user sees comes from the dialog
        // built in onCreateDialog.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Refresh", "RefreshTokenPwdLoginFragment");
        super.onDestroy();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Refresh", "RefreshTokenPwdLoginFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Refresh", "RefreshTokenPwdLoginFragment");
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Refresh", "RefreshTokenPwdLoginFragment");
        super.onViewCreated(view, savedInstanceState);
    }


}

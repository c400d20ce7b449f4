/*
 * Shows a bottom-sheet dialog that re-authenticates an expired account with an SMS or email
 * verification code. Once RefreshTokenViewModel publishes the token query response, next() fills
 * the title and message, sends or waits for a code, and wires the input, resend, login and link
 * views. A code goes to validateVerifyCodeAndLogin, whose result observer either sets mSuccess or
 * routes some error codes to a captcha, web or SDK verification. Those callbacks call
 * validateVerifyCodeAndLogin again with a captcha or ticket. accountType, the view model's
 * nextProcessToken and the countdown are shared by every path, and a JSFinishEvent can switch the
 * channel.
 */
package com.platform.usercenter.ui.refreshtoken;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.Postcard;
import com.garberex.appcompat.button.COUIButton;
import com.garberex.appcompat.edittext.COUICodeInputView;
import com.alibaba.android.arouter.launcher.ARouter;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.platform.usercenter.account.ams.ipc.ResponseEnum;
import com.platform.usercenter.account.base.CommonSessionLoginTrace;
import com.platform.usercenter.account.base.MailLoginWindowTrace;
import com.platform.usercenter.account.base.SmsLoginWindowTrace;
import com.platform.usercenter.account.base.VerifyImageWindowTrace;
import com.platform.usercenter.account.storage.table.AccountInfo;
import com.platform.usercenter.account.storage.table.AccountToken;
import com.platform.account.support.eventbus.UserLoginVerityEvent;
import com.platform.usercenter.account.util.MaskUtil;
import com.platform.usercenter.account.util.PatternUtils;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.callback.Callback;
import com.platform.usercenter.data.EnvInfo;
import com.platform.usercenter.data.ProgressBean;
import com.platform.usercenter.data.SendVerifyCodeBean;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.data.request.QueryUserinfoTokenBean;
import com.platform.usercenter.data.request.VerifySDKBean;
import com.platform.usercenter.dialog.BottomDialogType;
import com.platform.usercenter.dialog.IDialog;
import com.platform.usercenter.diff.com.NavRefreshTokenDirections;
import com.platform.usercenter.diff.com.R;
import com.platform.usercenter.diff.com.RefreshTokenVerifyLoginTrace;
import com.platform.usercenter.observer.ReceiveSmsObserver;
import com.platform.usercenter.observer.VerifyCaptchaObserver;
import com.platform.usercenter.observer.VerifyWebObserver;
import com.platform.usercenter.provider.AccountTrace;
import com.platform.usercenter.sdk.verifysystembasic.observer.VerifySDKObserver;
import com.platform.account.support.eventbus.JSFinishEvent;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.ui.base.BaseDiffInjectDialogFragment;
import com.platform.usercenter.utils.EnvInfoHelper;
import com.platform.usercenter.viewmodel.DiffViewModel;
import com.platform.usercenter.viewmodel.RefreshTokenViewModel;
import com.platform.usercenter.viewmodel.SessionViewModel;
import com.platform.usercenter.widget.AccountLoginHeadView;
import com.platform.usercenter.widget.AccountVerifyCodeInputView;

import org.greenrobot.eventbus.ThreadMode;

@IgnoreTrace
public class RefreshTokenVerifyLoginFragment extends BaseDiffInjectDialogFragment {
    /**
     * Length of the resend countdown in milliseconds; with the 1000 ms tick below the button shows
     * whole seconds from this down to zero.
     */
    private static final int RESENG_TOTAL_TIME = 60000;
    public static final String TAG = "RefreshTokenVerifyLoginFragment";
    private ConstraintLayout constraintLayout;
    private TextView tvErrorMessage;
    private TextView tvLoginMessage;
    private AccountLoginHeadView mAccountLoginHeadView;
    private COUIButton btnLogin;
    /**
     * Either "MOBILE" or "EMAIL" as compared throughout; set from the navigation arguments and
     * rewritten by reLoginVerifyTypeEvent. Any value other than "MOBILE" is reported with the mail
     * statistics.
     */
    private String accountType;
    /**
     * Statistics flag for email sends: "1" when the user taps the send button, "0" when the code
     * is sent without a tap (email start or channel switch).
     */
    private String automatic;
    private TextView tvNoReceiveCode;
    private AccountVerifyCodeInputView mNearVerifyCodeView;
    private TextView mSendVerifyCode;
    private CountDownTimer mCountDownTimer;
    /**
     * Failure types appended as the "type" query parameter of the help page URL; the page's
     * JSFinishEvent returns the same strings as operateType.
     */
    private static final String KEY_OPERATE_FAILURE_MOBILE = "failureMobile";
    private static final String KEY_OPERATE_FAILURE_EMAIL = "failureEmail";
    private String mUserName;
    private VerifySDKObserver mVerifySDKObserver;
    private VerifyWebObserver mVerifyWebObserver;
    ViewModelProvider.Factory mFactory;
    private RefreshTokenViewModel mViewModel;
    private DiffViewModel mDiffViewModel;
    private ReceiveSmsObserver mReceiveSmsObserver;
    /**
     * Cached authentication config, filled only by a successful non-null result in init; it stays
     * null until then and is passed as-is to the verify SDK.
     */
    private Resource<VerifySDKBean.Response> verifyResult;
    private VerifyCaptchaObserver mVerifyCaptchaObserver;
    private SessionViewModel mSessionViewModel;
    /**
     * Read from the "fromOneKey" argument; in MOBILE mode it makes next() start the countdown at
     * once instead of waiting for a send.
     */
    private boolean formOneKey;
    private static final String TRACE_TAG = "Account_login_RefreshTokenVerifyLoginFragment";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Each lifecycle override calls the matching injector hook before delegating to super.
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Refresh", "RefreshTokenVerifyLoginFragment",
                getArguments());
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroyView so reLoginVerifyTypeEvent receives
        // channel-switch events while the view exists.
        EventBus.getDefault().register(this);
        accountType = RefreshTokenVerifyLoginFragmentArgs.fromBundle(requireArguments()).getAccountType();
        formOneKey = RefreshTokenVerifyLoginFragmentArgs.fromBundle(requireArguments()).getFromOneKey();
        if ("MOBILE".equals(accountType)) {
            uploadStatistics(SmsLoginWindowTrace.page());
        } else {
            uploadStatistics(MailLoginWindowTrace.page());
        }
        // All three view models are scoped to the activity, so the login result, close request and
        // progress flags set here are seen by whatever else uses the same activity.
        mDiffViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(DiffViewModel.class);
        mSessionViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(SessionViewModel.class);
        // Opens the trace session under these two keys; onDestroyView closes it with the same
        // keys.
        mSessionViewModel.sessionStart(requireActivity(), "all_verification_code_relogin", "half", null);
        mViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(RefreshTokenViewModel.class);
        // The observers are created and attached in onCreate so they exist before the dialog view
        // is built and the verification flows can be launched.
        mVerifySDKObserver = new VerifySDKObserver(this, mVerifySDK);
        mVerifyWebObserver = new VerifyWebObserver(mVerifyWeb);
        getLifecycle().addObserver(mVerifyWebObserver);
        mReceiveSmsObserver = new ReceiveSmsObserver(this);
        mVerifyCaptchaObserver = new VerifyCaptchaObserver(this, 0);
        getLifecycle().addObserver(mReceiveSmsObserver);
        getLifecycle().addObserver(mVerifyCaptchaObserver);
        // Back presses and outside taps cannot dismiss the dialog; it is closed through the head
        // view's left button, which sets mExistLiveData.
        setCancelable(false);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        IDialog bd = new BottomDialogType();
        Dialog dialog = bd.getDialog(requireContext(), R.layout.fragment_refresh_token_verify_login);
        bd.showLine(false);
        View view = bd.getView();
        init(view);
        return dialog;
    }


    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Refresh", "RefreshTokenVerifyLoginFragment");
        super.onDestroyView();
        // Records the window disappearance under the channel active at that moment, which may
        // differ from the one recorded in onCreate after a channel switch.
        if ("MOBILE".equals(accountType)) {
            uploadStatistics(SmsLoginWindowTrace.disappear());
        } else {
            uploadStatistics(MailLoginWindowTrace.disappear());
        }
        // The isRegistered check keeps unregister from running when the subscriber is no longer
        // registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Cancelling the timer stops onTick from writing to views that no longer exist.
        if (null != mCountDownTimer) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        if (mSessionViewModel != null) {
            mSessionViewModel.sessionEnd("all_verification_code_relogin", "half");
        }
    }

    /**
     * Finds the views and sets listeners that need no server data; everything that depends on the
     * token query response waits for next(), triggered by the observer below.
     */
    private void init(View view) {
        mAccountLoginHeadView = view.findViewById(R.id.account_login_head_view);
        constraintLayout = view.findViewById(R.id.constraintLayout);
        tvErrorMessage = view.findViewById(R.id.tvErrorMessage);
        tvLoginMessage = view.findViewById(R.id.tvLoginMessage);
        btnLogin = view.findViewById(R.id.btnLogin);
        mNearVerifyCodeView = view.findViewById(R.id.verify_code_view);
        mSendVerifyCode = view.findViewById(R.id.send_verify_code_tv);
        mAccountLoginHeadView.setHeadViewClickListener(new AccountLoginHeadView.HeadViewClickListener() {
            @Override
            public void onLeftClickListener() {
                AccountTrace.INSTANCE.uploadSession(RefreshTokenVerifyLoginTrace
                        .close(TRACE_TAG), mSessionViewModel.getSessionContext());
                mViewModel.mExistLiveData.setValue(true);
            }

            @Override
            public void onRightClickListener() {
            }
        });
        // Every emission of the query response rebuilds the message and listeners through next().
        mViewModel.mQueryTokenResponse.observe(this, response -> next(view, response));
        mCountDownTimer = new CountDownTimer(RESENG_TOTAL_TIME, 1000) {
            @SuppressLint("SetTextI18n")
            @Override
            public void onTick(long millisUntilFinished) {
                mSendVerifyCode.setEnabled(false);
                // The remaining time is shown in whole seconds; 45300 ms left gives 45300 / 1000 =
                // 45.
                mSendVerifyCode.setText(getResources().getString(com.platform.usercenter.account.R.string.ac_activity_register_button_timer, millisUntilFinished / 1000 + ""));
            }

            @Override
            public void onFinish() {
                // onFinish can fire after the fragment is detached, so views and resources are
                // touched only while it is added.
                if (isAdded()) {
                    mSendVerifyCode.setEnabled(true);
                    mSendVerifyCode.setText(getString(R.string.ac_ui_activity_register_button_resend));
                }
            }
        };
        mViewModel.getAuthenticationConfigList().observe(this, resource -> {
            if (Resource.isSuccessed(resource.status) && null != resource.data) {
                verifyResult = resource;
            }
        });
    }

    /**
     * Sets up the code input, the resend button and the "no code received" link for one query
     * response; called by next() each time a response arrives.
     */
    private void initVerifyCodeEditText(@NonNull View view, QueryUserinfoTokenBean.Response response) {
        // The view's tag carries the response's process token so later sends and the email channel
        // switch can read it back.
        mNearVerifyCodeView.setTag(response.nextProcessToken);
        mSendVerifyCode.setOnClickListener(v -> {
            automatic = "1";
            String processToken = (String) mNearVerifyCodeView.getTag();
            AccountTrace.INSTANCE.uploadSession(RefreshTokenVerifyLoginTrace
                    .verificationCodeSendBtn(TRACE_TAG), mSessionViewModel.getSessionContext());
            // Each tap starts a fresh request and attaches mSendVerifyCodeObserver to its
            // LiveData.
            mViewModel.sendVerifyCode(processToken, accountType, mSessionViewModel.getSessionContext()).observe(this, mSendVerifyCodeObserver);
        });
        tvNoReceiveCode = view.findViewById(R.id.tv_no_receive_code);
        tvNoReceiveCode.setOnClickListener((View v) -> {
            String failureType;
            if ("MOBILE".equals(accountType)) {
                // The tag stores the other channel's address; reLoginVerifyTypeEvent reads it to
                // build the message after the user switches channel.
                v.setTag(response.boundEmail);
                uploadStatistics(SmsLoginWindowTrace.notReceiveSmsBtn());
                failureType = KEY_OPERATE_FAILURE_EMAIL;
            } else {
                v.setTag(response.boundMobile);
                uploadStatistics(MailLoginWindowTrace.notReceiveMailBtn());
                failureType = KEY_OPERATE_FAILURE_MOBILE;
            }
            // Both a bound mobile and a bound email must be non-empty for the extra flag to be
            // added.
            boolean doubleAccount = !TextUtils.isEmpty(response.boundMobile) && !TextUtils.isEmpty(response.boundEmail);
            Postcard postcard = ARouter.getInstance().build("/webloading/innerbrowser");
            // For example, in MOBILE mode with both addresses bound, a base URL U becomes
            // U&type=failureEmail&failureVerification=true.
            postcard.withString("extra_url", response.cannotReceiveCodeUrl + "&type=" + failureType + (doubleAccount ? "&failureVerification=true" : "")).withBoolean("is_panel", true)
                    .navigation(requireActivity());
            // Reports the navigation just performed to the tracking injector.
            ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Refresh", "RefreshTokenVerifyLoginFragment", false);
        });
        mNearVerifyCodeView.setOnInputListener(new COUICodeInputView.d() {
            @Override
            public void onInput() {
                // The input is disabled once typing starts; only the generic error branch of
                // mVerifyCodeLoginObserver enables it again.
                mNearVerifyCodeView.setEnabled(false);
            }

            @Override
            public void onSuccess(String code) {
                // A complete code is submitted only once a process token is known, i.e. after a
                // successful send or one restored in the view model; otherwise input just stays
                // disabled.
                if (mViewModel.nextProcessToken != null) {
                    validateVerifyCodeAndLogin(mViewModel.nextProcessToken, mNearVerifyCodeView.getPhoneCode(), "", "");
                    tvErrorMessage.setText("");
                    tvErrorMessage.setVisibility(View.GONE);
                    btnLogin.setEnabled(mNearVerifyCodeView.getPhoneCode().length() > 0);
                }
            }
        });
    }


    /**
     * Applies one token query response: sets the title, the masked destination, the send behaviour
     * per channel, and the login, password and help listeners.
     */
    private void next(@NonNull View view, @NonNull QueryUserinfoTokenBean.Response response) {
        mUserName = response.userName;
        // A non-empty expiredCause from the server replaces the default title built from the
        // account name.
        mAccountLoginHeadView.setTitle(!TextUtils.isEmpty(response.expiredCause) ? response.expiredCause : getString(R.string.ac_com_refresh_token_title, response.accountName));
        if ("MOBILE".equals(accountType)) {
            // In MOBILE mode no code is sent here; one-key entry only starts the countdown,
            // otherwise the user must tap send.
            if (formOneKey) {
                setMessage(getString(R.string.ac_ui_login_send_to_tel, MaskUtil.maskMobile(response.boundMobile), ""), MaskUtil.maskMobile(response.boundMobile));
                mCountDownTimer.start();
            } else {
                setMessage(getString(R.string.ac_com_refresh_send_to_tel, MaskUtil.maskMobile(response.boundMobile)), MaskUtil.maskMobile(response.boundMobile));
            }
        } else if ("EMAIL".equals(accountType)) {
            // EMAIL mode sends a code immediately, so the statistics flag is "0".
            automatic = "0";
            setMessage(getString(R.string.ac_ui_login_send_to_email_ex, MaskUtil.maskEmail(response.boundEmail)), MaskUtil.maskEmail(response.boundEmail));
            mViewModel.sendVerifyCode(response.nextProcessToken, accountType, mSessionViewModel.getSessionContext()).observe(this, mSendVerifyCodeObserver);
        }
        initVerifyCodeEditText(view, response);
        // A positive codeLength left in the view model means a code was already sent, so automatic
        // fill-in is started again with the stored token.
        if (mViewModel.codeLength > 0) {
            handleVerifyCode(mViewModel.codeLength, mViewModel.nextProcessToken);
        }
        View btnLogin = view.findViewById(R.id.btnLogin);
        btnLogin.setOnClickListener(v ->
        {
            AccountTrace.INSTANCE.uploadSession(RefreshTokenVerifyLoginTrace
                    .verificationCodeReloginBtn(TRACE_TAG), mSessionViewModel.getSessionContext());
            validateVerifyCodeAndLogin(mViewModel.nextProcessToken, mNearVerifyCodeView.getPhoneCode(), "", "");
        });
        view.findViewById(R.id.tvLoginWithPassword).setOnClickListener(v -> {
            AccountTrace.INSTANCE.uploadSession(RefreshTokenVerifyLoginTrace.pwdLoginBtn(TRACE_TAG),
                    mSessionViewModel.getSessionContext());
            if ("MOBILE".equals(accountType)) {
                uploadStatistics(SmsLoginWindowTrace.passwordLoginBtn());
            } else {
                uploadStatistics(MailLoginWindowTrace.passwordLoginBtn());
            }
            // The current dialog is popped before navigating, so the password screen replaces it
            // instead of stacking over it.
            findNavController().popBackStack();
            findNavController().navigate(NavRefreshTokenDirections.actionFragmentLoginWithPassword(
                    "MOBILE".equals(accountType) ?
                            "sms_login_window" : "mail_login_window"));
        });
    }

    /**
     * Shows tv with its last occurrence of target in black bold. target must occur in tv, since
     * lastIndexOf returns -1 otherwise and setSpan rejects a negative start.
     */
    private void setMessage(String tv, String target) {
        int startIndex = tv.lastIndexOf(target);
        int length = target.length();
        SpannableString text = new SpannableString(tv);
        // Text typed at either edge is not bolded
        // or recoloured.
        text.setSpan(new ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.black)), startIndex, startIndex + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new StyleSpan(Typeface.BOLD), startIndex, startIndex + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvLoginMessage.setText(text);
    }

    /**
     * 重新校验验证码和登录
     *
     * @param processToken
     * @param verifyCode
     */
    private void validateVerifyCodeAndLogin(String processToken, String verifyCode, String captchaResult, String ticket) {
        // Nothing is sent while the view model has no process token or the code is empty; the
        // check uses the view model's token, not the processToken argument.
        if (TextUtils.isEmpty(mViewModel.nextProcessToken) || TextUtils.isEmpty(verifyCode)) {
            return;
        }

        // Both records are read synchronously from local storage on the calling thread.
        AccountToken token = mViewModel.syncQueryAccountToken();
        AccountInfo info = mViewModel.syncQueryAccountInfo();
        if (token == null) {
            // Without a stored token but with stored account info, the login is still attempted
            // with an empty id token.
            if (info != null) {
                final LiveData<String> envInfoParamLiveData = EnvInfoHelper.gatherInfo().getLiveData();
                envInfoParamLiveData.observe(RefreshTokenVerifyLoginFragment.this, envInfoParam -> {
                    EnvInfo envInfo = new EnvInfo(getContext());
                    envInfo.setEnvParam(envInfoParam);
                    mViewModel.validateVerifyCodeAndLogin(processToken, verifyCode, captchaResult, ticket, "", envInfo.toString(), mSessionViewModel.getSessionContext()).observe(RefreshTokenVerifyLoginFragment.this, mVerifyCodeLoginObserver);
                });
                return;
            }
            // With neither token nor account info the attempt stops here with only a log entry.
            UCLogUtil.w(TAG, "account token is null");
            return;
        }
        // Environment info is gathered asynchronously; the login request is posted from its
        // observer, once per emitted value.
        final LiveData<String> envInfoParamLiveData = EnvInfoHelper.gatherInfo().getLiveData();
        envInfoParamLiveData.observe(RefreshTokenVerifyLoginFragment.this, envInfoParam -> {
            EnvInfo envInfo = new EnvInfo(getContext());
            envInfo.setEnvParam(envInfoParam);
            mViewModel.validateVerifyCodeAndLogin(processToken, verifyCode, captchaResult, ticket, token.getIdToken(), envInfo.toString(), mSessionViewModel.getSessionContext()).observe(RefreshTokenVerifyLoginFragment.this, mVerifyCodeLoginObserver);
        });
    }

    /**
     * Starts automatic code fill-in and listens for its result; called after each successful send
     * and when next() finds a stored code length.
     */
    private void handleVerifyCode(int codeLength, String processToken) {
        //验证码回填注册
        getParentFragmentManager().setFragmentResultListener("result", this, (requestKey, result) -> {
            // A missing code defaults to "", which validateVerifyCodeAndLogin rejects without a
            // request.
            String code = result.getString("code", "");
            mNearVerifyCodeView.setPhoneCode(code);
            validateVerifyCodeAndLogin(processToken, code, "", "");
        });
        // The receiver is told whether to expect an SMS or a mail code from the current
        // accountType.
        boolean isEmail = "EMAIL".equals(accountType);
        mReceiveSmsObserver.launch(codeLength, isEmail);
    }

    /**
     * Reports a send result; only the EMAIL branch passes the automatic flag, the other passes an
     * empty one.
     */
    private void sendSmsStatistics(String msg) {
        if ("EMAIL".equals(accountType)) {
            uploadStatistics(MailLoginWindowTrace.sendMailBtn(msg, automatic));
        } else {
            uploadStatistics(MailLoginWindowTrace.sendMailBtn(msg, ""));
        }
    }

    /**
     * Result of the verify SDK launched for error 4610412.
     */
    private final Callback<UserLoginVerityEvent> mVerifySDK = new Callback<UserLoginVerityEvent>() {
        @Override
        public void callback(UserLoginVerityEvent event) {
            // Success needs both a ticket and a process token; the event's own token is used for
            // the retried login, not the view model's.
            boolean isSuccess = event.ticketNo != null && event.processToken != null;
            h5EndTrace(event, isSuccess);
            if (isSuccess) {
                validateVerifyCodeAndLogin(event.processToken, mNearVerifyCodeView.getPhoneCode(), "", event.ticketNo);
            } else {
                // 半屏验证服务异常
                UCLogUtil.i(TAG, "half login verify error");
            }
        }

        @Override
        public void failedCallBack(UserLoginVerityEvent event) {
            h5EndTrace(event, false);
        }
    };

    /**
     * Reports the end of an H5 or SDK verification. A null event is reported as "result_is_null"
     * with "fail"; otherwise the result is "success" or "fail" unless the event code equals the
     * cancel code, which reports "cancel" even when isSuccess is true.
     */
    private void h5EndTrace(UserLoginVerityEvent event, boolean isSuccess) {
        if (null == event) {
            AccountTrace.INSTANCE.uploadSession(CommonSessionLoginTrace.h5VerifyEnd(TRACE_TAG,
                    "", "result_is_null", "fail"), mSessionViewModel.getSessionContext());
            return;
        }
        String result = isSuccess ? "success" : "fail";
        if (event.code == ResponseEnum.VERIFY_RESULT_CODE_CANCEL.getCode()) {
            result = "cancel";
        }
        AccountTrace.INSTANCE.uploadSession(CommonSessionLoginTrace.h5VerifyEnd(TRACE_TAG,
                "operValiMethType = " + event.operateValidationMethodType + "operType = " + event.verifyOperateType
                , event.code + "", result), mSessionViewModel.getSessionContext());

    }

    /**
     * Result of the web verification launched for error 1116001.
     */
    private final Callback<UserLoginVerityEvent> mVerifyWeb = new Callback<UserLoginVerityEvent>() {
        @Override
        public void callback(UserLoginVerityEvent event) {
            // Unlike mVerifySDK, only a ticket is needed; the retry uses the view model's process
            // token.
            boolean isSuccess = null != event && event.ticketNo != null;
            h5EndTrace(event, isSuccess);
            if (isSuccess) {
                validateVerifyCodeAndLogin(mViewModel.nextProcessToken, mNearVerifyCodeView.getPhoneCode(), "", event.ticketNo);
            }
        }

        @Override
        public void failedCallBack(UserLoginVerityEvent event) {
            h5EndTrace(event, false);
        }
    };

    /**
     * 重新验证验证码登录请求结果监听
     */
    private final Observer<Resource<UserInfo>> mVerifyCodeLoginObserver = new Observer<Resource<UserInfo>>() {
        // Set on the loading state and used to report how long the login took once a final state
        // arrives.
        private long startTime;

        @Override
        public void onChanged(Resource<UserInfo> resource) {
            // While loading, the form is hidden and the shared progress flag is raised; every
            // later state shows the form and clears the flag before branching.
            if (Resource.isLoading(resource.status)) {
                startTime = System.currentTimeMillis();
                constraintLayout.setVisibility(View.INVISIBLE);
                mDiffViewModel.mProgressLiveData.setValue(ProgressBean.create(R.string.ac_ui_onekey_login_dialog_ing, true));
                return;
            }
            if ("MOBILE".equals(accountType)) {
                uploadStatistics(SmsLoginWindowTrace.autoLogin(String.valueOf(System.currentTimeMillis() - startTime)));
            } else {
                uploadStatistics(MailLoginWindowTrace.autoLogin(String.valueOf(System.currentTimeMillis() - startTime)));
            }
            constraintLayout.setVisibility(View.VISIBLE);
            mDiffViewModel.mProgressLiveData.setValue(ProgressBean.create(R.string.ac_ui_onekey_login_dialog_ing, false));

            if (Resource.isSuccessed(resource.status) && resource.data != null) {
                if (mSessionViewModel.getSessionContext() != null) {
                    mSessionViewModel.getSessionContext().setResult("success");
                }
                AccountTrace.INSTANCE.uploadSession(RefreshTokenVerifyLoginTrace.
                                verificationCodeReloginResponse(TRACE_TAG, resource.code + "",
                                        "success"),
                        mSessionViewModel.getSessionContext());

                if ("MOBILE".equals(accountType)) {
                    uploadStatistics(SmsLoginWindowTrace.loginBtn("Success"));
                } else {
                    uploadStatistics(MailLoginWindowTrace.loginBtn("Success"));
                }
                // Success is only published to the shared view model; acting on it is left to its
                // observers.
                mViewModel.mSuccess.setValue(true);
                return;
            }

            if (Resource.isError(resource.status)) {
                if (mSessionViewModel.getSessionContext() != null) {
                    mSessionViewModel.getSessionContext().setErrorCode(resource.code + "");
                    mSessionViewModel.getSessionContext().setResult("fail");
                }
                AccountTrace.INSTANCE.uploadSession(RefreshTokenVerifyLoginTrace.
                                verificationCodeReloginResponse(TRACE_TAG, resource.code + "",
                                        "fail"),
                        mSessionViewModel.getSessionContext());
                // Error 11205 with data starts a captcha and retries the login with its result;
                // error codes with null data return without any UI change.
                if (resource.code == 11205) {
                    if (null == resource.data) {
                        return;
                    }
                    uploadStatistics(VerifyImageWindowTrace.page("MOBILE".equals(accountType) ? "sms_login_window"
                            : "mail_login_window"));
                    mVerifyCaptchaObserver.startCaptcha(resource.data.mSecondRedirectUrlErrorData.captchaHtml);
                    AccountTrace.INSTANCE.uploadSession(CommonSessionLoginTrace.verifyCaptureStart(TRACE_TAG),
                            mSessionViewModel.getSessionContext());
                    //注册结果回填
                    getParentFragmentManager().setFragmentResultListener("captcha_result", RefreshTokenVerifyLoginFragment.this, (requestKey, result) -> {
                        String captcha = result.getString("captcha_result");
                        // Any value other than "captcha_fail", including null, is traced as
                        // "success" and sent as the captcha result.
                        String res = "captcha_fail".equals(captcha) ? "cancel" : "success";
                        AccountTrace.INSTANCE.uploadSession(CommonSessionLoginTrace.verifyCaptureEnd(TRACE_TAG, res),
                                mSessionViewModel.getSessionContext());
                        if ("captcha_fail".equals(captcha)) {
                            return;
                        }
                        validateVerifyCodeAndLogin(mViewModel.nextProcessToken, mNearVerifyCodeView.getPhoneCode(), captcha, "");
                    });
                } else if (resource.code == 1116001) {
                    if (null == resource.data) {
                        return;
                    }
                    mVerifyWebObserver.launch(requireActivity(), resource.data.mSecondRedirectUrlErrorData.redirectUrl, false, mSessionViewModel.getSessionContext());
                } else if (resource.code == 4610412) {
                    if (null == resource.data) {
                        return;
                    }
                    String validateSystemProcessToken = resource.data.mSecondRedirectUrlErrorData.validateSystemProcessToken;
                    // verifyResult is whatever config init cached, and may still be null if no
                    // successful config result has arrived.
                    mVerifySDKObserver.launchVerify(validateSystemProcessToken, verifyResult, "LV2-TOKEN", mSessionViewModel.getSessionContext());
                } else {
                    // Any other error shows the server message, clears the code, re-enables input
                    // and disables the login button until a new code is typed.
                    tvErrorMessage.setText(resource.message);
                    tvErrorMessage.setVisibility(View.VISIBLE);
                    mNearVerifyCodeView.clearAll();
                    mNearVerifyCodeView.setEnabled(true);
                    btnLogin.setEnabled(false);
                    if ("MOBILE".equals(accountType)) {
                        uploadStatistics(SmsLoginWindowTrace.loginBtn(resource.code + resource.message));
                    } else {
                        uploadStatistics(MailLoginWindowTrace.loginBtn(resource.code + resource.message));
                    }
                }
            }
        }
    };

    /**
     * Handles every send-code request; loading states are ignored.
     */
    private final Observer<Resource<SendVerifyCodeBean.Response>> mSendVerifyCodeObserver = resource -> {
        if (Resource.isLoading(resource.status)) {
            return;
        }

        if (Resource.isSuccessed(resource.status) && resource.data != null) {
            AccountTrace.INSTANCE.uploadSession(RefreshTokenVerifyLoginTrace.sendVerificationCodeResponse(TRACE_TAG, resource.code + "",
                    "success"), mSessionViewModel.getSessionContext());
            sendSmsStatistics("Success");
            // The returned token becomes the one validateVerifyCodeAndLogin and the input's
            // onSuccess use from now on.
            mViewModel.nextProcessToken = resource.data.nextProcessToken;
            // Starting the timer again restarts the 60 second countdown from the top.
            mCountDownTimer.start();
            btnLogin.setEnabled(mNearVerifyCodeView.getPhoneCode().length() > 0);
            // Automatic fill-in is started for the newly sent code's length and token.
            handleVerifyCode(resource.data.codeLength, resource.data.nextProcessToken);
            return;
        }
        if (Resource.isError(resource.status)) {
            AccountTrace.INSTANCE.uploadSession(RefreshTokenVerifyLoginTrace.sendVerificationCodeResponse(TRACE_TAG, resource.code + "",
                    "fail"), mSessionViewModel.getSessionContext());
            sendSmsStatistics(resource.code + resource.message);
            // A failed send shows the server message and leaves the countdown and button state
            // unchanged.
            toast(resource.message);
        }
    };

    @Override
    public void onAttach(Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Refresh", "RefreshTokenVerifyLoginFragment");
        super.onAttach(context);
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Refresh", "RefreshTokenVerifyLoginFragment");
        super.onStart();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Refresh", "RefreshTokenVerifyLoginFragment");
        super.onResume();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Refresh", "RefreshTokenVerifyLoginFragment");
        super.onPause();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Refresh", "RefreshTokenVerifyLoginFragment");
        super.onStop();
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Refresh", "RefreshTokenVerifyLoginFragment");
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Refresh", "RefreshTokenVerifyLoginFragment");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Refresh", "RefreshTokenVerifyLoginFragment");
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Switches the verification channel after the web page reports which one failed.
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reLoginVerifyTypeEvent(JSFinishEvent event) {
        // The address comes from the "no code" link's tag, which is set only when that link has
        // been tapped.
        if (event != null && event.operate != null && isAdded()) {
            String acountaName = (String) tvNoReceiveCode.getTag();
            String operateType = event.operate.operateType;
            // Switching to MOBILE only updates the message and clears the form; no code is sent
            // until the user taps send.
            if (KEY_OPERATE_FAILURE_MOBILE.equals(operateType)) {
                accountType = "MOBILE";
                tvErrorMessage.setText("");
                tvErrorMessage.setVisibility(View.GONE);
                mNearVerifyCodeView.clearAll();
                btnLogin.setEnabled(false);
                setMessage(getString(R.string.ac_com_refresh_send_to_tel, MaskUtil.maskMobile(acountaName)), MaskUtil.maskMobile(acountaName));
            } else if (KEY_OPERATE_FAILURE_EMAIL.equals(operateType)) {
                accountType = "EMAIL";
                tvErrorMessage.setText("");
                tvErrorMessage.setVisibility(View.GONE);
                mNearVerifyCodeView.clearAll();
                btnLogin.setEnabled(false);
                mSendVerifyCode.setEnabled(true);
                mSendVerifyCode.setText(getString(R.string.ac_ui_activity_get_bind_code_title));
                setMessage(getString(R.string.ac_ui_login_send_to_email_ex, MaskUtil.maskEmail(acountaName)), MaskUtil.maskEmail(acountaName));
                automatic = "0";
                // The email code is requested at once with the process token stored on the input
                // when the last response was applied.
                final String processToken = (String) mNearVerifyCodeView.getTag();
                mSendVerifyCode.setEnabled(true);
                mSendVerifyCode.setText(getString(R.string.ac_ui_activity_get_bind_code_title));
                mViewModel.sendVerifyCode(processToken, accountType).observe(this, mSendVerifyCodeObserver);
            }
            // The page view is recorded under the channel now in effect.
            if ("MOBILE".equals(accountType)) {
                uploadStatistics(SmsLoginWindowTrace.page());
            } else {
                uploadStatistics(MailLoginWindowTrace.page());
            }
        }
    }
}

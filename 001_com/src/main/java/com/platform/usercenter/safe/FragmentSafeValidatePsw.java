/*
 * A fragment that asks the signed-in user to re-enter their password as one step of a safety
 * verification flow run by the host activity. initView reads the step's arguments, shows the
 * account's name and avatar, and enables the button only while the password field is non-empty. A
 * click runs either the logout password check or the normal check, which may first need a captcha.
 * Both checks test the input locally, call startRequest, wait for the first secondary-token value
 * and then call the presenter. The response callbacks report through the activity callback's
 * onVerificationResult and endRequest. A captcha page held in mNextCaptchaHtml between attempts
 * makes the next click open the captcha first.
 */
package com.platform.usercenter.safe;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.facade.Postcard;
import com.garberex.appcompat.button.COUIButton;
import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.account.apk.AcDiffTechnologyTrace;
import com.platform.usercenter.account.apk.R;
import com.platform.usercenter.account.provider.IAccountCoreProvider;
import com.platform.usercenter.account.storage.table.AccountAndSecondaryToken;
import com.platform.usercenter.ac.support.net.CommonResponse;
import com.platform.usercenter.newcommon.cache.CircleNetworkImageView;
import com.platform.usercenter.utils.NetErrorUtil;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.newcommon.IUpdateActionBar;
import com.platform.usercenter.old.LogoutVerifyPwdProtocol;
import com.platform.usercenter.old.net.IRequestTaskCallback;
import com.platform.usercenter.provider.AccountTrace;
import com.platform.usercenter.safe.parser.SafeGetVerificationStatusProtocol;
import com.platform.usercenter.safe.parser.SafeValidatePswProtocol;
import com.platform.account.captcha.CaptchaPageResponse;
import com.platform.account.captcha.UCVerifyCaptcha;
import com.platform.account.base.widget.PasswordInputViewV3;
import com.platform.usercenter.support.widget.TextWatcherAdapter;
import com.platform.usercenter.tools.handler.WeakHandlerHelper;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.ui.CustomToast;
import com.platform.usercenter.tools.ui.KeyboardUtils;
import com.platform.usercenter.tools.ui.ScreenUtils;
import com.platform.usercenter.tools.ui.Views;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.utils.SafeSecurityJumpHelper;

/**
 * Serves as the view half of the safety verification contract, so the presenter arrives through
 * setPresenter. It handles the forget-password click itself, while the validate button gets its
 * own listener in initView.
 */
@IgnoreTrace
public class FragmentSafeValidatePsw extends Fragment implements SafeVerificationContract.ISafeVerificationBaseView, View.OnClickListener {

    /**
     * Read from the arguments in initView; initActionBar uses it to choose between the back and
     * cancel labels.
     */
    private boolean mIsFromMultiSelectFragment = false;
    /**
     * Set through setPresenter; both validate paths call it without a null check, so it must be
     * set before the user can click validate.
     */
    private SafeVerificationContract.ISafeVerificationBasePresenter mPresenter;
    /**
     * Parcelable read from the arguments; here it only has to be present, since initView finishes
     * the page when it is null.
     */
    private SafeGetVerificationStatusProtocol.Detail mCurDetail;
    /**
     * Must be non-empty for initView to go on; the normal path sends it with every validatePsw
     * call.
     */
    private String mProcessToken;
    /**
     * The host activity, cast in initView; it receives every result, the start and end of each
     * request, and the finish request.
     */
    private SafeVerificationContract.ISafeVerificationActivityCallback mActivityCallback;
    private COUIButton mValidateBtn;
    private PasswordInputViewV3 mPasswordInputView;
    /**
     * Compared with CHECK_TYPE_LOGOUT in the button listener to choose the logout path or the
     * normal path.
     */
    private int checkType; //Fragment加载的类型
    /**
     * Cleared at the start of every response in both callbacks; it is set again only when a
     * successful response asks for a captcha later.
     */
    private CaptchaPageResponse mNextCaptchaHtml; //下次再显示验证码。
    /**
     * Holds the complete label when this is the last verification detail, and the validate label
     * otherwise.
     */
    private String mNextBtnText = "";
    /**
     * Mirrors the enabled state last pushed to the button, so setEnabled runs only when the state
     * changes.
     */
    private boolean mBoolVerifyBtnEnabled = false;
    /**
     * True while the password field has content, as reported by the text watcher.
     */
    private boolean mBoolPswInputViewTextChanged = false;

    /**
     * Builds a fresh callback for each normal validation attempt; a null response counts as a
     * network failure and shows the network error toast.
     */
    @NonNull
    private IRequestTaskCallback createRequestTaskCallback() {
        return new IRequestTaskCallback<CommonResponse<SafeValidatePswProtocol.ValidatePswResult>>() {
            @Override
            public void onResult(CommonResponse<SafeValidatePswProtocol.ValidatePswResult> taskResult) {
                // Cleared before the response is checked, so a captcha page stored by an earlier
                // attempt is not reused unless this response stores one again.
                mNextCaptchaHtml = null;
                String trackLabel;
                if (taskResult != null)//数据为空说明是网络请求失败
                {
                    if (taskResult.isSuccess()) {
                        trackLabel = onResultSuccessTag(taskResult);

                    } else {// 失败
                        // Code 12501 reports failure with the server message and returns at once,
                        // skipping the toast, endRequest and the trace upload.
                        if ("12501".equals(taskResult.getCode() + "")) {
                            mActivityCallback.onVerificationResult(false, "", taskResult.getMessage());
                            return;
                        } else if ("12412".equals(taskResult.getCode() + "") || "12502".equals(taskResult.getCode() + "")) {
                            mPasswordInputView.clearContent();
                            mPasswordInputView.inputFocus();
                        }
                        CustomToast.showHttpErrorToast(HtClient.get().getContext(), taskResult.getMessage(), taskResult.getCode() + "");
                        trackLabel = "fail";
                    }
                } else { // 失败
                    CustomToast.showToast(HtClient.get().getContext(), R.string.ac_ui_dialog_net_error_title);
                    trackLabel = "network_fail";
                }
                // Reached on every path except the early 12501 return, so the activity's request
                // state is closed for all other outcomes.
                mActivityCallback.endRequest();
                AccountTrace.INSTANCE.upload(AcDiffTechnologyTrace.irequestTaskCallback(trackLabel, trackLabel));
            }

            @NonNull
            private String onResultSuccessTag(CommonResponse<SafeValidatePswProtocol.ValidatePswResult> taskResult) {
                String trackLabel;// 成功
                SafeValidatePswProtocol.ValidatePswResult data = taskResult.data;
                if (data != null) {
                    if (data.needShowCaptchaNow()) {
                        showVerifyCodePage(data.captchaHtmlEntity);
                    } else if (data.needShowCaptcha()) {
                        mNextCaptchaHtml = data.captchaHtmlEntity;
                        CustomToast.showToast(HtClient.get().getContext(), data.errMes);
                    } else {
                        mPasswordInputView.setTag(null);
                        mActivityCallback.onVerificationResult(true, data.processToken, "Succeed");
                    }
                    trackLabel = "Success";
                } else {
                    CustomToast.showToast(HtClient.get().getContext(), R.string.ac_ui_dialog_net_error_title);
                    trackLabel = "network_fail";
                }
                return trackLabel;
            }
        };
    }


    /**
     * Maps the jump helper's request events onto the activity callback: start, finish and network
     * failure pass straight through.
     */
    private SafeSecurityJumpHelper.SecurityJumpCallback getSecurityJumpCallback(boolean isSafetyVerification) {
        return new SafeSecurityJumpHelper.SecurityJumpCallback() {
            @Override
            public void onFinishReq() {
                mActivityCallback.endRequest();
            }

            @Override
            public void onStartReq() {
                mActivityCallback.startRequest();
            }

            @Override
            public void onNetFail(int errorCode) {
                mActivityCallback.dealFailStatus(errorCode);
            }

            @Override
            public void onDealOthers(String code, String errorMessage) {
                // The code must be a decimal integer string, because Integer.parseInt throws on
                // anything else.
                final int errCode = Integer.parseInt(code);
                // On this branch failure is reported with a fixed marker text; otherwise a
                // non-empty server message is shown as a toast, and an empty one is passed to
                // dealFailStatus with 3.
                if (NetErrorUtil.isTokenInvalidate(errCode) || 4010000 == errCode) {// token过期
                    mActivityCallback.onVerificationResult(false, "", "VERIFY_RESULT_CODE_TOKEN_INVALID");
                } else if (!TextUtils.isEmpty(errorMessage)) {
                    CustomToast.showToast(HtClient.get().getContext(), errorMessage);
                } else {
                    mActivityCallback.dealFailStatus(3);
                }
            }
        };
    }

    /**
     * Reads the step's arguments, then returns early without wiring any views if the detail or
     * process token is missing or the host is not available. The button text is chosen before
     * those checks.
     */
    private void initView(View v) {
        // Assumes arguments were set on the fragment; every read below goes through this bundle.
        Bundle argumentBundle = getArguments();
        mIsFromMultiSelectFragment = argumentBundle.getBoolean("intent_extra_safe_is_from_multi_fragment", false);
        mCurDetail = argumentBundle.getParcelable("intent_extra_safe_detail");
        mProcessToken = argumentBundle.getString("intent_extra_safe_process_token");
        checkType = argumentBundle.getInt("intent_extra_safe_check_type");
        boolean isLastVerificationDetail = argumentBundle.getBoolean("intent_extra_safe_is_last_verification_detail", false);
        if (isLastVerificationDetail) {
            mNextBtnText = getActivity().getString(R.string.ac_com_complete);
        } else {
            mNextBtnText = getActivity().getString(R.string.ac_diff_safe_verification_validate);
        }
        if (mCurDetail == null || TextUtils.isEmpty(mProcessToken)) {
            UCLogUtil.e("FragmentSafeValidatePsw initView error: mCurDetail == null || TextUtils.isEmpty(mProcessToken)");
            onFinish();
            return;
        }

        mActivityCallback = (SafeVerificationContract.ISafeVerificationActivityCallback) getActivity();
        if (mActivityCallback == null) {
            onFinish();
            UCLogUtil.e("FragmentSafeValidatePsw initView error: mActivityCallback = null. ");
            return;
        }

        // Needed so onCreateOptionsMenu is called, which is where the action bar is set up.
        setHasOptionsMenu(true);

        mPasswordInputView = (PasswordInputViewV3) v.findViewById(R.id.fragment_validate_psw_input_password_layout);
        mPasswordInputView.requestFocus();
        mPasswordInputView.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable editable) {
                // The watcher acts only when the field switches between empty and non-empty:
                // typing a then ab flips the flag once, on the first character.
                boolean boolEnable = this.hasEditable(editable);
                if (mBoolPswInputViewTextChanged != boolEnable) {
                    mBoolPswInputViewTextChanged = boolEnable;
                    setVerifyBtnEnabled();
                }
            }
        });

        mValidateBtn = (COUIButton) Views.findViewById(v, R.id.validate_button);
        mValidateBtn.setText(mNextBtnText);

        // Starts disabled, because the text watcher enables it only after the first character is
        // typed.
        mValidateBtn.setEnabled(false);

        CircleNetworkImageView avatar = (CircleNetworkImageView) v.findViewById(R.id.user_avatar_img);
        // The default image is set before setImageUrl is called with the account's avatar address.
        avatar.setImageResource(R.drawable.ic_vip_head_default_guide);
        // The account is fetched synchronously from the core provider and used for both the user
        // name line and the avatar.
        AccountAndSecondaryToken account = ARouter.getInstance().navigation(IAccountCoreProvider.class).account();
        // Passes the provider's return value to the tracker injector with fixed module, page,
        // provider and method labels; the same pattern follows each provider call and navigation
        // in this class.
        ARouterProviderInjector.injectApiInvoke(account,
                "Account", "Diff_Ui", "FragmentSafeValidatePsw",
                "IAccountCoreProvider", "account", false);
        TextView userNameTv = v.findViewById(R.id.user_name_tv);
        userNameTv.setText(getString(R.string.ac_diff_persional_detail_et_user_prefix, account.getAccountInfo().getAccountName()));
        avatar.setImageUrl(account.getAccountInfo().getAvatar());

        //忘记密码
        View forgetPasswordBtn = v.findViewById(R.id.fragment_safe_select_verificaiton_forget_pwd);
        forgetPasswordBtn.setOnClickListener(this);
        mValidateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The logout path ignores any stored captcha page; only the normal path opens it
                // first when one is held.
                if (checkType == SafeGetVerificationStatusProtocol.CHECK_TYPE_LOGOUT) {
                    startLogoutValidatePsw();
                } else {
                    if (mNextCaptchaHtml != null) {
                        showVerifyCodePage(mNextCaptchaHtml);
                    } else {
                        startValidatePsw(null);
                    }
                }
            }
        });
    }

    /**
     * The caller must set arguments before the view is created, since initView reads them from
     * getArguments.
     */
    public static FragmentSafeValidatePsw newInstance() {
        return new FragmentSafeValidatePsw();
    }

    /**
     * 设置验证按钮状态
     */
    private void setVerifyBtnEnabled() {
        // Keeps the button in step with the input flag and skips setEnabled when nothing changed.
        if (mBoolVerifyBtnEnabled != mBoolPswInputViewTextChanged) {
            mBoolVerifyBtnEnabled = mBoolPswInputViewTextChanged;
            mValidateBtn.setEnabled(mBoolPswInputViewTextChanged);
        }

    }

    /**
     * 弹出验证码
     */
    private void showVerifyCodePage(CaptchaPageResponse entity) {
        // The entity must be non-null, since its dialog size and html are passed to the dialog
        // below.
        AccountTrace.INSTANCE.upload(AcDiffTechnologyTrace.showVerifyCodePage("VALIDATE_PASSWORD_PAGE"));
        // The handler holds the fragment through a weak reference, and messages are ignored once
        // the fragment is no longer added.
        UCVerifyCaptcha.getInstance().openDialog(getActivity(), WeakHandlerHelper.getWeakHandler(this, new WeakHandlerHelper.IHandler<FragmentSafeValidatePsw>() {
            @Override
            public void handleMessage(Message msg, FragmentSafeValidatePsw fragmentSafeValidatePsw) {
                if (null != fragmentSafeValidatePsw && fragmentSafeValidatePsw.isAdded()) {
                    // Only message 111 is handled; any other what value is dropped.
                    if (msg.what == 111) {
                        captchaCallback(msg);
                    }
                }
            }

            private void captchaCallback(android.os.Message msg) {
                // A successful result calls startValidatePsw again with the captcha token, which
                // repeats the network and input checks before sending.
                UCVerifyCaptcha.UCCaptchaVerifyResult result = (UCVerifyCaptcha.UCCaptchaVerifyResult) msg.obj;
                if (result != null) {
                    String resultName = result.success ? "Success" : "fail";
                    AccountTrace.INSTANCE.upload(AcDiffTechnologyTrace.getVerifyCaptcha(resultName));
                    UCLogUtil.i("UCCaptchaVerifyResult = " + result.toString());
                    if (result.success) {
                        startValidatePsw(result.result);
                    } else {
                        String failReason = result.failReson;
                        if ("CAPTCHA_VERIFY_FAIL_REASON_CANCLE".equalsIgnoreCase(failReason)) {
                        } else if ("CAPTCHA_VERIFY_FAIL_REASON_PARAM_ERROR".equalsIgnoreCase(failReason)) {
                        } else if ("CAPTCHA_VERIFY_FAIL_REASON_CHECK_ERROR".equalsIgnoreCase(failReason)) {
                        }
                    }
                }
            }
        }), entity.dialogSize, entity.html, true);
    }

    /**
     * 密码验证 （退出登录）
     */
    private void startLogoutValidatePsw() {
        // 检测网络情况
        if (mActivityCallback.checkNetIsError()) {
            return;
        }
        // Same local rule as the normal path: empty input shows the empty-password toast, and a
        // length outside 6 to 16 inclusive shows the format error. For example, 5 characters are
        // rejected and 16 are accepted; in both cases the field is refocused.
        String input = mPasswordInputView.getInputContent();
        if (TextUtils.isEmpty(input)) {
            CustomToast.showToast(getContext(), R.string.ac_com_password_empty);
            mPasswordInputView.inputFocus();
            return;
        } else if (input.length() < 6 || input.length() > 16) {
            CustomToast.showToast(getContext(), R.string.ac_diff_activity_login_accountpwd_format_error);
            mPasswordInputView.inputFocus();
            return;
        }
        // Called before waiting for the token; every response path except 12501 calls endRequest
        // to close it.
        mActivityCallback.startRequest();
        // Unlike the normal callback, success passes a null process token and puts the response's
        // ticketNo in the message argument, and the trace upload gets an empty first label.
        IRequestTaskCallback callback = new IRequestTaskCallback<CommonResponse<LogoutVerifyPwdProtocol.LogoutVerifyPwdResult>>() {
            @Override
            public void onResult(CommonResponse<LogoutVerifyPwdProtocol.LogoutVerifyPwdResult> taskResult) {
                mNextCaptchaHtml = null;
                String trackLabel;
                if (taskResult != null)//数据为空说明是网络请求失败
                {
                    trackLabel = getResultTag(taskResult);

                    // A null label means the 12501 result was already reported, so endRequest and
                    // the trace upload are skipped.
                    if (trackLabel == null) {
                        return;
                    }
                } else { // 失败
                    CustomToast.showToast(HtClient.get().getContext(), R.string.ac_ui_dialog_net_error_title);
                    trackLabel = "network_fail";
                }
                mActivityCallback.endRequest();
                AccountTrace.INSTANCE.upload(AcDiffTechnologyTrace.irequestTaskCallback("", trackLabel));
            }

            @Nullable
            private String getResultTag(CommonResponse<LogoutVerifyPwdProtocol.LogoutVerifyPwdResult> taskResult) {
                String trackLabel;
                if (!taskResult.isSuccess()) {// 失败
                    if ("12501".equals(taskResult.getCode() + "")) {
                        mActivityCallback.onVerificationResult(false, "", taskResult.getMessage());
                        return null;
                    } else if ("12412".equals(taskResult.getCode() + "") || "12502".equals(taskResult.getCode() + "")) {
                        mPasswordInputView.clearContent();
                        mPasswordInputView.inputFocus();
                    }
                    CustomToast.showHttpErrorToast(HtClient.get().getContext(), taskResult.getMessage(), taskResult.getCode() + "");
                    trackLabel = "fail";
                } else { // 成功
                    mActivityCallback.onVerificationResult(true, null, taskResult.data.ticketNo);
                    trackLabel = "Success";
                }
                return trackLabel;
            }
        };
        // The token LiveData is fetched again on each click, so each attempt registers its own
        // observer.
        LiveData<String> secondaryToken = ARouter.getInstance().navigation(IAccountProvider.class).getSecondaryToken();
        ARouterProviderInjector.injectApiInvoke(secondaryToken, "Account", "Diff_Ui",
                "FragmentSafeValidatePsw", "IAccountProvider", "getSecondaryToken", false);
        // Observed with the view's lifecycle owner, so nothing is delivered after the view is
        // destroyed. Only the first value sends the request; the observer then removes itself.
        secondaryToken.observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String token) {
                secondaryToken.removeObserver(this);
                mPresenter.logoutVerifyPwd(input, callback, token);
            }
        });
    }

    /**
     * 密码验证
     */
    private void startValidatePsw(final String captchaToken) {
        // 检测网络情况
        if (mActivityCallback.checkNetIsError()) {
            return;
        }
        // Same input checks as the logout path; a failed check returns before startRequest, so no
        // request state is opened.
        String input = mPasswordInputView.getInputContent();
        if (TextUtils.isEmpty(input)) {
            CustomToast.showToast(getContext(), R.string.ac_com_password_empty);
            mPasswordInputView.inputFocus();
            return;
        } else if (input.length() < 6 || input.length() > 16) {
            CustomToast.showToast(getContext(), R.string.ac_diff_activity_login_accountpwd_format_error);
            mPasswordInputView.inputFocus();
            return;
        }
        mActivityCallback.startRequest();
        // A new callback per attempt, so each request has its own handler.
        IRequestTaskCallback callback = createRequestTaskCallback();
        LiveData<String> secondaryToken = ARouter.getInstance().navigation(IAccountProvider.class).getSecondaryToken();
        ARouterProviderInjector.injectApiInvoke(secondaryToken, "Account", "Diff_Ui",
                "FragmentSafeValidatePsw", "IAccountProvider", "getSecondaryToken", false);
        secondaryToken.observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String token) {
                secondaryToken.removeObserver(this);
                // captchaToken is null after a plain click and holds the captcha dialog's token
                // after a solved captcha; the process token from the arguments is sent each time.
                mPresenter.validatePsw(mProcessToken, input, captchaToken, callback, token);
            }
        });
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public void initActionBar() {
        // Skipped when the fragment is not attached, since the action bar lives on the activity.
        if (!isAdded()) {
            return;
        }
        if (getActivity() instanceof IUpdateActionBar) {
            IUpdateActionBar iUpdateActionBar = (IUpdateActionBar) getActivity();
            if (iUpdateActionBar != null) {
                // The same flag picks the left label and is passed to updateActionBar as its
                // second argument.
                String leftText = mIsFromMultiSelectFragment ? getActivity().getString(R.string.ac_account_boot_back) : getActivity().getString(R.string.ac_ui_cancel);
                iUpdateActionBar.updateActionBar(getActivity().getString(R.string.ac_userinfo_input_pwd), mIsFromMultiSelectFragment, leftText, null, null);
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Runs for every click, before the id check, and records the old secondary token lookup
        // with the tracker.
        ARouterProviderInjector.injectApiInvoke(ARouter.getInstance().navigation(IAccountCoreProvider.class).getOldSecondaryToken(requireActivity()),
                "Account", "Diff_Ui", "FragmentSafeValidatePsw",
                "IAccountCoreProvider", "getOldSecondaryToken", false);
        // The forget-password click checks the network first, then opens the password change
        // route.
        if (id == R.id.fragment_safe_select_verificaiton_forget_pwd) {
            //检测网络
            if (mActivityCallback.checkNetIsError()) {
                return;
            }
            Postcard postcard = ARouter.getInstance().build("/user_info/modify/password");
            postcard.navigation(requireActivity());
            ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Diff_Ui", "FragmentSafeValidatePsw", false);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The action bar is set here, so it depends on setHasOptionsMenu(true) in initView.
        initActionBar();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Diff_Ui", "FragmentSafeValidatePsw");
        // The layout is inflated from the account module's R class, while strings and ids
        // elsewhere come from the apk module's R.
        View v = inflater.inflate(com.platform.usercenter.account.R.layout.fragment_safe_validate_psw, container, false);
        initView(v);
        return v;
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Diff_Ui", "FragmentSafeValidatePsw");
        super.onDestroy();
        // The presenter may never have been set, hence the null check before it is released.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    @Override
    public void onFinish() {
        // Does nothing until the activity callback has been assigned in initView.
        if (mActivityCallback != null) {
            mActivityCallback.finishByFragment("abnormal parameter.");
        }
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Diff_Ui", "FragmentSafeValidatePsw");
        super.onPause();
        // Screenshots are disabled in onResume and allowed again here, so they are blocked only
        // while this page is in the foreground.
        ScreenUtils.setAllowScreenShot(requireActivity());
        try {
            KeyboardUtils.hideSoftInput(getActivity());
        } catch (Exception e) {

        }
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Diff_Ui", "FragmentSafeValidatePsw");
        super.onResume();
        ScreenUtils.setDisableScreenShot(requireActivity());
        try {
            // Any exception from showing the keyboard is ignored, so onResume still completes.
            KeyboardUtils.showKeyboard(getActivity());
        } catch (Exception e) {

        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Runs only on recreation: the hint, content and visibility of the field are reset, so a
        // restored page starts with an empty password.
        if (savedInstanceState != null) {
            mPasswordInputView.setPwdVisibility(true);
            mPasswordInputView.setInputHint("");
            mPasswordInputView.clearContent();
            mPasswordInputView.requestFocus();
        }
    }

    @Override
    public void setPresenter(SafeVerificationContract.ISafeVerificationBasePresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // Each lifecycle callback reports to the fragment injector with the same module and page
        // labels before calling super.
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Diff_Ui", "FragmentSafeValidatePsw");
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // onCreate also passes the fragment's arguments to the injector.
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Diff_Ui", "FragmentSafeValidatePsw", getArguments());
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Diff_Ui", "FragmentSafeValidatePsw");
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Diff_Ui", "FragmentSafeValidatePsw");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Diff_Ui", "FragmentSafeValidatePsw");
        super.onStop();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Diff_Ui", "FragmentSafeValidatePsw");
        super.onViewCreated(view, savedInstanceState);
    }
}

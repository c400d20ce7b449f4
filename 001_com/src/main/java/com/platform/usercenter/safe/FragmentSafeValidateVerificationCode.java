/*
 * Fragment for one verification-code step of the safe-verification flow. It reads the current
 * detail and process token from its arguments, asks the presenter to send a code as soon as the
 * view is built, and lets the user type the code or have it filled from an incoming SMS. Both the
 * send and the validation first wait for the account provider's secondary-token LiveData, then
 * pass that token to the presenter along with the process token. Each successful send replaces the
 * process token. The hosting activity, cast to the contract's activity callback, gates requests on
 * network state, shows request progress, opens the help page and receives the final result.
 */
package com.platform.usercenter.safe;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;

import com.garberex.appcompat.button.COUIButton;
import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.account.apk.R;
import com.platform.usercenter.account.constant.SafeVerificationConstant;
import com.platform.usercenter.account.permissions.UcPermissionDialogHelper;
import com.platform.account.base.permission.AcPermissionsManager;
import com.platform.account.base.permission.PermissionCallback;
import com.platform.usercenter.ac.support.net.CommonResponse;
import com.platform.usercenter.account.support.network.UCURLProvider;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.newcommon.IUpdateActionBar;
import com.platform.usercenter.old.net.IRequestTaskCallback;
import com.platform.usercenter.safe.parser.GetVerificationCodeResult;
import com.platform.usercenter.safe.parser.SafeGetVerificationStatusProtocol;
import com.platform.usercenter.safe.parser.ValidateVerificationCodeResult;
import com.platform.usercenter.support.eventbus.DeviceStatusDispatcher;
import com.platform.usercenter.support.webview.FragmentWebLoadingBase;
import com.platform.usercenter.third.ui.widget.WaitTimeInputView;
import com.platform.usercenter.tools.device.UCDeviceInfoUtil;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.ui.CustomToast;
import com.platform.usercenter.tools.ui.KeyboardUtils;
import com.platform.usercenter.tools.ui.Views;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.webview.FragmentSecurityWebViewLoading;

@IgnoreTrace
public class FragmentSafeValidateVerificationCode
        extends Fragment
        implements
        SafeVerificationContract.ISafeVerificationBaseView, View.OnClickListener {

    /**
     * Detail of the step being verified. Its operateType is sent with every request, and its
     * contactType and operateType choose the help page.
     */
    private SafeGetVerificationStatusProtocol.Detail mCurDetail;
    /**
     * Token that links this step's requests. It starts from the arguments and is overwritten by
     * each successful code send, so validation uses the latest one.
     */
    private String mProcessToken;

    private COUIButton mValidateButton;
    private SafeVerificationContract.ISafeVerificationBasePresenter mPresenter;
    /**
     * Hosting activity, assigned in onCreateView and again in initView. The click handlers and
     * request callbacks use it directly, so it must be set before they run.
     */
    private SafeVerificationContract.ISafeVerificationActivityCallback mActivityCallback;

    /**
     * The help-page URL and title are set together by initViewExt. onClick passes the URL to the
     * web fragment.
     */
    private String mGuidePageUrl;
    private String mGuidePageTitle;
    /**
     * Read from the arguments. It chooses between the back and cancel labels and is also passed to
     * updateActionBar.
     */
    private boolean mIsFromMultiSelectFragment = false;

    // 记录验证码位数
    private int mVerificationCodeLength;

    /**
     * Code input field combined with the resend button and its countdown.
     */
    private WaitTimeInputView mWaitTimeInputView;

    /**
     * 校验Btn 当前是否可用
     */
    private boolean mBoolVerifyBtnEnabled = false;

    /**
     * Enables the activity's verify button only when the code field holds text, and disables it
     * when the input view does not exist yet. Because initActionBar calls it, the state is
     * refreshed whenever the options menu is rebuilt.
     */
    private void initNextBtnStatus() {
        if (mWaitTimeInputView == null || mWaitTimeInputView.getInputEditText().length() <= 0) {
            if (mActivityCallback != null) {
                mActivityCallback.setVerifyBtnEnabled(false);
            }

        } else {
            if (mActivityCallback != null) {
                mActivityCallback.setVerifyBtnEnabled(true);
            }
        }
    }

    /**
     * Reads the arguments and wires up the children of the inflated view, so getArguments() must
     * be non-null. If the detail or token is missing, or the activity is not the callback, it asks
     * the activity to finish and returns before any view is set up.
     */
    private void initView(View view) {
        mCurDetail = getArguments().getParcelable("intent_extra_safe_detail");
        mProcessToken = getArguments().getString("intent_extra_safe_process_token");
        boolean isLastDetail = getArguments().getBoolean("intent_extra_safe_is_last_verification_detail", false);

        if (mCurDetail == null || TextUtils.isEmpty(mProcessToken)) {
            UCLogUtil.e("FragmentSafeValidateVerificationCode initView error: mCurDetail == null || TextUtils.isEmpty(mProcessToken). ");
            onFinish();
            return;
        } else {
            mActivityCallback = (SafeVerificationContract.ISafeVerificationActivityCallback) getActivity();
            if (mActivityCallback == null) {
                UCLogUtil.e("FragmentSafeValidateVerificationCode initView error: mActivityCallback = null. ");
                onFinish();
                return;
            }
        }
        mIsFromMultiSelectFragment = getArguments().getBoolean("intent_extra_safe_is_from_multi_fragment", false);

        setHasOptionsMenu(true);

        mValidateButton = Views.findViewById(view, R.id.validate_button);

        // 最后一项验证显示“完成”，否则显示“验证”
        mValidateButton.setText(isLastDetail ? (getActivity().getString(R.string.ac_com_complete)) : (getActivity().getString(R.string.ac_diff_safe_verification_validate)));
        // Starts disabled. The text listener in initViewExt turns it on once at least one
        // character is typed.
        mValidateButton.setEnabled(false);
        mWaitTimeInputView = (WaitTimeInputView) view.findViewById(R.id.fragment_validate_sms_code_input_view);

        // Only the email operation changes the hint; every other type keeps the layout's default.
        if (SafeVerificationConstant.SAFE_TYPE_VALIDATE_EMAIL.equals(mCurDetail.operateType)) {
            mWaitTimeInputView.setInputEditHint(getString(R.string.ac_ui_activity_register_label_code));
        }
        mWaitTimeInputView.requestFocus();

        TextView tvMobile = (TextView) view.findViewById(R.id.fragment_validate_sms_code_mobile);
        TextView tvTips = (TextView) view.findViewById(R.id.register_code);

        tvTips.setText(mCurDetail.showInfo);

        //接受验证码遇到问题
        TextView tvSmsCodeWarning = (TextView) view.findViewById(R.id.fragment_safe_validate_sms_code_warning);
        tvSmsCodeWarning.setOnClickListener(this);

        // Resend button. A network error stops the request before any token is fetched; otherwise
        // the same send path used at start-up runs again.
        mWaitTimeInputView.setWaitTimeBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mActivityCallback.checkNetIsError()) {
                    return;
                }
                requestVerifyCode();
            }
        });

        initViewExt();

    }

    /**
     * Hooks the text listener, picks the help page, sends the first code and binds the validate
     * button, in that order.
     */
    private void initViewExt() {
        mWaitTimeInputView.setInputTextChangeListener(new WaitTimeInputView.InputChangeListener() {
            @Override
            public void onTextChanged(Editable s) {
                boolean nextBtnVisible = s.length() > 0;
                // Calls setEnabled only when emptiness flips. For example, typing a second digit
                // leaves both flags true and does nothing.
                if (mBoolVerifyBtnEnabled != nextBtnVisible) {
                    mBoolVerifyBtnEnabled = nextBtnVisible;
                    mValidateButton.setEnabled(mBoolVerifyBtnEnabled);
                }
            }
        });

        String url;
        // Only the zh-CN language tag adds the isbigfont query; for any other tag the URL has no
        // query string.
        String languageParams = "";
        if ("zh-CN".equalsIgnoreCase(UCDeviceInfoUtil.getLanguageTag())) {
            languageParams = "?isbigfont=true";
        }
        // contactType is compared case-insensitively, so "email" also matches. For example, on
        // zh-CN it yields the static URL + "html/guideEmail.html?isbigfont=true". A null or
        // unknown contactType goes to the operateType check below.
        if ("EMAIL".equalsIgnoreCase(mCurDetail.contactType)) {

            url = UCURLProvider.getUCVerifyStaticURL() + "html/guideEmail.html";
            mGuidePageUrl = url + languageParams;
            mGuidePageTitle = getString(R.string.ac_ui_safe_verification_send_verification_email_code_error_title);
        } else if ("MOBILE".equalsIgnoreCase(mCurDetail.contactType)) {

            url = UCURLProvider.getUCVerifyStaticURL() + "html/guidePhone.html";
            mGuidePageUrl = url + languageParams;
            mGuidePageTitle = getString(R.string.ac_ui_safe_verification_send_verification_mobile_code_error_title);
        } else {
            // contactType 无法判断时，根据 operateType 选择引导页
            if (SafeVerificationConstant.SAFE_TYPE_VALIDATE_EMAIL.equals(mCurDetail.operateType)) {

                url = UCURLProvider.getUCVerifyStaticURL() + "html/guideEmail.html";
                mGuidePageUrl = url + languageParams;
                mGuidePageTitle = getString(R.string.ac_ui_safe_verification_send_verification_email_code_error_title);
            } else {

                url = UCURLProvider.getUCVerifyStaticURL() + "html/guidePhone.html";
                mGuidePageUrl = url + languageParams;
                mGuidePageTitle = getString(R.string.ac_ui_safe_verification_send_verification_mobile_code_error_title);
            }
        }

        // The first code is requested as soon as the view is set up, without waiting for the user
        // to press resend.
        requestVerifyCode();

        mValidateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startValidateCode();
            }
        });
    }

    /**
     * Arguments must be set on the returned fragment before it is shown, because initView reads
     * the detail and token with no defaults.
     */
    public static FragmentSafeValidateVerificationCode newInstance() {
        return new FragmentSafeValidateVerificationCode();
    }

    /**
     * Sends a code for the current step. After the network check, it reads the secondary token
     * from the account provider through ARouter; when the LiveData emits, it calls
     * resendVerificationCode. On a null response the callback shows a network toast. Success with
     * data starts the countdown and SMS capture, code 12501 reports a failed verification, and
     * anything else shows an HTTP error toast.
     */
    private void requestVerifyCode() {

        if (mActivityCallback.checkNetIsError()) {
            return;
        }
        IRequestTaskCallback<CommonResponse<GetVerificationCodeResult>> callBack = new IRequestTaskCallback<CommonResponse<GetVerificationCodeResult>>() {
            @Override
            public void onResult(CommonResponse<GetVerificationCodeResult> ret) {
                if (ret == null) {
                    CustomToast.showToast(HtClient.get().getContext(), R.string.ac_ui_dialog_net_error_title);
                } else {
                    if (ret.isSuccess() && ret.data != null) {
                        requestVerifyCodeSuccess(ret);
                    } else if ("12501".equals("" + ret.getCode())) {
                        // 错误码 12501 不弹 toast，直接回调验证失败
                        mActivityCallback.onVerificationResult(false, "", ret.getMessage());
                    } else {
                        CustomToast.showHttpErrorToast(HtClient.get().getContext(), ret.getMessage(), "" + ret.getCode());
                    }
                }
            }
        };
        LiveData<String> secondaryToken = ARouter.getInstance()
                .navigation(IAccountProvider.class)
                .getSecondaryToken();
        ARouterProviderInjector.injectApiInvoke(secondaryToken, "Account", "Diff_Ui",
                "FragmentSafeValidateVerificationCode", "IAccountProvider", "getSecondaryToken", false);
        // Observed with the view lifecycle owner, so the presenter call happens only while the
        // view exists, and the observer is removed when the view is destroyed.
        secondaryToken.observe(getViewLifecycleOwner(), (s) ->
                mPresenter.resendVerificationCode(mProcessToken, mCurDetail.operateType, callBack, s));
    }

    /**
     * Handles a sent code: starts the countdown, stores the new token and expected code length,
     * then asks for RECEIVE_SMS. If granted, it registers an SMS listener keyed by this fragment's
     * hash code, which fills the input once and then unregisters itself. If denied, a dialog is
     * shown and the user must type the code.
     */
    private void requestVerifyCodeSuccess(CommonResponse<GetVerificationCodeResult> ret) {
        startTimers();

        mProcessToken = ret.data.processToken;
        mVerificationCodeLength = ret.data.codeLength;

        AcPermissionsManager.getInstance().requestPermissions(getActivity(), new String[]{Manifest.permission.RECEIVE_SMS},
                new PermissionCallback(getActivity()) {
                    @Override
                    public void onPermissionDenied(String permission) {
                        UcPermissionDialogHelper.showPermissionDeniedDialog(getActivity(), () -> {
                        }, permission);
                    }

                    @Override
                    public void onAllPermissionsGranted() {
                        final int registerHash = FragmentSafeValidateVerificationCode.this.hashCode();

                        // Removes any listener left from an earlier send before registering, so a
                        // resend does not add a second listener under the same key.
                        DeviceStatusDispatcher.getInstance(getContext()).unRegitserSms(registerHash);
                        DeviceStatusDispatcher.getInstance(getContext()).regitserSms(registerHash, mVerificationCodeLength, new DeviceStatusDispatcher.DeviceSmsListener() {
                            @Override
                            public void onSmsRCodeReceive(final int requestHash, final String rCode) {
                                // Ignores deliveries meant for another key or carrying an empty
                                // code.
                                if (requestHash != registerHash || TextUtils.isEmpty(rCode)) {
                                    return;
                                }
                                mWaitTimeInputView.setInputEditText(rCode);
                                DeviceStatusDispatcher.getInstance(getContext()).unRegitserSms(registerHash);
                            }
                        });
                    }
                });

    }

    /**
     * 校验验证码
     */
    private void startValidateCode() {

        final String smsCode = mWaitTimeInputView.getInputEditText();
        if (TextUtils.isEmpty(smsCode)) {
            CustomToast.showToast(getContext(), getString(R.string.ac_diff_activity_register_smscode_empty));
            return;
        }
        // The length must equal codeLength from the last successful send. For example, with
        // codeLength 6, "12345" shows the tips toast and sends nothing. Before any send succeeds
        // the length is 0, so every non-empty code is rejected here.
        if (smsCode.length() != mVerificationCodeLength) {
            CustomToast.showToast(getContext(), getString(R.string.ac_diff_activity_register_smscode_tips));
            return;
        }

        if (mActivityCallback.checkNetIsError()) {
            return;
        }

        // Paired with the endRequest at the end of the callback, which runs after every response
        // branch, including null.
        mActivityCallback.startRequest();

        IRequestTaskCallback<CommonResponse<ValidateVerificationCodeResult>> callBack = new IRequestTaskCallback<CommonResponse<ValidateVerificationCodeResult>>() {
            @Override
            public void onResult(CommonResponse<ValidateVerificationCodeResult> ret) {
                if (ret == null) {
                    CustomToast.showToast(HtClient.get().getContext(), R.string.ac_ui_dialog_net_error_title);
                } else {
                    if (ret.isSuccess() && ret.data != null) {
                        // On success, the activity receives the token returned by validation, not
                        // mProcessToken.
                        mActivityCallback.onVerificationResult(true, ret.data.processToken, "Succeed");
                    } else if ("12501".equals("" + ret.getCode())) {
                        // 错误码 12501 不弹 toast，直接回调验证失败
                        mActivityCallback.onVerificationResult(false, "", ret.getMessage());
                    } else {
                        CustomToast.showHttpErrorToast(HtClient.get().getContext(), ret.getMessage(), "" + ret.getCode());
                        // Clears the field after a generic failure so the user re-enters the code.
                        // Through the text listener, this also disables the validate button.
                        mWaitTimeInputView.setInputEditText("");
                    }
                }
                mActivityCallback.endRequest();
            }
        };

        LiveData<String> secondaryToken = ARouter.getInstance()
                .navigation(IAccountProvider.class)
                .getSecondaryToken();
        ARouterProviderInjector.injectApiInvoke(secondaryToken, "Account", "Diff_Ui",
                "FragmentSafeValidateVerificationCode", "IAccountProvider", "getSecondaryToken", false);
        // Sends the smsCode captured before the token arrives, so edits made to the field
        // meanwhile do not change what is sent.
        secondaryToken.observe(getViewLifecycleOwner(), (s) ->
                mPresenter.validateVerificationCode(mProcessToken, mCurDetail.operateType, smsCode, callBack, s));

    }

    /**
     * Returns the hosting activity, so the cast in onCreateView and the toasts here use that same
     * object. It is null while the fragment is detached.
     */
    @Override
    public Context getContext() {
        return getActivity();
    }

    /**
     * 初始化actionbar
     */
    @Override
    public void initActionBar() {
        // The multi-select flag decides both the back-label text and the flag passed to
        // updateActionBar.
        if (isAdded() && getActivity() instanceof IUpdateActionBar) {
            IUpdateActionBar activity = (IUpdateActionBar) getActivity();
            if (activity != null) {
                String backString;
                if (mIsFromMultiSelectFragment) {
                    backString = getActivity().getString(R.string.ac_account_boot_back);
                } else {
                    backString = getActivity().getString(R.string.ac_ui_cancel);
                }
                activity.updateActionBar(getActivity().getString(R.string.ac_ui_input_verification_code), mIsFromMultiSelectFragment, backString, "", null);
                //设置next
                initNextBtnStatus();
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Only the warning link is handled here. It opens the security web fragment at the help
        // URL chosen in initViewExt.
        if (view.getId() == R.id.fragment_safe_validate_sms_code_warning) {
            Fragment fragment = FragmentSecurityWebViewLoading.newInstance();
            Bundle bundle = new Bundle();
            bundle.putString(FragmentWebLoadingBase.WEB_VIEW_INIT_URL, mGuidePageUrl);
            mActivityCallback.startStaticWebPageFragment(fragment, bundle);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Used only to refresh the action bar. The setHasOptionsMenu(true) call in initView is
        // what makes this callback run.
        initActionBar();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Diff_Ui", "FragmentSafeValidateVerificationCode");

        // Set before initView so that onFinish can reach the activity if the arguments are
        // invalid.
        mActivityCallback = (SafeVerificationContract.ISafeVerificationActivityCallback) getContext();

        View view = inflater.inflate(R.layout.fragment_safe_validate_sms_code, container, false);
        initView(view);
        return view;

    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Diff_Ui", "FragmentSafeValidateVerificationCode");

        super.onDestroy();
        // Unregisters the SMS listener under the same hash-code key used when registering,
        // covering the case where no SMS arrived.
        DeviceStatusDispatcher.getInstance(getContext()).unRegitserSms(FragmentSafeValidateVerificationCode.this.hashCode());
    }

    @Override
    public void onFinish() {
        if (mActivityCallback != null) {
            mActivityCallback.finishByFragment("abnormal parameter.");
        }
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Diff_Ui", "FragmentSafeValidateVerificationCode");

        super.onPause();
        // Keyboard errors are swallowed so that pausing and resuming go on.
        try {
            KeyboardUtils.hideSoftInput(getActivity());
        } catch (Exception e) {

        }

    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Diff_Ui", "FragmentSafeValidateVerificationCode");

        super.onResume();
        try {
            KeyboardUtils.showKeyboard(getActivity());
        } catch (Exception e) {

        }

    }


    /**
     * Starts the countdown with 60. It runs again on each successful send.
     */
    public void startTimers() {
        mWaitTimeInputView.StartTimer(60);
    }

    @Override
    public void setPresenter(SafeVerificationContract.ISafeVerificationBasePresenter presenter) {
        // Must be set before the secondary token emits, because both request paths call the
        // presenter at that point.
        mPresenter = presenter;
    }

    /**
     * This and the other lifecycle overrides report to FragmentInjector with the same module, page
     * and class names before calling the superclass.
     */
    @Override
    public void onAttach(Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Diff_Ui", "FragmentSafeValidateVerificationCode");
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Diff_Ui", "FragmentSafeValidateVerificationCode",
                getArguments());
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Diff_Ui", "FragmentSafeValidateVerificationCode");
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Diff_Ui", "FragmentSafeValidateVerificationCode");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Diff_Ui", "FragmentSafeValidateVerificationCode");
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Diff_Ui", "FragmentSafeValidateVerificationCode");
        super.onViewCreated(view, savedInstanceState);
    }

}

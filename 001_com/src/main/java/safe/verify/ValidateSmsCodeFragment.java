/*
 * Runs the safe-verification step where the user enters a code sent by SMS or e-mail. onCreateView
 * casts the host activity to SafeVerifyCallback, and initView reads the detail and process token
 * from the arguments. Only when both are present does initView build the UI, pick a help-page URL
 * and call requestVerificationCode. A successful request restarts the input view's countdown,
 * replaces flowToken and codeLength with server values and asks for the RECEIVE_SMS permission.
 * Input, resend and submit events go to WaitTimeListener, VerifyClickListener and
 * SmsCodeSubmitListener, each given this fragment.
 */
package safe.verify;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.garberex.appcompat.button.COUIButton;
import com.ixlalor.account.R;
import com.platform.account.base.permission.AcPermissionsManager;
import com.platform.account.base.widget.WaitTimeInputView;
import com.platform.account.support.eventbus.DeviceStatusDispatcher;
import com.platform.usercenter.old.api.bean.CommonResponse;
import com.platform.usercenter.old.safe.parser.GetVerificationCodeResult;
import com.platform.usercenter.old.safe.parser.SafeGetVerificationStatusProtocol;

import com.platform.usercenter.support.network.UrlBuilder;
import app.common.io.DeviceInfo2;
import app.settings.BaseFragment;
import com.platform.usercenter.webview.FragmentSecurityWebViewLoading;
import app.bridge2.MenuItemCallback;
import account.nearlog.LogUtil2;
import mvp.Presenter;
import com.jalrovik.callback.ResultCallback;
import app.account.callbacks.BiometricResultObserver;
import app.common.ui.KeyboardUtils;
import app.common.ui.ToastUtils;
import verification.VerificationManager;

/**
 * Fragment that validates an SMS or e-mail verification code.
 */
public class ValidateSmsCodeFragment extends BaseFragment implements PresenterAttachable, View.OnClickListener {
    public COUIButton confirmButton;
    public SafeGetVerificationStatusProtocol.Detail currentDetail;
    public WaitTimeInputView verificationInputView;
    public SafeVerifyCallback callback;
    /**
     * Starts as the process token from the arguments and is overwritten by the processToken of
     * each successful code request.
     */
    public String flowToken;
    /**
     * Help page that onClick opens; it stays null unless initView reaches the UI branch.
     */
    public String guideUrl;
    public VerifyPresenter presenter;

    /**
     * Read from the arguments in initView; it decides whether the menu's left item reads back or
     * cancel.
     */
    public boolean isFromMultiFragment = false; //default false
    /**
     * Set only by a successful code request, so it stays 0 until then.
     */
    public int codeLength;

    public boolean isValidating = false;
    public boolean hasInput;

    @Override
    public void setPresenter(Presenter presenter) {
        // Passing a Presenter that is not a VerifyPresenter throws ClassCastException here.
        this.presenter = (VerifyPresenter) presenter;
    }

    /**
     * Does nothing while the host reports a request in progress, so repeated triggers don't
     * overlap. Otherwise the local resultCallback is handed, with the value 2, to a
     * BiometricResultObserver registered with VerificationManager under the view lifecycle owner.
     */
    public final void requestVerificationCode() {
        // callback must be non-null here, and initView calls this only after its own null check.
        if (callback.isRequesting()) {
            return;
        }

        ResultCallback resultCallback = new ResultCallback() {
            @Override
            public void onResult(Object result) {
                CommonResponse<GetVerificationCodeResult> response = (CommonResponse<GetVerificationCodeResult>) result;
                if (null != response) {
                    if (response.isSuccess() && null != response.data) {
                        // restart the countdown
                        verificationInputView.new WaitTimeCountDownTimer(60000, 1000L).start();

                        // get response successfully, read flowToken and codeLength
                        GetVerificationCodeResult getVerificationCodeResult = response.data;
                        // Later users of flowToken, such as the submit listener given this
                        // fragment, see the server's token instead of the argument.
                        flowToken = getVerificationCodeResult.processToken;
                        codeLength = getVerificationCodeResult.codeLength;
                        AcPermissionsManager.getInstance()
                                .requestPermissions(getActivity(), new String[]{"android.permission.RECEIVE_SMS"},
                                        new SmsPermissionCallback(ValidateSmsCodeFragment.this, getActivity()));
                    } else if (android.support.v4.media.ResponseLogOutlines.responseCodeEquals(response, android.support.v4.media.StringBuilderOutlines.newBuilder(""), "12501")) {
                        // Response code 12501 ends the step through showShareDialog with failure
                        // and the server message instead of a toast.
                        callback.showShareDialog(false, "", response.getMessage());
                    } else {
                        //request error，read msg
                        ToastUtils.show(getContext(), response.getMessage());
                    }
                } else {
                    // A null result is treated as a network failure.
                    ToastUtils.show(getContext(), R.string.ac_string_ui_dialog_net_error_title);
                }
            }
        };
        VerificationManager.getInstance().observe(getViewLifecycleOwner(), new BiometricResultObserver(this, resultCallback, 2));

    }

    @Override
    public void onClick(View v) {
        // Only the warning text view is given this listener in initView, and a click opens
        // guideUrl in a security web view fragment.
        if (v.getId() == R.id.fragment_safe_validate_sms_code_warning) {
            FragmentSecurityWebViewLoading fragment = new FragmentSecurityWebViewLoading();
            Bundle bundle = new Bundle();
            bundle.putString("web_view_init_url", guideUrl);
            callback.navigateToFragment(fragment, bundle);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Runs only while attached to an activity that implements MenuItemCallback.
        if (isAdded() && getActivity() instanceof MenuItemCallback) {
            MenuItemCallback activity = (MenuItemCallback) getActivity();
            if (null != activity) {
                String left;

                if (isFromMultiFragment) {
                    left = getActivity().getString(R.string.ac_string_account_boot_back);
                } else {
                    left = getActivity().getString(R.string.ac_string_ui_cancel);
                }
                activity.addMenuItem(getActivity().getString(R.string.ac_string_ui_input_verification_code),
                        isFromMultiFragment, left, "", null);
                // Re-reports the input state each time the menu is built. With "1234" already
                // typed it sends true, and before initView has created the input view it sends
                // false.
                if (verificationInputView != null && verificationInputView.getInputEditText().length() > 0) {
                    if (callback != null)
                        callback.onInputStateChanged(true);
                } else {
                    if (callback != null)
                        callback.onInputStateChanged(false);
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getContext returns the activity here, so this cast throws ClassCastException unless the
        // host implements SafeVerifyCallback.
        callback = (SafeVerifyCallback) getContext();
        View view = inflater.inflate(R.layout.ac_layout_fragment_old_safe_validate_sms_code, container, false);
        return initView(view);
    }

    private View initView(View v) {
        // getArguments must be non-null. The detail and process token are required, and the
        // is-last flag defaults to false.
        currentDetail = (SafeGetVerificationStatusProtocol.Detail) getArguments().getParcelable("intent_extra_safe_detail");
        flowToken = getArguments().getString("intent_extra_safe_process_token");
        boolean isLast = getArguments().getBoolean("intent_extra_safe_is_last_verification_detail", false);
        String defaultErr = "abnormal parameter.";
        // Missing data leaves every view field null and requests no code, and only onUrlLoaded
        // hears of it.
        if (null == currentDetail || TextUtils.isEmpty(flowToken)) {
            LogUtil2.logWarning("FragmentSafeValidateVerificationCode initView error: mCurDetail == null || TextUtils.isEmpty(mProcessToken). ");
            //this page can't work
            if (callback != null)
                callback.onUrlLoaded(defaultErr);
        } else {
            callback = (SafeVerifyCallback) getActivity();
            if (callback == null) {
                LogUtil2.logWarning("FragmentSafeValidateVerificationCode initView error: mActivityCallback = null. ");
                //this page can't work
                if (callback != null)
                    callback.onUrlLoaded(defaultErr);
            } else {
                isFromMultiFragment = getArguments().getBoolean(
                        "intent_extra_safe_is_from_multi_fragment", false);
                setHasOptionsMenu(true);

                //init ui
                confirmButton = (COUIButton) v.findViewById(R.id.validate_button);
                // The last verification step labels the button complete and earlier steps label it
                // validate; either way it starts disabled.
                confirmButton.setText(isLast ? getActivity().getString(R.string.ac_string_common_complete)
                        : getActivity().getString(R.string.ac_string_diff_safe_verification_validate));
                confirmButton.setEnabled(false);
                verificationInputView = (WaitTimeInputView) v.findViewById(R.id.fragment_validate_sms_code_input_view);
                // E-mail validation swaps in the e-mail code hint, and other types keep the
                // layout's hint.
                if ("validateEmail".equals(currentDetail.operateType)) {
                    verificationInputView.setInputEditHint(getString(R.string.ac_string_ui_activity_register_label_code));
                }
                verificationInputView.requestFocus();

                TextView mobile = (TextView) v.findViewById(R.id.fragment_validate_sms_code_mobile);
                TextView verificationWarningResend = (TextView) v.findViewById(R.id.register_code);

                verificationWarningResend.setText(currentDetail.showInfo);
                ((TextView) v.findViewById(R.id.fragment_safe_validate_sms_code_warning)).setOnClickListener(this);
                //add event
                verificationInputView.setWaitTimeBtnClickListener(new VerifyClickListener(this));
                verificationInputView.setInputTextChangeListener(new WaitTimeListener(this));

                // Appends ?isbigfont=true only for the zh-CN language tag, compared without case.
                String isBigFont = ("zh-CN".equalsIgnoreCase(DeviceInfo2.getLanguageTag(getContext()))) ? "?isbigfont=true" : "";

                //guide link by contact type
                if ("EMAIL".equalsIgnoreCase(currentDetail.contactType)) {
                    guideUrl = UrlBuilder.getBaseUrl() + "html/guideEmail.html" + isBigFont;
                    getString(R.string.ac_string_ui_safe_verification_send_verification_email_code_error_title);
                } else if ("MOBILE".equalsIgnoreCase(currentDetail.contactType)) {
                    guideUrl = UrlBuilder.getBaseUrl() + "html/guidePhone.html" + isBigFont;
                    getString(R.string.ac_string_ui_safe_verification_send_verification_mobile_code_error_title);
                } else if ("validateEmail".equals(currentDetail.operateType)) {
                    guideUrl = UrlBuilder.getBaseUrl() + "html/guideEmail.html" + isBigFont;
                    getString(R.string.ac_string_ui_safe_verification_send_verification_email_code_error_title);
                } else {
                    guideUrl = UrlBuilder.getBaseUrl() + "html/guidePhone.html" + isBigFont;
                    getString(R.string.ac_string_ui_safe_verification_send_verification_mobile_code_error_title);
                }
                // Runs after verificationInputView is assigned, because the result handler uses it
                // to restart the countdown.
                requestVerificationCode();
                confirmButton.setOnClickListener(new SmsCodeSubmitListener(this));
            }
        }
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The key is this fragment's hashCode as a string, so only a registration made under the
        // same key is removed.
        DeviceStatusDispatcher.getInstance(getContext()).unregister(String.valueOf(hashCode()));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Exceptions are swallowed, for example when getActivity returns null after detachment.
        try {
            KeyboardUtils.hideKeyboard(getActivity());
        } catch (Exception e) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Forces the soft keyboard open on every resume, and onPause hides it again.
            inputMethodManager.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
        } catch (Exception e) {
        }
    }


    @Override
    public Context getContext() {
        // Returns the hosting activity, so toasts and the callback cast use it, and it is null
        // once the fragment is detached.
        return getActivity();
    }
}

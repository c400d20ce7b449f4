/*
 * Screen that asks for the account password as one step of the verification and sends it to be
 * checked. onCreateView reads the step detail, process token and flags from the arguments. If any
 * required input is missing it reports an init error and stops wiring; otherwise it sets up the
 * password field, avatar, user name and buttons. PasswordTextWatcher enables the button as the
 * user types. submitPassword checks the password, then waits on VerificationManager through
 * PasswordValidateObserver, which calls the presenter; ValidatePswCallback2 handles the answer and
 * may call showCaptcha, whose successful solve calls submitPassword again. onDestroy cancels the
 * presenter's requests.
 */
package safe.verify;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.platform.usercenter.account.apk.AcDiffTechnologyTrace;
import account.nearlog.LogUtil2;
import router.core.Router;
import app.settings.BaseFragment;
import app.bridge2.MenuItemCallback;
import account.lifecycle.WindowInsetsUtils;
import verification.VerificationManager;
import mvp.Presenter;
import core.weakhandler.WeakHandlerHost;
import app.ui.popup.AccountClickListener;
import app.common.ui.KeyboardUtils;
import app.common.ui.ToastUtils;

import com.garberex.appcompat.button.COUIButton;
import com.ixlalor.account.R;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.widget.PasswordInputViewV3;
import com.platform.account.captcha.CaptchaPageResponse;
import com.platform.account.captcha.UCVerifyCaptcha;
import com.platform.account.glide.ImageLoader;
import com.platform.usercenter.old.safe.parser.SafeGetVerificationStatusProtocol;

/**
 * Asks for the account password during safe verification.
 * <p/>
 * Activities containing this fragment MUST implement
 * {@link SafeVerifyCallback}.
 */
public class ValidatePswFragment extends BaseFragment implements PresenterAttachable, View.OnClickListener {

    public static final int DEFAULT_FLAG = 0;
    /**
     * Detail of the current verification step; onCreateView stops setup when it is null.
     */
    public SafeGetVerificationStatusProtocol.Detail detail;

    /**
     * Decides whether the menu's right item reads back (true) or cancel (false).
     */
    public boolean fromMultiFragment = false;

    /**
     * Required; an empty value aborts setup. PasswordValidateObserver passes it to the presenter.
     */
    public String processToken;

    public int checkType;

    /**
     * Button label: complete when this is the last verification detail, otherwise validate.
     */
    public String submitText = "";

    /**
     * The host activity cast to SafeVerifyCallback. It stays null when the argument checks in
     * onCreateView fail.
     */
    public SafeVerifyCallback activityCallback;
    public PasswordInputViewV3 passwordInput;
    public COUIButton validateButton;

    /**
     * Set through setPresenter and null until a presenter attaches, which is why onDestroy checks
     * it.
     */
    public VerifyPresenter presenter;
    /**
     * lastEnabled mirrors the button's enabled state and hasInput whether the field has text;
     * PasswordTextWatcher keeps both.
     */
    public boolean lastEnabled = false;
    public boolean hasInput = false;

    /**
     * Captcha returned with a successful check, stored by ValidatePswCallback2. It is cleared
     * whenever a password or logout check result arrives.
     */
    public CaptchaPageResponse captchaResponse;

    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public void setPresenter(Presenter presenter) {
        this.presenter = (VerifyPresenter) presenter;
    }

    /**
     * Reports invalid parameters to the activity, but only once an activity callback exists. Every
     * failed check in onCreateView calls it.
     */
    public void reportInitError() {
        if (activityCallback != null) {
            activityCallback.onUrlLoaded("abnormal parameter.");
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        ICoreProvider coreProvider = Router.getInstance().getService(ICoreProvider.class);
        String oldSecondaryToken = coreProvider.getOldSecondaryToken(requireActivity());
        // Only the forgot-password view has this fragment as its click listener. Navigation to
        // password change is skipped while a request runs.
        if (id == R.id.fragment_safe_select_verificaiton_forget_pwd) {
            if (!activityCallback.isRequesting()) {
                // go to modify password
                Router.getInstance().buildPostcard("/user_info/modify/password").navigation(requireActivity());
            }
        }

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Only activities that implement MenuItemCallback get the menu item, titled with the
        // enter-password string.
        if (isAdded() && getActivity() instanceof MenuItemCallback) {
            MenuItemCallback activityCallback = (MenuItemCallback) getActivity();
            if (activityCallback != null) {
                String rightMenuText;
                if (fromMultiFragment) {
                    rightMenuText = getActivity().getString(R.string.ac_string_account_boot_back);
                } else {
                    rightMenuText = getActivity().getString(R.string.ac_string_ui_cancel);
                }
                activityCallback.addMenuItem(getActivity().getString(R.string.ac_string_userinfo_input_pwd), fromMultiFragment, rightMenuText, null, null);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ac_layout_fragment_old_safe_validate_psw, container, false);
        // get intent
        fromMultiFragment = getArguments().getBoolean("intent_extra_safe_is_from_multi_fragment", false);
        detail = getArguments().getParcelable("intent_extra_safe_detail");
        processToken = getArguments().getString("intent_extra_safe_process_token");
        checkType = getArguments().getInt("intent_extra_safe_check_type");
        // This flag only chooses the button label below.
        boolean isCheckFinish = getArguments().getBoolean("intent_extra_safe_is_last_verification_detail", false);
        if (isCheckFinish) {
            submitText = getActivity().getString(R.string.ac_string_common_complete);
        } else {
            submitText = getActivity().getString(R.string.ac_string_diff_safe_verification_validate);
        }
        // Early returns leave passwordInput, validateButton and their listeners unset, and return
        // the inflated view without behaviour.
        if (detail == null || TextUtils.isEmpty(processToken)) {
            LogUtil2.logWarning("FragmentSafeValidatePsw initView error: mCurDetail == null || TextUtils.isEmpty(mProcessToken)");
            reportInitError();
            return view;
        }

        // The cast fails if the activity does not implement SafeVerifyCallback, as the class
        // comment requires.
        activityCallback = (SafeVerifyCallback) getActivity();

        if (activityCallback == null) {
            reportInitError();
            LogUtil2.logWarning("FragmentSafeValidatePsw initView error: mActivityCallback = null. ");
            return view;
        }
        setHasOptionsMenu(true);
        // find view
        passwordInput = view.findViewById(R.id.fragment_validate_psw_input_password_layout);
        passwordInput.requestFocus();
        passwordInput.editText.addTextChangedListener(new PasswordTextWatcher(this));
        validateButton = view.findViewById(R.id.validate_button);
        validateButton.setText(submitText);
        // Starts disabled, matching the false initial values of lastEnabled and hasInput.
        validateButton.setEnabled(false);

        AppCompatImageView headImg = view.findViewById(R.id.user_avatar_img);
        headImg.setImageResource(R.drawable.ic_vip_head_default_guide);
        // init username
        ICoreProvider coreProvider = Router.getInstance().getService(ICoreProvider.class);
        // A missing core provider stops setup after the password field and button are wired, but
        // before the name, avatar and click listeners are set.
        if (coreProvider == null) {
            reportInitError();
            LogUtil2.logWarning("FragmentSafeValidatePsw initView error: provider = null. ");
            return view;
        }

        TextView name = view.findViewById(R.id.user_name_tv);
        name.setText(getString(R.string.ac_string_diff_persional_detail_et_user_prefix, coreProvider.getDbUserInfo().accountName));

        ImageLoader.getInstance(headImg.getContext()).setCircularImage(headImg, coreProvider.getDbUserInfo().avatar, true, Integer.MAX_VALUE, R.color.ac_color_imageloader_error_place, false);

        view.findViewById(R.id.fragment_safe_select_verificaiton_forget_pwd).setOnClickListener(this);

        validateButton.setOnClickListener(new AccountClickListener(this, 6));
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels only the calls tagged with this presenter's validator.
        if (presenter != null) {
            presenter.cancelRequests();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        WindowInsetsUtils.clearFullScreenFlag(requireActivity());
        // Keyboard errors are swallowed, so a failure there does not break pausing.
        try {
            KeyboardUtils.hideSoftInput(getActivity());
        } catch (Exception e) {

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        WindowInsetsUtils.setFullScreenFlag(requireActivity());
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            // toggleSoftInput with no show flags and HIDE_NOT_ALWAYS flips the keyboard's
            // visibility on each resume.
            inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            // ignore
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // After a restore the password is wiped, the hint emptied and focus requested, so no
        // restored password stays in the field.
        if (savedInstanceState != null) {
            passwordInput.setPwdVisibility(true);
            passwordInput.setInputHint("");
            passwordInput.clearInputText();
            passwordInput.requestFocus();
        }

    }

    /**
     * Opens the captcha dialog described by the response and, after a successful solve, submits
     * the password again with the captcha result. A trace event for the verify page is recorded
     * before the dialog opens. Results come back as Messages with this fragment as the reference,
     * and only what 111 is handled. Each solve result, successful or not, is traced before
     * branching; a failed solve does nothing more.
     */
    public final void showCaptcha(CaptchaPageResponse captchaPageResponse) {
        androidx.core.content.d_2
                .o0(AcDiffTechnologyTrace.showVerifyCodePage("VALIDATE_PASSWORD_PAGE"));
        UCVerifyCaptcha ucVerifyCaptcha = UCVerifyCaptcha.getInstance();
        FragmentActivity context = getActivity();
        ucVerifyCaptcha.openDialog(context, new WeakHandlerHost.CallbackHandler<>(
                new WeakHandlerHost.MessageCallback() {
                    @Override
                    public void onMessage(Message message, Object reference) {
                        Fragment fragment = (ValidatePswFragment) reference;
                        // A result that arrives after the fragment is gone or detached is dropped.
                        if (fragment == null || !fragment.isAdded()) {
                            return;
                        }
                        if (message.what == 111) {
                            UCVerifyCaptcha.UCCaptchaVerifyResult verifyResult = (UCVerifyCaptcha.UCCaptchaVerifyResult) message.obj;
                            if (verifyResult != null) {
                                androidx.core.content.d_2.o0(AcDiffTechnologyTrace.getVerifyCaptcha(verifyResult.success ? "Success" : "fail"));
                                LogUtil2.logInfo("UCCaptchaVerifyResult = " + verifyResult.toString());
                                if (verifyResult.success) {
                                    submitPassword(verifyResult.result);
                                } else {
                                    String error = verifyResult.failReson;
                                    if ("CAPTCHA_VERIFY_FAIL_REASON_CANCLE".equalsIgnoreCase(error)) {
                                        // 取消
                                    } else if ("CAPTCHA_VERIFY_FAIL_REASON_PARAM_ERROR".equalsIgnoreCase(error)) {
                                        // 页面加载异常
                                    } else if ("CAPTCHA_VERIFY_FAIL_REASON_CHECK_ERROR".equalsIgnoreCase(error)) {

                                    }
                                }
                            }
                        }
                    }
                }, this), captchaPageResponse.dialogSize, captchaPageResponse.html, true);
    }

    /**
     * Checks run in order: no request running, a non-empty password, then a length of 6 to 16
     * inclusive. A failed check toasts and refocuses the field. Example: a 5-character password
     * shows the format error, while lengths 6 and 16 pass.
     */
    public final void submitPassword(String captchaResult) {
        if (activityCallback.isRequesting()) {
            return;
        }
        String pwd = passwordInput.getInputContent();
        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.show(getContext(), R.string.ac_string_com_password_empty);
            passwordInput.editText.requestFocus();
            return;
        }

        if (pwd.length() < 6 || pwd.length() > 16) {
            ToastUtils.show(getContext(), R.string.ac_string_diff_activity_login_accountpwd_format_error);
            passwordInput.editText.requestFocus();
            return;
        }

        // The activity is told first. The observer sends the request only once VerificationManager
        // delivers a token, and the answer goes to ValidatePswCallback2.
        activityCallback.finishVerification();
        ValidatePswCallback2 resultCallback = new ValidatePswCallback2(this);

        VerificationManager.getInstance().observe(getViewLifecycleOwner(), new PasswordValidateObserver(this, pwd, captchaResult, resultCallback));
    }
}

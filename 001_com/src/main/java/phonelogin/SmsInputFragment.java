/*
 * Runs the SMS verification-code login for one SIM card passed in the arguments under
 * "extra_sim_card". onCreate reads the card and stores its phone and country code on
 * SendValidCodeViewModel. It builds loginChain with createSendValidCodeChain to send codes, and
 * resendChain with createLoginChainWithScene to submit the typed code. It then registers observers
 * and, on a first create only, asks for RECEIVE_SMS. onViewCreated binds the views and listeners.
 * updateResendState turns timer states into the request-code control, and updateLoginButton keeps
 * the button in step with loggingIn, the target account and the typed code. The helper listener
 * classes reach into the public fields directly.
 */
package phonelogin;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.biometric.l_2;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.garberex.appcompat.button.COUIButton;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.ixlalor.account.R;
import com.platform.account.acwebview.executor.ResultDispatcher;
import com.platform.account.base.permission.AcPermissionsManager;
import com.platform.account.base.widget.AcToolbarContentLayout;
import com.platform.account.sign.chain.LoginRegisterSpecialScene;
import com.platform.account.sign.chain.sendvalidcode.bean.SendValidCodeStartParam;
import com.platform.account.sign.chain.sendvalidcode.bean.SendValidCodeType;
import com.platform.account.sign.chain.sendvalidcode.bean.ValidCodeTimerResult;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;
import com.platform.account.sign.config.bean.LoginRegisterValidType;
import com.platform.account.sign.login.phoneonekey.bean.PhoneSimCardBean;
import com.platform.account.sign.widget.VerificationCodeCardSingleInputView;

import app.base.ui.BaseTraceFragment;
import app.account.ui.ButtonStateHelper;
import app.view.click.ClickDispatcher;
import app.common.ui.ViewClickCallback;
import app.common.io.DeviceInfo2;
import app.dialog.AuthorityDialogFragment;
import app.account.ui3.DispatchObserver;
import app.env.PackageUtils;
import app.login.flow.ChainRegistry;
import app.login.handler.LoginRegisterProcessChain;
import account.nearlog.LogUtil2;
import account.observer.ResultObserver;
import observers.ObservedValueHandler;
import account.otp.OtpTypeViewModel;
import codedialog.NoReceiveCodeDialog;
import app.login.state.LoginRegisterGlobalViewModel;
import app.login.state.LoginRegisterViewModel;
import app.login.state.SendValidCodeViewModel;
import app.view.ViewUtils2;

public class SmsInputFragment extends BaseTraceFragment {

    @Override
    public boolean isBackPressEnabled() {
        return true;
    }
    public static final int defaultFlag = 0;
    /**
     * Built with the SMS_DOWN_TIMEOUT scene in onCreate. SmsLoginClickListener starts it with the
     * code the user typed.
     */
    public LoginRegisterProcessChain resendChain = null;
    /**
     * Holds the code type given to the latest sendValidCode call.
     */
    public String validCodeType;
    public COUIButton loginButton;
    public TextView phoneDescView;
    public ButtonStateHelper buttonLoadingHelper;
    /**
     * Created in onCreate from createSendValidCodeChain. sendValidCode starts it once per request.
     */
    public LoginRegisterProcessChain loginChain = null;
    public COUIToolbar toolbar;
    public SendValidCodeViewModel smsViewModel = null;
    /**
     * Taken from the arguments in onCreate. onCreate and onViewCreated use it without a null
     * check, so the fragment expects an "extra_sim_card" argument.
     */
    public PhoneSimCardBean simCard;
    /**
     * When true, updateLoginButton shows the mask and the in-progress label and skips the input
     * check.
     */
    public boolean loggingIn = false;
    public TextView notReceiveView;
    /**
     * Filled in by CountryCodeClickListener on its first tap and reused after that.
     */
    public NoReceiveCodeDialog countryCodeSelector;
    public VerificationCodeCardSingleInputView verificationCodeInput;
    /**
     * Visible only while loggingIn. updateLoginButton hides it in every other case.
     */
    public View clickMaskView;
    public final LoginRegisterSpecialScene specialScene = LoginRegisterSpecialScene.SMS_DOWN_TIMEOUT;
    /**
     * typeId and validType go into both the send-code request and the login request, so both
     * describe the same phone verification-code flow.
     */
    public final String typeId = LoginRegisterTypeId.PHONE.getType();
    public final String validType = LoginRegisterValidType.VERIFICATIONCODE.getType();
    public LoginRegisterGlobalViewModel activityViewModel;

    @Override // androidx.fragment.app.Fragment
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        this.buttonLoadingHelper.onConfigurationChanged(configuration);
    }

    @Override // androidx.fragment.app.Fragment
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.simCard = (PhoneSimCardBean) arguments.getParcelable("extra_sim_card");
        }
        this.activityViewModel = new ViewModelProvider(requireActivity()).get(LoginRegisterGlobalViewModel.class);
        this.smsViewModel = new ViewModelProvider(this).get(SendValidCodeViewModel.class);
        ChainRegistry holder = ChainRegistry.Holder.instance;
        this.loginChain = holder.createSendValidCodeChain(this, this.smsViewModel);
        this.smsViewModel.refreshState();
        String phone = this.simCard.getPhone();
        String countryCode = this.simCard.getCountryCode();
        SendValidCodeViewModel sendValidCodeViewModel = this.smsViewModel;
        sendValidCodeViewModel.targetAccount = phone;
        sendValidCodeViewModel.targetCode = countryCode;
        this.resendChain = holder.createLoginChainWithScene(this, new ViewModelProvider(this).get(LoginRegisterViewModel.class), this.typeId, this.validType, this.specialScene);
        // These observers use the fragment as lifecycle owner, not the view, so they are
        // registered once per fragment instance and stay across view recreation.
        this.activityViewModel.stateLiveData.observe(this, new ResultObserver(this, 6));
        this.smsViewModel.sendCodeResultLiveData.observe(this, new com.platform.account.acwebview.executor.ResultObserver(this, 9));
        this.smsViewModel.getTimerResult().observe(this, new DispatchObserver(this, 7));
        // A null saved state means a fresh start rather than a restore, so the permission prompt
        // below runs once and not again after recreation.
        final boolean isFirstCreate = bundle == null;
        LogUtil2.logVerboseTagged("AccountSmsInputFragment", "requestPermission");
        FragmentActivity requireActivity = requireActivity();
        FragmentManager supportFragmentManager = requireActivity.getSupportFragmentManager();
        final SmsPermissionCallback permissionCallback = new SmsPermissionCallback(this, requireActivity, "android.permission.RECEIVE_SMS", requireActivity);
        // The result listener for "authority_request_key" is registered on every create, restores
        // included, with the activity as lifecycle owner. It is given the permission name and
        // permissionCallback.
        supportFragmentManager.setFragmentResultListener("authority_request_key", requireActivity, new ResultDispatcher(requireActivity, "android.permission.RECEIVE_SMS", permissionCallback, 2));
        // Asks only on a first create, and only when RECEIVE_SMS is not already granted.
        if (isFirstCreate && !AcPermissionsManager.getInstance().isPermissionGranted(requireActivity, "android.permission.RECEIVE_SMS")) {
            // Overseas devices first get an AuthorityDialogFragment whose text names the app.
            // Other devices request the permission straight through AcPermissionsManager with
            // permissionCallback.
            if (DeviceInfo2.isOverseas()) {
                AuthorityDialogFragment newInstanceWithContent = AuthorityDialogFragment.newInstanceWithContent(requireActivity.getString(R.string.ac_string_ui_sms_authority_dialog_content, PackageUtils.getAppLabel(requireActivity, requireActivity.getPackageName())));
                FragmentManager supportFragmentManager2 = requireActivity.getSupportFragmentManager();
                supportFragmentManager2.beginTransaction().add(newInstanceWithContent, "BottomAuthorityDialog").commit();
            } else {
                AcPermissionsManager.getInstance().requestPermissions(requireActivity, new String[]{"android.permission.RECEIVE_SMS"}, permissionCallback);
            }
        }
        // The view model is scoped to the activity, so events posted by other fragments of the
        // same activity reach these two observers.
        OtpTypeViewModel otpTypeViewModel = new ViewModelProvider(requireActivity()).get(OtpTypeViewModel.class);
        otpTypeViewModel.accountEvent.observe(this, new l_2(this, 5));
        otpTypeViewModel.passwordEvent.observe(this, new ObservedValueHandler(this, 7));
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.ac_layout_fragment_signin_sms_input, viewGroup, false);
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        super.onDestroyView();
        this.buttonLoadingHelper.release();
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.toolbar = ((AcToolbarContentLayout) view.findViewById(R.id.toolbar_content_layout)).getToolBar();
        this.phoneDescView = (TextView) view.findViewById(R.id.tv_phone_desc);
        this.verificationCodeInput = (VerificationCodeCardSingleInputView) view.findViewById(R.id.input_verification_code);
        this.notReceiveView = (TextView) view.findViewById(R.id.tv_not_receive);
        this.loginButton = (COUIButton) view.findViewById(R.id.btn_login);
        this.clickMaskView = view.findViewById(R.id.view_click_mask);
        this.toolbar.setTitle(R.string.ac_string_account_boot_login_account);
        this.toolbar.setNavigationIcon(R.drawable.coui_back_arrow);
        int navigationClickId = 7;
        this.toolbar.setNavigationOnClickListener(new ClickDispatcher(this, navigationClickId));
        // For example, a country code "+1" and a shown phone "***1234" give "+1 ***1234". The tip
        // string embeds this text.
        String phoneText = this.simCard.getCountryCode() + " " + this.simCard.getShowPhone();
        String string = getString(R.string.ac_string_ui_sms_send_tip, phoneText);
        SpannableString spannableString = new SpannableString(string);
        // The span covers indexOf up to indexOf plus the length of phoneText. With the example
        // above at index 10, that is 10 to 20.
        int indexOf = string.indexOf(phoneText);
        // The span is applied only when the tip contains the number text verbatim.
        if (indexOf != -1) {
            spannableString.setSpan(new TextAppearanceSpan(requireContext(), R.style.couiTextAppearanceButton), indexOf, phoneText.length() + indexOf, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        this.phoneDescView.setText(spannableString);
        ViewUtils2.applyTextStyle(this.notReceiveView, false);
        this.notReceiveView.setOnClickListener(new CountryCodeClickListener(this));
        this.loginButton.setOnClickListener(new SmsLoginClickListener(this));
        // Created only after loginButton is found. onDestroyView and onConfigurationChanged both
        // use it.
        this.buttonLoadingHelper = new ButtonStateHelper(this.loginButton, 0);
        this.verificationCodeInput.getEditText().addTextChangedListener(new InputTextWatcher(this));
        this.notReceiveView.setVisibility(View.VISIBLE);
        // Applies the view model's current timer state at once. A new view then matches a
        // countdown already in progress without waiting for the timer observer registered in
        // onCreate.
        updateResendState(this.smsViewModel.getCurrentTimerResult());
        // Sets the first enabled state from loggingIn, the target account and whatever the input
        // already holds.
        updateLoginButton();
    }

    /**
     * validCodeType must be the name of a SendValidCodeType constant, or valueOf throws
     * IllegalArgumentException. Callers pass getValidCodeType(), so that value must equal the
     * constant name.
     */
    public final void sendValidCode(String validCodeType) {
        this.validCodeType = validCodeType;
        LoginRegisterSourceInfo loginRegisterSourceInfo = this.activityViewModel.sourceInfo;
        SendValidCodeType valueOf = SendValidCodeType.valueOf(validCodeType);
        SendValidCodeStartParam sendValidCodeStartParam = new SendValidCodeStartParam(true, loginRegisterSourceInfo, this.typeId, this.validType, valueOf);
        sendValidCodeStartParam.setAccountId(this.simCard.getPhone());
        // Voice and WhatsApp requests turn the countdown off. SMS and any other type keep the
        // setting the constructor gave.
        if (SendValidCodeType.VOICE.getValidCodeType().equals(validCodeType) || SendValidCodeType.WHATSAPP.getValidCodeType().equals(validCodeType)) {
            sendValidCodeStartParam.setNeedCountDown(false);
        }
        sendValidCodeStartParam.setCountryCallingCode(this.simCard.getCountryCode());
        this.loginChain.start(sendValidCodeStartParam);
    }

    public final void updateLoginButton() {
        // While logging in, the click mask is shown and the button shows the
        // in-progress label.
        if (this.loggingIn) {
            this.clickMaskView.setVisibility(View.VISIBLE);
            // While logging in, the button stays enabled whatever the input holds.
            this.loginButton.setEnabled(true);
            this.loginButton.setText(R.string.ac_string_ui_onekey_login_dialog_ing);
            return;
        }
        // Outside a login, the button needs both a target account and a non-empty
        // code. For example, empty input keeps it disabled.
        this.clickMaskView.setVisibility(View.GONE);
        this.loginButton.setText(R.string.ac_string_ui_activity_login_button_login);
        String inputText = this.verificationCodeInput.getInputText();
        // For example, with a target account and input "1234" the button is enabled. Without a
        // target account it stays disabled whatever is typed.
        this.loginButton.setEnabled((!this.smsViewModel.hasTargetAccount() || TextUtils.isEmpty(inputText)) ? false : true);
    }

    /**
     * Maps timer states onto the request-code control. States 1 and 4 show an enabled request that
     * sends an SMS code, with the get-code text for 1 and the resend text for 4. State 2 shows the
     * get-code text disabled with no listener. State 3 shows the countdown, and any other state
     * leaves the control unchanged.
     */
    public final void updateResendState(ValidCodeTimerResult validCodeTimerResult) {
        if (validCodeTimerResult.getState() == 1 || validCodeTimerResult.getState() == 4) {
            this.verificationCodeInput.setTiming(false);
            this.verificationCodeInput.setRequestText(validCodeTimerResult.getState() == 1 ? getString(R.string.ac_string_ui_activity_get_bind_code_title) : getString(R.string.ac_string_ui_activity_register_button_resend));
            // Each such update attaches a new listener. It always asks for the SMS type, whatever
            // type was sent before.
            this.verificationCodeInput.setRequestClickListener(new ViewClickCallback() {
                @Override // app.common.ui.ViewClickCallback
                public void onViewClick(View view) {
                    SmsInputFragment.this.sendValidCode(SendValidCodeType.SMS.getValidCodeType());
                }
            });
            this.verificationCodeInput.setRequestTextEnabled(Boolean.TRUE);
        } else if (validCodeTimerResult.getState() == 2) {
            this.verificationCodeInput.setTiming(false);
            this.verificationCodeInput.setRequestText(getString(R.string.ac_string_ui_activity_get_bind_code_title));
            this.verificationCodeInput.setRequestClickListener(null);
            this.verificationCodeInput.setRequestTextEnabled(Boolean.FALSE);
        }
        // A state has only one value, so at most one of the branches above and this one runs for a
        // given result.
        if (validCodeTimerResult.getState() == 3) {
            this.verificationCodeInput.setTiming(true);
            // For example, getSecond() of 42 shows "42s".
            this.verificationCodeInput.setTimingText(validCodeTimerResult.getSecond() + "s");
            // No request listener is attached during the countdown, so a tap there cannot start
            // another send.
            this.verificationCodeInput.setRequestClickListener(null);
        }
    }
}

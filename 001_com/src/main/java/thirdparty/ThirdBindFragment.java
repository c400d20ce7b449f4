/*
 * Runs the page that binds a third-party login to a phone number or an email address, confirmed
 * with a verification code. onCreate reads the third-party type from the arguments. It picks phone
 * and SMS for three types and email for all others, records a page-view trace event, and builds a
 * send-code chain and a register chain from ChainRegistry, each with its own fragment-scoped view
 * model. onViewCreated wires the inputs, text watchers and click listeners, then refreshes both
 * controls once. After that, timer results from SendValidCodeViewModel drive the request-code
 * control through updateSendCodeButton, and the activity-scoped LoginRegisterGlobalViewModel state
 * refreshes the submit button.
 */
package thirdparty;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.garberex.appcompat.button.COUIButton;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.ixlalor.account.R;
import com.platform.account.base.widget.AcToolbarContentLayout;
import com.platform.account.base.widget.AccountCardSingleInputView;
import com.platform.account.country.AcGetCountryCallingCodeDelegate;
import com.platform.account.sign.chain.LoginRegisterSpecialScene;
import com.platform.account.sign.chain.sendvalidcode.bean.SendValidCodeStartParam;
import com.platform.account.sign.chain.sendvalidcode.bean.SendValidCodeType;
import com.platform.account.sign.chain.sendvalidcode.bean.ValidCodeTimerResult;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;
import com.platform.account.sign.config.bean.LoginRegisterValidType;
import com.platform.account.sign.widget.VerificationCodeCardSingleInputView;

import app.account.ui.ButtonStateHelper;
import app.base.ui.BaseTraceFragment;
import app.login.state.LoginRegisterGlobalViewModel;
import app.login.state.SendValidCodeViewModel;
import app.login.state.LoginRegisterViewModel;
import app.login.handler.LoginRegisterProcessChain;
import app.login.flow.ChainRegistry;
import app.result.CountryCodeResultContract;
import app.common.ui.ToastUtils;
import app.common.ui.ViewClickCallback;
import app.trace.AcTraceManager;
import account.otp.OtpTypeViewModel;
import codedialog.NoReceiveCodeDialog;
import app.view.ViewUtils2;

import java.util.Collections;
import java.util.HashMap;

/**
 * 第三方登录绑定页
 */
public class ThirdBindFragment extends BaseTraceFragment {

    public static final int defaultCode = 0;

    /**
     * Passed to the register chain in onCreate, so that chain is built for the third-party bind
     * scene.
     */
    public final LoginRegisterSpecialScene scene = LoginRegisterSpecialScene.THIRD_BIND;
    /**
     * Created in onCreate from ChainRegistry with this fragment and bindViewModel; sendValidCode
     * starts it with a SendValidCodeStartParam.
     */
    public LoginRegisterProcessChain sendCodeController = null;
    /**
     * Fragment-scoped; its timer LiveData and current timer result drive updateSendCodeButton, and
     * its hasTargetAccount result gates the submit button.
     */
    public SendValidCodeViewModel bindViewModel = null;
    public LoginRegisterProcessChain signInController = null;
    /**
     * Starts empty so the equals checks in onCreate still work when there are no arguments;
     * getString with a default also keeps it non-null when the key is absent or holds null.
     */
    public String thirdType = "";
    /**
     * bindTypeId is PHONE or EMAIL, validTypeId is VERIFICATIONCODE in both cases, and
     * sendCodeType is SMS or EMAIL; all three are chosen in onCreate from isPhoneBinding.
     */
    public String bindTypeId;
    public String validTypeId;

    public SendValidCodeType sendCodeType;

    public COUIToolbar toolbar;
    public TextView tipsView;
    public AccountCardSingleInputView accountInput;
    public VerificationCodeCardSingleInputView codeInput;
    public TextView rightOperateView;
    public COUIButton loginButton;
    public View clickMaskView;
    public LoginRegisterGlobalViewModel sharedViewModel;
    /**
     * True only for KOUKOU, WECHAT and W_AUTH; every other type, including an empty one, binds an
     * email address.
     */
    public boolean isPhoneBinding;

    // 与后台对接的扩展信息
    public String checkExtendInfo;

    /**
     * While true, updateSubmitButton shows the binding-in-progress text and skips the input
     * checks.
     */
    public boolean isBindingInProgress = false;

    public NoReceiveCodeDialog helper;

    /**
     * Forwards to buttonLoadingHelper, which exists only after onViewCreated has run.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        buttonLoadingHelper.onConfigurationChanged(newConfig);
    }

    /**
     * Wraps loginButton with 0 as its second argument; created in onViewCreated and released in
     * onDestroyView.
     */
    public ButtonStateHelper buttonLoadingHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            checkExtendInfo = arguments.getString("extra_check_extend_info");
            thirdType = arguments.getString("extra_third_type", "");
        }

        isPhoneBinding = thirdType.equals(LoginRegisterTypeId.KOUKOU.getType()) ||
                thirdType.equals(LoginRegisterTypeId.WECHAT.getType()) ||
                thirdType.equals(LoginRegisterTypeId.W_AUTH.getType());

        if (isPhoneBinding) {
            bindTypeId = LoginRegisterTypeId.PHONE.getType();
            validTypeId = LoginRegisterValidType.VERIFICATIONCODE.getType();
            sendCodeType = SendValidCodeType.SMS;

        } else {
            bindTypeId = LoginRegisterTypeId.EMAIL.getType();
            validTypeId = LoginRegisterValidType.VERIFICATIONCODE.getType();
            sendCodeType = SendValidCodeType.EMAIL;

        }

        // The page-view event carries the chosen bind type, so it must come after the branch
        // above; the capacity of 5 matches the five keys, and the map is wrapped unmodifiable
        // before recording.
        HashMap<String, String> traceMap = new HashMap<>(5);
        traceMap.put("log_tag", "account_login_register");
        traceMap.put("event_id", "third_bind_page");
        traceMap.put("type", "view");
        traceMap.put("third_type", thirdType);
        traceMap.put("bind_type", bindTypeId);
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(getSourceInfo(), null, Collections.unmodifiableMap(traceMap));

        // Activity-scoped, so it is shared with other fragments of the same activity; its
        // sourceInfo feeds sendValidCode and its state changes refresh the submit button.
        sharedViewModel = new ViewModelProvider(requireActivity()).get(LoginRegisterGlobalViewModel.class);

        // Both chains get view models scoped to this fragment, so each bind page instance keeps
        // its own timer and register state.
        bindViewModel = new ViewModelProvider(this).get(SendValidCodeViewModel.class);
        sendCodeController = ChainRegistry.Holder.INSTANCE.createSendValidCodeChain(this, bindViewModel);
        LoginRegisterViewModel signInViewModel = new ViewModelProvider(this).get(LoginRegisterViewModel.class);
        signInController = ChainRegistry.Holder.INSTANCE.createRegisterChain(this, signInViewModel, bindTypeId,
                validTypeId, scene);

        // 监听自动填充验证码更新结果
        OtpTypeViewModel autofillModel = new ViewModelProvider(requireActivity()).get(OtpTypeViewModel.class);
        // When the activity-scoped OTP model emits a code, the code is written into the input and
        // the login button is clicked in code, so the bind runs through the same
        // ThirdBindClickListener as a manual tap.
        autofillModel.accountEvent.observe(this, verifyCode -> {
            codeInput.setInputText(verifyCode);
            loginButton.performClick();
        });

        // The send result itself is not read; the request control is refreshed from the view
        // model's current timer result instead.
        bindViewModel.sendCodeResultLiveData.observe(this, resultApi -> {
            // 保证发送按钮的状态优先刷新
            updateSendCodeButton(bindViewModel.getCurrentTimerResult());
        });
        // 计时器回调
        bindViewModel.getTimerResult().observe(this, this::updateSendCodeButton);
        // 第三方登录的绑定结果回调
        sharedViewModel.stateLiveData.observe(this, state -> updateSubmitButton());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ac_layout_fragment_signin_third_bind,
                container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the helper built in onViewCreated; a new one is created if the view is created
        // again.
        buttonLoadingHelper.release();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AcToolbarContentLayout toolbarContentLayout = view.findViewById(R.id.toolbar_content_layout);
        toolbar = toolbarContentLayout.getToolBar();
        tipsView = view.findViewById(R.id.tv_bind_account_tips);
        accountInput = view.findViewById(R.id.input_account);
        codeInput = view.findViewById(R.id.input_verification_code);
        rightOperateView = view.findViewById(R.id.tv_right_operate);
        loginButton = view.findViewById(R.id.btn_login);
        // Must be created here, after loginButton is found, because onConfigurationChanged and
        // onDestroyView both call it.
        buttonLoadingHelper = new ButtonStateHelper(loginButton, 0);
        clickMaskView = view.findViewById(R.id.view_click_mask);

        toolbar.setTitle(R.string.ac_string_userinfo_bind_account);
        toolbar.setNavigationIcon(R.drawable.coui_menu_ic_cancel);
        toolbar.setNavigationOnClickListener(v -> requireActivity().onBackPressed());

        ViewUtils2.applyTextStyle(rightOperateView, false);

        // Phone binding registers the country-code picker and sets account type 1 with a phone
        // hint; the email branch sets type 2 with an email hint.
        if (isPhoneBinding) {
            accountInput.registerPhoneLauncher(this, new CountryCodeResultContract());
            accountInput.setDelegate(new AcGetCountryCallingCodeDelegate());
            tipsView.setText(R.string.ac_string_facebook_setting_account_toast1);
            accountInput.setAccountType(1);
            accountInput.setHint(getString(R.string.ac_string_input_phone_hint));
            // W_AUTH also forces the calling code to +86, while KOUKOU and WECHAT keep the
            // picker's choice.
            if (thirdType.equals(LoginRegisterTypeId.W_AUTH.getType())) {
                accountInput.setCountryCodeForced("+86");
            }
        } else {
            tipsView.setText(R.string.ac_string_please_bind_email);
            accountInput.setAccountType(2);
            accountInput.setHint(getString(R.string.ac_string_input_email_hint));
        }

        accountInput.getEditText().addTextChangedListener(new BindEmailTextWatcher(this));
        codeInput.getEditText().addTextChangedListener(new BindInputTextWatcher(this));

        rightOperateView.setOnClickListener(new ThirdBindNoCodeClickListener(this));
        loginButton.setOnClickListener(new ThirdBindClickListener(this));

        // Runs once the views exist, so the controls match state the view models already hold,
        // such as a countdown still running after the view is recreated.
        updateSendCodeButton(bindViewModel.getCurrentTimerResult());
        rightOperateView.setVisibility(View.VISIBLE);
        updateSubmitButton();
    }

    @Override
    public boolean isBackPressEnabled() {
        return true;
    }

    public final boolean validateAccountInput(String inputText) {
        boolean isValid;
        int errorMessage;
        if (isPhoneBinding) {
            isValid = inputText.matches("\\d{6,}");
            errorMessage = R.string.ac_string_ui_mobile_format_error_tip;
        } else {
            isValid = inputText.matches("[0-9a-zA-Z-_.]+@([0-9a-zA-Z-]+\\.)+[a-zA-Z]{2,}");
            errorMessage = R.string.ac_string_ui_email_format_error_tip;
        }

        if (!isValid) {
            ToastUtils.show(getContext(), errorMessage);
        }
        return isValid;
    }

    /**
     * Focus and the request-enabled flag both follow the account input, so with an empty account
     * the code input can't take focus and no code can be requested.
     */
    public final void updateSendCodeButton(ValidCodeTimerResult timerResult) {
        codeInput.setFocusable(accountInput.getInputText().isEmpty() ? false : true);
        // State 1 shows the get-code text and state 4 the resend text; both make the request
        // control clickable.
        if (timerResult.getState() == 1 || timerResult.getState() == 4) {
            codeInput.setTiming(false);
            codeInput.setRequestText(
                    (timerResult.getState() == 1) ? getString(R.string.ac_string_ui_activity_get_bind_code_title)
                            : getString(R.string.ac_string_ui_activity_register_button_resend));
            codeInput.setRequestClickListener(new ViewClickCallback() {
                @Override
                public void onViewClick(View v) {
                    // This type string only decides whether sendValidCode turns off the countdown;
                    // the delivery channel comes from sendCodeType, which was set in onCreate.
                    sendValidCode(SendValidCodeType.SMS.getValidCodeType());
                }
            });
            codeInput.setRequestTextEnabled(accountInput.getInputText().isEmpty() ? false : true);
        } else if (timerResult.getState() == 2) {
            codeInput.setTiming(false);
            codeInput.setRequestText(getString(R.string.ac_string_ui_activity_get_bind_code_title));
            codeInput.setRequestClickListener(null);
            codeInput.setRequestTextEnabled(false);
        } else if (timerResult.getState() == 3) {
            codeInput.setTiming(true);
            codeInput.setTimingText(timerResult.getSecond() + "s");
            codeInput.setRequestClickListener(null);
        }
    }

    /**
     * Validation comes first, so a badly formatted account shows a toast and nothing is traced or
     * sent.
     */
    public final void sendValidCode(String requestSendValidCodeType) {
        String inputText = accountInput.getInputText();
        if (!validateAccountInput(inputText)) {
            return;
        }

        LoginRegisterSourceInfo sourceInfoApi = sharedViewModel.sourceInfo;
        // The request carries the shared source info, the bind and valid type ids, and the SMS or
        // EMAIL channel chosen in onCreate.
        SendValidCodeStartParam param = new SendValidCodeStartParam(false, sourceInfoApi, bindTypeId, validTypeId, sendCodeType);
        //存在语音验证码，单独处理
        param.setAccountId(inputText);
        // The calling code is read from the input for both phone and email binding.
        param.setCountryCallingCode(accountInput.getCountryCallingCode());
        // Voice and WhatsApp requests turn the countdown off; any other type string, including
        // SMS, leaves the param's default.
        if (SendValidCodeType.VOICE.getValidCodeType().equals(requestSendValidCodeType) ||
                SendValidCodeType.WHATSAPP.getValidCodeType().equals(requestSendValidCodeType)) {
            param.setNeedCountDown(false);
        }

        HashMap<String, String> traceMap = new HashMap<>(5);
        traceMap.put("log_tag", "account_login_register");
        traceMap.put("event_id", "third_bind_send_ver_code");
        traceMap.put("type", "background");
        traceMap.put("third_type", thirdType);
        traceMap.put("bind_type", bindTypeId);
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(getSourceInfo(), null, Collections.unmodifiableMap(traceMap));

        // Starting the chain is the last step, after the send event has been recorded.
        sendCodeController.start(param);
    }

    /**
     * Called from onViewCreated and on every change of the shared state.
     */
    public final void updateSubmitButton() {
        if (isBindingInProgress) {
            // 显示 Loading 视图
            loginButton.setEnabled(true);
            loginButton.setText(R.string.ac_string_half_screen_binding_in);
        } else {
            loginButton.setText(R.string.ac_string_ui_activity_user_profile_bind);
            String accountInputText = accountInput.getInputText();
            String codeInputText = codeInput.getInputText();
            // Enabled only when a target account exists and both inputs are non-empty; e.g. a
            // filled account and code with no target account yet still leave it disabled.
            boolean enabled = bindViewModel.hasTargetAccount() && !TextUtils.isEmpty(accountInputText) && !TextUtils.isEmpty(codeInputText);
            loginButton.setEnabled(enabled);
        }
    }
}

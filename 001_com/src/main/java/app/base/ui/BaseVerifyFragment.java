/*
 * Runs a sign-in page where the user proves an account with a verification code. The account comes
 * from one of three places: a bound account read from the launch intent or the presenter's user
 * info, a selected login record, or typed input. The page asks for a code to be sent, then starts
 * validation with the typed code. onCreate builds the presenter, both process chains and the
 * live-data observers, and onViewCreated then calls initView, which binds the views and listeners
 * and decides whether the account field or a masked name is shown. Timer results drive the request
 * area through updateRequestState, and the global state sets isLoading and calls
 * refreshButtonState. Subclasses supply the presenter, the validation chain and the two button
 * text resources.
 */
package app.base.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.garberex.appcompat.button.COUIButton;
import com.ixlalor.account.R;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.widget.AccountCardSingleInputView;
import com.platform.account.country.AcGetCountryCallingCodeDelegate;
import com.platform.account.sign.chain.LoginRegisterSpecialScene;
import com.platform.account.sign.chain.component.bean.LoginRegisterStartParam;
import com.platform.account.sign.chain.sendvalidcode.bean.SendValidCodeStartParam;
import com.platform.account.sign.chain.sendvalidcode.bean.SendValidCodeType;
import com.platform.account.sign.chain.sendvalidcode.bean.ValidCodeTimerResult;
import com.platform.account.sign.chain.valid.bean.LoginRegisterValidateCodeContent;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.config.bean.LoginRegisterTypeConfig;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;
import com.platform.account.sign.config.bean.LoginRegisterValidType;
import com.platform.account.sign.config.bean.LoginUserInfoResponse;
import com.platform.account.sign.widget.VerificationCodeCardSingleInputView;
import com.platform.account.signin.entity.AcLoginExtra;
import com.platform.account.support.eventbus.DeviceStatusDispatcher;

import app.account.ui.ButtonStateHelper;
import com.platform.account.acwebview.api.AccountWebViewManager;
import app.common.ui.KeyboardUtils;
import app.common.ui.ToastUtils;
import app.common.ui.ViewClickCallback;
import app.login.flow.ChainRegistry;
import app.login.handler.LoginRegisterProcessChain;
import codedialog.NoReceiveCodeDialog;
import account.nearlog.LogUtil2;
import app.login.info.LoginRegisterViewModel;
import account.otp.OtpTypeViewModel;
import account.ui.AcLoginRecordViewModel;
import app.login.report.LoginRegisterTrace;
import app.config.ConfigRepository;
import app.result.CountryCodeResultContract;
import app.login.state.LoginRegisterGlobalViewModel;
import state.LoginRegisterValidViewModel;
import app.login.state.SendValidCodeViewModel;
import app.base.text.BaseTextWatcher;
import app.trace.AcTraceManager;
import app.util.CommonUtils;
import viewutil.ViewUtils2;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 完成验证的逻辑，刷新页面逻辑的，UI不定
 */
public abstract class BaseVerifyFragment extends BaseTraceFragment {

    public static final int NO_VALUE = 0;

    public TextView userNameView;
    public AccountCardSingleInputView accountInput;
    public VerificationCodeCardSingleInputView verificationCodeInput;
    public TextView switchValidTypeView;
    public FrameLayout switchValidTypeLayout;
    public TextView rightOperateView;
    public COUIButton loginButton;
    /**
     * Created in initView, and onConfigurationChanged and onDestroyView forward to it, so initView
     * must have run before either of them.
     */
    public ButtonStateHelper loginButtonHelper;

    /**
     * Activity-scoped, so it is shared with other fragments of the same activity; its sourceInfo
     * is passed when switching the valid type or the login way.
     */
    public LoginRegisterGlobalViewModel sharedViewModel;

    public AcLoginRecordViewModel accountViewModel;

    /**
     * Built by the subclass at the start of onCreate; it supplies the main type id, the configs,
     * the login flag and the user info read throughout this class.
     */
    public LoginRegisterViewModel presenter;
    /**
     * Built in onCreate from the timer view model and started only by sendValidCode.
     */
    public LoginRegisterProcessChain sendCodeLauncher = null;
    /**
     * Built by the subclass's createLauncher in onCreate and started only by
     * submitVerificationCode.
     */
    public LoginRegisterProcessChain validateLauncher = null;

    /**
     * Fragment-scoped; its timer result drives the request area, and after a successful send its
     * targetCode and targetAccount can fill boundPhonePrefix and maskedAccount.
     */
    public SendValidCodeViewModel timerViewModel = null;

    /**
     * Created on the first not-received click for a non-email type and reused on later clicks.
     */
    public NoReceiveCodeDialog noReceiveCodeDialog;

    /**
     * Set in initView from the presenter's main type id. Equality with the EMAIL type selects
     * every email branch; any other value falls to the phone branches.
     */
    public String loginRegisterTypeId;
    public SendValidCodeType sendValidCodeType;

    /**
     * Mirrors state.isStart() from the global state live data; the button click and the
     * auto-submit both skip submitting while it is true.
     */
    public boolean isLoading = false;

    /**
     * When non-empty it wins over the selected record and the typed text in getAccount, supplies
     * the prefix in getCountryCode, and hides the account field.
     */
    public String boundAccount;
    public String boundPhonePrefix;
    /**
     * Text shown in userNameView; after a successful send with no bound account it is replaced by
     * the timer's target account.
     */
    public String maskedAccount;

    /**
     * Called from the login button click and from the auto-submit in the code watcher, and each of
     * them skips the call while isLoading is true. Focus is cleared and the keyboard hidden before
     * the request is built and started.
     */
    public final void submitVerificationCode() {
        verificationCodeInput.clearFocus();
        KeyboardUtils.hideKeyboard(requireActivity());

        LoginRegisterGlobalViewModel loginRegisterGlobalViewModel = new ViewModelProvider(requireActivity()).get(LoginRegisterGlobalViewModel.class);
        LoginRegisterSourceInfo loginRegisterSourceInfo = loginRegisterGlobalViewModel.sourceInfo;

        String registerTypeId = presenter.getMainTypeId();

        String countryCallingCode = getCountryCode();
        String account = getAccount();

        String code = verificationCodeInput.getInputText();

        // The type id comes from the presenter rather than the loginRegisterTypeId field, and the
        // valid type is always the verification-code type.
        LoginRegisterStartParam content = new LoginRegisterStartParam(presenter.isLogin(),
                loginRegisterSourceInfo, registerTypeId, LoginRegisterValidType.VERIFICATIONCODE.getType());
        content.setAccountId(account);
        content.setCountryCallingCode(countryCallingCode);

        content.setValidContent(new LoginRegisterValidateCodeContent(code));

        validateLauncher.start(content);
    }

    /**
     * While loading, the button is enabled and shows the enabled text resource. Otherwise it shows
     * the disabled text and is enabled only when the timer view model has a target account and
     * both the account and the code are non-empty. For example, with an account typed and six
     * digits entered but no target account, the button stays disabled.
     */
    public final void refreshButtonState() {
        if (isLoading) {
            loginButton.setEnabled(true);
            loginButton.setText(getEnabledButtonTextRes());
        } else {
            loginButton.setText(getDisabledButtonTextRes());
            String account = getAccount();
            String code = verificationCodeInput.getInputText();

            boolean enabled = timerViewModel.hasTargetAccount()
                    && !TextUtils.isEmpty(account) && !TextUtils.isEmpty(code);

            loginButton.setEnabled(enabled);
        }
    }

    /**
     * Binds the views, installs the watchers and click handlers, resolves a bound account, then
     * syncs the request area and the button. onViewCreated calls it, so the presenter and
     * timerViewModel read here were already set in onCreate.
     */
    public void initView(View view) {
        userNameView = view.findViewById(R.id.tv_user_name);

        accountInput = view.findViewById(R.id.input_account);

        verificationCodeInput = view.findViewById(R.id.input_verification_code);
        switchValidTypeView = view.findViewById(R.id.tv_switch_valid_type);
        switchValidTypeLayout = view.findViewById(R.id.fv_switch_valid_type);

        rightOperateView = view.findViewById(R.id.tv_right_operate);
        loginButton = view.findViewById(R.id.btn_login);

        loginButtonHelper = new ButtonStateHelper(loginButton, 0);

        ViewUtils2.setViewVisible(switchValidTypeView, false);
        // The right operation view is shown again at the end of this method; the code field
        // becomes focusable in updateRequestState once getAccount is non-empty.
        ViewUtils2.setViewVisible(rightOperateView, false);
        verificationCodeInput.setFocusable(false);

        accountInput.registerPhoneLauncher(this, new CountryCodeResultContract());
        accountInput.setDelegate(new AcGetCountryCallingCodeDelegate());

        // Each account edit re-evaluates the button and the request link, because both depend on
        // whether getAccount returns a non-empty value.
        accountInput.getEditText().addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                refreshButtonState();
                updateRequestState(timerViewModel.getCurrentTimerResult());
            }
        });

        verificationCodeInput.getEditText().addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                refreshButtonState();
                // submit automatically once the full code has been entered
                if (s.length() == verificationCodeInput.getMaxCount() && loginButton.isEnabled()) {
                    // isLoading is checked again because the button is also enabled while loading.
                    // For example, with a max count of 6, typing the sixth digit during a running
                    // request does not start a second one.
                    if (!isLoading) {
                        submitVerificationCode();
                    }
                }
            }
        });

        // Asks the presenter to replace the valid login type, using the shared source info.
        switchValidTypeView.setOnClickListener(new ViewClickCallback() {
            @Override
            public void onViewClick(View v) {
                presenter.replaceValidLoginType(sharedViewModel.sourceInfo);
            }
        });

        // Records a not-receive-code event when a main config exists, otherwise only logs a
        // warning. Then, if the account format passes, email types open a configured web page and
        // other types show the not-received dialog.
        rightOperateView.setOnClickListener(new ViewClickCallback() {
            @Override
            public void onViewClick(View v) {
                AcSourceInfo acSourceInfo = getSourceInfo();
                LoginRegisterTypeConfig mainTypeConfig = presenter.getMainTypeConfig();
                List<LoginRegisterTypeConfig> secondTypeConfigs = presenter.getSecondTypeConfigs();
                if (mainTypeConfig == null) {
                    LogUtil2.logWarningTagged("AcLoginRegisterCommonTrace", "clickNotReceiveCodeBtn mainConfig is null");
                } else {
                    String mainTypeId = mainTypeConfig.getId();
                    String validTypes = LoginRegisterTrace.joinValidTypes(mainTypeConfig);
                    String otherRegisterTypeIds = LoginRegisterTrace.joinTypeIds(secondTypeConfigs);
                    LogUtil2.logInfoTagged("AcLoginRegisterCommonTrace", "clickNotReceiveCodeBtn " + mainTypeConfig.getId() + ", validTypes:" + validTypes);
                    // Capacity 6 matches the six keys put below.
                    HashMap<String, String> eventMap = new HashMap<>(6);
                    eventMap.put("log_tag", "account_login_register");
                    eventMap.put("event_id", "not_receive_code");
                    eventMap.put("type", "click");
                    eventMap.put("main_type", mainTypeId);
                    eventMap.put("verify_type", validTypes);
                    eventMap.put("other_type", otherRegisterTypeIds);
                    // The map is wrapped as unmodifiable before it is handed to the trace manager.
                    AcTraceManager.InstanceHolder.INSTANCE.recordEvent(acSourceInfo, null,
                            Collections.unmodifiableMap(eventMap));
                }
                String account = getAccount();
                // A failed check already shows a toast inside validateAccountFormat, so nothing
                // opens and no other message is needed here.
                if (validateAccountFormat(account)) {
                    if (LoginRegisterTypeId.EMAIL.getType().equals(loginRegisterTypeId)) {
                        try {
                            // The page opens only for a non-empty URL. Any
                            // exception is logged and not rethrown.
                            ConfigRepository.SingletonHolder.instance.observeVerificationUrl("emailNotReceiveCode", getSourceInfo()).observe(BaseVerifyFragment.this, webUrl -> {
                                if (!TextUtils.isEmpty(webUrl)) {
                                    AccountWebViewManager.openWebView2(BaseVerifyFragment.this.requireContext(), webUrl, null);
                                }
                            });
                        } catch (Exception e) {
                            LogUtil2.logWarningTagged("AccountBaseVerifyFragment", "openEmailNotReceiveCodePage Exception:" + e);
                        }
                    } else {
                        if (noReceiveCodeDialog == null) {
                            noReceiveCodeDialog = new NoReceiveCodeDialog(3);
                        }
                        // The last argument is always false in this branch, because it runs only
                        // when the type is not EMAIL.
                        noReceiveCodeDialog.show(getChildFragmentManager(), "AccountBaseVerifyFragment", getCountryCode(), LoginRegisterTypeId.EMAIL.getType().equals(loginRegisterTypeId));
                    }
                }
            }
        });
        loginButton.setOnClickListener(new ViewClickCallback() {
            @Override
            public void onViewClick(View v) {
                // Ignores taps while a request is running, so the validation chain is not started
                // twice.
                if (isLoading) {
                    return;
                }
                submitVerificationCode();
            }
        });

        // Applies the presenter's current config straight away; the observer set in onCreate
        // handles later changes.
        LoginRegisterTypeConfig mainConfig = presenter.mainTypeConfig.getValue();
        if (mainConfig != null) {
            updateValidTypeSwitch(mainConfig);
        }

        // Cached for the email and phone branches below and for the click handlers.
        loginRegisterTypeId = presenter.getMainTypeId();
        LogUtil2.logInfoTagged("AccountBaseVerifyFragment", "loginRegisterTypeId = " + loginRegisterTypeId);

        Intent activityIntent = requireActivity().getIntent();
        // Resolution order: a token-invalid extra in the intent wins, and the presenter's user
        // info is consulted only when that extra is absent. Each source applies only in the branch
        // matching the type id. Any exception is logged and leaves the fields as they were.
        try {
            AcLoginExtra acLoginExtra = AcLoginExtra.fromIntent(activityIntent);
            if (acLoginExtra != null) {
                AcLoginExtra.TokenInvalidExtra tokenInvalidExtra = acLoginExtra.getTokenInvalidExtra();
                if (tokenInvalidExtra != null) {
                    // The email branch sets no phone prefix, so getCountryCode then returns
                    // whatever boundPhonePrefix already holds.
                    if (LoginRegisterTypeId.EMAIL.getType().equals(loginRegisterTypeId)
                            && !TextUtils.isEmpty(tokenInvalidExtra.getBoundEmail())) {
                        boundAccount = tokenInvalidExtra.getBoundEmail();
                        maskedAccount = CommonUtils.maskEmail(boundAccount);
                        LogUtil2.logInfoTagged("AccountBaseVerifyFragment", "parseTokenInvalidExtra success");
                    } else if (LoginRegisterTypeId.PHONE.getType().equals(loginRegisterTypeId)
                            && !TextUtils.isEmpty(tokenInvalidExtra.getBoundMobile())) {
                        boundAccount = tokenInvalidExtra.getBoundMobile();
                        boundPhonePrefix = tokenInvalidExtra.getPhonePrefix();
                        maskedAccount = CommonUtils.maskPhone(boundAccount);
                        LogUtil2.logInfoTagged("AccountBaseVerifyFragment", "parseTokenInvalidExtra success");
                    }
                } else {
                    LogUtil2.logInfoTagged("AccountBaseVerifyFragment", "parseSpecifyExtra but tokenInvalidExtra == null");

                    LoginUserInfoResponse userInfo = presenter.userInfo.getValue();
                    // User info is used only when it is available and supports the current type;
                    // otherwise no account is bound.
                    if (userInfo != null && userInfo.isAvailable()) {
                        if (LoginRegisterTypeId.EMAIL.getType().equals(loginRegisterTypeId) && userInfo.isSupportEmail()) {
                            LogUtil2.logInfoTagged("AccountBaseVerifyFragment", "login by param, only this account can login by email");

                            boundAccount = userInfo.email;
                            maskedAccount = CommonUtils.maskEmail(boundAccount);
                        } else if (LoginRegisterTypeId.PHONE.getType().equals(loginRegisterTypeId) && userInfo.isSupportPhone()) {
                            LogUtil2.logInfoTagged("AccountBaseVerifyFragment", "login by param, only this account can login by phone");

                            boundAccount = userInfo.mobile;
                            boundPhonePrefix = userInfo.countryCallingCode;
                            maskedAccount = CommonUtils.maskPhone(boundAccount);
                        }
                    } else {
                        LogUtil2.logInfoTagged("AccountBaseVerifyFragment", "parseSpecifyExtra but userInfoResponse == null");
                    }
                }
            } else {
                LogUtil2.logInfoTagged("AccountBaseVerifyFragment", "parseSpecifyExtra fail, acLoginExtra == null");
            }
        } catch (Exception e) {
            LogUtil2.logWarningTagged("AccountBaseVerifyFragment", "parseSpecifyExtra fail:" + e);
        }
        // A non-empty bound account replaces the input field with the masked name. Otherwise the
        // input is set up for the current type with a matching hint.
        if (!TextUtils.isEmpty(boundAccount)) {
            accountInput.setVisibility(View.GONE);
            userNameView.setVisibility(View.VISIBLE);
            userNameView.setText(maskedAccount);
        } else if (LoginRegisterTypeId.EMAIL.getType().equals(loginRegisterTypeId)) {
            accountInput.setAccountType(2);
            accountInput.setHint(getString(R.string.ac_string_input_email_hint));
        } else {
            accountInput.setAccountType(1);
            accountInput.setHint(getString(R.string.ac_string_input_phone_hint));
        }
        // Brings the request area in line with the timer's current state before any live-data
        // update arrives.
        updateRequestState(timerViewModel.getCurrentTimerResult());
        rightOperateView.setVisibility(View.VISIBLE);
        refreshButtonState();
    }

    /**
     * Precedence: the bound account, then the selected record's account id when it is non-null and
     * non-empty, then the typed text. For example, with no bound account and a selected record
     * with id X, it returns X even if the field holds other text.
     */
    public final String getAccount() {
        if (TextUtils.isEmpty(boundAccount)) {
            if (this.accountViewModel.selectedRecord.getValue() == null || this.accountViewModel.selectedRecord.getValue() == null ||
                    TextUtils.isEmpty(this.accountViewModel.selectedRecord.getValue().getAccountId())) {
                return accountInput.getInputText();
            } else {
                return this.accountViewModel.selectedRecord.getValue().getAccountId();
            }
        } else {
            return boundAccount;
        }
    }

    /**
     * getAccount's record branch has no counterpart here, so with a selected record the calling
     * code still comes from the input.
     */
    public final String getCountryCode() {
        if (TextUtils.isEmpty(boundAccount)) {
            return accountInput.getCountryCallingCode();
        } else {
            return boundPhonePrefix;
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        loginButtonHelper.onConfigurationChanged(newConfig);
    }

    /**
     * Order matters: the presenter is created first because the observers and createLauncher read
     * it, and timerViewModel must exist before the send-code chain is built from it.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        presenter = createPresenter();

        sharedViewModel = new ViewModelProvider(requireActivity()).get(LoginRegisterGlobalViewModel.class);

        accountViewModel = new ViewModelProvider(requireActivity()).get(AcLoginRecordViewModel.class);
        // The timer and valid view models are fragment-scoped, so each instance of this fragment
        // gets its own; the others are shared across the activity.
        timerViewModel = new ViewModelProvider(this).get(SendValidCodeViewModel.class);
        LoginRegisterValidViewModel loginRegisterValidViewModel = new ViewModelProvider(this).get(LoginRegisterValidViewModel.class);

        presenter.mainTypeConfig.observe(this, loginRegisterTypeConfig -> {
            if (loginRegisterTypeConfig != null) {
                updateValidTypeSwitch(loginRegisterTypeConfig);
            }
        });

        // After a successful send, the prefix is filled only if it is empty, and the masked name
        // is replaced only when no account is bound.
        timerViewModel.sendCodeResultLiveData.observe(this, loginSendValidCodeBeanApiResponse -> {
            if (loginSendValidCodeBeanApiResponse != null && loginSendValidCodeBeanApiResponse.isSuccess()) {
                if (TextUtils.isEmpty(boundPhonePrefix)) {
                    boundPhonePrefix = timerViewModel.targetCode;
                }
                if (TextUtils.isEmpty(boundAccount)) {
                    maskedAccount = timerViewModel.targetAccount;
                }
            }
        });

        // Every timer emission rewrites the request link and the countdown.
        timerViewModel.getTimerResult().observe(this, timerResult -> updateRequestState(timerResult));

        sendCodeLauncher = ChainRegistry.Holder.INSTANCE.createSendValidCodeChain(this, timerViewModel);

        LoginRegisterGlobalViewModel loginRegisterGlobalViewModel =
                new ViewModelProvider(requireActivity()).get(LoginRegisterGlobalViewModel.class);

        // Global start or stop toggles isLoading and then recomputes the button, which also gates
        // auto-submit.
        loginRegisterGlobalViewModel.stateLiveData.observe(this, state -> {
            isLoading = state.isStart();
            refreshButtonState();
        });
        // The subclass builds the validation chain from the current main type id and valid login
        // type.
        validateLauncher = createLauncher(loginRegisterValidViewModel, presenter.getMainTypeId(), presenter.getValidLoginType());

        OtpTypeViewModel otpTypeViewModel = new ViewModelProvider(requireActivity()).get(OtpTypeViewModel.class);
        // The way chosen in the not-received sheet sends the code again by it; a password event switches to the password.
        otpTypeViewModel.accountEvent.observe(this, new account.observer.ResultObserver(this, 2));
        // A non-null password event switches the presenter's login way to the password type.
        otpTypeViewModel.passwordEvent.observe(this, passwordEvent -> {
            if (passwordEvent != null) {
                presenter.replaceLoginWay(sharedViewModel.sourceInfo, LoginRegisterValidType.PASSWORD.getType());
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ac_layout_fragment_signin_verify_login, container, false);
    }

    /**
     * The helper is released with the view. Unregistering runs only while the fragment is added,
     * because requireContext throws when it is detached.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        loginButtonHelper.release();
        if (isAdded()) {
            DeviceStatusDispatcher.getInstance(requireContext()).unregister("AccountBaseVerifyFragment");
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    /**
     * With more than one valid type the switch layout is shown and labelled with the text of the
     * entry at index 1. For example, a list like [code, password] shows the password text, while a
     * list of one entry, or an empty list, hides the layout.
     */
    public final void updateValidTypeSwitch(LoginRegisterTypeConfig mainConfig) {
        List<String> validTypes = mainConfig.getValidTypes();
        if (validTypes.size() > 1) {
            switchValidTypeLayout.setVisibility(View.VISIBLE);
            String validType = validTypes.get(1);
            switchValidTypeView.setText(mainConfig.getValidTypeText(validType));
        } else {
            switchValidTypeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Verify the account input format
     *
     * @param account The account input content
     * @return Is it the correct format
     */
    public final boolean validateAccountFormat(String account) {
        boolean isValid;
        int errorTipResId;
        if (LoginRegisterTypeId.EMAIL.getType().equals(loginRegisterTypeId)) {
            isValid = account.matches("[0-9a-zA-Z-_.]+@([0-9a-zA-Z-]+\\.)+[a-zA-Z]{2,}");
            errorTipResId = R.string.ac_string_ui_email_format_error_tip;
        } else {
            // Phone input must be six or more digits only: "123456" passes, while "12345" and
            // "+123456" fail.
            isValid = account.matches("\\d{6,}");
            errorTipResId = R.string.ac_string_ui_mobile_format_error_tip;
        }
        // The toast is shown here on failure, so callers only need to stop.
        if (!isValid) {
            ToastUtils.show(getContext(), errorTipResId);
        }
        return isValid;
    }

    /**
     * The code field is focusable only while getAccount is non-empty. States 1 and 4 show a
     * request link, with the get-code text for 1 and the resend text for 4. State 2 shows the
     * get-code text with the link disabled and no listener. State 3 shows the countdown, for
     * example second 42 gives "42s".
     */
    public final void updateRequestState(ValidCodeTimerResult timerResult) {
        verificationCodeInput.setFocusable(!getAccount().isEmpty());
        if (timerResult.getState() == 1
                || timerResult.getState() == 4) {
            verificationCodeInput.setTiming(false);
            verificationCodeInput.setRequestText(timerResult.getState() == 1 ?
                    getString(R.string.ac_string_ui_activity_get_bind_code_title) :
                    getString(R.string.ac_string_ui_activity_register_button_resend));

            verificationCodeInput.setRequestClickListener(new ViewClickCallback() {
                @Override
                public void onViewClick(View v) {
                    KeyboardUtils.hideKeyboard(requireActivity());
                    // The link sends the EMAIL code type for email ids and SMS for every other id.
                    sendValidCode((LoginRegisterTypeId.EMAIL.getType().equals(loginRegisterTypeId) ? SendValidCodeType.EMAIL : SendValidCodeType.SMS).getValidCodeType());
                }
            });
            // The link is enabled only once an account is present.
            verificationCodeInput.setRequestTextEnabled(!getAccount().isEmpty());
        }
        if (timerResult.getState() == 2) {
            verificationCodeInput.setTiming(false);
            verificationCodeInput.setRequestText(getString(R.string.ac_string_ui_activity_get_bind_code_title));
            verificationCodeInput.setRequestClickListener(null);
            verificationCodeInput.setRequestTextEnabled(false);
        }
        if (timerResult.getState() == 3) {
            verificationCodeInput.setTiming(true);
            verificationCodeInput.setTimingText(timerResult.getSecond() + "s");
            // The listener is cleared during the countdown, so taps send nothing.
            verificationCodeInput.setRequestClickListener(null);
        }
    }

    /**
     * Checks the account format first and traces the attempt as passed or failed; a failure
     * returns without sending. It then builds a verification-code send request with the account
     * and calling code and starts the send-code chain.
     */
    public final void sendValidCode(@NonNull String validCodeType) {
        LogUtil2.logInfoTagged("AccountBaseVerifyFragment", "sendValidCode ---");

        String accountId = getAccount();
        if (!validateAccountFormat(accountId)) {
            LoginRegisterTrace.traceSendValidCode(getSourceInfo(), presenter.getMainTypeConfig(), presenter.getSecondTypeConfigs(), validCodeType, false, "input Account content format error");
            return;
        } else {
            LoginRegisterTrace.traceSendValidCode(getSourceInfo(), presenter.getMainTypeConfig(), presenter.getSecondTypeConfigs(), validCodeType, true, "");
        }
        LoginRegisterGlobalViewModel loginRegisterGlobalViewModel = new ViewModelProvider(requireActivity()).get(LoginRegisterGlobalViewModel.class);
        LoginRegisterSourceInfo loginRegisterSourceInfo = loginRegisterGlobalViewModel.sourceInfo;
        String countryCallingCode = getCountryCode();
        String registerTypeId = presenter.getMainTypeId();

        // validCodeType must equal the name of an enum constant, otherwise valueOf throws
        // IllegalArgumentException before anything is sent.
        sendValidCodeType = SendValidCodeType.valueOf(validCodeType);
        SendValidCodeStartParam request = new SendValidCodeStartParam(presenter.isLogin(), loginRegisterSourceInfo,
                registerTypeId, LoginRegisterValidType.VERIFICATIONCODE.getType(),
                sendValidCodeType);
        request.setAccountId(accountId);
        request.setCountryCallingCode(countryCallingCode);

        // Voice and WhatsApp requests turn the countdown off; other types keep the request's
        // default.
        if (SendValidCodeType.VOICE.getValidCodeType().equals(validCodeType) ||
                SendValidCodeType.WHATSAPP.getValidCodeType().equals(validCodeType)) {
            request.setNeedCountDown(false);
        }
        request.setLoginRegisterSpecialScene(LoginRegisterSpecialScene.SEND_CODE);
        sendCodeLauncher.start(request);
    }

    /**
     * Called first in onCreate, before any view model or observer is set up.
     */
    public abstract LoginRegisterViewModel createPresenter();

    /**
     * Called at the end of onCreate's setup to build the chain that submitVerificationCode starts.
     */
    public abstract LoginRegisterProcessChain createLauncher(
            LoginRegisterValidViewModel viewModel, String registerTypeId,
            String validLoginType);

    /**
     * refreshButtonState shows this text while isLoading is true, and the other text otherwise.
     */
    public abstract int getEnabledButtonTextRes();

    public abstract int getDisabledButtonTextRes();

}

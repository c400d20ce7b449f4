/*
 * Builds the account-plus-password login page. It first decides whether the account is fixed. The
 * account is taken from the launching intent's token-invalid extra, or failing that from the
 * config view model's user info. If neither applies, it shows an editable account field, which can
 * be prefilled from a saved bundle or, in sell mode, from intent extras that must pass package and
 * signature checks. Both input watchers call updateLoginButton, and LoginClickListener reads the
 * same fields through resolveAccountInput before starting the login chain built at the end of
 * onViewCreated. A non-empty boundAccount takes precedence over typed text throughout. The views
 * and view models that onResume, onPause and the listeners use are all assigned in onViewCreated.
 */
package account.pwdlogin.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.biometric.l_2;
import androidx.biometric.m_2;
import androidx.lifecycle.ViewModelProvider;

import com.garberex.appcompat.button.COUIButton;
import com.ixlalor.account.R;
import com.platform.account.base.data.AppInfo;
import com.platform.account.base.widget.AccountCardSingleInputView;
import com.platform.account.base.widget.NoMarginCOUICardSingleInputView;
import com.platform.account.country.AcGetCountryCallingCodeDelegate;
import com.platform.account.db.record.table.AcLoginRecord;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;
import com.platform.account.sign.config.bean.LoginUserInfoResponse;
import com.platform.account.signin.entity.AcLoginExtra;

import java.util.Objects;

import account.nearlog.LogUtil2;
import account.observer.ResultObserver;
import account.ui.AcLoginRecordViewModel;
import app.base.text.BaseTextWatcher;
import app.base.ui.BaseTraceFragment;
import app.base.ui.ExtraBundleHolder;
import app.common.io.DeviceInfo2;
import app.common.ui.KeyboardUtils;
import viewutil.ViewUtils2;
import app.config7.EncodedStrings;
import app.install.Patterns;
import app.login.flow.ChainRegistry;
import app.login.handler.LoginRegisterProcessChain;
import app.login.info.LoginRegisterViewModel;
import app.login.state.LoginRegisterGlobalViewModel;
import app.result.CountryCodeResultContract;
import app.task.TaskRunnable;
import app.util.CommonUtils;
import app.env.PackageUtils;
import app.account.ui.ButtonStateHelper;
import account.lifecycle.WindowInsetsUtils;
import dispatch.CallbackDispatcher;
import observers.ObservedValueHandler;
import bravozo.TipsBinder;

/**
 * 账号+密码登录子页面
 */
public class AccountPwdLoginChildFragment extends BaseTraceFragment
        implements ExtraBundleHolder {

    /**
     * The login state view model shared by the activity; SwitchValidTypeClickListener reads its
     * sourceInfo.
     */
    public LoginRegisterGlobalViewModel sharedViewModel;
    public LoginRegisterViewModel configViewModel;
    /**
     * Activity-scoped record view model; its selectedRecord can override the typed account in
     * resolveAccountInput and getExtraBundle.
     */
    public AcLoginRecordViewModel recordViewModel;
    /**
     * Masked form of boundAccount, shown in tvUserName instead of the account input.
     */
    public String displayAccount;
    public String loginRegisterTypeId;
    /**
     * Account id taken from the sell-mode intent extras; AccountTextWatcher clears it, and the
     * password, once the typed text differs from it.
     */
    public String shellAccountId;
    /**
     * Calling code that goes with boundAccount; used instead of the input's code only while
     * boundAccount is non-empty.
     */
    public String countryCallingCode;
    /**
     * When non-empty, the account is fixed: the input is hidden and this value wins over typed
     * text and selected records in resolveAccountInput.
     */
    public String boundAccount;

    public TextView tvUserName;
    public AccountCardSingleInputView accountInput;
    public NoMarginCOUICardSingleInputView passwordInput;
    public FrameLayout switchValidTypeLayout;
    public TextView switchValidTypeText;
    public TextView rightOperateText;
    public COUIButton loginButton;

    /**
     * Created on the first onResume and reused, so onPause can remove the exact instance that was
     * added.
     */
    public BaseTextWatcher accountTextWatcher;

    /**
     * The three extra fields are filled by setExtraBundle; restoreAccountInput uses the text only
     * when extraTypeId equals the current type id.
     */
    public String extraAccountInputText;
    public String extraCountryCallingCode;
    public String extraTypeId;
    /**
     * Null until the end of onViewCreated, where the login chain is built from the current main
     * and valid type ids.
     */
    public LoginRegisterProcessChain loginFlowHelper = null;
    /**
     * Wraps loginButton; receives configuration changes and is released in onDestroyView.
     */
    public ButtonStateHelper loginButtonHelper;
    public app.login.state.LoginRegisterViewModel loginStateViewModel = null;
    /**
     * While true, updateLoginButton keeps the button enabled with in-progress text, whatever the
     * inputs hold.
     */
    public boolean oneKeyLoginInProgress = false;

    @Override
    public Bundle getExtraBundle() {
        // Returns null before the fragment is attached or before onViewCreated has bound the
        // account input.
        if (!isAdded() || null == accountInput) {
            return null;
        }
        String accountId = resolveAccountInput();
        String countryCallingCode;

        // A selected history record overrides the resolved account, even a bound one. Example:
        // boundAccount empty, typed "abc", record with id "u1" selected gives "u1".
        AcLoginRecord mAcLoginRecord = recordViewModel.selectedRecord.getValue();
        if (null != mAcLoginRecord) {
            accountId = mAcLoginRecord.getAccountId();
        }

        Bundle bundle = new Bundle();
        bundle.putString("extra_login_register_type_id", loginRegisterTypeId);
        bundle.putString("extra_account_input_text", accountId);
        // Mirrors LoginClickListener: with a bound account the stored code is used, because the
        // input's own code was never set by the user.
        if (TextUtils.isEmpty(boundAccount)) {
            countryCallingCode = accountInput.getCountryCallingCode();
        } else {
            countryCallingCode = this.countryCallingCode;
        }
        // The code key is left out when empty, so the reader gets null from getString.
        if (!TextUtils.isEmpty(countryCallingCode)) {
            bundle.putString("extra_account_country_calling_code", countryCallingCode);
        }
        return bundle;
    }

    @Override
    public void setExtraBundle(Bundle bundle) {
        // Reads the same three keys that getExtraBundle writes; a missing key leaves the field
        // null, which restoreAccountInput treats as nothing to restore.
        extraAccountInputText = bundle.getString("extra_account_input_text");
        extraCountryCallingCode = bundle.getString("extra_account_country_calling_code");
        extraTypeId = bundle.getString("extra_login_register_type_id");
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwards the new configuration to the helper that wraps loginButton.
        loginButtonHelper.onConfigurationChanged(newConfig);
    }

    @CallSuper
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ac_layout_fragment_signin_pwd_login, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the button helper along with the view it wraps.
        loginButtonHelper.release();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the add in onResume; without this, each resume would register the watcher
        // again and it would fire more than once per edit.
        if (null != accountTextWatcher) {
            accountInput.getEditText().removeTextChangedListener(accountTextWatcher);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        EditText accountEdit = accountInput.getEditText();
        if (null == accountTextWatcher) {
            // Built once per fragment instance so that add and remove always refer to the same
            // watcher.
            accountTextWatcher = new AccountTextWatcher(this);
        }
        accountEdit.addTextChangedListener(accountTextWatcher);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // All three models come from the activity, so sibling fragments and the click listeners
        // see the same instances.
        configViewModel = LoginRegisterViewModel.createDefault(this.requireActivity());
        sharedViewModel = new ViewModelProvider(this.requireActivity()).get(LoginRegisterGlobalViewModel.class);
        recordViewModel = new ViewModelProvider(this.requireActivity()).get(AcLoginRecordViewModel.class);

        LogUtil2.logInfoTagged(AccountPwdLoginChildFragment.class.getSimpleName(),
                "onViewCreated requireActivity:" + this.requireActivity() + ", fragment:" + this);
        LogUtil2.logInfoTagged(AccountPwdLoginChildFragment.class.getSimpleName(),
                "onViewCreated mConfigViewModel:" + configViewModel + ", getShowMainLoginRegisterType:"
                        + configViewModel.getMainTypeConfig());

        WindowInsetsUtils.applyStatusBarStyle(this);

        // 初始化View
        tvUserName = view.findViewById(R.id.tv_user_name);
        accountInput = view.findViewById(R.id.input_account);
        passwordInput = view.findViewById(R.id.input_password);

        switchValidTypeText = view.findViewById(R.id.tv_switch_valid_type);
        switchValidTypeLayout = view.findViewById(R.id.fv_switch_valid_type);
        rightOperateText = view.findViewById(R.id.tv_right_operate);

        loginButton = view.findViewById(R.id.btn_login);
        // Helper must exist before onConfigurationChanged or onDestroyView can reach it.
        loginButtonHelper = new ButtonStateHelper(loginButton, 0);

        // Both texts start hidden even though their click listeners are attached below.
        ViewUtils2.setViewVisible(switchValidTypeText, false);
        ViewUtils2.setViewVisible(rightOperateText, false);

        // 设置监听器
        accountInput.setDelegate(new AcGetCountryCallingCodeDelegate());
        accountInput.registerPhoneLauncher(this, new CountryCodeResultContract());
        // This watcher stays registered for the view's life, separately from AccountTextWatcher,
        // which is only attached between onResume and onPause.
        accountInput.getEditText().addTextChangedListener(new AccountInputWatcher(this));
        accountInput.setLoginRecordClickListener(new CallbackDispatcher(this, 6));
        // The password field is the last input, so the keyboard offers a Done action on it.
        passwordInput.getEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);
        passwordInput.getEditText().addTextChangedListener(new PasswordInputWatcher(this));
        switchValidTypeText.setOnClickListener(new SwitchValidTypeClickListener(this));
        rightOperateText.setOnClickListener(new ForgetPasswordClickListener(this));
        loginButton.setOnClickListener(new LoginClickListener(this));

        // 获取配置并初始化
        this.loginRegisterTypeId = configViewModel.getMainTypeId();
        LogUtil2.logInfoTagged("AccountPwdLoginChildFragment",
                "typeId = " + loginRegisterTypeId);

        Intent intent = requireActivity().getIntent();

        // Looks for a fixed account, with the token-invalid extra checked first and user info as
        // the fallback; an exception here is only logged so the view setup continues.
        try {
            AcLoginExtra acLoginExtra = AcLoginExtra.fromIntent(intent);

            // Null when the intent carries no login extra, leaving boundAccount unset and the
            // input editable.
            if (acLoginExtra == null) {
                LogUtil2.logInfoTagged("AccountPwdLoginChildFragment",
                        "parseSpecifyExtra fail, acLoginExtra == null");
            } else {

                AcLoginExtra.TokenInvalidExtra tokenInvalidExtra = acLoginExtra.getTokenInvalidExtra();

                if (tokenInvalidExtra != null) {

                    // A bound account is taken only when its kind matches the page type and it is
                    // non-empty; otherwise boundAccount stays unset.
                    if (LoginRegisterTypeId.EMAIL.getType().equals(loginRegisterTypeId)
                            && !TextUtils.isEmpty(tokenInvalidExtra.getBoundEmail())) {
                        this.boundAccount = tokenInvalidExtra.getBoundEmail();
                        this.displayAccount = CommonUtils.maskEmail(boundAccount);
                        LogUtil2.logInfoTagged("AccountPwdLoginChildFragment",
                                "parseSpecifyExtra success");

                    } else if (LoginRegisterTypeId.PHONE.getType().equals(loginRegisterTypeId)
                            && !TextUtils.isEmpty(tokenInvalidExtra.getBoundMobile())) {
                        this.boundAccount = tokenInvalidExtra.getBoundMobile();
                        // For phone the prefix is kept too, because the hidden input will not
                        // supply a calling code.
                        this.countryCallingCode = tokenInvalidExtra.getPhonePrefix();
                        this.displayAccount = CommonUtils.maskPhone(boundAccount);
                        LogUtil2.logInfoTagged("AccountPwdLoginChildFragment",
                                "parseSpecifyExtra success");
                    }

                } else {
                    LogUtil2.logInfoTagged("AccountPwdLoginChildFragment",
                            "parseSpecifyExtra but tokenInvalidExtra == null");

                    // Used only when the token-invalid extra is absent, and only if the response
                    // reports itself available.
                    LoginUserInfoResponse userInfoResponse = configViewModel.userInfo.getValue();

                    if (userInfoResponse == null || !userInfoResponse.isAvailable()) {
                        LogUtil2.logInfoTagged("AccountPwdLoginChildFragment",
                                "parseSpecifyExtra but userInfoResponse == null");
                    } else {

                        if (LoginRegisterTypeId.EMAIL.getType().equals(loginRegisterTypeId) && userInfoResponse.isSupportEmail()) {
                            LogUtil2.logInfoTagged("AccountPwdLoginChildFragment",
                                    "login by param, only this account can login by email");
                            boundAccount = userInfoResponse.email;
                            displayAccount = CommonUtils.maskEmail(boundAccount);

                        } else if (LoginRegisterTypeId.PHONE.getType().equals(loginRegisterTypeId) && userInfoResponse.isSupportPhone()) {
                            LogUtil2.logInfoTagged("AccountPwdLoginChildFragment",
                                    "login by param, only this account can login by phone");
                            boundAccount = userInfoResponse.mobile;
                            countryCallingCode = userInfoResponse.countryCallingCode;
                            displayAccount = CommonUtils.maskPhone(boundAccount);
                        }
                    }
                }
            }
        } catch (Exception e) {
            LogUtil2.logInfoTagged(AccountPwdLoginChildFragment.class.getSimpleName(),
                    "parseSpecifyExtra fail:" + e.getMessage());
        }

        LogUtil2.logInfoTagged(AccountPwdLoginChildFragment.class.getSimpleName(),
                "initAccountStyle~~");

        // A fixed account hides the input and shows the masked name; no restore, sell-mode prefill
        // or keyboard request happens in this case.
        if (!TextUtils.isEmpty(boundAccount)) {
            accountInput.setVisibility(View.GONE);
            tvUserName.setVisibility(View.VISIBLE);
            tvUserName.setText(displayAccount);

        } else {
            // Email uses input type 2; every other type uses type 1 and takes the saved calling
            // code, which may be null.
            if (LoginRegisterTypeId.EMAIL.getType().equals(loginRegisterTypeId)) {
                accountInput.setAccountType(2);
                accountInput.setHint(getString(R.string.ac_string_input_email_hint));
            } else {
                accountInput.setAccountType(1);
                accountInput.setCountryCallingCode(extraCountryCallingCode);
                accountInput.setHint(getString(R.string.ac_string_input_phone_hint));
            }

            // Outside sell mode the saved bundle is restored directly. In sell mode, each failed
            // check (null app info, empty package, package mismatch, signature mismatch, empty
            // account id, or an exception) falls back to restoreAccountInput.
            if (!DeviceInfo2.isSellMode()) {
                // 非壳账号
                restoreAccountInput();

            } else {
                try {
                    Intent safeIntent = requireActivity().getIntent();

                    // App info arrives as a JSON string in the intent; a null result from parsing
                    // takes the logging path without a restore.
                    String shellModelVal = safeIntent.getStringExtra(Patterns.InnerKeys.value);
                    AppInfo parseShellModelApp = AppInfo.fromJson(shellModelVal);

                    if (parseShellModelApp == null) {
                        LogUtil2.logInfoTagged(AccountPwdLoginChildFragment.class.getSimpleName(),
                                "handlerShellModel appInfo == null");
                    } else {

                        if (TextUtils.isEmpty(parseShellModelApp.packageName)) {

                            // 包名是空
                            LogUtil2.logInfoTagged(AccountPwdLoginChildFragment.class.getSimpleName(),
                                    "handlerShellModel pkg is empty");
                            restoreAccountInput();

                        } else {

                            // 包名不是空
                            if (!"kge&gxxg&liqlzmie~almg".equalsIgnoreCase(
                                    EncodedStrings.decodeString(parseShellModelApp.packageName))) {
                                LogUtil2.logInfoTagged(AccountPwdLoginChildFragment.class.getSimpleName(),
                                        "handlerShellModel pkg is not shell model");
                                restoreAccountInput();

                            } else {
                                // 包名是壳模式

                                String shellAppSign = app.common.io.PackageUtil.getSignatureHashes(requireContext(), parseShellModelApp.packageName);

                                // The package's signature hash must equal a fixed value exactly.
                                if (!"d6a6fca6cc19e84bc4b32a4e9ea6125c".equals(shellAppSign)) {
                                    LogUtil2.logInfoTagged(AccountPwdLoginChildFragment.class.getSimpleName(),
                                            "handlerShellModel sign is error");
                                    restoreAccountInput();

                                } else {

                                    // Kept in a field so AccountTextWatcher can notice when the
                                    // user types a different account.
                                    shellAccountId = safeIntent.getStringExtra("account_id");
                                    if (TextUtils.isEmpty(shellAccountId)) {

                                        LogUtil2.logInfoTagged(AccountPwdLoginChildFragment.class.getSimpleName(),
                                                "handlerShellModel shellModelAccountId is isEmpty");
                                        restoreAccountInput();

                                    } else {

                                        // 可直接填充
                                        String shellModelPassword = safeIntent.getStringExtra("account_pd");
                                        // Email and phone both queue the same task on the account
                                        // view's message queue; for any other type nothing is
                                        // queued and restoreAccountInput is not called.
                                        if (LoginRegisterTypeId.EMAIL.getType().equals(loginRegisterTypeId)) {

                                            // 邮箱账号
                                            if (!TextUtils.isEmpty(shellAccountId)) {
                                                accountInput.post(new TaskRunnable(this, shellModelPassword, 2));
                                            }
                                        }

                                        if (LoginRegisterTypeId.PHONE.getType().equals(loginRegisterTypeId)) {
                                            accountInput.post(new TaskRunnable(this, shellModelPassword, 2));
                                        }
                                    }
                                }
                            }
                        }
                    }

                } catch (Exception e) {
                    LogUtil2.logInfoTagged(AccountPwdLoginChildFragment.class.getSimpleName(),
                            "handlerShellModel Exception " + e.getClass().getSimpleName());
                    restoreAccountInput();
                }
            }
        }

        // Fallback calling code: the config value, or the default country's prefix when that is
        // empty. It is applied only if the input has no code yet, so a saved code set earlier is
        // kept.
        String countryCallingCode = configViewModel.callingCode.getValue();
        if (TextUtils.isEmpty(countryCallingCode)) {
            countryCallingCode = AcGetCountryCallingCodeDelegate.DEFAULT_COUNTRY.mobilePrefix;
        }
        if (TextUtils.isEmpty(accountInput.getCountryCallingCode())) {
            LogUtil2.logInfoTagged("AccountPwdLoginChildFragment",
                    "countryCodeLiveDate.getValue == " + countryCallingCode);
            accountInput.setCountryCallingCode(countryCallingCode);
        }

        // Sets the initial button state now that the account and password fields are prepared.
        updateLoginButton();

        // 绑定登录/注册切换提示
        TextView switchTypeTips = view.findViewById(R.id.tv_switch_login_register);
        TipsBinder.bindLoginTips(switchTypeTips, configViewModel, this, getSourceInfo());

        // 监听登录/注册方式切换
        configViewModel.mainTypeConfig.observe(
                getViewLifecycleOwner(),
                new m_2(this, 4)
        );

        // Scoped to this fragment, unlike the activity-scoped models above, so each page instance
        // gets its own login state.
        loginStateViewModel = new ViewModelProvider(this).get(app.login.state.LoginRegisterViewModel.class);

        String mainTypeId = this.configViewModel.getMainTypeId();
        String validTypeId = this.configViewModel.getValidLoginType();
        // The chain is built once from the type ids current at this point; LoginClickListener
        // always starts this instance.
        this.loginFlowHelper = ChainRegistry.Holder.instance.createLoginChain(
                this, loginStateViewModel, mainTypeId, validTypeId);

        // 监听登录开始事件
        new ViewModelProvider(requireActivity()).get(LoginRegisterGlobalViewModel.class).stateLiveData.observe(
                getViewLifecycleOwner(),
                new l_2(this, 4)
        );

        // 监听账号登录记录事件
        recordViewModel.loginRecords.observe(
                getViewLifecycleOwner(),
                new ObservedValueHandler(this, 5)
        );

        // 监听历史记录选中事件
        recordViewModel.selectedRecord.observe(
                this.getViewLifecycleOwner(),
                new ResultObserver(this, 5));

        // 监听切换其他账号事件
        recordViewModel.selectOtherEvent.observe(this.getViewLifecycleOwner(),
                new com.platform.account.acwebview.executor.ResultObserver(this, 8));
    }

    /**
     * Precedence: boundAccount first, then a selected record with a non-empty account id, then the
     * typed text. Example: no bound account and a record "u1" selected gives "u1", whatever the
     * field shows.
     */
    public final String resolveAccountInput() {
        String accountId;
        if (TextUtils.isEmpty(boundAccount)) {
            if (null == recordViewModel.selectedRecord.getValue()
                    || TextUtils.isEmpty(recordViewModel.selectedRecord.getValue().getAccountId())) {
                accountId = accountInput.getInputText();
            } else {
                accountId = recordViewModel.selectedRecord.getValue().getAccountId();
            }
        } else {
            accountId = boundAccount;
        }
        return accountId;
    }

    /**
     * Restores only when the saved text is non-empty and was saved for the same type id; a page
     * switched from email to phone therefore starts empty. Focus goes to the password when the
     * account was filled, otherwise to the account field, and the keyboard is shown in both cases.
     */
    public final void restoreAccountInput() {
        accountInput.getEditText().setFocusable(true);
        if (!TextUtils.isEmpty(extraAccountInputText) && Objects.equals(this.loginRegisterTypeId, extraTypeId)) {
            accountInput.setInputText(extraAccountInputText);
            passwordInput.getEditText().requestFocus();
        } else {
            accountInput.getEditText().requestFocus();
        }
        KeyboardUtils.showKeyboard(requireActivity());
    }

    /**
     * Called by both input watchers and at the end of onViewCreated.
     */
    public final void updateLoginButton() {
        if (oneKeyLoginInProgress) {
            loginButton.setEnabled(true);
            loginButton.setText(R.string.ac_string_ui_onekey_login_dialog_ing);
        } else {
            loginButton.setText(R.string.ac_string_ui_activity_login_button_login);

            String accountId = resolveAccountInput();
            String password = passwordInput.getInputText();
            // Enabled only when both are non-empty. Example: account "a", password "" gives
            // disabled. With a bound account only the password decides.
            loginButton.setEnabled(!TextUtils.isEmpty(accountId) && !TextUtils.isEmpty(password));
        }
    }
}

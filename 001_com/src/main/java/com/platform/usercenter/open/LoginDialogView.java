/*
 * Login form view with an account field, a password field and a link that toggles between email
 * and mobile login. The loginType field drives the account hint, the toggle label and the account
 * input's mode; in mobile mode the selected country's prefix is shown in the account field. The
 * country comes from CountryHelper at start-up or from setCountryCode. The picker opened from the
 * account field reports to the hosting activity, not to this view. A host registers a
 * LoginViewCallback for forgotten passwords and calls validateInput before reading the user name
 * and password.
 */
package com.platform.usercenter.open;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.platform.usercenter.R;
import com.platform.usercenter.config.AppConfig;
import com.platform.usercenter.tools.net.NetInfoHelper;
import com.platform.usercenter.common.lib.utils.CustomToast;
import com.platform.usercenter.common.lib.utils.Views;
import com.platform.usercenter.common.util.UCDeviceInfoUtil;
import com.platform.usercenter.newcommon.widget.MultiAutoCompleteTextView;
import com.platform.usercenter.support.country.CountryHelper;
import com.platform.account.country.ui.CountryActivity;
import com.platform.usercenter.support.country.SupportCountriesProtocol.Country;
import com.platform.account.base.widget.PasswordInputViewV3;
import com.platform.usercenter.user.login.LoginTypes;

import java.util.Locale;

/**
 * @Description: 登录Dialog视图
 */
public class LoginDialogView extends RelativeLayout implements OnClickListener {

    private MultiAutoCompleteTextView nameInput;
    private PasswordInputViewV3 passwordInput;
    private TextView switchTypeText;
    /**
     * Debug builds start in email mode and all others in mobile mode; initView applies this choice
     * to the hint and toggle label at its end.
     */
    private String loginType = AppConfig.debugMode ? LoginTypes.EMAIL_TYPE
            : LoginTypes.MOBILE_TYPE;
    private LoginTypes.LoginViewCallback loginCallback;
    /**
     * Kept across mode switches so that returning to mobile mode can show the prefix again. It
     * stays null until a country is loaded or set.
     */
    private Country selectedCountry;

    public LoginDialogView(Context context) {
        super(context);
        initView(context);
    }

    public LoginDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LoginDialogView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        View.inflate(context, R.layout.widget_login_dialog, this);
        passwordInput = (PasswordInputViewV3) Views.findViewById(LoginDialogView.this,
                R.id.activity_login_ll_password);
        nameInput = (MultiAutoCompleteTextView) Views.findViewById(LoginDialogView.this,
                R.id.activity_login_ll_name);
        // Once the account input reports completion, the password is cleared and selected so the
        // user types it fresh for that name.
        nameInput.setOnCompleteCallBack((isComplete, name) -> {
            if (isComplete) {
                passwordInput.clearContent();
                passwordInput.setSelected(true);
            }
        });
        ListView filterList = (ListView) Views
                .findViewById(LoginDialogView.this, R.id.multi_filter_list);
        nameInput.setFilterListView(filterList);
        findViewById(R.id.tv_login_tv_forget_pwd).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forget-password clicks do nothing until a host has registered a callback through
                // setILoginView.
                if (loginCallback != null) {
                    loginCallback.onForgetPassword();
                }
            }
        });
        switchTypeText = (TextView) Views.findViewById(LoginDialogView.this,
                R.id.tv_login_tv_switch_type);

        switchTypeText.setOnClickListener(this);
        // The picker result goes to the hosting activity's onActivityResult under request code
        // 950, not to this view. The cast requires the view's context to be an Activity.
        nameInput.setSelectCountryClickLsn(new OnClickListener() {

            @Override
            public void onClick(final View v) {
                Intent intent = new Intent(getContext(), CountryActivity.class);
                ((Activity) getContext()).startActivityForResult(intent,
                        950);
            }
        });
        // Loads the country for the current region under this view's hashCode as tag; the result
        // is handled by onCountrySelected.
        CountryHelper.loadCountry(hashCode(), UCDeviceInfoUtil.getCurRegion(),
                this::onCountrySelected);
        // Runs last, after every child view is bound, so the hint and toggle label match the
        // initial loginType.
        switchLoginType(LoginTypes.EMAIL_TYPE.equalsIgnoreCase(loginType));
    }

    private void onCountrySelected(Country country) {
        // Ignores a null country or a finishing activity, so a late result does not touch a
        // closing screen.
        if (country == null || getContext() == null
                || ((Activity) getContext()).isFinishing()) {
            return;
        }
        selectedCountry = country;
        setCountryCode(country);
    }

    /**
     * @return 当前登录类型
     */
    public String getLoginType() {
        return loginType;
    }

    /**
     * 设置登录类型,与switchLoginType(..)的区别在于它不更新输入框和提示;
     *
     * @param loginType 登录类型
     */
    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    /**
     * 切换登录类型
     *
     * @param isEmail true 邮箱类型；false手机号类型
     */
    public void switchLoginType(boolean isEmail) {
        // Each branch sets the hint, the toggle label, the stored type and the input's mode
        // together. Only the mobile branch reapplies the stored country prefix.
        if (isEmail) {
            nameInput.setInputHint(R.string.login_email_type_hint);
            switchTypeText.setText(R.string.login_switch_type_2mobile);
            setLoginType(LoginTypes.EMAIL_TYPE);
            nameInput.setLoginType(LoginTypes.EMAIL_TYPE);
        } else {
            nameInput.setInputHint(R.string.login_mobile_type_hint);
            switchTypeText.setText(R.string.login_switch_type_2email);
            setLoginType(LoginTypes.MOBILE_TYPE);
            nameInput.setLoginType(LoginTypes.MOBILE_TYPE);
            setCountryCode(selectedCountry);
        }
    }

    public void setCountryCode(Country country) {
        // The country is stored even when null, but the account field is only updated for a
        // non-null one. So passing null forgets the country while the old prefix stays displayed.
        selectedCountry = country;
        if (country != null) {
            nameInput.setCountry(String.format(Locale.US,
                    "%s", country.mobilePrefix));
        }
    }

    public Country getSelectCountry() {
        return selectedCountry;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_login_tv_switch_type) {
            // The comparison ignores case, and any type other than email counts as mobile, so each
            // click flips between exactly these two modes.
            boolean isEmail = LoginTypes.EMAIL_TYPE
                    .equalsIgnoreCase(loginType);
            switchLoginType(!isEmail);
        }

    }

    /**
     * 显示toast通知
     */
    private void showMessage(int errMsgId) {
        CustomToast.showToast(getContext(), errMsgId);
    }

    /**
     * 检验登录参数
     */
    public boolean validateInput() {
        // Checks run in a fixed order and stop at the first failure, showing one toast and moving
        // focus when a field is at fault. The order is: both fields empty, account empty, password
        // empty, password length, then network. The password must be 6 to 16 characters inclusive,
        // so 5 fails, 6 and 16 pass, and 17 fails.
        String accountName = nameInput.getText();
        String accountPwd = passwordInput.getInputContent();
        if (TextUtils.isEmpty(accountName) && TextUtils.isEmpty(accountPwd)) {
            showMessage(R.string.activity_login_all_empty);
            nameInput.focusInput();
            return false;
        }

        if (!validateAccountName()) {
            return false;
        }
        if (TextUtils.isEmpty(accountPwd)) {
            showMessage(R.string.activity_register_password_empty);
            passwordInput.requestFocus();
            return false;
        }
        boolean isNormalPassword = accountPwd.length() >= 6
                && accountPwd.length() <= 16;

        if (!isNormalPassword) {
            showMessage(R.string.activity_login_accountpwd_format_error);
            passwordInput.requestFocus();
            return false;
        }
        // Network is checked only after every input check, so input errors are reported even when
        // the device is offline.
        if (!NetInfoHelper.isConnectNet(getContext())) {
            showMessage(R.string.network_status_tips_no_connect);
            return false;
        }
        return true;
    }

    public boolean validateAccountName() {
        // Only checks that the account name is non-empty; its format is not checked here.
        boolean result = true;

        if (TextUtils.isEmpty(nameInput.getText())) {
            showMessage(R.string.activity_login_accountname_empty);
            nameInput.requestFocus();
            result = false;
        }
        return result;

    }

    public void setILoginView(LoginTypes.LoginViewCallback act) {
        loginCallback = act;
    }

    public String getUserName() {
        return nameInput.getText();
    }

    public String getPassword() {
        return passwordInput.getInputContent();
    }

    public void setUserName(String un) {
        nameInput.setText(un);
        // A non-empty name clears the password field, while an empty or null name leaves the
        // password as it is.
        if (!TextUtils.isEmpty(un)) {
            passwordInput.clearContent();
        }
    }

    public void setPassword(String pwd) {
        passwordInput.setInputText(pwd);
    }

}

/*
 * Recovery step that asks the user for the hidden middle of an account whose two ends are already
 * known. readIntentExtras splits the masked account from the intent into a leading and a trailing
 * piece, and initView shows them on either side of the input. Next rebuilds the full account,
 * checks it as a phone number or an email by accountType, and asks a CodeVerifyRequest to send a
 * code. The reply comes back through handleResponse, which closes the loading dialog except for
 * code 29. It opens the verify screen for code 6 or 8 and otherwise shows a preset or server error
 * on the input layout.
 */
package com.ixlalor.account.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputLayout;
import com.ixlalor.account.R;
import com.ixlalor.account.ResultListener;
import com.ixlalor.account.util.DialogUtils;
import com.ixlalor.account.util.InputUtils;
import com.ixlalor.account.util.PhoneUtils;
import com.ixlalor.account.util.ToastUtils;
import com.ixlalor.account.verifycode.CodeVerifyRequest;
import com.ixlalor.account.verifycode.VerifyCodeActivity;
import com.ixlalor.account.verifycode.VerifyCodeRequest;
import com.ixlalor.account.view.IconEditText;
import com.ixlalor.account.view.LoadingDialog;

/**
 * 忘记密码。根据手机、邮箱表单提交，显示错误提示，获取验证码，跳转到验证码界面
 */
public class ForgetPasswordActivity extends BaseActivity implements ResultListener, View.OnClickListener {
    private TextView firstNameView;
    private TextView lastNameView;
    Button nextButton;
    IconEditText accountInput;
    private LoadingDialog loadingDialog;
    /**
     * Compared with 4000 and 4001 throughout; the code sender is built only for these two values.
     */
    private int accountType;
    private String accountSuffix;
    private VerifyCodeRequest codeSender;
    private String accountPrefix;
    TextInputLayout inputLayout;
    private String account;
    private int actionType;
    /**
     * Passed unchanged to the verify screen when a code is sent.
     */
    private boolean clearCloudData;

    @Override
    public void readIntentExtras() {
        accountType = getIntent().getIntExtra("account_type", 0);
        account = getIntent().getStringExtra("account");
        clearCloudData = getIntent().getBooleanExtra("extra_clear_cloud_data", false);
        // The account is split on asterisks: "12***89" gives "12", "", "", "89", so the prefix is
        // "12" and the suffix "89". Java's split drops trailing empty pieces, so "12***" makes
        // both pieces "12", and an account with no asterisk becomes both pieces whole. An empty or
        // null account leaves both pieces null.
        if (!TextUtils.isEmpty(account)) {
            String[] split = account.split("\\*");
            if (split.length > 0) {
                accountPrefix = split[0];
                accountSuffix = split[split.length - 1];
            }
        }
        // The action type is fixed at 11 here, whatever the intent carried.
        actionType = 11;
    }

    @Override
    public void initView() {
        DialogUtils.setupTitle(this, R.string.account_login_forget_password);
        nextButton = findViewById(R.id.account_next_step_bt);
        accountInput = findViewById(R.id.account_forget_password_name);
        InputUtils.showInputMethod(accountInput);
        nextButton.setText(R.string.account_get_verify_code);
        loadingDialog = new LoadingDialog(this);
        firstNameView = (TextView) findViewById(R.id.account_forget_password_name_first);
        lastNameView = (TextView) findViewById(R.id.account_forget_password_name_last);
        inputLayout = findViewById(R.id.account_forge_input);
        setupKeyboardScroll(inputLayout, (ScrollView) findViewById(R.id.scrollview));
        // Relies on readIntentExtras having set the two pieces already; a null piece shows as
        // empty text.
        firstNameView.setText(accountPrefix);
        lastNameView.setText(accountSuffix);
        DialogUtils.showInputHints(this, inputLayout, new int[] { R.string.account_name_hint, R.string.account_email });
        nextButton.setOnClickListener(this);
        accountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Next is enabled only for non-empty input, and an error shown on the layout is
                // cleared on any edit.
                nextButton.setEnabled(s.toString().length() != 0);
                if (inputLayout.getErrorIconDrawable() != null) {
                    inputLayout.setErrorEnabled(false);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.account_next_step_bt:
                // A fresh request object is built on every tap, keyed by the account type.
                if (accountType == 4001) {
                    codeSender = new CodeVerifyRequest(4001, this);
                } else if (accountType == 4000) {
                    codeSender = new CodeVerifyRequest(4000, this);
                }
                sendVerificationCode();
                break;
            case R.id.toolbar:
                onBackPressed();
                break;
            default:
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.account_forget_password;
    }

    @Override
    public void onError(int code, String errorMsg) {
        if (!isFinishing()) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }

            if (98 == code) {
                DialogUtils.showMessage(this, getString(R.string.certificate_verification_timestamp_fail));
            } else {
                Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    private void sendVerificationCode() {
        // The full account is the formatted leading piece, then the typed text with spaces
        // removed, then the trailing piece. For example, leading "12", typed "3 45" and trailing
        // "89" give formatPhonePrefix("12") + "345" + "89". The formatted prefix is used for email
        // here as well. Validation runs only for types 4000 and 4001; on failure, preset error 1
        // or 2 is shown and no request is sent.
        String account = PhoneUtils.formatPhonePrefix(accountPrefix) + accountInput.getText().toString().replace(" ", "") + accountSuffix;
        if (accountType == 4000 && !PhoneUtils.isValidPhone(account)) {
            DialogUtils.showInputError(this, inputLayout, 1);
            return;
        } else if (accountType == 4001 && !ToastUtils.isValidEmail(account)) {
            DialogUtils.showInputError(this, inputLayout, 2);
            return;
        }
        loadingDialog.setMessage(getResources().getString(R.string.sending_verification_code));
        loadingDialog.show();
        codeSender.sendVerifyCode(account, this);
    }

    @Override
    public void handleResponse(int code, String value) {
        // Code 29 leaves the loading dialog up and does nothing else; every other code closes the
        // dialog first.
        if (code != 29) {
            loadingDialog.dismiss();
        }
        switch (code) {
            case 6:
                // 跳转到手机验证码界面
                VerifyCodeActivity.launchClearCloud(this, 4000, actionType,
                    PhoneUtils.formatPhonePrefix(accountPrefix) + accountInput.getText().toString().replace(" ", "")
                        + accountSuffix, clearCloudData);
                break;
            case 7:
            case 9:
                DialogUtils.showInputError(this, inputLayout, 4);
                break;
            // Unlike the phone branch and sendVerificationCode, the email account passed on here
            // uses the raw leading piece without formatPhonePrefix.
            case 8:
                // 跳转到邮箱验证码界面
                VerifyCodeActivity.launchClearCloud(this, 4001, actionType,
                    accountPrefix + accountInput.getText().toString().replace(" ", "") + accountSuffix,
                    clearCloudData);
                break;
            // Codes 28, 30 and 85 pick the preset by account type. For a type other than 4000,
            // codes 28 and 30 fall to the email preset, while 85 shows nothing unless the type is
            // 4001.
            case 28:
                if (accountType == 4000) {
                    DialogUtils.showInputError(this, inputLayout, 1);
                } else {
                    DialogUtils.showInputError(this, inputLayout, 2);
                }
                break;
            case 29:
                break;
            case 30:
                if (accountType == 4000) {
                    DialogUtils.showInputError(this, inputLayout, 7);
                } else {
                    DialogUtils.showInputError(this, inputLayout, 8);
                }
                break;
            case 32:
                DialogUtils.showInputError(this, inputLayout, 5);
                break;
            case 38:
                DialogUtils.showInputError(this, inputLayout, 5);
                break;
            case 40:
                DialogUtils.showInputError(this, inputLayout, 10);
                break;
            case 60:
                DialogUtils.showInputError(this, inputLayout, 21);
                break;
            case 85:
                if (accountType == 4000) {
                    DialogUtils.showInputError(this, inputLayout, 7);
                } else if (accountType == 4001) {
                    DialogUtils.showInputError(this, inputLayout, 8);
                }
                break;
            default:
                // Codes not listed above show the server text inline.
                inputLayout.setError(value);
                break;
        }

    }

}

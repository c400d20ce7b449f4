/*
 * Password step of an account flow. The user types a password, and Next submits it with the
 * account and app id taken from the launch intent. The reply comes back either through onError or
 * through handleResult, which closes the waiting dialog and turns each result code into an inline
 * error, a dialog or, for code 74, a bind hand-off. launch and readIntentExtras share the extra
 * keys "account", "action_type" and "com.ixlalor.account", so the two must change together. The
 * eye icon toggles masking, the forgot link opens the recovery screen, and binding goes through a
 * handler chosen by AccountLoginFactory after the account's cached data is cleared.
 */
package com.ixlalor.account.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputLayout;
import com.ixlalor.account.AccountApiClient;
import com.ixlalor.account.AccountApplication;
import com.ixlalor.account.AccountForgetPassword;
import com.ixlalor.account.R;
import com.ixlalor.account.AccountStatusListener;
import com.ixlalor.account.data.local.config.AccountCacheCleaner;
import com.ixlalor.account.data.local.config.AccountConfigManager;
import com.ixlalor.account.login.AccountLoginFactory;
import com.ixlalor.account.login.AccountLoginHandler;
import com.ixlalor.account.data.entity.LoginAccountResult;
import com.ixlalor.account.util.DialogUtils;
import com.ixlalor.account.util.InputUtils;
import com.ixlalor.account.util.ToastUtils;
import com.ixlalor.account.view.IconEditText;
import com.ixlalor.account.view.LoadingDialog;

/**
 * 输入密码界面
 */
public class EnterPasswordActivity extends BaseActivity implements View.OnClickListener, IconEditText.OnIconClickListener, AccountStatusListener {

    IconEditText passwordEdit;
    TextInputLayout inputLayout;
    Button nextButton;

    private String account;
    private int appId;
    /**
     * Whether the password is currently shown as plain text. It starts false, so the field begins
     * masked, and onIconClick flips it after each switch.
     */
    private boolean passwordVisible = false;
    LoadingDialog waitingDialog;
    private int actionType;
    private String sdkSource;
    private String appKey;
    private androidx.appcompat.app.AlertDialog pendingDialog;
    /**
     * Holds the account dialog shown for code 57 or 58, so a later result can dismiss it before a
     * new one replaces it; at most one is kept at a time.
     */
    private androidx.appcompat.app.AlertDialog errorDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_enter_password;
    }

    @Override
    public void initView() {
        DialogUtils.setupTitle(this, R.string.account_enter_password);
        waitingDialog = new LoadingDialog(this);
        inputLayout = findViewById(R.id.account_enter_password_input);
        passwordEdit = findViewById(R.id.account_enter_password_edit);
        InputUtils.showInputMethod(passwordEdit);
        passwordEdit.setOnIconClickListener(this);
        nextButton = findViewById(R.id.account_next_step_bt);
        nextButton.setOnClickListener(this);
        findViewById(R.id.account_enter_password_forget).setOnClickListener(this);
        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Next is enabled only while the field holds at least one character. Any error
                // shown on the layout is turned off as soon as the text changes, so a stale
                // message does not stay after the user edits.
                nextButton.setEnabled(s.length() != 0);
                if (inputLayout.getErrorIconDrawable() != null) {
                    inputLayout.setErrorEnabled(false);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.account_next_step_bt:
                waitingDialog.show();
                // Spaces are stripped from the password before sending, so "ab c" is sent as
                // "abc". The fourth and fifth arguments are fixed, and this activity is the
                // listener, so the reply arrives through onError or handleResult, and both close
                // the dialog just shown.
                AccountApiClient.getInstance(getApplicationContext()).submitPassword(
                    appId,
                    account,
                    passwordEdit.getText().toString().replace(" ", ""),
                    "",
                    "oneplus",
                    this);
                break;
            case R.id.account_enter_password_forget:
                // Opens the recovery screen with the same account and a fixed action type of 11.
                startActivity(new Intent(this, AccountForgetPassword.class).putExtra("account", account).putExtra("action_type", 11));
                break;
            case R.id.toolbar:
                onBackPressed();
            default:
                break;
        }
    }

    @Override
    public void onError(int code, String errorMsg) {
        // Nothing is shown once the activity is finishing. Otherwise code 98 gets a dialog with a
        // fixed message, and every other code shows the server text as a short toast.
        if (!isFinishing()) {
            if (waitingDialog != null) {
                waitingDialog.dismiss();
            }
            if (98 == code) {
                DialogUtils.showMessage(this, getString(R.string.certificate_verification_timestamp_fail));
            } else {
                Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onIconClick(View iconView) {
        IconEditText view = (IconEditText) iconView;
        if (view == passwordEdit) {
            // If the text is masked, it switches to plain text with the visibility-on icon, and
            // the other way round. From the starting value false, the first tap reveals the text
            // and the flag becomes true.
            if (passwordVisible) {
                view.setTransformationMethod(PasswordTransformationMethod.getInstance());
                view.setIconDrawable(getResources().getDrawable(R.drawable.ic_visibility_off, null));
            } else {
                view.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                view.setIconDrawable(getResources().getDrawable(R.drawable.ic_visibility_on, null));
            }
            passwordVisible = !passwordVisible;

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A null context makes this a no-op. The app id goes under the key "com.ixlalor.account",
     * which readIntentExtras reads back with a default of 0, so a missing id behaves as 0.
     */
    public static void launch(Context context, int appId, int actionType, String account) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, EnterPasswordActivity.class);
        intent.putExtra("account", account);
        intent.putExtra("action_type", actionType);
        intent.putExtra("com.ixlalor.account", appId);
        context.startActivity(intent);
    }

    @Override
    public void readIntentExtras() {
        account = getIntent().getStringExtra("account");
        appId = getIntent().getIntExtra("com.ixlalor.account", 0);
        actionType = getIntent().getIntExtra("action_type", 0);
        // The request source and app key come from the shared config, not the intent. sdkSource
        // later decides whether a success screen opens, and it is also passed to the login
        // factory.
        sdkSource = AccountConfigManager.getInstance().getRequestFrom();
        appKey = AccountConfigManager.getInstance().getAppKey();
    }

    @Override
    public void handleResult(int code, String value) {
        // The waiting dialog is closed first for every code, so each branch below starts with no
        // spinner showing.
        if (waitingDialog != null) {
            waitingDialog.dismiss();
        }
        switch (code) {
            case 70:
                // The timeout prompt appears only for action types 7 and 8; for any other type,
                // code 70 shows nothing. A failing show is swallowed so the result handling still
                // finishes.
                if (actionType == 8 || actionType == 7) {
                    Dialog dialog = DialogUtils.createConfirmDialog(this,
                        getResources().getString(R.string.account_union_login_option_timeout_tint),
                        new LoginTimeoutDialogListener(this));
                    try {
                        dialog.show();
                    } catch (Exception e) {
                        // 对话框无法显示时忽略
                    }
                }
                break;
            case 58:
                // Any earlier pending or error dialog is closed and errorDialog is cleared before
                // a new account dialog is built. The new one is created only while the activity is
                // not finishing, so in that case errorDialog stays null.
                if (pendingDialog != null) {
                    pendingDialog.dismiss();
                }
                if (errorDialog != null) {
                    errorDialog.dismiss();
                    errorDialog = null;
                }
                if (!isFinishing()) {
                    errorDialog = DialogUtils.createAccountDialog(EnterPasswordActivity.this,
                        true,
                        account);
                    errorDialog.show();
                }
                break;
            case 57:
                if (pendingDialog != null) {
                    pendingDialog.dismiss();
                }
                if (errorDialog != null) {
                    errorDialog.dismiss();
                    errorDialog = null;
                }
                if (!isFinishing()) {
                    errorDialog = DialogUtils.createDefaultAccountDialog(EnterPasswordActivity.this, true);
                    errorDialog.show();
                }
                break;
            case 36:
                DialogUtils.showInputError(this, inputLayout, 17);
                break;
            case 73:
                // App ids 4000 and 4001 each get a fixed binding message; any other app id shows
                // the server text as given.
                if (appId == 4000) {
                    inputLayout.setError(getResources().getString(R.string.account_binding_error_hint));
                } else if (appId == 4001) {
                    inputLayout.setError(getResources().getString(R.string.account_binding_error_hint_for_email));
                } else {
                    inputLayout.setError(value);
                }
                break;
            case 74:
                // The login result is read from the client's stored state once code 74 arrives.
                // The toast is always shown, but the extra success screen opens only when the
                // config request source equals the literal tested just below.
                LoginAccountResult result = AccountApiClient.getInstance(getApplicationContext()).getLoginResult();
                ToastUtils.show(EnterPasswordActivity.this, getResources().getString(R.string.account_bind_success_hint));
                if ("oneplus_sdk".equals(sdkSource)) {
                    startActivity(new Intent(EnterPasswordActivity.this, AccountSuccessActivity.class).putExtra(
                        "extra_action_success",
                        getResources().getString(R.string.account_bind_success_hint)));
                }
                bindAccount(result);
                break;
            default:
                // Codes not listed above show the server message inline on the input layout.
                inputLayout.setError(value);
                break;
        }
    }

    /**
     * 将绑定结果交给接入应用
     *
     * @param value 绑定结果
     */
    public void bindAccount(LoginAccountResult value) {
        // The handler is chosen from whether the application is active, its pending intent, the
        // request source and the stored bind info; a null handler ends the bind with no message. A
        // failure while clearing the account's cache is printed and ignored, so login still runs,
        // and the outcome goes to BindResultCallback.
        AccountLoginHandler loginHandler = AccountLoginFactory.create(((AccountApplication) getApplication()).isActive(), ((AccountApplication) getApplication()).getPendingIntent(), sdkSource, AccountConfigManager.getInstance().getBindInfo());
        if (loginHandler == null) {
            return;
        }
        try {
            AccountCacheCleaner.clear(getApplicationContext(), account);
        } catch (Exception e) {
            e.printStackTrace();
        }
        loginHandler.login(this, value, new BindResultCallback(this));
    }
}

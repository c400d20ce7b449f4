/*
 * Collects a new password twice, checks that the two entries match and hands the password to an
 * ActionHandler chosen by the numeric action type from the intent. The account source selects the
 * presenter that the handler wraps: 4000 gives UnionResetPresenter and every other value gives
 * ResetPresenter. Replies arrive through the AccountStatusListener methods handleResult and
 * onError, which close the loading dialog and then show a tip, an error dialog or a login dialog,
 * move to another screen, or pass a login result to a login handler. initView reads actionType, so
 * readIntentExtras must have run before it. Action types 4, 7, 8 and 13 also show a step-progress
 * header, and types 4, 7 and 13 put up an exit dialog on Back.
 */
package com.ixlalor.account.ui.password;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputLayout;
import com.ixlalor.account.AccountApplication;
import com.ixlalor.account.AccountApiClient;
import com.ixlalor.account.AccountStatusListener;
import com.ixlalor.account.R;
import com.ixlalor.account.data.entity.LoginAccountResult;
import com.ixlalor.account.data.local.config.AccountCacheCleaner;
import com.ixlalor.account.data.local.config.AccountConfigManager;
import com.ixlalor.account.login.AccountLoginFactory;
import com.ixlalor.account.login.AccountLoginHandler;
import com.ixlalor.account.ui.BaseActivity;
import com.ixlalor.account.ui.EnterPasswordActivity;
import com.ixlalor.account.util.ActivityStack;
import com.ixlalor.account.util.DialogUtils;
import com.ixlalor.account.util.InputUtils;
import com.ixlalor.account.util.LogUtils;
import com.ixlalor.account.util.PhoneUtils;
import com.ixlalor.account.util.RequestUtils;
import com.ixlalor.account.util.ToastUtils;
import com.ixlalor.account.verifycode.VerifyCodeActivity;
import com.ixlalor.account.view.IconEditText;
import com.ixlalor.account.view.LoadingDialog;
import com.ixlalor.account.vip.AccountVIPActivity;

public class ResetPasswordActivity extends BaseActivity implements IconEditText.OnIconClickListener,
        View.OnClickListener, AccountStatusListener {

    /**
     * Presenter picked in readIntentExtras from accountSource and wrapped by actionHandler.
     */
    private AccountApi presenter;
    /**
     * Built by ActionHandlerFactory for the current actionType and used in onClick to submit the
     * password.
     */
    private ActionHandler actionHandler;

    private TextInputLayout passwordInputLayout;
    TextInputLayout confirmInputLayout;

    private String sdkVersion;
    private String channel;
    private int actionType;
    private String account;
    /**
     * Read from the "account_binding" extra, which neither launcher below sets, so it is false
     * unless the caller adds it.
     */
    private boolean accountBinding;
    Context context;
    private int accountSource;
    private boolean clearCloudData;

    /**
     * Both flags start false to match masked fields, and onIconClick flips them on every toggle.
     */
    private boolean passwordVisible = false;
    private boolean confirmVisible = false;

    IconEditText passwordEdit;
    IconEditText confirmPasswordEdit;
    Button nextButton;
    private TextView errorHint;
    LoadingDialog loadingDialog;
    ScrollView scrollView;
    /**
     * Kept so that handleResult can dismiss a dialog that is still showing before it creates a
     * replacement.
     */
    private androidx.appcompat.app.AlertDialog dialog;
    /**
     * Holds the login dialog for results 71 and 72, which both dismiss the other dialog first.
     */
    private androidx.appcompat.app.AlertDialog secondDialog;

    /**
     * A requestCode of -1 starts the activity without expecting a result, and any other value uses
     * startActivityForResult.
     */
    public static void launchForResult(Activity context, int accountSource, int actionType, String account, int requestCode) {
        if (context == null) return;
        Intent intent = new Intent(context, ResetPasswordActivity.class);
        intent.putExtra("account", account);
        intent.putExtra("action_type", actionType);
        intent.putExtra("com.ixlalor.account", accountSource);

        if (requestCode != -1)
            context.startActivityForResult(intent, requestCode);
        else
            context.startActivity(intent);
    }

    /**
     * Same extras as launchForResult plus the clear-cloud flag, always started without a request
     * code.
     */
    public static void launchClearCloud(Activity context, int accountSource, int actionType, String account, boolean clearCloudData) {
        if (context == null) return;
        Intent intent = new Intent(context, ResetPasswordActivity.class);
        intent.putExtra("account", account);
        intent.putExtra("action_type", actionType);
        intent.putExtra("com.ixlalor.account", accountSource);
        intent.putExtra("extra_clear_cloud_data", clearCloudData);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_reset_password;
    }

    @Override
    public void readIntentExtras() {
        // context is set before the try block, so it is assigned even when reading extras throws.
        context = this;
        // Any exception leaves the remaining fields at their defaults, for example accountSource
        // 0, which then selects ResetPresenter.
        try {
            account = getIntent().getStringExtra("account");
            accountSource = getIntent().getIntExtra("com.ixlalor.account", 0);
            actionType = getIntent().getIntExtra("action_type", 0);
            clearCloudData = getIntent().getBooleanExtra("extra_clear_cloud_data", false);
            accountBinding = getIntent().getBooleanExtra("account_binding", false);
        } catch (Exception ignore) {
        }
        if(accountSource == 4000){
            presenter = new UnionResetPresenter(this);
        } else {
            presenter = new ResetPresenter(this);
        }
        actionHandler = new ActionHandlerFactory(presenter).create(actionType);
        channel = AccountConfigManager.getInstance().getRequestFrom();
        sdkVersion = AccountConfigManager.getInstance().getSdkVersion();
    }

    @Override
    public void initView() {

        loadingDialog = new LoadingDialog(this);
        // Action types 5, 6 and 11 use the "setting" message, and every other type uses the
        // "resetting" message.
        if (actionType == 5 || actionType == 6 || actionType == 11) {
            loadingDialog.setMessage(getResources().getString(R.string.setting_password));
        } else {
            loadingDialog.setMessage(getResources().getString(R.string.resetting_password));
        }

        DialogUtils.setupToolbar(this, DialogUtils.getActionTitle(this, actionType));
        TextView headerTitle = (TextView) findViewById(R.id.account_header_title);
        headerTitle.setText(PhoneUtils.formatTitle(getString(R.string.account_title), this, account));
        scrollView = (android.widget.ScrollView) findViewById(R.id.account_reset_pwd_scrollview);
        nextButton = (Button) findViewById(R.id.account_next_step_bt);
        passwordInputLayout = (TextInputLayout) findViewById(R.id.account_reset_pwd_input);
        confirmInputLayout = (TextInputLayout) findViewById(R.id.account_reset_pwd_input_confirm);
        passwordEdit = (IconEditText) findViewById(R.id.account_pwd_edit);
        confirmPasswordEdit = (IconEditText) findViewById(R.id.account_pwd_edit_confirm);
        // The confirm field starts disabled, and onIconClick ignores its visibility icon while it
        // stays disabled.
        confirmPasswordEdit.setEnabled(false);
        ruleText = (TextView) findViewById(R.id.acccount_reset_password_rule);
        ruleTextTwo = (TextView) findViewById(R.id.acccount_reset_password_rule_two);
        InputUtils.setupInputField(passwordEdit);
        errorHint = (TextView) findViewById(R.id.account_register_error_hint);
        passwordEdit.setOnIconClickListener(this);
        confirmPasswordEdit.setOnIconClickListener(this);
        nextButton.setOnClickListener(this);
        // Registers the confirm layout first and then the password layout with the same scroll
        // view.
        setupKeyboardScroll(confirmInputLayout, scrollView);
        setupKeyboardScroll(passwordInputLayout, scrollView);
        setupRegisterProgress();

        confirmPasswordEdit.addTextChangedListener(new PasswordWatcher(this));
        passwordEdit.addTextChangedListener(new ConfirmWatcher(this));
        confirmPasswordEdit.setOnFocusChangeListener(new ConfirmFocusListener(this));
        passwordEdit.setOnFocusChangeListener(new PasswordFocusListener(this));
    }

    TextView ruleText;
    TextView ruleTextTwo;

    final void setHintColor(TextView textView) {
        textView.setTextColor(getResources().getColor(R.color.password_hint_text_color));
    }

    private void setSecondaryTextColor(TextView textView) {
        textView.setTextColor(getResources().getColor(R.color.op_account_text_color_secondary_default));
    }

    @Override
    public void onBackPressed() {
        if (actionType == 4 || actionType == 7 || actionType == 13) {
            DialogUtils.createExitDialog(this).show();
        } else {
            super.onBackPressed();
        }

    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        switch (viewId) {
            case R.id.toolbar:
                onBackPressed();
                break;
            case R.id.account_next_step_bt:
                // Spaces are stripped before comparing, so "ab c" and "abc" count as matching.
                String inputPwd = passwordEdit.getText().toString().replace(" ", "");
                String inputConfirmPwd = confirmPasswordEdit.getText().toString().replace(" ", "");
                // While the first field has focus, a tap only moves focus to the confirm field,
                // and submission waits for a tap made from elsewhere.
                if (passwordEdit.hasFocus()) {
                    passwordEdit.clearFocus();
                    confirmPasswordEdit.requestFocus();
                } else {
                    if (!inputPwd.equals(inputConfirmPwd)) {
                        confirmInputLayout.setError(getResources().getString(R.string.account_password_inconsistent_hint));
                    } else {
                        LogUtils.info("ResetPasswordActivity", "onClick: " + actionType, new Object[0]);
                        loadingDialog.show();
                        // Types 4 and 13 send a fresh request id with the password, type 7 sends
                        // an empty string in that position, and types 5, 6, 8 and 11 use the
                        // overload that takes only the password.
                        if (actionType == 4 || actionType == 13) {
                            actionHandler.execute(confirmPasswordEdit.getText().toString().replace(" ", ""), RequestUtils.getRequestId(), this);
                        } else if (actionType == 7) {
                            actionHandler.execute(confirmPasswordEdit.getText().toString().replace(" ", ""), "", this);
                        } else if (actionType == 5 || actionType == 6
                                || actionType == 8 || actionType == 11) {
                            actionHandler.execute(confirmPasswordEdit.getText().toString().replace(" ", ""), this);
                        }
                    }
                }
                break;
        }
    }


    private void setupRegisterProgress() {
        if (actionType == 4 ||
                actionType == 7 ||
                actionType == 8 ||
                actionType == 13) {
            TextView headerTitle = (TextView) findViewById(R.id.account_header_title);
            // The cast assumes the header's parent is a LinearLayout; any other parent makes it
            // throw ClassCastException.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) headerTitle.getLayoutParams();
            layoutParams.setMargins(0, (int) DialogUtils.dpToPx(this, 8.0F), 0, 0);
            findViewById(R.id.account_register_progress).setVisibility(View.VISIBLE);
            View secondLine = findViewById(R.id.register_progress_second_line);
            View thirdCircle = findViewById(R.id.register_progress_third_point);

            // Colouring the second line and third point marks that stage of the progress indicator
            // as reached.
            secondLine.setBackgroundColor(ContextCompat.getColor(this, R.color.oneplus_accent_color));
            thirdCircle.setBackgroundResource(R.drawable.shape_red_circle);

        }
    }

    @Override
    public void onError(int error, String message) {
        // Nothing is shown if the activity is already finishing, so no dialog or toast is attached
        // to a closing window.
        if (!isFinishing()) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            // Code 98 gets a dialog with a fixed timestamp-verification message, while every other
            // code shows the message it came with as a short toast.
            if (98 == error) {
                DialogUtils.showErrorDialog(ResetPasswordActivity.this, getString(R.string.certificate_verification_timestamp_fail));
            } else {
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onIconClick(View view) {
        IconEditText editText = (IconEditText) view;
        switch (view.getId()) {
            case R.id.account_pwd_edit: {
                // A true flag means the text is visible, so this branch masks it again and shows
                // the closed-eye icon.
                if (passwordVisible) {
                    editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    editText.setIconDrawable(getResources().getDrawable(R.drawable.ic_visibility_off, null));
                } else {
                    editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    editText.setIconDrawable(getResources().getDrawable(R.drawable.ic_visibility_on, null));
                }
                passwordVisible = !passwordVisible;
                break;
            }
            case R.id.account_pwd_edit_confirm: {
                if (!confirmPasswordEdit.isEnabled()) {
                    return;
                }
                if (confirmVisible) {
                    editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    editText.setIconDrawable(getResources().getDrawable(R.drawable.ic_visibility_off, null));
                } else {
                    editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    editText.setIconDrawable(getResources().getDrawable(R.drawable.ic_visibility_on, null));
                }
                confirmVisible = !confirmVisible;
                break;
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void handleResult(int status, String msg) {
        // The loading dialog opened in onClick is closed first, whatever the status.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        switch (status) {
            case 0:
                DialogUtils.showTipDialog(ResetPasswordActivity.this, confirmInputLayout, 13);
                break;
            case 80:
                DialogUtils.showTipDialog(ResetPasswordActivity.this, confirmInputLayout, 20);
                break;
            case 4: {
                LoginAccountResult result = AccountApiClient.getInstance(getApplicationContext()).getLoginResult();
                // Action type 8 picks the bind-success text, and every other type picks the
                // register-success text.
                int firstShowMsg = this.actionType == 8 ?
                        R.string.account_bind_success_hint : R.string.account_register_success_hint;
                // On this channel the message goes to the login handler; on any other channel it
                // is toasted only when the result carries a non-empty country, and the handler
                // receives null.
                if ("oneplus_sdk".equals(channel)) {
                    performAccountAction(result, getResources().getString(firstShowMsg));
                } else {
                    // Assumes both result and result.data are non-null; either being null throws a
                    // NullPointerException here.
                    if(!TextUtils.isEmpty(result.data.country)) {
                        ToastUtils.show(this, getResources().getString(firstShowMsg));
                    }
                    performAccountAction(result, null);
                }
                break;
            }
            case 5:
                DialogUtils.showTipDialog(ResetPasswordActivity.this, confirmInputLayout, 12);
                break;
            case 45: {
                int successMsg = R.string.account_reset_password_success;
                // Type 8 and type 11 open the VIP screen, and type 11 also forwards the
                // clear-cloud flag and the action type; every other type reopens the
                // password-entry screen for the same account.
                if (actionType == 8) {
                    startActivity(new Intent(this, AccountVIPActivity.class));
                    // The activity stack is cleared right after starting the next screen, so the
                    // started screen is all that remains.
                    ActivityStack.getInstance().finishAll();
                    successMsg = R.string.account_bind_success_hint;
                } else if (actionType == 11) {
                    startActivity(new Intent(this, AccountVIPActivity.class)
                            .putExtra("extra_clear_cloud_data", clearCloudData).putExtra("actionType", actionType));
                    ActivityStack.getInstance().finishAll();
                } else {
                    Intent intent = new Intent(this, EnterPasswordActivity.class);
                    intent.putExtra("account", account);
                    startActivity(intent);
                    ActivityStack.getInstance().finishAll();
                }
                // The toast is still shown after finishAll, using this activity as its context.
                ToastUtils.show(this, getResources().getString(successMsg));
                break;
            }
            case 46:
                DialogUtils.showTipDialog(ResetPasswordActivity.this, confirmInputLayout, 14);
                break;
            case 47:
                DialogUtils.showTipDialog(ResetPasswordActivity.this, confirmInputLayout, 11);
                break;
            case 48:
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
                // Any earlier dialog is dismissed first, so no more than one dialog tracked in
                // this field is open at a time, and touching outside it does not close it.
                dialog = DialogUtils.createDialog(this);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                break;
            case 70:
                // Types 7 and 8 get a timeout dialog, while every other type restarts code
                // verification with the true flag and closes this screen.
                if (actionType == 7
                        || actionType == 8) {
                    Dialog twoAuthDialog = DialogUtils.createTimeoutDialog(this, getResources().getString(R.string.account_union_login_option_timeout_tint), new TimeoutDialogClickListener(this));
                    // A failure to show the dialog is caught, so the result is handled without a
                    // visible dialog instead of crashing.
                    try {
                        twoAuthDialog.show();
                    } catch (Exception e) {

                    }
                } else {
                    VerifyCodeActivity.launch(this, accountSource, actionType, account, true);
                    finish();
                }
                break;
            case 71:
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
                if (secondDialog != null) {
                    secondDialog.dismiss();
                    secondDialog = null;
                }
                secondDialog = DialogUtils.createLoginDialog(ResetPasswordActivity.this, accountSource, actionType, account);
                secondDialog.show();
                break;
            // Handled the same way as status 71.
            case 72:
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
                if (secondDialog != null) {
                    secondDialog.dismiss();
                    secondDialog = null;
                }
                secondDialog = DialogUtils.createLoginDialog(ResetPasswordActivity.this, accountSource, actionType, account);
                secondDialog.show();
                break;
            default:
                // Any status not listed shows the server message as an error under the confirm
                // field.
                confirmInputLayout.setError(msg);
                break;
        }
    }

    public void performAccountAction(LoginAccountResult result, String tipsMsg) {
        // The factory gets the application's active state, its pending intent, the request
        // channel, the saved token and the tip message.
        AccountLoginHandler loginHandler = AccountLoginFactory.create(((AccountApplication) getApplication()).isActive(), ((AccountApplication) getApplication()).getPendingIntent(), channel, AccountConfigManager.getInstance().getToken(), tipsMsg);
        if (loginHandler == null) {
            // When the factory returns null, the method returns before clearing the cache and no
            // login happens.
            return;
        }
        try {
            // A failure to clear the account cache is printed and does not stop the login from
            // going ahead.
            AccountCacheCleaner.clear(getApplicationContext(), account);
        } catch (Exception e) {
            e.printStackTrace();
        }
        loginHandler.login(this, result, new LoginResultCallback(this));
    }
}

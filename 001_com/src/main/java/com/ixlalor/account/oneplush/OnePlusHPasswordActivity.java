/*
 * Asks for a password for the account name it receives and shows that name highlighted in the
 * subtitle. submitPassword sends the text to the API client with this activity as ResultListener.
 * onLoginResult then reacts by result code: it retries a bounded number of times, switches to
 * code-based authorization, or marks the input with an error. onError reports other failures.
 * retryCount is the state shared between submissions, and the account name survives recreation
 * through the saved instance bundle.
 */
package com.ixlalor.account.oneplush;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputLayout;
import com.ixlalor.account.AccountApiClient;
import com.ixlalor.account.R;
import com.ixlalor.account.ResultListener;
import com.ixlalor.account.data.local.config.AccountConfigManager;
import com.nearme.aidl.UserEntity;
import com.ixlalor.account.ui.BaseActivity;
import com.ixlalor.account.util.DialogUtils;
import com.ixlalor.account.util.InputUtils;
import com.ixlalor.account.util.LogUtils;
import com.ixlalor.account.util.LoginLogUtils;
import com.ixlalor.account.util.ToastUtils;
import com.ixlalor.account.view.IconEditText;
import com.ixlalor.account.view.LoadingDialog;

public class OnePlusHPasswordActivity extends BaseActivity implements View.OnClickListener, IconEditText.OnIconClickListener, ResultListener {

    private static final String TAG = "OnePlusHPasswordActivity";
    Context context;
    /**
     * Starts false, meaning masked; onIconClick flips it after swapping the transformation and the
     * icon.
     */
    private boolean passwordVisible;
    Button nextButton;
    LoadingDialog loadingDialog;
    private IconEditText passwordEdit;
    private TextView forgetPasswordView;
    private TextView titleView;
    private String accountName;
    TextInputLayout passwordInputLayout;
    private String packageName;
    AlertDialog confirmDialog;
    private Button notMergedButton;
    AccountApiClient accountManager;
    /**
     * Counts resubmissions caused by code 105; only codes 35, 36 and 104 reset it to zero.
     */
    int retryCount;

    @Override
    public int getLayoutId() {
        return R.layout.activity_oneplush_enter_password;
    }

    @Override
    public void readIntentExtras() {
        context = this;
        Log.d(TAG, "initData: ");
        accountManager = AccountApiClient.getInstance(getApplicationContext());
        // A saved bundle wins over the intent, so a recreated activity keeps the name stored by
        // onSaveInstanceState. packageName here always comes from config and never from the
        // intent.
        if (getSavedBundle() != null) {
            accountName = getSavedBundle().getString("extra_oneplush_account_name");
        } else {
            Intent intent = getIntent();
            if (intent != null) {
                accountName = intent.getStringExtra("extra_oneplush_account_name");
            }
        }
        packageName = AccountConfigManager.getInstance().getPackageName();
    }

    @Override
    public void initView() {

        ((TextView) findViewById(R.id.account_header_title)).setText(R.string.account_oneplush_password_sub_title);
        TextView accountHeaderSubTitle = findViewById(R.id.account_header_sub_title);
        accountHeaderSubTitle.setVisibility(View.VISIBLE);
        // This plain subtitle is replaced further down by the span-styled account line.
        accountHeaderSubTitle.setText(R.string.account_oneplush_password_sub_title);
        loadingDialog = new LoadingDialog(this);
        DialogUtils.setupActionBar(this);
        DialogUtils.setActionBarTitle(this, R.string.account_oneplush_password_title);
        notMergedButton = findViewById(R.id.account_previous_step_bt);
        notMergedButton.setVisibility(View.VISIBLE);
        notMergedButton.setText(R.string.account_not_merged);
        notMergedButton.setTextColor(getResources().getColor(R.color.account_red_color));
        nextButton = findViewById(R.id.account_next_step_bt);
        titleView = findViewById(R.id.oneplush_enter_password_title);
        passwordEdit = findViewById(R.id.account_enter_password_edit);
        notMergedButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        passwordEdit.setOnIconClickListener(this);
        forgetPasswordView = findViewById(R.id.account_enter_password_forget_tv);
        forgetPasswordView.setVisibility(View.VISIBLE);
        forgetPasswordView.setOnClickListener(this);
        passwordInputLayout = findViewById(R.id.account_enter_password_input);
        passwordInputLayout.setVisibility(View.VISIBLE);
        InputUtils.setupInput(passwordEdit);
        setupKeyboardScroll(passwordInputLayout, findViewById(R.id.scrollview));
        String accountT = getString(R.string.account_oneplush_account);
        String content = accountT + ":  " + accountName;

        SpannableString spannableString = new SpannableString(content);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.account_text_highlight_color));
        StyleSpan bold = new StyleSpan(Typeface.BOLD);
        // Skips the label plus the colon and two spaces. With a label "Account" (7 characters) and
        // the name "abc", the span runs from 10 to 13.
        int start = accountT.length() + 3;
        // A null name is concatenated as the text "null" and left without styling.
        if (accountName != null) {
            spannableString.setSpan(foregroundColorSpan, start, start + accountName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(bold, start, start + accountName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        accountHeaderSubTitle.setText(spannableString);
        passwordEdit.addTextChangedListener(new PasswordTextWatcher(this));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        LoginLogUtils.sendResult(this, UserEntity.createUserEntity(30001004,
                "vendor user cancel login", "", ""), packageName);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.account_next_step_bt) {
            // Results arrive later through onError or onLoginResult.
            submitPassword();
        } else if (id == R.id.account_enter_password_forget_tv) {
            LogUtils.logInfo(TAG, "clcclfjskdfkljasjklas");
            // Hands the page to whatever app handles ACTION_VIEW, outside this activity.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.vendor.example")));
        } else if(id == R.id.account_previous_step_bt) {
            showNotMergedDialog();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onIconClick(View view) {
        // The cast assumes only IconEditText views register this listener.
        IconEditText iconEdit = (IconEditText) view;
        switch (iconEdit.getId()) {
            case R.id.account_enter_password_edit:
                if (passwordVisible) {
                    iconEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    iconEdit.setIconDrawable(getResources().getDrawable(R.drawable.ic_visibility_off, null));
                } else {
                    iconEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    iconEdit.setIconDrawable(getResources().getDrawable(R.drawable.ic_visibility_on, null));
                }

                passwordVisible = !passwordVisible;
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    //Check action bar button click events
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        //Respond to a click on the "Up" button
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Read back in readIntentExtras through getSavedBundle when the activity is recreated.
        bundle.putString("extra_oneplush_account_name", accountName);
    }

    private void submitPassword() {
        AccountApiClient accountApiClient = AccountApiClient.getInstance(getApplicationContext());
        // Sends the raw field text with no local check; format problems come back as result codes.
        accountApiClient.loginWithPassword(passwordEdit.getText().toString(), this);
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    @Override
    public void onError(int i, String s) {
        // Ignores late errors once the activity is finishing, so no dialog or toast is shown on
        // it.
        if (isFinishing()) {
            return;
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // Code 98 gets a dialog with the timestamp-verification failure text; any other code shows
        // the server message s as a toast.
        if (98 == i) {
            //调用时间戳接口获取时间戳失败
            DialogUtils.showMessageDialog(OnePlusHPasswordActivity.this, getString(R.string.certificate_verification_timestamp_fail));
        } else {
            Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onLoginResult(int errorCode, String errorMsg) {
        switch (errorCode) {
            case 105:
                // Allows two retries. The first 105 (count 0) retries and sets 1, the second
                // (count 1) retries and sets 2, and the third only dismisses the dialog. Each
                // retry requests authorization with this activity as the listener, resubmits the
                // password and shows "Timed out".
                if (retryCount < 2) {
                    if (loadingDialog != null) {
                        loadingDialog.show();
                    }
                    AccountApiClient accountManager = AccountApiClient.getInstance(getApplicationContext());
                    accountManager.requestAuthorization(AccountConfigManager.getInstance().getPackageName(), true, this);
                    submitPassword();
                    retryCount ++;
                    ToastUtils.showToast(context, "Timed out");
                } else {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                }

                break;
            case 34:
                // Continues with the verify code held by the shared client; the outcome goes to
                // PasswordLoginCallback and retryCount is left unchanged.
                loginWithVerifyCode(accountManager.getVerifyCode());
                break;
            case 35:
            case 36:
                retryCount = 0;
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                // Shows the password-format hint on the input layout for both codes.
                passwordInputLayout.setError(getResources().getString(R.string.account_register_password_format_error_hint_1));
                break;
            case 104:
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                retryCount = 0;
                // Shows the login error hint on the input layout.
                passwordInputLayout.setError(getResources().getString(R.string.account_login_third_error_hint));
                break;
            default:
                // Other codes leave the loading dialog and retryCount unchanged.
                break;
        }
    }

    private void loginWithVerifyCode(String verifyCode) {
        accountManager.authorizeWithCode(packageName, true, verifyCode, new PasswordLoginCallback(this));
    }

    private void showNotMergedDialog() {
        // Any earlier dialog is dismissed before being replaced; a failing dismiss is only logged,
        // so a new dialog is still built.
        if (confirmDialog != null) {
            try {
                confirmDialog.dismiss();
            } catch (Exception e) {
                LogUtils.logError(e.getMessage());
            }
        }
        // Both buttons get listeners that hold this activity, so their handling runs outside this
        // class.
        confirmDialog = new AlertDialog.Builder(this).setTitle(R.string.account_not_merged_dialog_content)
                .setPositiveButton(R.string.account_not_merged, new NotMergedConfirmListener(this))
                .setNegativeButton(android.R.string.cancel, new NotMergedCancelListener(this)).create();
        confirmDialog.show();
    }
}

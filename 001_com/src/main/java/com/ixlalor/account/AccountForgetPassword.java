/*
 * Collects a phone number or email for password recovery and requests a verification code for it.
 * onCreate reads action_type, registers the activity in ActivityStack, builds the views and binds
 * listeners. A tap on the next button classifies the input and creates a CodeVerifyRequest of type
 * 4001 for email or 4000 for phone, then sendVerificationCode re-checks the format, shows the
 * loading dialog and sends. The reply arrives in handleResponse, which either opens
 * VerifyCodeActivity or maps the code to an input error; onError handles failed requests. Results
 * from other activities arrive in onActivityResult under request codes 2, 3 and 2000.
 */
package com.ixlalor.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputLayout;
import com.ixlalor.account.data.entity.GetCountryResult;
import com.ixlalor.account.util.AccountTracker;
import com.ixlalor.account.util.ActivityStack;
import com.ixlalor.account.util.CountryCodeHelper;
import com.ixlalor.account.util.DialogUtils;
import com.ixlalor.account.util.InputUtils;
import com.ixlalor.account.util.KeyboardScrollHelper;
import com.ixlalor.account.util.PhoneUtils;
import com.ixlalor.account.util.ToastUtils;
import com.ixlalor.account.verifycode.VerifyCodeActivity;
import com.ixlalor.account.verifycode.CodeVerifyRequest;
import com.ixlalor.account.verifycode.VerifyCodeRequest;
import com.ixlalor.account.view.AreaCodeEditText;
import com.ixlalor.account.view.IconEditText;
import com.ixlalor.account.view.LoadingDialog;
import com.ixlalor.common.OPThemeOverlay;

public class AccountForgetPassword extends AppCompatActivity implements View.OnClickListener,
        IconEditText.OnIconClickListener, ResultListener {

    /**
     * Both flags are recomputed from the current input on each next-button tap and read later by
     * sendVerificationCode and handleResponse.
     */
    private boolean phoneValid;
    private boolean emailValid;
    AreaCodeEditText phoneInput;
    Button nextButton;
    TextInputLayout inputLayout;
    private TextView errorHint;
    private LoadingDialog loadingDialog;
    /**
     * Assigned only in onClick when one of the flags is true, which is also the only path into
     * sendVerificationCode, so it is set by the time a code is sent.
     */
    private VerifyCodeRequest verifyCodeSender;
    String selectedCountryName;
    private int actionType;
    private KeyboardScrollHelper layoutHelper;
    private AccountApplication application;
    private boolean isInitialized = false;

    private void sendVerificationCode() {
        final String account = phoneInput.getInputText();
        // A phone-format failure shows error type 1 and an email-format failure shows type 2;
        // either return stops the send.
        if(phoneValid && !PhoneUtils.isValidPhone(account)) {
            DialogUtils.showInputError(this, inputLayout, 1);
            return;
        }
        if(emailValid && !ToastUtils.isValidEmail(account)) {
            DialogUtils.showInputError(this, inputLayout, 2);
            return;
        }
        // Only runs when CN country data has loaded and ToastUtils.isChina is set; an 11-character
        // number that passes isValidPhone and the CN mobileReg pattern records "CN" for tracking,
        // and the send happens either way.
        if (CountryCodeHelper.getCountry(this.getApplicationContext(), "CN") != null && ToastUtils.isChina) {
            if (account.length() == 11 && PhoneUtils.isValidPhone(account) &&
                    PhoneUtils.matchesPattern(account,
                            CountryCodeHelper.getCountry(this.getApplicationContext(), "CN").mobileReg)) {
                AccountTracker.trackCountry("CN");
            }
        }
        // The dialog shown here is dismissed by onError or by handleResponse for every code except
        // 29.
        loadingDialog.setMessage(getResources().getString(R.string.sending_verification_code));
        loadingDialog.show();
        verifyCodeSender.sendVerifyCode(account, this);
    }

    private void initView() {
        loadingDialog = new LoadingDialog(this);
        inputLayout = (TextInputLayout) findViewById(R.id.account_forge_input);
        phoneInput = (AreaCodeEditText)findViewById(R.id.account_forget_password_name);
        nextButton = (Button) findViewById(R.id.account_next_step_bt);
        InputUtils.showKeyboard(phoneInput);
        nextButton.setText(R.string.account_next_step);
        errorHint = findViewById(R.id.account_forget_password_error_hint);
        // Value 6 selects the reset-password title; any other value, including the default 5 from
        // onCreate, gets the forgot-password title.
        if (actionType == 6) {
            DialogUtils.setActionBarTitle(this, R.string.account_reset_password);
        } else {
            DialogUtils.setActionBarTitle(this, R.string.account_login_forget_password);
        }
        TextView tv = findViewById(R.id.account_header_title);
        tv.setText(R.string.account_enter_phone_and_email_hint);
        Intent intent = getIntent();
        String account = intent.getStringExtra("account");
        // A non-empty prefilled account is focused with the cursor at its end, and the next button
        // is enabled straight away.
        if(account != null && !account.isEmpty()) {
            phoneInput.requestFocus();
            phoneInput.setText(account);
            phoneInput.setSelection(account.length());
            nextButton.setEnabled(true);
        }
        // The helper is attached to the root view, input layout and scroll view here and released
        // in onDestroy.
        layoutHelper = new KeyboardScrollHelper();
        ScrollView scrollView = findViewById(R.id.scrollview);
        layoutHelper.attach(getWindow().getDecorView().getRootView(),
                inputLayout, scrollView);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 2 finishes whatever the result code is; 3 finishes with result 2; 2000
        // reads a chosen country from "country_name" and "country_data" only when data is present
        // and the result is RESULT_OK.
        switch (requestCode) {
            case 2:
                finish();
                break;
            case 3:
                setResult(2);
                finish();
                break;
            case 2000:
                if (data != null && resultCode == RESULT_OK) {
                    final String countryName = data.getStringExtra("country_name");
                    final GetCountryResult.Data countryData =
                            data.getParcelableExtra("country_data");
                    // The country's mobile code is pushed into the input's area-code prefix, and
                    // its country code is recorded for tracking.
                    phoneInput.refreshMobileCode(countryData.getMobileCode());
                    AccountTracker.trackCountry(countryData.countryCode);
                    selectedCountryName = countryName;
                }
               break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The result 2 intent carries the boolean extra "AccountForgetPassword" to the caller and
        // must be set before super.onBackPressed finishes the activity.
        Intent intent = new Intent(this, AccountLoginEntrance.class);
        intent.putExtra("AccountForgetPassword", true);
        setResult(2, intent);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        String name = phoneInput.getInputText();
        if (v.getId() == R.id.account_next_step_bt) {
            phoneValid = PhoneUtils.isValidPhone(name);
            emailValid = ToastUtils.isValidEmail(name);
            // Email is tested first, so input accepted by both checks uses type 4001; if neither
            // passes, error type 2 is shown, nothing is sent, and any sender from an earlier tap
            // is left in place.
            if (emailValid) {
                verifyCodeSender = new CodeVerifyRequest(4001, this);
            } else if (phoneValid) {
                verifyCodeSender = new CodeVerifyRequest(4000, this);
            }
            if(!phoneValid && !emailValid) {
                DialogUtils.showInputError(this, inputLayout, 2);
            } else {
                sendVerificationCode();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OPThemeOverlay.getInstance().applyThemeOverlays(this);
        setContentView(R.layout.account_forget_password_entrance);
        Intent intent = getIntent();
        // Used only in initView for the title and passed on to VerifyCodeActivity.
        actionType = intent.getIntExtra("action_type", 5);

        // Registered on creation and removed in onDestroy.
        ActivityStack.getInstance().add(this);
        DialogUtils.applyStyle(this);
        DialogUtils.applyWindowStyle(this, 0);
        application = (AccountApplication)getApplication();
        initView();
        setupHint();
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        ActivityStack.getInstance().remove(AccountForgetPassword.this);
        super.onDestroy();
        // The helper is null if onCreate failed before initView, hence the check.
        KeyboardScrollHelper helper = this.layoutHelper;
        if (helper != null) {
            helper.release();
        }
    }


    @Override
    public void onError(int errorCode, String errMsg) {
        // Nothing is touched while finishing; otherwise the loading dialog closes, code 98 shows a
        // dialog and returns, and any other code shows the message as a toast.
        if(!isFinishing()) {
            loadingDialog.dismiss();
            // 98: certificate timestamp verification failed
            if (98 == errorCode) {
                DialogUtils.showMessage(AccountForgetPassword.this,
                        getString(R.string.certificate_verification_timestamp_fail));
                return;
            }
            Toast.makeText(this, errMsg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onIconClick(View view) {
        final IconEditText editText = (IconEditText) view;
        // Only the phone input's icon clears the text and moves the cursor to 0.
        if(editText == phoneInput) {
            phoneInput.setText("");
            phoneInput.setSelection(0);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button follows the same result path as the back key, and the return value still
        // comes from the superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void setupCountryPicker() {
        CountryCodeHelper.load(this.getApplicationContext(), "",
                new CountryLoadCallback(this));
        phoneInput.setOnCodeClickListener(new CountryCodeClickListener(this));
    }
    private void setupHint() {
        inputLayout.setHint(getResources().getString(R.string.account_name_hint));
    }


    private void bindListeners() {
        nextButton.setOnClickListener(this);
        phoneInput.setOnIconClickListener(this);
        phoneInput.addTextChangedListener(new PhoneTextWatcher2(this));
        setupCountryPicker();
    }

    @Override
    public void handleResponse(int code, String message) {
        // Code 29 keeps the loading dialog open and falls into an empty case.
        if (code != 29) {
            loadingDialog.dismiss();
        }
        switch (code) {
            // Code 6 continues with type 4000 and code 8 with type 4001, the same types onClick
            // uses for phone and email.
            case 6:
                VerifyCodeActivity.launchForResult(
                        AccountForgetPassword.this, 4000,
                        actionType, phoneInput.getInputText(), 2);
                break;
            case 7:
            case 9:
                DialogUtils.showInputError(this, inputLayout, 4);
                break;
            case 8:
                VerifyCodeActivity.launchForResult(
                        AccountForgetPassword.this, 4001,
                        actionType, phoneInput.getInputText(), 2);
                break;
            case 28:
                // Codes 28, 30 and 85 choose a phone or email error from the flags set in onClick;
                // for 85 nothing is shown if neither flag is set.
                if (phoneValid) {
                    DialogUtils.showInputError(this, inputLayout, 1);
                } else {
                    DialogUtils.showInputError(this, inputLayout, 2);
                }
                break;
            case 29:
                break;
            case 30:
                if (phoneValid) {
                    DialogUtils.showInputError(this, inputLayout, 7);
                } else {
                    DialogUtils.showInputError(this, inputLayout, 8);
                }
                break;
            case 32:
                DialogUtils.showInputError(this, inputLayout, 5);
                break;
            case 33:
                DialogUtils.showInputError(this, inputLayout, 1);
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
            case 75:
                DialogUtils.showInputError(this, inputLayout, 2);
                break;
            case 85:
                if (phoneValid) {
                    DialogUtils.showInputError(this, inputLayout, 7);
                } else if (emailValid) {
                    DialogUtils.showInputError(this, inputLayout, 8);
                }
                break;
            default:
                // Unlisted codes show the server's message directly as the input layout's error.
                inputLayout.setError(message);
                break;
        }
    }

}

/*
 * Runs the screen where the user types a verification code that was sent to an account (the header
 * picks an email or phone title from the account type). readIntentExtras must run before initView:
 * it reads the launch extras, builds the VerifyCodeRequest that sends and checks codes, and
 * fetches the shared AccountApiClient. Button taps call that requester with this activity as
 * listener, so results come back through handleResponse or onError. Those callbacks drive the
 * shared state: the countdown Timer, the retry flag, the dialogs, and follow-up steps such as
 * login, binding storage or the next screen.
 */
package com.ixlalor.account.verifycode;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;


import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ixlalor.account.AccountApiClient;
import com.ixlalor.account.AccountApplication;
import com.ixlalor.account.AccountBindingEmail;
import com.ixlalor.account.AccountBindingPage;
import com.ixlalor.account.AccountServiceAgreement;
import com.ixlalor.account.R;
import com.ixlalor.account.ResultListener;
import com.ixlalor.account.data.local.config.AccountCacheCleaner;
import com.ixlalor.account.data.local.config.AccountConfigManager;
import com.ixlalor.account.data.entity.LoginAccountResult;
import com.ixlalor.account.login.AccountLoginFactory;
import com.ixlalor.account.login.AccountLoginHandler;
import com.ixlalor.account.ui.AccountSuccessActivity;
import com.ixlalor.account.ui.BaseActivity;
import com.ixlalor.account.ui.OnePlusAccountBindActivity;
import com.ixlalor.account.ui.password.ResetPasswordActivity;
import com.ixlalor.account.util.ActivityStack;
import com.ixlalor.account.util.DialogUtils;
import com.ixlalor.account.util.InputUtils;
import com.ixlalor.account.util.LogUtils;
import com.ixlalor.account.util.LoginLogUtils;
import com.ixlalor.account.util.ToastUtils;
import com.ixlalor.account.view.LoadingDialog;

import java.util.Timer;

/**
 * Acts as its own click listener for the send, next and toolbar views, and as the ResultListener
 * that the requester reports back to.
 */
public class VerifyCodeActivity extends BaseActivity implements View.OnClickListener, ResultListener {

    /**
     * Read from the extra key "com.ixlalor.account", defaulting to 0. 4000 restricts input to
     * digits and uses the phone title. 4001 uses the email title. Any other value also gets the
     * phone title.
     */
    private int accountType;
    Button nextButton;
    Button sendCodeButton;
    TextInputLayout inputLayout;
    TextInputEditText codeInput;
    Context context;
    LoadingDialog progressDialog;
    /**
     * At most one Timer is kept here. startCountdown, cases 78 and 70 of handleResponse, and
     * onDestroy cancel it before dropping the reference.
     */
    Timer countdownTimer;
    /**
     * Once false, handleResponse skips its result switch whenever the input already shows an
     * error, so that error stays visible. Cases 85 and 82 set it to false.
     */
    boolean allowRetry = true;
    private String account;
    /**
     * Selects the UI variant: 4 shows the agreement row, 4/7/8/13 show the progress indicator, and
     * 4/7/13 guard back presses. handleResponse also branches on it.
     */
    private int actionType;

    /**
     * Built in readIntentExtras by VerifyRequestFactory from actionType and accountType. It is the
     * only path for sending, verifying and going to the next step.
     */
    private VerifyCodeRequest requester;
    private boolean accountBinding;
    /**
     * Singleton client that carries the pending countdown and the last login result between
     * screens; this class reads and then zeroes its countdown.
     */
    private AccountApiClient loginManager;


    private boolean autoRequest;

    /**
     * Bind dialog shown by result 29. Any earlier one is dismissed first, so only one is open at a
     * time.
     */
    private androidx.appcompat.app.AlertDialog errorDialog;

    final Handler handler = new VerifyCodeHandler(this);
    /**
     * Notice dialog for result 48. It is rebuilt on every such result after the previous one is
     * dismissed.
     */
    private androidx.appcompat.app.AlertDialog loadingDialog;

    private CheckBox agreeCheckBox;
    private TextView agreementText;
    /**
     * Both origin values come from AccountConfigManager in readIntentExtras. When requestFrom
     * equals "oneplus_sdk", this class logs in again after a bind and records login events.
     */
    private String requestFrom;
    private String packageNameFrom;
    /**
     * Set only by launchClearCloud and otherwise false. It is forwarded to ResetPasswordActivity
     * when action 11 passes verification (results 66 and 26).
     */
    private boolean clearCloudData;

    /**
     * Clickable part of the agreement sentence. Type 0 and type 1 open AccountServiceAgreement
     * with that type as the "type" extra. Any other type builds no intent, so the click does
     * nothing.
     */
    public class AgreementSpan extends ClickableSpan {
        private int type;
        private Intent intent;
        private Context context;

        public AgreementSpan(Context context, int type) {
            this.context = context;
            this.type = type;
        }

        @Override
        public void onClick(View widget) {
            if (type == 0 || type == 1) {
                intent = new Intent(context, AccountServiceAgreement.class);
                intent.putExtra("type", type);
            }
            if (intent != null) {
                startActivity(intent);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // The text takes the agreement color and loses the underline, so the link shows as
            // colored text instead of the default link style.
            ds.setColor(getResources().getColor(R.color.account_service_agreement_color));
            ds.setUnderlineText(false);
        }
    }

    @Override
    public void initView() {
        TextView mHeaderTitle = findViewById(R.id.account_header_title);
        mHeaderTitle.setVisibility(View.VISIBLE);
        String message;
        // For example, 4001 takes the email title; 4000, 0 or any other type falls to the phone
        // title.
        if (accountType == 4001) {
            message = getString(R.string.account_send_verify_code_email_title);
        } else {
            message = getString(R.string.account_send_verify_code_phone_title);
        }
        // The title string is a format pattern, and the account string fills its placeholder.
        message = String.format(message, account);
        mHeaderTitle.setText(message);

        DialogUtils.setActionTitle(this, DialogUtils.getActionTitle(this, actionType));
        progressDialog = new LoadingDialog(this);
        codeInput = findViewById(R.id.account_verify_code);
        if (accountType == 4000) {
            codeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        InputUtils.setupInput(codeInput);

        // These action types show the registration progress indicator.
        if (actionType == 4 || actionType == 7 || actionType == 8 || actionType == 13) {
            LinearLayout.LayoutParams headerLayoutParams = (LinearLayout.LayoutParams) mHeaderTitle.getLayoutParams();
            headerLayoutParams.setMargins(0, (int) DialogUtils.dpToPx(this, 30.0F), 0, 0);
            View progressIndicator = findViewById(R.id.account_register_progress);
            progressIndicator.setVisibility(View.VISIBLE);
        }
        nextButton = findViewById(R.id.account_next_step_bt);
        sendCodeButton = findViewById(R.id.account_send_verify_code);
        inputLayout = findViewById(R.id.account_verify_input);
        agreeCheckBox = findViewById(R.id.agree_service_agreement);
        agreementText = findViewById(R.id.service_agreement);

        // Hiding the agreement layout for every action but 4 is what lets isInputValid skip the
        // checkbox check for those actions.
        if (actionType == 4) {
            setupAgreementText();
        } else {
            View agreementLayout = findViewById(R.id.agreement_layout);
            agreementLayout.setVisibility(View.GONE);
        }

        sendCodeButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        // Continues the countdown that the previous step stored on the shared client, then zeroes
        // it so a later screen does not restart the same countdown. With 0 stored, a timer is
        // still created and given 0.
        startCountdown(loginManager.getCountdown());
        loginManager.setCountdown(0);

        // On an automatic request the old input is cleared. Only action 10 asks for a new code at
        // once; other actions just show the timeout hint as an input error.
        if (autoRequest) {
            codeInput.setText("");
            if (actionType == 10) {
                requester.sendVerifyCode(account, this);
            } else {
                inputLayout.setError(getResources().getString(R.string.account_verify_code_option_timeout_tint));
            }
        }

        codeInput.addTextChangedListener(new CodeTextWatcher(this));
        ScrollView scrollView = findViewById(R.id.scrollview);
        setupKeyboardScroll(findViewById(R.id.account_verify_layout), scrollView);
        agreeCheckBox.setOnCheckedChangeListener(new AgreementCheckListener(this));
    }

    /**
     * A confirmation dialog appears only when something has been typed and the action is 4, 7 or
     * 13. Otherwise the default back handling runs, event "3014" is recorded for the SDK origin,
     * and the activity finishes.
     */
    @Override
    public void onBackPressed() {
        if (!TextUtils.isEmpty(inputLayout.getEditText().getText())
                && (actionType == 4 || actionType == 7 || actionType == 13)) {
            DialogUtils.createCancelDialog(this).show();
        } else {
            super.onBackPressed();
            if ("oneplus_sdk".equals(requestFrom)) {
                LoginLogUtils.record("3014", false, packageNameFrom, this);
            }

            finish();
        }

    }

    /**
     * Both send and verify show progressDialog before calling the requester; handleResponse or
     * onError dismisses it when the answer arrives.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.account_send_verify_code:
                progressDialog.setMessage(getResources().getString(R.string.sending_verification_code));
                progressDialog.show();
                requester.sendVerifyCode(account, this);
                break;
            case R.id.account_next_step_bt:
                progressDialog.setMessage(getResources().getString(R.string.verifying_code));
                progressDialog.show();
                String code = codeInput.getText().toString();
                LogUtils.info("VerifyCodeActivity", "AccountName:%s", account);
                // The code is sent as typed, with an empty string as the second argument.
                requester.verifyCode(code, "", this);
                break;
            case R.id.toolbar:
                onBackPressed();
                break;
        }
    }

    /**
     * Cancelling the timer stops the countdown task once the screen is destroyed; otherwise the
     * Timer thread would keep running it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != countdownTimer) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    /**
     * Skipped while finishing so no dialog or toast is attached to a closing activity. Error 98
     * gets the certificate timestamp dialog; every other error shows the given message as a short
     * toast.
     */
    @Override
    public void onError(int error, String message) {
        if (!isFinishing()) {
            progressDialog.dismiss();
            if (98 == error) {
                DialogUtils.showMessage(this, getString(R.string.certificate_verification_timestamp_fail));
            } else {
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow behaves like the back key, and the event is still passed to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * The only launcher that sets autoRequest; the other launchers leave it to default to false in
     * readIntentExtras.
     */
    public static void launch(Activity activity, int accountType, int actionType, String account, boolean autoRequest) {
        Intent intent = new Intent(activity, VerifyCodeActivity.class);
        intent.putExtra("account", account);
        intent.putExtra("action_type", actionType);
        // The account type is stored under the key "com.ixlalor.account", and readIntentExtras
        // reads it back under that same key.
        intent.putExtra("com.ixlalor.account", accountType);
        intent.putExtra("autoRequest", autoRequest);
        activity.startActivity(intent);
    }

    /**
     * Adds the clear-cloud flag that readIntentExtras reads into clearCloudData; autoRequest is
     * not set, so it is false.
     */
    public static void launchClearCloud(Activity activity, int accountType, int actionType, String account, boolean clearCloudData) {
        Intent intent = new Intent(activity, VerifyCodeActivity.class);
        intent.putExtra("account", account);
        intent.putExtra("action_type", actionType);
        intent.putExtra("com.ixlalor.account", accountType);
        intent.putExtra("extra_clear_cloud_data", clearCloudData);
        activity.startActivity(intent);
    }

    /**
     * The progress dialog is always dismissed first. Codes that match no case below then change
     * nothing else.
     */
    @Override
    public void handleResponse(int errorCode, final String message) {
        progressDialog.dismiss();
        // While retries are blocked, the current error stays on the input.
        if (!TextUtils.isEmpty(inputLayout.getError()) && !allowRetry) {
            String errorText = inputLayout.getError().toString();
            inputLayout.setError(errorText);
        } else {
            switch (errorCode) {
                // Stores the account as the "email" user data of the first system account of this
                // type. It then closes the email binding screen and every VerifyCodeActivity on
                // the stack, saves the account and finishes. Result 23 follows the same steps for
                // "mobile".
                case 12:
                    if ("oneplus_sdk".equals(requestFrom)) {
                        loginAfterBind();
                    } else {
                        ToastUtils.show(this, getResources().getString(R.string.account_bind_success_hint));
                    }

                    AccountManager manager = AccountManager.get(getApplicationContext());
                    Account[] accounts = manager.getAccountsByType("com.ixlalor.account");
                    manager.setUserData(accounts[0], "email", account);
                    ActivityStack.getInstance().finishActivity(AccountBindingEmail.class);
                    ActivityStack.getInstance().finishActivity(VerifyCodeActivity.class);
                    loginManager.saveAccount(accounts[0]);
                    finish();
                    break;
                // Blocks the result switch for later results while this error shows. Accounts of
                // type 4000 get input-error style 7; all others get style 8.
                case 85:
                    allowRetry = false;
                    if (accountType == 4000) {
                        DialogUtils.showInputError(VerifyCodeActivity.this, inputLayout, 7);
                    } else {
                        DialogUtils.showInputError(VerifyCodeActivity.this, inputLayout, 8);
                    }
                    break;
                case 67:
                    DialogUtils.showInputError(VerifyCodeActivity.this, inputLayout, 18);
                    break;
                case 55:
                    Toast.makeText(this, ToastUtils.getFrozenMessage(VerifyCodeActivity.this, R.string.account_frozen, R.string.account_appeal_email), Toast.LENGTH_LONG).show();
                    break;
                // Shows the success screen for the SDK origin or a toast otherwise, then hands the
                // stored login result to handleLoginResult.
                case 79:
                    if ("oneplus_sdk".equals(requestFrom)) {
                        startActivity(new Intent(VerifyCodeActivity.this, AccountSuccessActivity.class).putExtra("extra_action_success",
                                getResources().getString(R.string.account_bind_success_hint)));
                    } else {
                        ToastUtils.show(this, getResources().getString(R.string.account_bind_success_hint));
                    }
                    handleLoginResult(loginManager.getLoginResult());
                    break;
                // Action 8 shows the bound-before text directly; other actions use input-error
                // style 3. Retry is blocked either way.
                case 82:
                    allowRetry = false;
                    if (actionType == 8) {
                        inputLayout.setError(getString(R.string.third_part_phone_been_bound_before));
                    } else {
                        DialogUtils.showInputError(VerifyCodeActivity.this, inputLayout, 3);
                    }
                    break;
                case 87:
                    handleLoginResult(loginManager.getLoginResult());
                    break;
                // Restarts the countdown from the value the client now holds, zeroes it, disables
                // the send button and clears any input error.
                case 6:
                case 8:
                    int countdown = loginManager.getCountdown();
                    startCountdown(countdown);
                    loginManager.setCountdown(0);
                    sendCodeButton.setEnabled(false);
                    DialogUtils.clearInputError(inputLayout);
                    break;
                case 7:
                case 9:
                    ToastUtils.show(this, getResources().getString(R.string.account_phone_verify_code_error));
                    break;
                case 23:
                    if ("oneplus_sdk".equals(requestFrom)) {
                        loginAfterBind();
                    } else {
                        ToastUtils.show(this, getResources().getString(R.string.account_bind_success_hint));
                    }
                    AccountManager accountManager = AccountManager.get(getApplicationContext());
                    Account[] accountArray = accountManager.getAccountsByType("com.ixlalor.account");
                    accountManager.setUserData(accountArray[0], "mobile", account);
                    // Unlike case 12, this closes AccountBindingPage instead of
                    // AccountBindingEmail.
                    ActivityStack.getInstance().finishActivity(AccountBindingPage.class);
                    ActivityStack.getInstance().finishActivity(VerifyCodeActivity.class);
                    loginManager.saveAccount(accountArray[0]);
                    finish();
                    break;
                // Same handling as case 26: action 11 goes on to reset the password with the
                // clear-cloud flag; every other action asks the requester for its next screen.
                // Both finish this one.
                case 66:
                    if (actionType == 11) {
                        ResetPasswordActivity.launchClearCloud(VerifyCodeActivity.this, accountType, actionType, account, clearCloudData);
                    } else {
                        requester.goNext(this, account, actionType, accountType);
                    }
                    finish();
                    break;
                case 32:
                    DialogUtils.showInputError(VerifyCodeActivity.this, inputLayout, 5);
                    break;
                case 27:
                    DialogUtils.showInputError(VerifyCodeActivity.this, inputLayout, 18);
                    break;
                case 26:
                    if (actionType == 11) {
                        ResetPasswordActivity.launchClearCloud(VerifyCodeActivity.this, accountType, actionType, account, clearCloudData);
                    } else {
                        requester.goNext(this, account, actionType, accountType);
                    }
                    finish();
                    break;
                // Stops the countdown and turns the send button back on with the "send again"
                // label, so a new code can be asked for at once.
                case 78:
                    DialogUtils.showInputError(VerifyCodeActivity.this, inputLayout, 18);
                    if (null != countdownTimer) {
                        countdownTimer.cancel();
                        countdownTimer.purge();
                        countdownTimer = null;
                    }
                    sendCodeButton.setText(getResources().getString(R.string.account_send_verify_code_again));
                    sendCodeButton.setEnabled(true);
                    break;
                case 77:
                    // Always opens the bind screen with action 9 and account type 4000, whatever
                    // type this screen was started with.
                    Intent intent = new Intent(VerifyCodeActivity.this, OnePlusAccountBindActivity.class);
                    intent.putExtra("action_type", 9);
                    intent.putExtra("account_type", 4000);
                    startActivity(intent);
                    break;
                // Any open bind dialog is dismissed before a new one is made. For action 7,
                // account type 4000 passes 4000 and every other type passes 4001. Actions 8 and
                // the rest toast a message and finish.
                case 29:
                    if (!isFinishing() && null != errorDialog) {
                        errorDialog.dismiss();
                        errorDialog = null;
                    }

                    if (actionType == 7) {
                        if (accountType == 4000) {
                            errorDialog = DialogUtils.createBindDialog(VerifyCodeActivity.this, 4000, actionType, account);
                        } else {
                            errorDialog = DialogUtils.createBindDialog(VerifyCodeActivity.this, 4001, actionType, account);
                        }

                        errorDialog.show();
                    } else if (actionType == 8) {
                        ToastUtils.show(this, getResources().getString(R.string.third_part_phone_been_bound_before));
                        finish();
                    } else {
                        ToastUtils.show(this, getResources().getString(R.string.account_have_registered));
                        finish();
                    }
                    break;
                case 48:
                    if (null != loadingDialog) {
                        loadingDialog.dismiss();
                        loadingDialog = null;
                    }
                    loadingDialog = DialogUtils.createNoticeDialog(VerifyCodeActivity.this);
                    loadingDialog.setCanceledOnTouchOutside(false);
                    loadingDialog.show();
                    break;
                // Actions 7 and 8 ask for confirmation in a dialog, and action 10 toasts and
                // closes. Other actions stop the countdown, clear the input and show the timeout
                // hint on it.
                case 70:
                    if (actionType == 7 || actionType == 8) {
                        final DialogClickListener listener = new DialogClickListener(this);
                        DialogUtils.showConfirmDialog(this, getResources().getString(R.string.account_union_login_option_timeout_tint), listener);
                    } else if (actionType == 10) {
                        ToastUtils.show(this, getResources().getString(R.string.account_union_login_option_timeout_tint));
                        finish();
                    } else {
                        if (null != countdownTimer) {
                            countdownTimer.cancel();
                            countdownTimer.purge();
                            countdownTimer = null;
                        }

                        codeInput.setText("");

                        inputLayout.setError(getResources().getString(R.string.account_verify_code_option_timeout_tint));
                    }
                    break;
            }
        }
    }


    /**
     * Does nothing when the result is null or when the factory gives no handler for the current
     * app state, origin and bind info. A failure in cache clearing is only printed, so login still
     * goes ahead, and its outcome reaches LoginResultCallback.
     */
    public void handleLoginResult(LoginAccountResult loginResult) {
        if (null == loginResult) {
            return;
        }
        AccountLoginHandler loginHandler = AccountLoginFactory.create(((AccountApplication)getApplication()).isActive(), ((AccountApplication)getApplication()).getPendingIntent(), requestFrom, AccountConfigManager.getInstance().getBindInfo());
        if (null == loginHandler) {
            return;
        }

        try {
            AccountCacheCleaner.clear(getApplicationContext(), account);
        } catch (Exception e) {
            e.printStackTrace();
        }

        loginHandler.login(this, loginResult, new LoginResultCallback(this));
    }

    /**
     * Only bind info with exactly two entries leads to a broadcast. That path returns early,
     * skipping the log record, when the result data exists but has an empty country. Null data
     * sends the broadcast without extras. The broadcast goes out only when a caller package is
     * known, and only to that package. showSuccess selects event "5000" or "1003".
     */
    private void handleOnePlusSdkBind(boolean showSuccess) {
        String[] accountParts = AccountConfigManager.getInstance().getBindInfo();
        if (showSuccess) {
            startActivity(new Intent(this, AccountSuccessActivity.class)
                    .putExtra("extra_action_success", getResources().getString(R.string.account_bind_success_hint)));
        }
        Log.d("VerifyCodeActivity", "handleOnePlusSDKBind: " + accountParts.length);
        if (accountParts.length == 2) {
            LoginAccountResult result = loginManager.getLoginResult();
            LoginAccountResult.Data data = result.data;
            if (data != null && TextUtils.isEmpty(data.country)) {
                return;
            }
            // Notify the calling app about the logged-in account.
            Intent intent = new Intent();
            intent.setAction("com.onplus.account.login.broadcast");
            if (result.data != null) {
                intent.putExtra("account", result.data.userName);
                intent.putExtra("token", result.data.token);
                intent.putExtra("openId", result.data.openId);
                intent.putExtra("userId", result.data.userId);
            }
            if (!TextUtils.isEmpty(packageNameFrom)) {
                intent.setPackage(packageNameFrom);
                sendBroadcast(intent);
            }
        }
        if (showSuccess) {
            LoginLogUtils.record("5000", true, packageNameFrom, context);
        } else {
            LoginLogUtils.record("1003", false, packageNameFrom, context);
        }
    }

    /**
     * Runs a fresh login through the shared client after a bind; its outcome goes to
     * LoginCallback.
     */
    private void loginAfterBind() {
        loginManager.login(new LoginCallback(this));
    }



    /**
     * Builds the sentence from four strings. The first pair of left/right markers becomes the type
     * 0 span, and the last pair becomes the type 1 span.
     */
    private void setupAgreementText() {

        String already = getResources().getString(R.string.already_read);
        String usrAgreement = getResources().getString(R.string.account_use_agreement_title);
        String and = getResources().getString(R.string.account_and);
        String privacyPolicy = getResources().getString(R.string.account_privacy_policy);
        String text = String.format(getResources().getString(R.string.account_already_read_service_agreemment), already, usrAgreement, and, privacyPolicy);
        SpannableString spannableString = new SpannableString(text);
        int start_index = spannableString.toString().indexOf(getResources().getString(R.string.operator_left));
        int end_index = spannableString.toString().indexOf(getResources().getString(R.string.operator_right));
        // The end index is raised by one because setSpan's end is exclusive, so the closing marker
        // is clickable too. For example, markers at 5 and 12 give the span 5 to 13.
        spannableString.setSpan(new AgreementSpan(getApplication(), 0), start_index, end_index + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // lastIndexOf finds the second pair. With only one pair in the text, both spans cover the
        // same range.
        int start_index_policy = spannableString.toString().lastIndexOf(getResources().getString(R.string.operator_left));
        int end_index_policy = spannableString.toString().lastIndexOf(getResources().getString(R.string.operator_right));
        spannableString.setSpan(new AgreementSpan(getApplication(), 1), start_index_policy, end_index_policy + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementText.setText(spannableString);
        // LinkMovementMethod is needed for taps on a TextView to reach the ClickableSpan objects.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());

    }


    /**
     * True when a code has been typed and either the agreement row is hidden or its box is
     * checked. For example, action 4 with a code but the box unchecked gives false.
     */
    final boolean isInputValid() {
        View agreementLayout = findViewById(R.id.agreement_layout);
        return (!codeInput.getText().toString().isEmpty() && agreementLayout.getVisibility() == View.VISIBLE && agreeCheckBox.isChecked()) ||
                (agreementLayout.getVisibility() != View.VISIBLE && !codeInput.getText().toString().isEmpty());
    }

    /**
     * Must run before initView, which uses every field set here. The keys match those written by
     * the launch methods, and missing extras fall back to 0, false or null.
     */
    @Override
    public void readIntentExtras() {
        context = this;
        account = getIntent().getStringExtra("account");
        accountType = getIntent().getIntExtra("com.ixlalor.account", 0);
        actionType = getIntent().getIntExtra("action_type", 0);
        accountBinding = getIntent().getBooleanExtra("account_binding", false);
        autoRequest = getIntent().getBooleanExtra("autoRequest", false);
        clearCloudData = getIntent().getBooleanExtra("extra_clear_cloud_data", false);
        LogUtils.debug("VerifyCodeActivity", "initData: accountType = " + accountType + "mActionType = " + actionType);

        // The binding flag goes to the factory, and action plus account type choose which request
        // implementation handles send, verify and next.
        requester = new VerifyRequestFactory(this, accountBinding).create(actionType, accountType);
        loginManager = AccountApiClient.getInstance(getApplicationContext());

        requestFrom = AccountConfigManager.getInstance().getRequestFrom();
        packageNameFrom = AccountConfigManager.getInstance().getPackageName();
        LogUtils.debug("VerifyCodeActivity", "initData: mRequestfrom = " + requestFrom + "mPackageNameFrom = " + packageNameFrom);
    }

    /**
     * A requestCode of -1 starts the screen without expecting a result; any other value starts it
     * for a result.
     */
    public static void launchForResult(Activity activity, int accountType, int actionType, String account, int requestCode) {
        Intent intent = new Intent(activity, VerifyCodeActivity.class);
        intent.putExtra("account", account);
        intent.putExtra("action_type", actionType);
        intent.putExtra("com.ixlalor.account", accountType);
        if (requestCode != -1) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
    }

    /**
     * The code step of a binding that an SDK caller asks for (bindInfo, the bind types): the code was sent
     * to account (accountType 4000 a phone number, 4001 a mail address); action 9, as the bind screens.
     */
    public static void launchForResult(Activity activity, int accountType, String[] bindInfo, String account, int requestCode) {
        // Stores the bind info on the shared config before launching, so handleLoginResult can
        // later pass it to AccountLoginFactory.
        AccountConfigManager.getInstance().setBindInfo(bindInfo);
        launchForResult(activity, accountType, 9, account, requestCode);
    }

    /**
     * Same as launchForResult plus the "account_binding" flag, which readIntentExtras passes to
     * VerifyRequestFactory.
     */
    public static void launchWithBinding(Activity activity, int accountType, int actionType, String account, boolean accountBinding, int requestCode) {
        Intent intent = new Intent(activity, VerifyCodeActivity.class);
        intent.putExtra("account", account);
        intent.putExtra("action_type", actionType);
        intent.putExtra("com.ixlalor.account", accountType);
        intent.putExtra("account_binding", accountBinding);
        if (requestCode != -1) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
    }

    /**
     * Replaces any running countdown: the old Timer is cancelled and purged, then a new one runs
     * CountdownTask on its own thread, first after 1000 ms and then every 1000 ms.
     */
    private void startCountdown(int countdown) {
        if (null != countdownTimer) {
            countdownTimer.cancel();
            countdownTimer.purge();
            countdownTimer = null;
        }

        countdownTimer = new Timer();
        countdownTimer.schedule(new CountdownTask(this, countdown), 1000, 1000);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_verify_code;
    }

}

/*
 * Phone binding screen where the user types a number and asks for a bind verification code.
 * sendVerifyCode strips the spaces, validates the number and calls AccountApiClient with this
 * activity as the ResultListener. handleResponse or onError then turns the outcome into an inline
 * input error, a hint, a toast, a dialog, a new instance of this screen in email mode, or
 * VerifyCodeActivity. The account and action types come from intent extras and are forwarded
 * unchanged to VerifyCodeActivity. The activity is registered in ActivityStack from onCreate until
 * onDestroy, and onDestroy also releases the keyboard helper and any error dialog.
 */
package com.ixlalor.account.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputLayout;
import com.ixlalor.account.AccountApiClient;
import com.ixlalor.account.R;
import com.ixlalor.account.ResultListener;
import com.ixlalor.account.util.ActivityStack;
import com.ixlalor.account.util.DialogUtils;
import com.ixlalor.account.util.InputUtils;
import com.ixlalor.account.util.KeyboardScrollHelper;
import com.ixlalor.account.util.PhoneUtils;
import com.ixlalor.account.util.ToastUtils;
import com.ixlalor.account.verifycode.VerifyCodeActivity;
import com.ixlalor.account.view.IconEditText;
import com.ixlalor.account.view.LoadingDialog;

public class OnePlusAccountBindActivity extends com.ixlalor.account.ui.BaseActivity implements View.OnClickListener, IconEditText.OnIconClickListener, ResultListener {

    /**
     * Read from "action_type" (0 when absent) and only passed through to VerifyCodeActivity.
     */
    private int actionType;

    private AccountApiClient accountManager;

    /**
     * Read from "account_type" (0 when absent); it picks the header title and is sent with the
     * verify-code request.
     */
    private int accountType;

    Button nextButton;

    IconEditText phoneInput;

    TextInputLayout phoneInputLayout;

    private TextView errorHintView;

    /**
     * The number exactly as sent, with spaces removed, so that VerifyCodeActivity receives the
     * same value the request used.
     */
    private String phoneNumber;

    private KeyboardScrollHelper keyboardHelper;

    private boolean loading = false;

    private Handler handler = new Handler();

    /**
     * Holds a single alert dialog, so a new one can replace the old and onDestroy can dismiss
     * whichever is current.
     */
    private AlertDialog errorDialog;

    private LoadingDialog loadingDialog;

    private void sendVerifyCode() {
        // Spaces from the input formatting are removed before validation and sending, so "123 456
        // 7890" becomes "1234567890".
        phoneNumber = phoneInput.getText().toString().replace(" ", "");
        // An invalid number shows input error type 1 and returns before the loading dialog or any
        // request.
        if (!PhoneUtils.isValidPhone(phoneNumber)) {
            DialogUtils.showInputError(this, phoneInputLayout, 1);
            return;
        }
        loadingDialog.show();
        // The reply arrives in handleResponse or onError, and both dismiss the loading dialog
        // shown just above.
        accountManager.request("account.mob.login.bind.mobile.verifyCode.get", phoneNumber, accountType, this);
    }

    @Override
    public void readIntentExtras() {
        accountType = getIntent().getIntExtra("account_type", 0);
        actionType = getIntent().getIntExtra("action_type", 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.account_binding_phone;
    }

    @Override
    public void initView() {
        // 0x0FA1 is 4001; only that account type gets the email title, and any other value,
        // including the default 0, gets the phone title.
        int titleResId = accountType == 0x0FA1 ? R.string.account_bind_email_title : R.string.account_bind_phone_title;
        ((TextView)findViewById(R.id.account_header_title)).setText(titleResId);
        DialogUtils.setToolbarTitle(this, getString(R.string.account_binding_phone));
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setMessage(getResources().getString(R.string.account_send_verify_code));
        phoneInputLayout = (TextInputLayout) findViewById(R.id.account_bind_phone_input);
        phoneInput = (IconEditText) findViewById(R.id.account_binding_phone_number);
        InputUtils.setupPhoneInput(phoneInput);
        nextButton = (Button) findViewById(R.id.account_next_step_bt);
        errorHintView = (TextView) findViewById(R.id.acccount_phone_error_hint);
        nextButton.setOnClickListener(this);
        phoneInput.addTextChangedListener(new PhoneTextWatcher(this));
        phoneInput.setOnIconClickListener(this);

        keyboardHelper = new KeyboardScrollHelper();
        ScrollView scrollView = (ScrollView) findViewById(R.id.scrollview);
        View bottomView = phoneInputLayout;
        // The helper is attached to the window's root view, the input layout and the scroll view,
        // and onDestroy releases it.
        keyboardHelper.attach(getWindow().getDecorView().getRootView(), bottomView, scrollView);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.toolbar) {
            this.onBackPressed();
        } else if (id == R.id.account_next_step_bt) {
            sendVerifyCode();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        com.ixlalor.account.util.ActivityStack.getInstance().add(this);
        // The client is obtained in onCreate, and sendVerifyCode depends on it being set before
        // any click.
        this.accountManager = AccountApiClient.getInstance(getApplicationContext());

    }

    @Override
    protected void onDestroy() {
        com.ixlalor.account.util.ActivityStack.getInstance().remove(this);
        // The error dialog is dismissed and cleared before super.onDestroy, so it does not outlive
        // the activity.
        if (errorDialog != null) {
            errorDialog.dismiss();
            errorDialog = null;
        }
        super.onDestroy();
        if (keyboardHelper != null) {
            keyboardHelper.release();
        }
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        // Errors that arrive after the screen started finishing are dropped without touching the
        // UI.
        if (isFinishing()) {
            return;
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // Code 98 gets a modal certificate-timestamp message, and every other code shows the
        // server message as a short toast.
        if (98 == errorCode) {
            DialogUtils.showMessageDialog((Context) this, getString(R.string.certificate_verification_timestamp_fail));
        } else {
            Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onIconClick(View v) {
        IconEditText iconEditText = (IconEditText) v;
        // Only the phone field's icon clears its text; any other IconEditText passed in is
        // ignored.
        if (iconEditText == phoneInput) {
            phoneInput.setText("");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Home finishes directly and does not go through onBackPressed.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void handleResponse(int resultCode, String resultMessage) {
        // Dismissed first for every code, because sendVerifyCode showed it before the request.
        loadingDialog.dismiss();
        // Each listed code is handled and returns; any code not listed falls through to the
        // generic verify-code error at the end.
        if (resultCode == 29) {
			DialogUtils.showInputError(this, phoneInputLayout, 3);
			return;
        }
        // 0x3C (60) shows the too-frequent hint below the field instead of an input-layout error.
        if (resultCode == 0x3C) {
			errorHintView.setText(R.string.account_phone_code_frequently_hint);
			errorHintView.setVisibility(View.VISIBLE);
			return;
        }
        if (resultCode == 0x4D) {
            // 0x4D (77) opens a second instance of this screen with action type 9 and account type
            // 4000; this one is not finished, so going back returns here.
            Intent bindEmailIntent = new Intent(OnePlusAccountBindActivity.this, OnePlusAccountBindActivity.class);
            bindEmailIntent.putExtra("action_type", 9);
            bindEmailIntent.putExtra("account_type", 4000);
            startActivity(bindEmailIntent);
            return;
        }
        // 0x46 (70) shows a timeout toast and closes the screen.
        if (resultCode == 0x46) {
			ToastUtils.showToast((Context) this, (CharSequence) getResources().getString(R.string.account_union_login_option_timeout_tint));
			finish();
			return;
        }
        if (resultCode == 0x30) {
            // 0x30 (48) replaces any existing alert with a new one that ignores touches outside
            // it.
            if (errorDialog != null) {
                errorDialog.dismiss();
                errorDialog = null;
            }
            errorDialog = DialogUtils.createAlertDialog(this);
			errorDialog.setCanceledOnTouchOutside(false);
			errorDialog.show();
			return;
        }
        if (resultCode == 0x4B) {
			// 0x4B (75) maps to input error type 2, 0x20 (32) to type 5 and 0x21 (33) to type 1.
			DialogUtils.showInputError(this, phoneInputLayout, 2);
			return;
        }
        if (resultCode == 0x20) {
			DialogUtils.showInputError(this, phoneInputLayout, 5);
			return;
        }
        if (resultCode == 0x21) {
			DialogUtils.showInputError(this, phoneInputLayout, 1);
			return;
        }
        // Codes 8 and 6 both open VerifyCodeActivity with identical arguments and finish this
        // screen, so back does not return to number entry.
        if (resultCode == 8) {
			VerifyCodeActivity.launchWithBinding(this, accountType, actionType, phoneNumber, true, -1);
			finish();
			return;
        }
        if (resultCode == 6) {
			VerifyCodeActivity.launchWithBinding(this, accountType, actionType, phoneNumber, true, -1);
			finish();
			return;
        }
        // Codes 9 and 7 share input error type 4.
        if (resultCode == 9) {
            DialogUtils.showInputError(this, phoneInputLayout, 4);
			return;
        }
        if (resultCode == 7) {
            DialogUtils.showInputError(this, phoneInputLayout, 4);
			return;
        }
        // Fallback for every code not matched above.
        phoneInputLayout.setError(getResources().getString(R.string.account_phone_verify_code_error));
    }

}

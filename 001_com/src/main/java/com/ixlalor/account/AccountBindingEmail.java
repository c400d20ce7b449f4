/*
 * Lets the user type an email address to bind or change on the account, and requests a
 * verification code for it. onCreate reads action_type, builds the views and listeners, and adds
 * the screen to ActivityStack. Tapping next cleans and validates the address, then sends it
 * through AccountApiClient with this screen as ResultListener. handleResponse shows an input error
 * or a dialog, or opens VerifyCodeActivity with the same email; onError covers failures. onDestroy
 * removes the screen from ActivityStack and releases the keyboard helper.
 */
package com.ixlalor.account;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputLayout;
import com.ixlalor.account.data.local.config.AccountConfigManager;
import com.ixlalor.account.util.AccountUtils;
import com.ixlalor.account.util.ActivityStack;
import com.ixlalor.account.util.DialogUtils;
import com.ixlalor.account.util.InputUtils;
import com.ixlalor.account.util.KeyboardScrollHelper;
import com.ixlalor.account.util.LoginLogUtils;
import com.ixlalor.account.util.ToastUtils;
import com.ixlalor.account.verifycode.VerifyCodeActivity;
import com.ixlalor.account.view.IconEditText;
import com.ixlalor.common.OPThemeOverlay;

public class AccountBindingEmail extends AppCompatActivity implements
		View.OnClickListener, IconEditText.OnIconClickListener, ResultListener {
	private com.ixlalor.account.view.LoadingDialog progressDialog;
	Button nextButton;
	TextInputLayout inputLayout;
	IconEditText emailInput;
	private TextView errorHint;
	private KeyboardScrollHelper layoutHelper;

	/**
	 * Value 2 picks the bind title and any other value the change title; the value is also
	 * forwarded to VerifyCodeActivity. email keeps the address from the last request so the
	 * response handler can pass it on.
	 */
	private int actionType;
	private String email;
	@Override
	public void onBackPressed() {
		super.onBackPressed();

		// Page and event logging run only when the configured request origin equals this literal.
		// The back navigation has already happened through super.
		if("oneplus_sdk".equals(
				AccountConfigManager.getInstance().getRequestFrom())){
			LoginLogUtils.recordPage(this, AccountConfigManager.getInstance().getRegion());
			LoginLogUtils.recordEvent("3014",false,AccountConfigManager.getInstance().getRegion(),this);
		}

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.account_next_step_bt) {
			requestVerifyCode();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		OPThemeOverlay.getInstance().applyThemeOverlays(this);
		setContentView(R.layout.account_binding_email);
		actionType = getIntent().getIntExtra("action_type", 0);
		DialogUtils.applyStyle(this);
		initView();
		setListeners();
		ActivityStack.getInstance().add(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removal comes after super.onDestroy(), which dispatches the application's destroy
		// callback. That callback therefore still finds this screen in ActivityStack.
		ActivityStack.getInstance().remove(this);
		if (layoutHelper != null) {
			layoutHelper.release();
		}
	}

	@Override
	public void onError(int type, String errorMessage) {
		// Nothing is shown once the screen is finishing. Type 98 gets a message dialog with the
		// certificate timestamp text; any other type shows errorMessage as a short toast.
		if (!isFinishing()) {
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			if(98 == type){
				DialogUtils.showMessage(this,getString(R.string.certificate_verification_timestamp_fail));
			}else{
				Toast.makeText(this, errorMessage,Toast.LENGTH_SHORT).show();
			}
		}

	}

	@Override
	public void onIconClick(View imeView) {
		IconEditText iconEditText = (IconEditText) imeView;
		if (iconEditText == emailInput) {
			emailInput.setText("");
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			// Sending the toolbar home button through onBackPressed gives it the same logging as
			// the back key.
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}


	/**
	 * Kept so that a second code-48 response dismisses the earlier dialog before a new one is
	 * shown.
	 */
	private Dialog alertDialog;

	@SuppressLint("SetTextI18n")
	private void initView() {
		TextView subTitle = findViewById(R.id.account_header_sub_title);
		String phone = AccountUtils.getStoredValue(getApplicationContext(),
                "mobile");
		String[] bindTypes = AccountConfigManager.getInstance().getBindInfo();

		if (actionType == 2) {
			DialogUtils.showTitle(this, R.string.account_binding_email);
		} else {
			DialogUtils.showTitle(this, R.string.account_change_email);
		}
		TextView heaeder = findViewById(R.id.account_header_title);
		heaeder.setText(R.string.account_enter_email_hint);
		// The subtitle is shown only when the bind list contains email, compared ignoring case. It
		// shows the region name followed by the stored mobile in brackets; otherwise it keeps its
		// layout visibility.
		if (bindTypes != null && bindTypes.length > 0) {
			String regionName = ToastUtils.getRegionName(AccountBindingEmail.this,
					AccountConfigManager.getInstance().getRegion());
			for (String bindType : bindTypes) {
				if ("email".equalsIgnoreCase(bindType)) {
					subTitle.setVisibility(View.VISIBLE);
					subTitle.setText(getString(R.string.account_bind_email_dialog_content, regionName) + "(" + phone +")");
					break;
				}
			}
		}

		progressDialog = new com.ixlalor.account.view.LoadingDialog(this);
		progressDialog.setMessage(getResources().getString(
				R.string.account_send_verify_code));
		inputLayout = findViewById(R.id.account_bind_email_input);
		emailInput = findViewById(R.id.account_binding_phone_number);
		InputUtils.setupInput(emailInput);
		nextButton = findViewById(R.id.account_next_step_bt);
		nextButton.setText(R.string.account_get_verify_code);
		errorHint = findViewById(R.id.acccount_phone_error_hint);

		ScrollView scrollView = findViewById(R.id.scrollview);
		// The helper is attached to the root view with inputLayout and the scroll view, and
		// released in onDestroy.
		layoutHelper = new KeyboardScrollHelper();
		layoutHelper.attach(getWindow().getDecorView().getRootView(),
				inputLayout, scrollView);
	}

	private void setListeners() {
		nextButton.setOnClickListener(this);
		emailInput.addTextChangedListener(new EmailTextWatcher(this));
		emailInput.setOnIconClickListener(this);
	}

	private void requestVerifyCode() {
		email = emailInput.getText().toString()
				.replace(" ", "");
		if (!ToastUtils.isValidEmail(email)) {
			DialogUtils.showInputError(this, inputLayout,
					2);
			return;
		}
		progressDialog.show();
		AccountApiClient.getInstance(getApplicationContext()).request(
                "account.mob.modify.email.verifyCode.get", email,
				4001, this);
	}

	// Handles the result code of the verify-code request.
	@Override
	public void handleResponse(int type, String errorMessage) {
		// The progress dialog is dismissed before any branch runs. Code 9 shows input error 4.
		// Code 8 opens the verify-code screen with id 4001, actionType and the stored email. Code
		// 48 shows a dialog that stays open on outside taps.
		progressDialog.dismiss();
		switch (type) {
			case 9:
				DialogUtils.showInputError(this, inputLayout,
						4);
				break;
			case 8:
				VerifyCodeActivity.launchWithBinding(this,
						4001, actionType, email,
						true, -1);
				break;
			case 48:
				if (alertDialog != null) {
					alertDialog.dismiss();
					alertDialog = null;
				}
				alertDialog = DialogUtils.createDialog(this);
				alertDialog.setCanceledOnTouchOutside(false);
				alertDialog.show();
				break;
			default:
				// Any code not listed above puts the server's errorMessage on the input layout.
				inputLayout
						.setError(errorMessage);
				break;
		}
	}
}

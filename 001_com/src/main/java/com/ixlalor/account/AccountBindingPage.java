/*
 * Lets the user enter a phone number to bind or change on the account, and requests a verification
 * code for it. onCreate reads action_type, builds the views, loads the country code, sets
 * listeners, adds the screen to ActivityStack and keeps the AccountApiClient. The next button
 * validates the number and picks the request method from actionType. The client answers through
 * handleResponse or onError, and code 6 opens VerifyCodeActivity. initCountryCode chooses a
 * country and an auto-detect flag from saved values and flags, and applyCountry passes both to
 * CountryCodeHelper.
 */
package com.ixlalor.account;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputLayout;
import com.ixlalor.account.data.local.config.AccountConfigManager;
import com.ixlalor.account.util.AccountTracker;
import com.ixlalor.account.util.AccountUtils;
import com.ixlalor.account.util.ActivityStack;
import com.ixlalor.account.util.CountryCodeHelper;
import com.ixlalor.account.util.DialogUtils;
import com.ixlalor.account.util.InputUtils;
import com.ixlalor.account.util.KeyboardScrollHelper;
import com.ixlalor.account.util.LoginLogUtils;
import com.ixlalor.account.util.PhoneUtils;
import com.ixlalor.account.util.ToastUtils;
import com.ixlalor.account.verifycode.VerifyCodeActivity;
import com.ixlalor.account.view.AreaCodeEditText;
import com.ixlalor.account.view.IconEditText;
import com.ixlalor.common.OPThemeOverlay;

public class AccountBindingPage extends AppCompatActivity implements
		View.OnClickListener, IconEditText.OnIconClickListener, ResultListener {
	private com.ixlalor.account.view.LoadingDialog progressDialog;
	Button nextButton;
	TextInputLayout inputLayout;
	AreaCodeEditText phoneInput;
	private TextView errorHint;
	String country;
	private KeyboardScrollHelper layoutHelper;

	private AccountApiClient accountApi;
	private String phone;
	/**
	 * Values 0 and 12 give the bind title and other values the change title. Value 12 also
	 * switches the request to the register-bind method, and the value is forwarded to
	 * VerifyCodeActivity.
	 */
	private int actionType;
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Page and event logging run only when the configured request origin equals this literal,
		// after super has already handled the back navigation.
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
		setContentView(R.layout.account_binding_phone);
		actionType = getIntent().getIntExtra("action_type", 0);
		DialogUtils.applyStyle(this);
		initView();
		setListeners();
		ActivityStack.getInstance().add(this);
		accountApi = AccountApiClient.getInstance(getApplicationContext());
	}

	@Override
	protected void onDestroy() {
		// Removal comes before super.onDestroy(), so the application's destroy callback sees
		// ActivityStack without this screen and runs its cleanup if this was the last one. The
		// client from getInstance is then set inactive.
		ActivityStack.getInstance().remove(this);
		super.onDestroy();
        AccountApiClient.getInstance(AccountApplication.getAppContext()).setActive(false);
		if (layoutHelper != null) {
			layoutHelper.release();
		}
	}

	@Override
	public void onError(int type, String errorMessage) {
		// Nothing is shown once the screen is finishing. Type 98 shows the certificate timestamp
		// message dialog; any other type shows errorMessage as a toast.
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
		if (iconEditText == phoneInput) {
			phoneInput.setText("");
			// Clearing the number also moves the cursor back to the start.
			phoneInput.setSelection(0);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The home button goes through onBackPressed so it gets the same logging as the back key.
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@SuppressLint("SetTextI18n")
	private void initView() {
		TextView heaeder = findViewById(R.id.account_header_title);
		TextView subTitle = findViewById(R.id.account_header_sub_title);
		String email = AccountUtils.getStoredValue(getApplicationContext(),
                "email");
		String[] bindTypes = AccountConfigManager.getInstance().getBindInfo();

		if(actionType == 0
				|| actionType == 12){
			DialogUtils.showTitle(this, R.string.account_binding_phone);
		}else{
			DialogUtils.showTitle(this, R.string.account_change_phone);
		}
		TextView heaeder_title = findViewById(R.id.account_header_title);
		heaeder_title.setText(R.string.account_enter_phone_hint);
		// The subtitle appears only when the bind list contains phone, compared ignoring case. It
		// shows the region name and the stored email in brackets.
		if (bindTypes != null && bindTypes.length > 0) {
			String regionName = ToastUtils.getRegionName(AccountBindingPage.this,
					AccountConfigManager.getInstance().getRegion());
			for (String bindType : bindTypes) {
				if ("phone".equalsIgnoreCase(bindType)) {
					subTitle.setVisibility(View.VISIBLE);
					subTitle.setText(getString(R.string.account_bind_phone_dialog_content, regionName) + "(" + email +")");
					break;
				}
			}
		}

		progressDialog = new com.ixlalor.account.view.LoadingDialog(this);
		progressDialog.setMessage(getResources().getString(
				R.string.account_send_verify_code));
		inputLayout = findViewById(R.id.account_bind_phone_input);
		phoneInput = findViewById(R.id.account_binding_phone_number);
		InputUtils.setupInput(phoneInput);
		nextButton = findViewById(R.id.account_next_step_bt);
		nextButton.setText(R.string.account_get_verify_code);
		errorHint = findViewById(R.id.acccount_phone_error_hint);

		initCountryCode();

		ScrollView scrollView = findViewById(R.id.scrollview);
		// Attached with inputLayout and the scroll view; onDestroy releases it.
		layoutHelper = new KeyboardScrollHelper();
		layoutHelper.attach(getWindow().getDecorView().getRootView(),
				inputLayout, scrollView);
	}

	private void initCountryCode() {
		// With no saved country, the local country is used and pushEnabled sets the auto-detect
		// flag. With a saved country, a non-empty value is used as is. An empty value is passed
		// through unchanged when autoDetectCountry is off, or replaced by "" with auto-detect on;
		// for example, a saved "" with autoDetectCountry true gives applyCountry("", true).
		if (!AccountUtils.hasStoredCountry(getApplicationContext())) {
			applyCountry(AccountTracker.getLocalCountry(),
					ToastUtils.pushEnabled);
		} else {
			// This local variable shadows the field country, so this method leaves the field
			// unset.
			String country = AccountUtils.getStoredValue(
					getApplicationContext(),
                    "country");
			String mobileCountry = AccountUtils.getStoredValue(
					getApplicationContext(),
                    "mobile_country");
			if (TextUtils.isEmpty(country)) {
				if(!ToastUtils.autoDetectCountry){
					applyCountry(country, false);
				}else{
					applyCountry("", true);
				}
			} else {
				applyCountry(country, false);
			}
		}
	}

	private void setListeners() {
		nextButton.setOnClickListener(this);
		phoneInput.addTextChangedListener(new PhoneTextWatcher(this));
		phoneInput.setOnIconClickListener(this);
	}

	private void requestVerifyCode() {
		// A number from getInputText that fails isValidPhone shows input error 1, and no request
		// is sent.
		phone = phoneInput.getInputText();
		if (!PhoneUtils.isValidPhone(phone)) {
			DialogUtils.showInputError(this, inputLayout,
					1);
			return;
		}
		progressDialog.show();
		// Both branches use request id 4000; only the method name differs.
		if (actionType == 12) {
			accountApi.request("account.mob.registbind.mobile.verifyCode.get",
					phone, 4000, this);
		} else {
			accountApi.request("account.mob.modify.mobile.verifyCode.get", phone,
					4000, this);
		}
	}

	private void applyCountry(String country, boolean isAutodetect) {
		// Each call starts a new load with its own callback and replaces the area-code click
		// listener.
		CountryCodeHelper.load(getApplicationContext(), country,
				new CountryCodeCallback(this, isAutodetect));
		phoneInput.setOnCodeClickListener(new CountryCodeClickListener(this));
	}

	// Handles the result code of the verify-code request.
	@Override
	public void handleResponse(int type, String errorMessage) {
		// The progress dialog is dismissed before any branch. Code 33 shows the same input error 1
		// as a locally rejected number, 32 shows error 5 and 7 shows error 4. Code 60 puts the
		// too-frequent hint under the field and makes it visible.
		progressDialog.dismiss();
		switch (type) {
			case 33:
				DialogUtils.showInputError(this, inputLayout,
						1);
				break;
			case 32:
				DialogUtils.showInputError(this, inputLayout,
						5);
				break;
			case 7:
				DialogUtils.showInputError(this, inputLayout,
						4);
				break;
			case 60:
				errorHint.setText(R.string.account_phone_code_frequently_hint);
				errorHint.setVisibility(View.VISIBLE);
				break;
			case 6:
				// The number is read from the input again at response time, then passed with id
				// 4000 and actionType.
				VerifyCodeActivity
						.launchWithBinding(
								this,
								4000,
								actionType,
								phoneInput.getInputText(),
								true, -1);
				break;
			default:
				// Any code not listed above shows the server's message on the input layout.
				inputLayout.setError(errorMessage);
				break;
		}
	}
}

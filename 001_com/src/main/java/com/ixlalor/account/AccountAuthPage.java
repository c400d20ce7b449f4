/*
 * Sends a verification code for an account passed in by the caller and routes the result. onCreate
 * reads the "account" and "action_type" extras. The send button then shows a loading dialog and
 * calls OneplusAccountManager with this page as the ResultCallback, and onResponse or onError
 * later dismisses the dialog. Successful sends open AccountPhoneVerify with the same extras and
 * finish this page, while failures show a hint. The page registers itself in ActivityStack on
 * create and removes itself on destroy.
 */
package com.ixlalor.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlalor.account.util.ActivityStack;
import com.ixlalor.account.util.ViewUtil;
import com.ixlalor.account.view.LoadingDialog;
import com.ixlalor.account.view.IconEditText;
import com.ixlalor.widget.button.OPButton;

/**
 * This page is Auth account page
 */
public class AccountAuthPage extends Activity implements View.OnClickListener,
		ResultCallback {
	private String mAccountName;
	private IconEditText mAccountNameEdit;
	private OPButton mSendVerifyCode;
	private LoadingDialog mProgressDialog;
	private TextView mErrorHint;
	private Handler mSoftInputHandler;
	private int mActionType = 0;// Action types 1 and 2 use phone verification, others use e-mail
	
	public AccountAuthPage() {
		// The handler is made in the constructor, so it is bound to the thread that creates the
		// activity; onResume posts through it.
		mSoftInputHandler = new Handler();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_auth);
		mAccountName = getIntent().getStringExtra("account");
		mActionType = getIntent().getIntExtra("action_type", 0);
		ViewUtil.setStatusbarColor(this);
		ViewUtil.setActionBar(this, R.string.account_auth);
		initView();
		initViewEvent();
		ActivityStack.getInstance().add(this);
	}

	@Override
	protected void onResume() {
		// FocusRunnable for the name field runs 200 ms after each resume, not at once.
		mSoftInputHandler.postDelayed(new FocusRunnable(mAccountNameEdit), 200);
		super.onResume();
	}

	/**
	 * Initialization page control
	 */
	private void initView() {
		mProgressDialog = new LoadingDialog(this);
		mProgressDialog.setMessage(getResources().getString(
				R.string.account_send_verify_code));
		mAccountNameEdit = (IconEditText) findViewById(R.id.account_name_edit);
		mSendVerifyCode = (OPButton) findViewById(R.id.send_verify_code);
		mErrorHint = (TextView) findViewById(R.id.send_verify_code_error_hint);
		// The send button is enabled only when an account was passed in; with no extra the field
		// stays empty and the button keeps its layout state.
		if (mAccountName != null) {
			mAccountNameEdit.setText(mAccountName);
			mSendVerifyCode.setEnabled(true);
		}
	}

	/**
	 * Initialize page events
	 */
	private void initViewEvent() {
		mSendVerifyCode.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.send_verify_code: //send verify code
				mProgressDialog.show();
				sendVerifyCode();// To determine the operation to send mailbox or phone Validation code
				break;
			default:
				break;
		}
	}
	
	private void sendVerifyCode()
	{
		// The code goes to mAccountName from the intent extra, not to any text typed into the name
		// field. Example: action_type 2 sends to the phone, while 0 or 3 sends to e-mail.
		if (mActionType != 1 && mActionType != 2) {
			OneplusAccountManager.getInstance(getApplicationContext()).sendEmailVerifyCode(mAccountName, this);
		} else {
			OneplusAccountManager.getInstance(getApplicationContext()).sendPhoneVerifyCode(mAccountName, this);
		}
	}
	
	/**
	 * Callback after sending verification code
	 */
	@Override
	public void onResponse(int resultCode) {
		mProgressDialog.dismiss();
		switch (resultCode) {
			// Codes 6 and 8 both lead to the verify page with the account and action type passed
			// on, and codes 7 and 9 show the same error text.
			case 6: //go to the verify page
				Intent intentAlreadyExist = new Intent(this,
						AccountPhoneVerify.class);
				intentAlreadyExist.putExtra("account",
						mAccountName);
				intentAlreadyExist.putExtra("action_type", mActionType);
				startActivity(intentAlreadyExist);
				finish();
				break;
			case 7:
				mErrorHint.setText(R.string.account_phone_verify_code_error);
				mErrorHint.setVisibility(View.VISIBLE);
				break;
			case 8: //go to the verify page
				Intent intentNotExist = new Intent(this,
						AccountPhoneVerify.class);
				intentNotExist.putExtra("account",
						mAccountName);
				intentNotExist.putExtra("action_type", mActionType);
				startActivity(intentNotExist);
				finish();
				break;
			case 9:
				mErrorHint.setText(R.string.account_phone_verify_code_error);
				mErrorHint.setVisibility(View.VISIBLE);
				break;
			case 32: //Got the verification code too frequently
				mErrorHint.setText(R.string.account_send_prohibit);
				mErrorHint.setVisibility(View.VISIBLE);
				break;
			case 33: //Mobile phone number format error
				mErrorHint.setText(R.string.account_phone_format_error);
				mErrorHint.setVisibility(View.VISIBLE);
				break;
			// Any other code only leaves the dialog dismissed, with no hint shown.
			default:
				break;
		}
	}

	/**
	 * error callback
	 */
	@Override
	public void onError(int errorCode) {
		mProgressDialog.dismiss();
		// errorCode is not checked; every failure shows one connection toast and keeps the page
		// open.
		Toast.makeText(this, R.string.account_connect_exception,
				Toast.LENGTH_SHORT).show();
	}

	/**
	 * Back to the previous page
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// The up arrow finishes the page and still passes the item on to the superclass.
			case android.R.id.home:
				finish();
				break;
		}
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * finish current activity
	 */
	@Override
    protected void onDestroy() {
        ActivityStack.getInstance().remove(this);
        super.onDestroy();
    }
}

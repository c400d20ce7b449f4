/*
 * Lets the user type a phone verification code to reset a password, with a resend button locked
 * behind a countdown. onCreate starts a Timer whose task posts a falling number to the handler
 * field each second, and the handler writes it on the resend button until it reaches zero. Send
 * and check requests go through OneplusAccountManager with this page as the ResultCallback. An
 * accepted code opens AccountResetPhonePassword with request code 2, and result 2 is passed back
 * up when that chain ends or when the user goes back. onDestroy cancels the timer and clears the
 * handler's queue.
 */
package com.ixlalor.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlalor.account.util.ActivityStack;
import com.ixlalor.account.util.ViewUtil;
import com.ixlalor.account.view.LoadingDialog;
import com.ixlalor.widget.OPEditText;
import com.ixlalor.widget.button.OPButton;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Page for entering the phone verification code (reset password)
 */
public class AccountForgetPasswordVerify extends Activity implements
		View.OnClickListener, ResultCallback {

	private OPEditText mInputVerifyCode;
	private OPButton mNextStepButton;
	private OPButton mSendVerifyCodeAgain;
	private LoadingDialog mProgressDialog;
	private OneplusAccountManager mOneplusAccountManager;
	private TextView mErrorHint;
	private String mAccountName;
	private String mCountDownString;
	private String mOneplusPhone;
	private String mPhonePasswordRegularExp1;
	private String mPhonePasswordRegularExp2;
	/**
	 * Replaced by each startTimer call; the handler and onDestroy cancel whichever timer it holds.
	 */
	private Timer timer;
	private Handler mSoftInputHandler;

	public AccountForgetPasswordVerify() {
		mSoftInputHandler = new Handler();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_forget_password_verify);
		ActivityStack.getInstance().add(this);
		ViewUtil.setStatusbarColor(this);
		ViewUtil.setActionBar(this, R.string.account_input_verify_code);
		mOneplusPhone = getResources().getString(R.string.onplus_phone);
		mCountDownString = getResources().getString(
				R.string.account_verify_countdown);
		mAccountName = getIntent().getStringExtra("account");
		mPhonePasswordRegularExp1 = getResources().getString(
				R.string.account_regular_exp_one);
		mPhonePasswordRegularExp2 = getResources().getString(
				R.string.account_regular_exp_two);
		mOneplusAccountManager = OneplusAccountManager
				.getInstance(getApplicationContext());
		initView();
		initViewEvent();
		// The countdown starts at once, so the resend button is locked from the first display.
		startTimer();
	}

	@Override
	protected void onResume() {
		// FocusRunnable for the code field runs 200 ms after each resume.
		mSoftInputHandler.postDelayed(new FocusRunnable(mInputVerifyCode), 200);
		super.onResume();
	}

	/**
	 * Initialization page control
	 */
	private void initView() {
		mProgressDialog = new LoadingDialog(this);
		mInputVerifyCode = (OPEditText) findViewById(R.id.account_forget_password_verify_code);
		mNextStepButton = (OPButton) findViewById(R.id.account_next_step_button);
		mErrorHint = (TextView) findViewById(R.id.account_forget_password_error_hint);
		mSendVerifyCodeAgain = (OPButton) findViewById(R.id.account_forget_password_verify_send);
	}

	/**
	 * Initialize page events
	 */
	private void initViewEvent() {
		mNextStepButton.setOnClickListener(this);
		mSendVerifyCodeAgain.setOnClickListener(this);
		mInputVerifyCode.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Any non-empty text enables the next button and hides the hint; the length is
				// checked only on click.
				if (!mInputVerifyCode.getText().toString().isEmpty()) {
					mNextStepButton.setEnabled(true);
					mErrorHint.setVisibility(View.GONE);
				} else {
					mNextStepButton.setEnabled(false);
				}
			}
		});
	}

	private void startTimer() {
		timer = new Timer();
		timer.schedule(new TimerTask() {
			// The counter belongs to each task, so every new timer counts again from 60.
			private int i = 60;

			@Override
			public void run() {
				Message msg = new Message();
				// Sends the value, then decrements it: the first tick, 1 s in, carries 60, and the
				// 61st tick, about 61 s in, carries 0, which unlocks the button.
				msg.what = i--;
				handler.sendMessage(msg);
			}
		}, 1000, 1000);
	}

	/**
	 * Click events
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.account_forget_password_verify_send:
				// The dialog is dismissed and shown again around the new message, so one
				// LoadingDialog is reused for both sending and checking.
				mProgressDialog.dismiss();
				mProgressDialog.setMessage(getResources().getString(
						R.string.account_send_verify_code));
				mProgressDialog.show();
				mOneplusAccountManager.sendPhoneVerifyCode(mAccountName, this);
				break;
			case R.id.account_next_step_button://Authentication verification code
				String verifyCode = mInputVerifyCode.getText().toString();
				// Only exactly 6 characters are sent for checking; for example, 5 or 7 shows the
				// error hint without a request.
				if (verifyCode.length() == 6) {
					mProgressDialog.dismiss();
					mProgressDialog.setMessage(getResources().getString(
							R.string.verifying_code));
					mProgressDialog.show();
					mOneplusAccountManager.checkPhoneVerifyCode(mAccountName, verifyCode, this);
				} else {
					mErrorHint.setText(R.string.account_verify_code_error_hint);
					mErrorHint.setVisibility(View.VISIBLE);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Handles the result of sending or checking the verification code
	 * 
	 */
	@Override
	public void onResponse(int resultCode) {
		mProgressDialog.dismiss();
		switch (resultCode) {
			case 32://Sending the verification code is not allowed
				mErrorHint.setText(R.string.account_send_prohibit);
				mErrorHint.setVisibility(View.VISIBLE);
				break;
			case 6: //Verification code sent, restart the countdown
				// Restarts the countdown from 60 with a new Timer; the button is also disabled
				// here so it stays locked until the first tick lands.
				startTimer();
				mSendVerifyCodeAgain.setEnabled(false);
				mErrorHint.setVisibility(View.INVISIBLE);
				break;
			case 26://Verification code accepted
					// Jump to password reset
				Intent intent = new Intent(this,
						AccountResetPhonePassword.class);
				intent.putExtra("account", mAccountName);
				// Request code 2 lets onActivityResult close this page when the reset page
				// returns.
				startActivityForResult(intent, 2);
				break;
			case 27://Verification code is wrong
				mErrorHint.setText(R.string.account_verify_code_error_hint);
				mErrorHint.setVisibility(View.VISIBLE);
				break;
			case 7:
				mErrorHint.setText(R.string.account_phone_verify_code_error);
				mErrorHint.setVisibility(View.VISIBLE);
				break;
			case 33://mobile phone format error
				mErrorHint.setText(R.string.account_phone_format_error);
				mErrorHint.setVisibility(View.VISIBLE);
				break;
			// Other codes only close the dialog.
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
		Toast.makeText(this, R.string.account_connect_exception,
				Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onActivityResult(int requesteCode, int resultCode, Intent data) {
		switch (requesteCode) {
			// Any result for request 2, whatever its resultCode, ends this page with result 2 for
			// the caller.
			case 2:
				setResult(2);
				finish();
				break;
			default:
				break;
		}
	}

	@Override
	public void onBackPressed() {
		// The intent only carries the extra as result data and is not started. Result 2 is set
		// before super finishes the page.
		Intent intent = new Intent(this, AccountForgetPassword.class);
		intent.putExtra("AccountForgetPasswordVerify", true);
		setResult(2, intent);
		super.onBackPressed();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				onBackPressed();
				break;
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
    protected void onDestroy() {
        ActivityStack.getInstance().remove(this);
        if (timer != null) {
            timer.cancel();
        }
        // Drops queued countdown messages so none reach the views after destroy; the timer is
        // cancelled first so no further ones are scheduled.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
	
	/**
	 * Updates the resend countdown of the verification code
	 */
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// A value above 0 shows, for example, "42" plus the countdown string. A value of 0
			// restores the resend text, enables the button and cancels the timer so no negative
			// values follow.
			if (msg.what > 0) {
				String second = Integer.valueOf(msg.what).toString();
				mSendVerifyCodeAgain.setEnabled(false);
				mSendVerifyCodeAgain.setText(second + mCountDownString);
			} else {
				mSendVerifyCodeAgain.setEnabled(true);
				mSendVerifyCodeAgain.setText(getResources().getString(R.string.account_send_verify_code_again));
				timer.cancel();
			}
		}
	};
}

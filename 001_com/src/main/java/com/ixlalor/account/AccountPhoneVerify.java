/*
 * Runs the screen where the user types a verification code sent to a phone number or email
 * address, with a resend button locked during a 60-second countdown. onCreate reads the account
 * name, action type and binding flag from the launching intent and starts the countdown. Clicks on
 * the two buttons become send, check or bind calls on the shared account manager, which reports
 * back through onResponse or onError. The integer result code then decides whether to show an
 * inline error, restart the countdown, store the bound email or mobile on the system account, or
 * open the next registration or binding screen. A Timer thread produces the countdown ticks, and
 * the main-thread handler is the only place they change the resend button.
 */
package com.ixlalor.account;

import android.accounts.Account;
import android.accounts.AccountManager;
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
import com.ixlalor.framework.log.NLog;
import com.ixlalor.widget.OPEditText;
import com.ixlalor.widget.button.OPButton;

import java.util.Timer;
import java.util.TimerTask;

public class AccountPhoneVerify extends Activity implements View.OnClickListener, ResultCallback {
    private static String TAG = "AccountPhoneVerify";
    private OPEditText mInputVerifyCode;
    private String mAccountName;

    private OPButton mSendVerifyCodeAgain;
    private OPButton mNextStepButton;
    private String mCountDownString;
    private OneplusAccountManager mOneplusAccountManager;

    /**
     * Replaced by a new Timer on each startTimer call, so onDestroy and the countdown end cancel
     * only the most recent one.
     */
    private Timer timer;
    private LoadingDialog mProgressDialog;
    /**
     * Picks the phone or email path. With binding on, 0 and 1 mean phone and anything else means
     * email. With binding off, 1, 2 and 4 mean phone and anything else means email. It also picks
     * the next screen in onResponse.
     */
    private int mActionType;
    private boolean mAccountBinding;
    private TextView mErrorHint;
    /**
     * Posts the delayed focus request for the code field in onResume.
     */
    private Handler mSoftInputHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_phone_verify);
        ViewUtil.setStatusbarColor(this);
        ViewUtil.setActionBar(this, R.string.account_input_verify_code);
        mAccountName = getIntent().getStringExtra("account");
        // A missing extra gives 0, which with binding on takes the phone path.
        mActionType = getIntent().getIntExtra("action_type", 0);
        mAccountBinding = getIntent().getBooleanExtra("account_binding", false);
        mCountDownString = getResources().getString(R.string.account_verify_countdown);
        initView();
        initViewEvent();

        mOneplusAccountManager = OneplusAccountManager.getInstance(getApplicationContext());
        // The resend button is first relabelled with the countdown when the first tick arrives,
        // one second after this call.
        startTimer();
    }

    @Override
    protected void onResume() {
        // Runs FocusRunnable on the code field 200 ms after each resume, not right away.
        mSoftInputHandler.postDelayed(new FocusRunnable(mInputVerifyCode), 200);
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops new ticks, and removing the handler's queued messages drops ticks
        // already posted, so handleMessage cannot touch views after the activity is gone.
        timer.cancel();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void initView() {
        mProgressDialog = new LoadingDialog(this);
        mInputVerifyCode = (OPEditText) findViewById(R.id.account_phone_verify_code);
        mErrorHint = (TextView) findViewById(R.id.account_phone_verify_error_hint);

        mSendVerifyCodeAgain = (OPButton) findViewById(R.id.account_send_verify_code);
        mNextStepButton = (OPButton) findViewById(R.id.account_next_step);
    }

    private void initViewEvent() {
        mSendVerifyCodeAgain.setOnClickListener(this);
        mNextStepButton.setOnClickListener(this);

        mInputVerifyCode.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the field itself rather than s; they hold the same text. An empty field
                // disables Next, and typing hides any earlier error hint.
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
        // Each countdown needs a new Timer because a cancelled java.util.Timer cannot schedule
        // tasks again.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            // Each task has its own counter, so every restarted countdown begins again at 60.
            int i = 60;

            @Override
            public void run() {
                Message msg = new Message();
                // Sends the current value and then decrements it, so the ticks run 60, 59, …, 1,
                // 0. The value 0 arrives about 61 seconds after scheduling, and any value at or
                // below 0 takes the handler's reset branch.
                msg.what = i--;
                handler.sendMessage(msg);
            }
        }, 1000, 1000);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.account_send_verify_code:
                mProgressDialog.setMessage(getResources().getString(R.string.sending_verification_code));
                // The loading dialog stays up until onResponse or onError dismisses it.
                mProgressDialog.show();
                sendVerifyCode();
                break;
            case R.id.account_next_step:
                String verifyCode = mInputVerifyCode.getText().toString();
                NLog.d(TAG, "AccountName:%s", mAccountName);
                // Uses the same phone/email split as sendVerifyCode. In binding mode with an email
                // action type, the typed code goes straight to bindEmail and there is no separate
                // check.
                if (mAccountBinding) {
                    // bind mobile or bind email.
                    if (mActionType == 1 || mActionType == 0) {
                        mProgressDialog.setMessage(getResources().getString(R.string.verifying_code));
                        mProgressDialog.show();
                        mOneplusAccountManager.checkPhoneVerifyCode(mAccountName, verifyCode, this);
                    } else {
                        mProgressDialog.setMessage(getResources().getString(R.string.binding_email));
                        mProgressDialog.show();
                        mOneplusAccountManager.bindEmail(mAccountName, verifyCode, this);
                    }
                } else {
                    mProgressDialog.setMessage(getResources().getString(R.string.verifying_code));
                    mProgressDialog.show();
                    if (mActionType == 1 || mActionType == 2 || mActionType == 4) {
                        mOneplusAccountManager.checkPhoneVerifyCode(mAccountName, verifyCode, this);
                    } else {
                        // The email check takes only the code, not mAccountName.
                        mOneplusAccountManager.checkEmailVerifyCode(verifyCode, this);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends to the same channel that the next-step click will later check, using the same
     * action-type rules.
     */
    private void sendVerifyCode() {
        if (mAccountBinding) {
            if (mActionType == 1 || mActionType == 0) {
                mOneplusAccountManager.sendPhoneVerifyCode(mAccountName, this);
            } else {
                mOneplusAccountManager.sendEmailVerifyCode(mAccountName, this);
            }
        } else {
            if (mActionType == 1 || mActionType == 2 || mActionType == 4) {
                mOneplusAccountManager.sendPhoneVerifyCode(mAccountName, this);
            } else {
                mOneplusAccountManager.sendEmailVerifyCode(mAccountName, this);
            }
        }
    }

    // Counts down the resend button; re-enables it when the countdown ends.
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.what holds the seconds left. For example, 45 gives the label "45" followed by
            // the countdown suffix, with the button disabled.
            if (msg.what > 0) {
                String second = Integer.valueOf(msg.what).toString();
                mSendVerifyCodeAgain.setText(second + mCountDownString);
                mSendVerifyCodeAgain.setEnabled(false);
            } else {
                // Stops the timer at zero so no more ticks arrive, and then re-enables resend.
                timer.cancel();
                mSendVerifyCodeAgain.setText(getResources().getString(R.string.account_send_verify_code_again));
                mSendVerifyCodeAgain.setEnabled(true);
            }
        }
    };

    @Override
    public void onResponse(int resultCode) {
        // Every result code first closes the loading dialog, including codes that fall to the
        // default branch.
        mProgressDialog.dismiss();
        Intent intent;
        AccountManager accountManger;
        Account[] resultAccounts;
        switch (resultCode) {
        case 6:
        case 8:
            // Codes 6 and 8 restart the 60-second countdown. The button is disabled here because
            // the first tick only arrives a second later.
            startTimer();
            mSendVerifyCodeAgain.setEnabled(false);
            mErrorHint.setVisibility(View.GONE);
            break;
        case 7:
        case 9:
            mErrorHint.setText(R.string.account_phone_verify_code_error);
            mErrorHint.setVisibility(View.VISIBLE);
            break;
        // Code 12 saves the typed account as the "email" user data, closes the earlier auth and
        // email-binding screens through ActivityStack, announces the update and finishes.
        case 12:
            accountManger = AccountManager.get(getApplicationContext());
            resultAccounts = accountManger.getAccountsByType("com.ixlalor.account");
            // Uses the first account of type "com.ixlalor.account". At least one must exist, or
            // indexing [0] throws.
            accountManger.setUserData(resultAccounts[0], "email", mAccountName);
            ActivityStack.getInstance().finishActivity(AccountAuthPage.class);
            ActivityStack.getInstance().finishActivity(AccountBindingEmail.class);
            // Runs only after setUserData, so whatever the notification triggers sees the new
            // email.
            mOneplusAccountManager.notifyAccountUpdated(resultAccounts[0]);
            finish();
            break;
        case 13:
            mErrorHint.setText(R.string.account_binding_error_hint);
            mErrorHint.setVisibility(View.VISIBLE);
            break;
        // Code 14 moves on with the same account name and action type; action type 3 goes to email
        // binding and every other type to the binding page.
        case 14:
            if (mActionType == 3) {
                intent = new Intent(this, AccountBindingEmail.class);
            } else {
                intent = new Intent(this, AccountBindingPage.class);
            }
            intent.putExtra("account", mAccountName);
            intent.putExtra("action_type", mActionType);
            startActivity(intent);
            finish();
            break;
        case 15:
        case 27:
        case 43:
            mErrorHint.setText(R.string.account_verify_code_error_hint);
            mErrorHint.setVisibility(View.VISIBLE);
            break;
        // Same as code 12, but it stores the value under "mobile" and closes the mobile binding
        // page instead of the email one.
        case 23:
            accountManger = AccountManager.get(getApplicationContext());
            resultAccounts = accountManger.getAccountsByType("com.ixlalor.account");
            accountManger.setUserData(resultAccounts[0], "mobile", mAccountName);
            ActivityStack.getInstance().finishActivity(
                    AccountAuthPage.class);
            ActivityStack.getInstance().finishActivity(
                    AccountBindingPage.class);
            mOneplusAccountManager.notifyAccountUpdated(resultAccounts[0]);
            finish();
            break;
        case 25:
            mErrorHint.setText(R.string.account_binding_mobile_existed_hint);
            mErrorHint.setVisibility(View.VISIBLE);
            break;
        case 24:
            mErrorHint.setText(R.string.account_binding_error_hint);
            mErrorHint.setVisibility(View.VISIBLE);
            break;
        case 26:
            // In binding mode a confirmed code starts bindPhone with the auth id the manager
            // holds. This activity is passed as the callback, so that call's result comes back
            // into this same method.
            if (mAccountBinding) {
                // next step bind mobile.
                String authId = mOneplusAccountManager.getAuthId();
                mOneplusAccountManager.bindPhone(mAccountName, authId, this);
            } else {
                // Outside binding mode, action type 4 continues to setting a password, 2 to email
                // binding, and every other type to the binding page. Each gets the account and
                // action type.
                if (mActionType == 4) {
                    intent = new Intent(this, AccountRegisterPassword.class);
                } else if (mActionType == 2) {
                    intent = new Intent(this, AccountBindingEmail.class);
                } else {
                    intent = new Intent(this, AccountBindingPage.class);
                }
                intent.putExtra("account", mAccountName);
                intent.putExtra("action_type", mActionType);
                startActivity(intent);
                finish();
            }
            break;
        case 32:
            mErrorHint.setText(R.string.account_send_prohibit);
            mErrorHint.setVisibility(View.VISIBLE);
            break;
        case 33:
            mErrorHint.setText(R.string.account_phone_format_error);
            mErrorHint.setVisibility(View.VISIBLE);
            break;
        case 44:
            mErrorHint.setText(R.string.account_binding_email_existed_hint);
            mErrorHint.setVisibility(View.VISIBLE);
            break;
        default:
            break;
        }
    }

    @Override
    public void onError(int errorCode) {
        mProgressDialog.dismiss();
        Toast.makeText(this, R.string.account_connect_exception, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case android.R.id.home:
            onBackPressed();
            break;

        default:
            break;
        }
        // Home is routed through onBackPressed so both exits return the same result.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requesteCode, int resultCode, Intent data) {
        switch (requesteCode) {
        // Request code 3 finishes this screen and passes result 2 on to its caller.
        case 3:
            setResult(2);
            finish();
            break;
        default:
            break;
        }
    }

    @Override
    public void onBackPressed() {
        // The intent is never started. It only carries the "AccountPhoneVerify" flag back to the
        // caller as the data for result 2.
        Intent intent = new Intent(this, AccountRegisterEntrance.class);
        intent.putExtra("AccountPhoneVerify", true);
        setResult(2, intent);
        finish();
    }
}

/*
 * Lets the user enter a new password and, after a local format check, sends it to the account
 * server together with the old password. The old password arrives as the "password" intent extra.
 * A text watcher makes the submit button clickable only while the field holds text, and hides the
 * error hint on each non-empty edit. A click sends the request only if checkPWD accepts the text;
 * otherwise the error hint is shown. onComplete reacts to the integer code the HttpTask reports:
 * it closes the screen, shows the hint again, resends, asks for a token, or shows a toast.
 */
package com.ixlalor.account;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlalor.account.util.CleanerException;
import com.ixlalor.account.util.HttpParameters;
import com.ixlalor.account.util.HttpTask;
import com.ixlalor.account.util.IBaseHttpListener;
import com.ixlalor.account.util.ViewUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AccountVerifyPassword extends Activity implements View.OnClickListener, IBaseHttpListener {

    private EditText mPassword;
    private TextView mErrorHint;
    private Button mChangeButton;
    /**
     * The old password, sent as origin_password with every change request.
     */
    private String mAccountPassword;
    /**
     * The three patterns are loaded from string resources in onCreate, and checkPWD rejects any
     * password that fully matches one of them.
     */
    private String mPhonePasswordRegularExp1;
    private String mPhonePasswordRegularExp2;
    private String mPhonePasswordRegularExp3;
    /**
     * A Handler created in the constructor binds to the creating thread's Looper. It posts the
     * delayed keyboard toggle.
     */
    private Handler mSoftInputHandler;

    public AccountVerifyPassword() {
        super();
        mSoftInputHandler = new Handler();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_verify_password);
        ViewUtil.setStatusbarColor(this);
        ViewUtil.setActionBar(this, R.string.account_change_password_title);
        mPhonePasswordRegularExp1 = getResources().getString(R.string.account_regular_exp_one);
        mPhonePasswordRegularExp2 = getResources().getString(R.string.account_regular_exp_two);
        mPhonePasswordRegularExp3 = getResources().getString(R.string.account_regular_exp_three);
        mAccountPassword = getIntent().getStringExtra("password");
        initView();
        initViewEvent();
    }

    @Override
    protected void onResume() {
        // The 200 ms delay lets the field be attached to a window before FocusRunnable uses its
        // window token. It is posted again on each resume.
        mSoftInputHandler.postDelayed(new FocusRunnable(mPassword), 200);
        super.onResume();
    }

    private void initView() {
        mPassword = (EditText) findViewById(R.id.account_verify_password_edittext);
        mErrorHint = (TextView) findViewById(R.id.account_verify_password_error_hint);
        mChangeButton = (Button) findViewById(R.id.account_verify_password_button);
    }

    private void initViewEvent() {
        mChangeButton.setOnClickListener(this);
        // Unclickable until the watcher sees text, so an empty field cannot be submitted.
        mChangeButton.setClickable(false);
        mPassword.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!mPassword.getText().toString().isEmpty()) {
                    mChangeButton.setBackgroundResource(R.drawable.shape_red);
                    mChangeButton.setTextColor(getResources().getColor(R.color.account_sure_button_enable));
                    // Typing again clears an error hint left by a failed local check or a server
                    // code 0. An edit that empties the field leaves the hint as it was.
                    mErrorHint.setVisibility(View.INVISIBLE);
                    mChangeButton.setClickable(true);
                } else {
                    mChangeButton.setBackgroundResource(R.drawable.shape_grey);
                    mChangeButton.setTextColor(getResources().getColor(R.color.account_sure_button_unable));
                    mChangeButton.setClickable(false);
                }
            }

        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.account_verify_password_button:
            // The format check runs before any network call, so a rejected password never reaches
            // the server.
            if (checkPWD(mPassword.getText().toString())) {
                HttpTask task = new HttpTask(HttpTask.MODIFY_PASSWORD, AccountVerifyPassword.this,
                        AccountVerifyPassword.this, 11);
                HttpParameters mHttpParameters = new HttpParameters();
                mHttpParameters.add("origin_password", mAccountPassword);
                mHttpParameters.add("new_password", mPassword.getText().toString());
                mHttpParameters.add("tokenId", HttpTask.TokenID);
                mHttpParameters.add("access_token", HttpTask.ACCESS_TOKEN);
                task.execute(mHttpParameters);
                // Prevents a duplicate request while one is pending. Codes 0 and -1 re-enable the
                // button.
                mChangeButton.setClickable(false);
            } else {
                // The button stays clickable here, because no request was sent.
                mErrorHint.setVisibility(View.VISIBLE);
            }
            break;
        default:
            break;
        }
    }

    /**
     * Accepts a password only if it is non-empty, is 6 to 16 characters inclusive, and fully
     * matches none of the three resource patterns. For example, a 5-character password fails on
     * length, while a 16-character password passes if it matches no pattern.
     */
    private boolean checkPWD(String password) {
        boolean contentJudge = false;
        // The && chain short-circuits, so an empty string is rejected before any pattern is
        // compiled. The length limits are checked only after all three patterns.
        contentJudge = (!password.isEmpty()) && !checkPassword(mPhonePasswordRegularExp1, password)
                && !checkPassword(mPhonePasswordRegularExp2, password) && !checkPassword(mPhonePasswordRegularExp3, password)
                && (password.length() >= 6) && (password.length() <= 16);
        return contentJudge;
    }

    /**
     *
     * @param pwdReg 正则表达式
     * @param pwd 密码
     * @return 如果符合正则表达式所定义的匹配法则，即返回true，
     *         否则，返回false。
     */
    private boolean checkPassword(String pwdReg, String pwd) {
        // The pattern is compiled again on every call, and Pattern.compile throws
        // PatternSyntaxException if a resource string is not a valid expression.
        Pattern pattern = Pattern.compile(pwdReg);
        Matcher matcher = pattern.matcher(pwd);
        // matches() requires the whole string to match, not just a part of it.
        return matcher.matches();
    }

    @Override
    public void onComplete(Integer response) {
        switch (response) {
        case 1:
            // Code 1 closes the screen without setting a result.
            finish();
            break;
        case 0:
            // Code 0 shows the same layout hint used for a failed local check, and lets the user
            // submit again.
            mErrorHint.setVisibility(View.VISIBLE);
            mChangeButton.setClickable(true);
            break;
        case 18:
            // Code 18 resends the same request, built from the current field text and the current
            // static token values. The button stays disabled from the original click.
            HttpTask task = new HttpTask(HttpTask.MODIFY_PASSWORD, AccountVerifyPassword.this,
                    AccountVerifyPassword.this, 11);
            HttpParameters mHttpParameters = new HttpParameters();
            mHttpParameters.add("origin_password", mAccountPassword);
            mHttpParameters.add("new_password", mPassword.getText().toString());
            mHttpParameters.add("tokenId", HttpTask.TokenID);
            mHttpParameters.add("access_token", HttpTask.ACCESS_TOKEN);
            task.execute(mHttpParameters);
            break;
        case -2:
            // Code -2 starts a parameterless token request with 14 as the last argument. Its
            // outcome arrives back in this method.
            HttpTask task_2 = new HttpTask(HttpTask.GET_ACCESS_TOKEN, AccountVerifyPassword.this,
                    AccountVerifyPassword.this, 14);
            HttpParameters mHttpParameters_2 = new HttpParameters();
            task_2.execute(mHttpParameters_2);
            break;
        case -1:
            // Code -1 shows a toast and re-enables the button so the user can retry. Any code not
            // listed below leaves the state unchanged.
            Toast.makeText(this, R.string.account_connect_exception, Toast.LENGTH_SHORT).show();
            mChangeButton.setClickable(true);
            break;
        default:
            break;
        }
    }

    @Override
    public void onCancelled() {

    }

    @Override
    public void onError(CleanerException e) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case android.R.id.home:
            // The Up button finishes the screen; the item still goes on to the superclass.
            finish();
            break;
        default:
            break;
        }
        return super.onOptionsItemSelected(item);
    }
}

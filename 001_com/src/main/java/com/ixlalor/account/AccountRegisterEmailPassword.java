/*
 * Runs the password step of email registration for an account name passed in by the previous
 * screen. On Next, the password must fully match none of three forbidden patterns and be 6 to 16
 * characters long, and the account name must fully match at least one of three allowed patterns;
 * all six patterns come from string resources. Only when both checks pass is the registration
 * request sent. Result 4 opens the email activation screen and result 5 shows an inline error. The
 * field's eye icon switches between masked and plain text. The activity adds itself to
 * ActivityStack so later screens can close it.
 */
package com.ixlalor.account;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlalor.account.util.ActivityStack;
import com.ixlalor.account.util.ViewUtil;
import com.ixlalor.account.view.LoadingDialog;
import com.ixlalor.account.view.IconEditText;
import com.ixlalor.widget.button.OPButton;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AccountRegisterEmailPassword extends Activity implements View.OnClickListener,
        ResultCallback,IconEditText.OnIconClickListener {
    private static String TAG = "AccountRegisterEmailPassword";
    private String mAccountName;
    /**
     * pwd1–pwd3 are forbidden password patterns and account1–account3 are allowed account-name
     * patterns, all loaded in onCreate.
     */
    private String pwd1;
    private String pwd2;
    private String pwd3;
    private String account1;
    private String account2;
    private String account3;
    private LoadingDialog mProgressDialog;
    private OPButton mRegisterAccoutNextButton;
    private IconEditText mPasswordEditText;
    private TextView mPasswordErrorHint;
    /**
     * The hint view's text from the layout, kept so it can be shown again after a server error has
     * replaced it.
     */
    private CharSequence mPasswordRuleHint;
    private Handler mSoftInputHandler = new Handler();
    private Drawable mPasswordVisibilityOnDrawable;
    private Drawable mPasswordVisibilityOffDrawable;
    /**
     * false means the password is masked, which matches the initial icon state that onIconClick
     * expects.
     */
    private boolean mPasswordVisibility = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_register_email_password);
        // Pairs with the remove in onDestroy. While it is registered, the activation screen can
        // close this one with finishActivity.
        ActivityStack.getInstance().add(this);
        ViewUtil.setStatusbarColor(this);
        ViewUtil.setActionBar(this, R.string.account_set_password);
        pwd1 = getResources().getString(R.string.account_regular_exp_one);
        pwd2 = getResources().getString(R.string.account_regular_exp_two);
        pwd3 = getResources().getString(R.string.account_regular_exp_three);
        account1 = getResources().getString(R.string.account_name_regular_exp_one);
        account2 = getResources().getString(R.string.account_name_regular_exp_two);
        account3 = getResources().getString(R.string.account_name_regular_exp_three);
        mPasswordVisibilityOnDrawable = getResources().getDrawable(R.drawable.ic_visibility_on, null);
        mPasswordVisibilityOffDrawable = getResources().getDrawable(R.drawable.ic_visibility_off, null);
        mProgressDialog = new LoadingDialog(this);
        mProgressDialog.setMessage(getResources().getString(R.string.account_registering));
        // Read before initView, so the account name is available to the Next click.
        mAccountName = getIntent().getStringExtra("account_name");
        initView();
        initViewEvent();
    }

    @Override
    protected void onResume() {
        mSoftInputHandler.postDelayed(new FocusRunnable(mPasswordEditText), 200);
        super.onResume();
    }

    private void initView() {
        mPasswordEditText = (IconEditText) findViewById(R.id.account_password_edit);
        mRegisterAccoutNextButton = (OPButton) findViewById(R.id.account_register_next_button);
        mPasswordErrorHint = (TextView)findViewById(R.id.account_register_error_hint);
        // Must run after the findViewById above, because it captures the hint's starting text.
        mPasswordRuleHint = mPasswordErrorHint.getText();
    }

    private void initViewEvent() {
        mRegisterAccoutNextButton.setOnClickListener(this);
        mPasswordEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!mPasswordEditText.getText().toString().isEmpty()) {
                    mPasswordErrorHint.setVisibility(View.GONE);
                    mRegisterAccoutNextButton.setEnabled(true);
                } else {
                    mRegisterAccoutNextButton.setEnabled(false);
                }
            }
        });

        mPasswordEditText.setOnIconClickListener(this);
    }

    private void registerEmailAccount() {
        String password = mPasswordEditText.getText().toString();
        // The password is checked first; if it fails, the account check is skipped. Either failure
        // shows the same rule hint.
        if (checkPWD(password) && checkAccount(mAccountName)) {
            mProgressDialog.show();
            OneplusAccountManager.getInstance(getApplicationContext()).
                registerEmailAccount(mAccountName, password, password, this);
        } else {
            mPasswordErrorHint.setText(mPasswordRuleHint);
            mPasswordErrorHint.setVisibility(View.VISIBLE);
            // Clearing the field fires the TextWatcher, which disables Next until the user types
            // again.
            mPasswordEditText.setText("");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.account_register_next_button:
            registerEmailAccount();
            break;
        default:
            break;
        }
    }

    @Override
    public void onIconClick(View view) {
        IconEditText iconEditText = (IconEditText)view;
        // Compares by reference, so only the password field toggles.
        if (iconEditText==mPasswordEditText) {
            if (mPasswordVisibility) {
                iconEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                iconEditText.setIconDrawable(mPasswordVisibilityOffDrawable);
            } else {
                // HideReturnsTransformationMethod shows the password in plain text, and the
                // open-eye icon marks that state.
                iconEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                iconEditText.setIconDrawable(mPasswordVisibilityOnDrawable);
            }
            mPasswordVisibility = !mPasswordVisibility;
        }
    }

    /**
     * Returns true as soon as any one of the three account patterns matches the whole name.
     */
    protected boolean checkAccount(String name) {
        if (checkPassword(account1, name) || checkPassword(account2, name)
                || checkPassword(account3, name)) {
            return true;
        }
        return false;
    }

    /**
     * Rejects an empty password, a password that fully matches any forbidden pattern, and any
     * length outside 6 to 16. For example, a 5-character password fails, and a 16-character one
     * passes if no pattern matches.
     */
    protected boolean checkPWD(String password) {
        if (!TextUtils.isEmpty(password)) {
            if (!checkPassword(pwd1, password) && !checkPassword(pwd2, password)
                    && !checkPassword(pwd3, password)) {
                if ( password.length() >= 6 && password.length() <= 16)
                    return true;
            }
        }
        return false;
    }

    private boolean checkPassword(String pwdReg, String name) {
        // Compiles the pattern on every call. matches() needs the whole input to match, not just
        // part of it.
        Pattern pattern = Pattern.compile(pwdReg);
        Matcher matcher = pattern.matcher(name);
        return matcher.matches();
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this,AccountActivity.class);
        intent.putExtra("AccountLoginEntrance", true);
        // Returns result 1 with the "AccountLoginEntrance" flag as data; the intent is not
        // started.
        setResult(1, intent);
        finish();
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
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        ActivityStack.getInstance().remove(this);
        super.onDestroy();
    }

    @Override
    public void onResponse(int resultCode) {
        mProgressDialog.dismiss();
        switch (resultCode) {
            case 4 :
                // This screen is not finished here, so it stays on the stack until the activation
                // screen's back handling closes it.
                Intent intent = new Intent(this, AccountRegisterEmailVerify.class);
                intent.putExtra("account_name", mAccountName);
                startActivity(intent);
                break;
            case 5 :
                mPasswordErrorHint.setText(R.string.account_verify_register_error_hint);
                mPasswordErrorHint.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }
    @Override
    public void onError(int errorCode) {
        mProgressDialog.dismiss();
        Toast.makeText(this,R.string.account_connect_exception,Toast.LENGTH_SHORT).show();
    }
}

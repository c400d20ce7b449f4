/*
 * Sends the name from the "account" extra and the typed password to registerPhoneAccount, passing
 * the password as both password and confirmation. A register result of 4 chains straight into
 * loginAccount with the same name and password. Login result 1 then opens AccountInfoPage or
 * launches the application's action intent, and finishes both this screen and
 * AccountRegisterEntrance. The loading dialog stays up across this register-then-login chain and
 * is dismissed on any other result or error. An icon on the password field switches it between
 * masked and plain text.
 */
package com.ixlalor.account;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlalor.account.util.ActivityStack;
import com.ixlalor.account.util.ViewUtil;
import com.ixlalor.account.view.LoadingDialog;
import com.ixlalor.account.view.IconEditText;
import com.ixlalor.widget.button.OPButton;

public class AccountRegisterPassword extends Activity implements
        View.OnClickListener, ResultCallback,
        IconEditText.OnIconClickListener {

    private Handler mSoftInputHandler = new Handler();

    private IconEditText mAccoutPassword;
    private OPButton mRegisterButton;
    private TextView mErrorHint;
    private OneplusAccountManager mOneplusAccountManager;
    private LoadingDialog mProgressDialog;

    /**
     * Read from the "account" extra in onCreate; null if the extra is absent.
     */
    private String mAccountName;

    private Drawable mPasswordVisibilityOnDrawable;
    private Drawable mPasswordVisibilityOffDrawable;
    /**
     * False means masked. Each icon click flips it and swaps the icon drawable to match.
     */
    private boolean mPasswordVisibility = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_register_password);

        ViewUtil.setStatusbarColor(this);
        ViewUtil.setActionBar(this, R.string.account_set_password);

        initView();
        initViewEvent();

        // Loaded with a null theme; onIconClick swaps between these two drawables.
        mPasswordVisibilityOnDrawable = getResources().getDrawable(R.drawable.ic_visibility_on, null);
        mPasswordVisibilityOffDrawable = getResources().getDrawable(R.drawable.ic_visibility_off, null);

        mOneplusAccountManager = OneplusAccountManager.getInstance(getApplicationContext());
        mAccountName = getIntent().getStringExtra("account");
    }

    private void initView() {
        // The message is set once, so every show of the dialog, including during the login step,
        // uses the registering text.
        mProgressDialog = new LoadingDialog(this);
        mProgressDialog.setMessage(getResources().getString(R.string.registering_account));

        mAccoutPassword = (IconEditText) findViewById(R.id.account_password_edit);
        mRegisterButton = (OPButton) findViewById(R.id.account_register_button);
        mErrorHint = (TextView) findViewById(R.id.account_register_error_hint);
    }

    private void initViewEvent() {
        mRegisterButton.setOnClickListener(this);
        mAccoutPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // An empty field disables the button but leaves any error hint as it is; typing
                // hides it.
                if (!mAccoutPassword.getText().toString().isEmpty()) {
                    mErrorHint.setVisibility(View.GONE);
                    mRegisterButton.setEnabled(true);
                } else {
                    mRegisterButton.setEnabled(false);
                }
            }
        });

        mAccoutPassword.setOnIconClickListener(this);
    }

    @Override
    protected void onResume() {
        // Hands the password field to FocusRunnable 200 ms after each resume.
        mSoftInputHandler.postDelayed(new FocusRunnable(mAccoutPassword), 200);
        super.onResume();
    }

    /**
     * Register and login results both arrive here, because registerPhoneAccount and loginAccount
     * are both given this.
     */
    @Override
    public void onResponse(int resultCode) {
        // 4: registered, the dialog stays while logging in
        if (resultCode != 4) {
            mProgressDialog.dismiss();
        }

        switch (resultCode) {
            case 4: {
                // The password is read from the field when the result arrives, not kept from the
                // click.
                String password = mAccoutPassword.getText().toString();
                mOneplusAccountManager.loginAccount(mAccountName,
                        password, "ONEPLUS", this);
                break;
            }
            case 1: {
                // isShowAccountInfoPage on the application object decides which screen follows a
                // successful login.
                AccountApplication applicatin = (AccountApplication)getApplication();
                boolean isUserInfoPage = applicatin.isShowAccountInfoPage();
                if (isUserInfoPage) {
                    Intent intent = new Intent(AccountRegisterPassword.this, AccountInfoPage.class);
                    startActivity(intent);
                } else {
                    Intent intent = applicatin.getActionIntent();
                    // The toast is shown only when there is an action intent to launch. A launch
                    // failure is only logged, and the screen still finishes below.
                    if (intent != null) {
                        try {
                            Toast.makeText(this, R.string.account_login_success_hint, Toast.LENGTH_SHORT).show();
                            startActivity(intent);
                        } catch (ActivityNotFoundException notFound) {
                            Log.e("AccountRegisterPassword", notFound.toString());
                        } catch (Exception e) {
                            Log.e("AccountRegisterPassword", e.toString());
                        }
                    }
                }

                // Runs in both branches, closing the registration entry screen as well as this
                // one.
                ActivityStack.getInstance().finishActivity(AccountRegisterEntrance.class);
                finish();
                break;
            }
            // Codes 0, 2 and 3 share the login failure hint, while 5 shows the register failure
            // hint.
            case 0:
            case 2:
            case 3: {
                mErrorHint.setText(getResources().getString(R.string.account_login_failure_hint));
                mErrorHint.setVisibility(View.VISIBLE);
                break;
            }
            case 5: {
                mErrorHint.setText(getResources().getString(R.string.account_register_failure_hint));
                mErrorHint.setVisibility(View.VISIBLE);
                break;
            }
            default:
            break;
        }
    }

    @Override
    public void onError(int errorCode) {
        // Only the dialog is dismissed; no hint or toast is shown.
        mProgressDialog.dismiss();
    }

    @Override
    public void onIconClick(View view) {
        IconEditText iconEditText = (IconEditText) view;

        if (iconEditText == mAccoutPassword) {
            if (mPasswordVisibility) {
                iconEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                iconEditText.setIconDrawable(mPasswordVisibilityOffDrawable);
            } else {
                // HideReturnsTransformationMethod shows the password in plain text.
                iconEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                iconEditText.setIconDrawable(mPasswordVisibilityOnDrawable);
            }
            mPasswordVisibility = !mPasswordVisibility;
        }
    }

    @Override
    public void onClick(View v) {
        // The view id isn't checked, because the register button is the only view given this
        // listener here.
        String password = mAccoutPassword.getText().toString();

        mProgressDialog.show();
        mOneplusAccountManager.registerPhoneAccount(mAccountName, password,password, this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Home finishes this screen directly, while system back uses the default
                // behaviour.
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}

/*
 * Sets a new password for the phone account named by the "account" extra. It sends the password to
 * resetPhoneAccountPassword as both password and confirmation. Result 45 opens
 * AccountSuccessActivity with request code 2, codes 46 and 47 show a failure or format hint, and
 * errors show a connection toast. The screen registers with ActivityStack, and leaving it by back
 * or the home button also finishes AccountForgetPasswordVerify and AccountForgetPassword.
 */
package com.ixlalor.account;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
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
import com.ixlalor.account.ui.AccountSuccessActivity;
import com.ixlalor.account.view.IconEditText;
import com.ixlalor.widget.button.OPButton;

public class AccountResetPhonePassword extends Activity implements
        View.OnClickListener, ResultCallback,
        IconEditText.OnIconClickListener {

    /**
     * Used only to post the delayed focus request in onResume.
     */
    private Handler mSoftInputHandler = new Handler();

    private IconEditText mPasswordEditText;
    private OPButton mNextStepButton;
    private TextView mErrorHint;
    private LoadingDialog mProgressDialog;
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
        setContentView(R.layout.account_reset_phone_password);

        // Paired with the remove in onDestroy.
        ActivityStack.getInstance().add(this);

        ViewUtil.setStatusbarColor(this);
        ViewUtil.setActionBar(this, R.string.account_reset_password);

        // Read before initView, so the account name is set before any click can use it.
        mAccountName = getIntent().getStringExtra("account");

        mPasswordVisibilityOnDrawable = getResources().getDrawable(R.drawable.ic_visibility_on, null);
        mPasswordVisibilityOffDrawable = getResources().getDrawable(R.drawable.ic_visibility_off, null);

        initView();
        initViewEvent();
    }

    private void initView() {
        mProgressDialog = new LoadingDialog(this);
        mProgressDialog.setMessage(getResources().getString(R.string.resetting_password));

        mPasswordEditText = (IconEditText) findViewById(R.id.account_password_edit);
        mErrorHint = (TextView) findViewById(R.id.account_reset_password_error_hint);
        mNextStepButton = (OPButton) findViewById(R.id.account_next_step_button);
    }

    private void initViewEvent() {
        mPasswordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                if (!mPasswordEditText.getText().toString().isEmpty()) {
                    // INVISIBLE hides the hint but keeps its space in the layout.
                    mErrorHint.setVisibility(View.INVISIBLE);
                    mNextStepButton.setEnabled(true);
                } else {
                    mNextStepButton.setEnabled(false);
                }
            }
        });
        mPasswordEditText.setOnIconClickListener(this);

        mNextStepButton.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        // Hands the password field to FocusRunnable 200 ms after each resume.
        mSoftInputHandler.postDelayed(new FocusRunnable(mPasswordEditText), 200);
        super.onResume();
    }

    public void onResponse(int resultCode) {
        // No result here chains into another request, so the dialog is dismissed for every code.
        mProgressDialog.dismiss();

        switch (resultCode) {
            case 45: {
                Intent intent = new Intent(AccountResetPhonePassword.this, AccountSuccessActivity.class);
                // This screen stays open beneath the success screen.
                startActivityForResult(intent, 2);
                break;
            }
            case 46: {
                mErrorHint.setText(R.string.account_reset_password_failure_hint);
                mErrorHint.setVisibility(View.VISIBLE);
                break;
            }
            case 47: {
                mErrorHint.setText(R.string.account_register_password_format_error_hint);
                mErrorHint.setVisibility(View.VISIBLE);
                break;
            }
            default:
                break;
        }
    }

    /**
     * The error code is ignored; any error shows the same connection toast.
     */
    public void onError(int errorCode) {
        mProgressDialog.dismiss();
        Toast.makeText(this, getString(R.string.account_connect_exception), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The next-step button is the only view wired to this listener.
            case R.id.account_next_step_button: {
                mProgressDialog.show();
                String password = mPasswordEditText.getText().toString();
                // The same password is passed twice, as the new password and its confirmation.
                OneplusAccountManager.getInstance(getApplicationContext()).resetPhoneAccountPassword(mAccountName, password, password, this);
                break;
            }
            default:
            break;
        }
    }

    @Override
    public void onIconClick(View view) {
        IconEditText iconEditText = (IconEditText) view;

        if (iconEditText == mPasswordEditText) {
            if (mPasswordVisibility) {
                iconEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                iconEditText.setIconDrawable(mPasswordVisibilityOffDrawable);
            } else {
                iconEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                iconEditText.setIconDrawable(mPasswordVisibilityOnDrawable);
            }
            mPasswordVisibility = !mPasswordVisibility;
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes the earlier forgot-password screens by class before super finishes this one, so
        // back leaves the whole reset flow.
        ActivityStack.getInstance().finishActivity(AccountForgetPasswordVerify.class);
        ActivityStack.getInstance().finishActivity(AccountForgetPassword.class);
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The home button goes through the same path, so it closes the earlier screens
                // too.
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        ActivityStack.getInstance().remove(this);
        super.onDestroy();
    }
}

/*
 * Takes an account name, checks it locally as an 11-digit phone number or an e-mail address, then
 * asks OneplusAccountManager to verify it and reacts to the numeric result codes it gets back
 * through onResponse and onError. A verify result of 30 leads to registerAccount, which either
 * requests a phone verification code or opens the e-mail password screen. Result 6 opens
 * AccountPhoneVerify for request 1, and a verified answer there finishes this screen with result
 * 1. In phone mode a TextWatcher regroups the digits with spaces as the user types. Spaces are
 * stripped again before every check or request.
 */
package com.ixlalor.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlalor.account.util.ActivityStack;
import com.ixlalor.account.util.ViewUtil;
import com.ixlalor.account.view.LoadingDialog;
import com.ixlalor.account.view.IconEditText;
import com.ixlalor.widget.button.OPButton;
import com.ixlalor.widget.button.OPCheckBox;
import com.ixlalor.widget.button.OPCompoundButton;

import java.util.regex.Pattern;

/**
 * Entry screen for registering by phone number or, when started with "register_account_type" 1, by
 * e-mail. It registers itself with ActivityStack so later screens can finish it by
 * class.
 */
public class AccountRegisterEntrance extends Activity implements
        View.OnClickListener, ResultCallback,
        IconEditText.OnIconClickListener {

    /**
     * Used only to post the delayed focus request in onResume.
     */
    private Handler mSoftInputHandler = new Handler();

    private IconEditText mAccoutName;
    private OPButton mRegisterAccoutButton;
    private TextView mErrorHint;
    private OPCheckBox mAgreeServiceCheckbox;
    private OPButton mServiceAgreement;
    private OPButton mRegisterByEmail;
    // 0: register by phone number, 1: register by e-mail
    private int mRegisterAccountType;
    /**
     * Shown only when a request is sent in verifyValidAccount; the ResultCallback methods dismiss
     * it, except on code 30, which hands it on to registerAccount.
     */
    private LoadingDialog mProgressDialog;

    /**
     * Set just before the watcher rewrites the field. That setText re-enters onTextChanged, and
     * the nested call sees true, clears the flag and returns, so each user edit is reformatted
     * only once.
     */
    private boolean mCheckingPhoneNum = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_register_entrance);

        // AccountRegisterPassword finishes this screen by class through ActivityStack once login
        // succeeds; onDestroy removes the entry again.
        ActivityStack.getInstance().add(this);

        // Defaults to 0, the phone flow, when the extra is absent.
        mRegisterAccountType = getIntent().getIntExtra("register_account_type", 0);

        ViewUtil.setStatusbarColor(this);
        ViewUtil.setActionBar(this, R.string.account_register_title);

        initView();
        initViewEvent();

        mProgressDialog = new LoadingDialog(this);
    }

    @Override
    protected void onResume() {
        // Hands the name field to FocusRunnable 200 ms after each resume, not just the first.
        mSoftInputHandler.postDelayed(new FocusRunnable(mAccoutName), 200);
        super.onResume();
    }

    private void initView() {
        mAccoutName = (IconEditText) findViewById(R.id.account_name_edit);
        mRegisterAccoutButton = (OPButton) findViewById(R.id.account_phone_register_button);
        mErrorHint = (TextView) findViewById(R.id.acccount_phone_register_error_hint);
        mAgreeServiceCheckbox = (OPCheckBox) findViewById(R.id.agree_service_agreement);
        mServiceAgreement = (OPButton) findViewById(R.id.service_agreement);
        mRegisterByEmail = (OPButton) findViewById(R.id.register_by_email);
    }

    private void initViewEvent() {
        mRegisterAccoutButton.setOnClickListener(this);
        mAccoutName.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // In e-mail mode the typed text is left untouched.
                if (mRegisterAccountType != 1) {
                    // Kill recursive call
                    if (mCheckingPhoneNum == true) {
                        mCheckingPhoneNum = false;
                        return;
                    }
                    // Returns before setting the guard, because no setText follows that would need
                    // absorbing; an empty field after the clear icon or result 29 therefore stays
                    // empty.
                    if (s == null || s.length() == 0) {
                        return;
                    }
                    mCheckingPhoneNum = true;

                    // Removes the spaces from the previous pass so the grouping always starts from
                    // the bare digits.
                    String telString = s.toString().replace(" ", "");

                    // Input with a non-digit or more than 11 characters is written back without
                    // spaces and the cursor is moved to the end. The guard stays set, so the
                    // nested call from setText returns at once.
                    if (!checkPhoneNum(telString)) {
                        mAccoutName.setText(telString);
                        mAccoutName.setSelection(telString.length());
                        return;
                    }
                    // Group the digits as 3-4-4
                    StringBuilder sb = new StringBuilder("");
                    int index = 0;
                    // For example, "13812345678" gives "138 ", index 3; 11 > 7 adds "1234 ", index
                    // 7; 11 > 11 stops the loop; "5678" is appended, giving "138 1234 5678". Three
                    // digits or fewer get no space.
                    if (telString.length() > 3) {
                        sb.append(telString.substring(index, 3)).append(" ");
                        index += 3;
                    }
                    // Runs only while more than four characters remain, so the last group of up to
                    // four never gets a trailing space. For instance, 7 digits give "138 1234".
                    while (telString.length() > index + 4) {
                        sb.append(telString.substring(index, index + 4)).append(" ");
                        index += 4;
                    }
                    sb.append(telString.substring(index, telString.length()));
                    String formatTel = sb.toString();
                    // This setText re-enters onTextChanged, where the guard absorbs it; the cursor
                    // is then moved to the end.
                    mAccoutName.setText(formatTel);
                    mAccoutName.setSelection(formatTel.length());
                }

            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { //DO nothing}
            }
            @Override
            public void afterTextChanged(Editable s) {
                // Also runs for the watcher's own setText calls. Any edit hides a visible error
                // hint, and the button is enabled only when the agreement box is ticked and the
                // field isn't empty.
                if (mAgreeServiceCheckbox.isChecked() && !mAccoutName.getText().toString().isEmpty()) {
                    mRegisterAccoutButton.setEnabled(true);
                } else {
                    mRegisterAccoutButton.setEnabled(false);
                }

                if (mErrorHint.isShown()) {
                    mErrorHint.setVisibility(View.GONE);
                }
            }
        });
        mAccoutName.setOnIconClickListener(this);

        mAgreeServiceCheckbox.setOnCheckedChangeListener(new OPCompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(OPCompoundButton buttonView, boolean isChecked) {
                // Applies the same rule as afterTextChanged, so ticking and typing in either order
                // ends with the button enabled.
                if (isChecked && !mAccoutName.getText().toString().isEmpty()) {
                    mRegisterAccoutButton.setEnabled(true);
                } else {
                    mRegisterAccoutButton.setEnabled(false);
                }
            }
        });

        mServiceAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), AccountServiceAgreement.class);
                startActivity(intent);
            }
        });

        // Both buttons share onClick, which tells them apart by view id.
        mRegisterByEmail.setOnClickListener(this);

        // E-mail mode switches to the e-mail hint and plain text input, hides the switch-to-e-mail
        // button and relabels the main button.
        if (mRegisterAccountType == 1) {
            mAccoutName.setHint(R.string.account_email);
            mAccoutName.setInputType(InputType.TYPE_CLASS_TEXT);
            mRegisterByEmail.setVisibility(View.GONE);
            mRegisterAccoutButton.setText(R.string.account_next_step);
        }
    }

    /**
     * Accepts only digits, at most 11 of them. "[0-9]*" also matches the empty string, so the
     * exact length of 11 is enforced separately in verifyValidAccount.
     */
    private boolean checkPhoneNum(String phoneNum) {
        if (phoneNum == null || phoneNum.length() > 11) {
            return false;
        }
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(phoneNum).matches();
    }

    private boolean checkEmailAddress(String email) {
        if (email == null) {
            return false;
        }

        Pattern pattern = Pattern.compile("[\\w.-]+@[\\w-]+(\\.[\\w-]+)+");
        return pattern.matcher(email).matches();
    }

    private void verifyValidAccount() {
        String noSpaceStr = mAccoutName.getText().toString().replace(" ", "");

        // Phone mode needs exactly 11 digits. For example, "138 1234 567" strips to 10 characters
        // and shows the hint without any request.
        if ((mRegisterAccountType == 0) &&
            ((noSpaceStr.length() != 11) || !checkPhoneNum(noSpaceStr))) {
            mErrorHint.setText(R.string.account_phone_register_error_hint);
            mErrorHint.setVisibility(View.VISIBLE);
        } else if ((mRegisterAccountType == 1) &&
                !checkEmailAddress(noSpaceStr)) {
            mErrorHint.setText(R.string.account_register_email_format_error_hint);
            mErrorHint.setVisibility(View.VISIBLE);
        } else {
            // The result comes back through onResponse or onError, which decide when the dialog
            // goes away.
            mProgressDialog.setMessage(getResources().getString(R.string.verifying_account));
            mProgressDialog.show();

            OneplusAccountManager.getInstance(getApplicationContext())
                    .verifyAccount(noSpaceStr, this);
        }
    }

    /**
     * Called only from onResponse on code 30, while the dialog is still showing.
     */
    private void registerAccount() {
        String noSpaceStr = mAccoutName.getText().toString().replace(" ", "");

        if (mRegisterAccountType == 0) {
            // The dialog stays up with the new message until the send result reaches onResponse.
            mProgressDialog.setMessage(getResources().getString(R.string.sending_verification_code));
            OneplusAccountManager.getInstance(getApplicationContext())
                    .sendPhoneVerifyCode(noSpaceStr, this);
        } else {
            // E-mail mode sends no request here, so the dialog kept open for code 30 is dismissed
            // directly. This screen stays open under the password screen.
            mProgressDialog.dismiss();

            Intent intent = new Intent(AccountRegisterEntrance.this, AccountRegisterEmailPassword.class);
            intent.putExtra("account_name", noSpaceStr);
            startActivity(intent);
        }
    }

    /**
     * Receives results from both verifyAccount and sendPhoneVerifyCode, because both requests pass
     * this; one switch handles the codes from either.
     */
    public void onResponse(int resultCode) {
        // 30: account verified, the dialog stays while registration goes on
        if (resultCode != 30) {
            mProgressDialog.dismiss();
        }

        switch (resultCode) {
            case 28:
                mErrorHint.setText(R.string.account_phone_register_error_hint);
                mErrorHint.setVisibility(View.VISIBLE);
                break;
            case 29:
                // Clearing the text runs afterTextChanged, which hides the hint, so the hint is
                // set only after the field is emptied.
                mAccoutName.setText("");
                mErrorHint.setText(R.string.account_have_registered);
                mErrorHint.setVisibility(View.VISIBLE);
                break;
            case 6:
                Intent intent = new Intent(AccountRegisterEntrance.this, AccountPhoneVerify.class);
                // The account is read again from the field when the result arrives. Request code 1
                // is the one onActivityResult checks.
                String account = mAccoutName.getText().toString().replace(" ", "");
                intent.putExtra("account", account);
                intent.putExtra("action_type", 4);
                startActivityForResult(intent, 1);
                break;
            case 7:
                mErrorHint.setText(R.string.account_phone_verify_code_error);
                mErrorHint.setVisibility(View.VISIBLE);
                break;
            case 30:
                registerAccount();
                break;
            case 33:
                mErrorHint.setText(R.string.account_phone_format_error);
                mErrorHint.setVisibility(View.VISIBLE);
                break;
            case 32:
                mErrorHint.setText(R.string.account_send_prohibit);
                mErrorHint.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * The error code is ignored; every error dismisses the dialog and shows the same connection
     * toast.
     */
    public void onError(int errorCode) {
        mProgressDialog.dismiss();
        Toast.makeText(this, R.string.account_connect_exception, Toast.LENGTH_SHORT).show();
    }

    /**
     * Only request 1 is handled. The screen finishes with result 1 only when the
     * "AccountPhoneVerify" extra is true; otherwise it stays open for another try.
     */
    protected void onActivityResult(int requesteCode, int resultCode, Intent data) {
        switch (requesteCode) {
            case 1:
                if (data != null) {
                    boolean isPhoneVerifyed = data.getBooleanExtra("AccountPhoneVerify",
                            false);
                    if (isPhoneVerifyed == true) {
                        Intent intent = new Intent(AccountRegisterEntrance.this, AccountLoginEntrance.class);
                        intent.putExtra("AccountRegisterEntrance", true);
                        setResult(1, intent);
                        finish();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        mAccoutName.getText().toString();
        switch (v.getId()) {
            case R.id.account_phone_register_button: {
                verifyValidAccount();
                break;
            }
            case R.id.register_by_email: {
                // Switching to e-mail starts a new instance of this same class with type 1 and
                // finishes the current one.
                Intent intent = new Intent(AccountRegisterEntrance.this, AccountRegisterEntrance.class);
                intent.putExtra("register_account_type", 1);
                startActivity(intent);
                finish();
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onIconClick(View view) {
        IconEditText iconEditText = (IconEditText) view;

        // Emptying the field through the icon runs afterTextChanged, which disables the register
        // button.
        if (iconEditText == mAccoutName) {
            mAccoutName.setText("");
        }
    }

    @Override
    public void onBackPressed() {
        // Back always opens AccountActivity and finishes this screen, instead of returning to
        // whatever was underneath.
        Intent intent = new Intent(AccountRegisterEntrance.this, AccountActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The home button goes through the same back path, and the item is then still
                // passed on to super.
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Matches the add in onCreate.
        ActivityStack.getInstance().remove(this);
        super.onDestroy();
    }
}

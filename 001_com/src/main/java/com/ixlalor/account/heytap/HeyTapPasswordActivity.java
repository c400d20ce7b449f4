/*
 * Asks for the password of an existing account whose name came from the authorization screen, then
 * merges that account into the calling package's authorization. Typing enables the next button,
 * which calls loginWithPassword with this activity as the callback. onResult then either moves on
 * to mergeAccount, retries on code 105, or marks the field with an error. The "not merged" button
 * opens a confirmation dialog that also leads to mergeAccount. mergeAccount calls
 * authorizeWithAccount with its own callback, which closes all tracked activities on success.
 * Login retries and merge retries share the same retryCount field, and back sends a cancel result
 * for the configured package.
 */
package com.ixlalor.account.heytap;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlalor.account.AccountCallback;
import com.ixlalor.account.AccountApiClient;
import com.ixlalor.account.R;
import com.nearme.aidl.UserEntity;
import com.ixlalor.account.data.local.config.AccountConfigManager;
import com.ixlalor.account.ui.BaseActivity;
import com.ixlalor.account.util.LogUtils;
import com.ixlalor.account.util.AccountUtils;
import com.ixlalor.account.util.ActivityStack;
import com.ixlalor.account.util.LoginLogUtils;
import com.ixlalor.account.util.DialogUtils;
import com.ixlalor.account.util.InputUtils;
import com.ixlalor.account.util.ToastUtils;
import com.ixlalor.account.view.IconEditText;
import com.ixlalor.account.view.LoadingDialog;
import androidx.appcompat.app.AlertDialog;
import com.google.android.material.textfield.TextInputLayout;
import com.ixlalor.widget.button.OPButton;

/**
 * This activity is itself the AccountCallback for password login. The merge step uses a separate
 * anonymous callback, so login codes and merge codes are handled in different switches.
 */
public class HeyTapPasswordActivity extends BaseActivity
        implements View.OnClickListener, AccountCallback, IconEditText.OnIconClickListener {

    private static final String LOG_TAG = HeyTapPasswordActivity.class.getSimpleName();

    private AccountApiClient accountManager;
    private Context context;
    private IconEditText passwordEdit;
    private TextView titleTextView;

    /**
     * Starts false. Each icon tap swaps the transformation method and icon first, then flips this
     * flag.
     */
    private boolean passwordVisible;
    private String accountName;
    private OPButton nextStepButton;
    private LoadingDialog loadingDialog;
    private TextInputLayout passwordInputLayout;
    private TextView forgetPasswordTextView;
    private OPButton notMergedButton;
    /**
     * Kept so a repeated tap dismisses the earlier dialog before building a new one, and so merge
     * code 105 can close it.
     */
    private AlertDialog notMergedDialog;
    /**
     * Shared by login retries and merge retries. Only codes 35, 36 and 104 in the login onResult
     * reset it; success and the merge path never do.
     */
    private int retryCount;
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {
        context = this;
        Log.d(LOG_TAG, "initData: ");
        accountManager = AccountApiClient.getInstance(getApplicationContext());
        // A saved bundle wins over the intent, so the name survives recreation.
        // onSaveInstanceState writes it back under the same key.
        if (getSavedBundle() != null) {
            accountName = getSavedBundle().getString("extra_heytap_account_name");
        } else {
            Intent intent = getIntent();
            if (null != intent) {
                accountName = intent.getStringExtra("extra_heytap_account_name");
            }
        }
        // userId holds the package name from AccountConfigManager. Both the merge request and the
        // cancel result are addressed with it.
        userId = AccountConfigManager.getInstance().getPackageName();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("extra_heytap_account_name", accountName);
    }

    @Override
    public void initView() {
        ImageView headerImage = (ImageView) findViewById(R.id.account_header_image);
        headerImage.setImageResource(R.drawable.ic_password);
        TextView headerTitle = (TextView) findViewById(R.id.account_header_title);
        headerTitle.setText(R.string.account_heytap_password_title);
        TextView headerSubTitle = (TextView) findViewById(R.id.account_header_sub_title);
        headerSubTitle.setVisibility(View.VISIBLE);
        headerSubTitle.setText(R.string.account_heytap_password_sub_title);

        loadingDialog = new LoadingDialog(this);
        DialogUtils.setupActionBar(this);
        // The action bar title is set empty; the header views below carry the screen's title.
        DialogUtils.setActionBarTitle(this, "");
        notMergedButton = (OPButton) findViewById(R.id.account_previous_step_bt);
        notMergedButton.setVisibility(View.VISIBLE);
        notMergedButton.setText(R.string.account_not_merged);
        notMergedButton.setTextColor(getResources().getColor(R.color.account_red_color));
        nextStepButton = (OPButton) findViewById(R.id.account_next_step_bt);
        titleTextView = (TextView) findViewById(R.id.heytap_enter_password_title);
        passwordEdit = (IconEditText) findViewById(R.id.account_enter_password_edit);

        notMergedButton.setOnClickListener(this);
        nextStepButton.setOnClickListener(this);
        passwordEdit.setOnIconClickListener(this);

        forgetPasswordTextView = (TextView) findViewById(R.id.account_enter_password_forget_tv);
        forgetPasswordTextView.setVisibility(View.VISIBLE);
        forgetPasswordTextView.setOnClickListener(this);
        passwordInputLayout = (TextInputLayout) findViewById(R.id.account_enter_password_input);
        passwordInputLayout.setVisibility(View.VISIBLE);
        InputUtils.setupInput(passwordEdit);

        ScrollView scrollView = (ScrollView) findViewById(R.id.scrollview);
        setupKeyboardScroll(passwordInputLayout, scrollView);

        // 设置不同颜色的TextView
        String title = getString(R.string.account_heytap_account);
        // The bold red span starts after the title plus ":  " (three characters). For example, a
        // title "Account" of length 7 gives "Account:  bob", with start 10 and the span covering
        // 10 to 13.
        String content = title + ":  " + accountName;
        SpannableString spName = new SpannableString(content);
        ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.account_red_color));
        StyleSpan style = new StyleSpan(Typeface.BOLD);
        int start = title.length() + 3;
        // With a null name the text reads "...:  null" and no span is applied, since
        // accountName.length() would throw.
        if (accountName != null) {
            spName.setSpan(span, start, start + accountName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spName.setSpan(style, start, start + accountName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        titleTextView.setText(spName);

        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text clears an earlier field error, for example a wrong-password
                // hint, and enables next. Emptying the field disables next again.
                if (!s.toString().isEmpty()) {
                    DialogUtils.clearInputError(passwordInputLayout);
                    nextStepButton.setEnabled(true);
                } else {
                    nextStepButton.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void onIconClick(View v) {
        IconEditText passwordEditText = (IconEditText) v;
        int id = passwordEditText.getId();
        // Only the password field reacts, even though the listener takes any IconEditText.
        if (id == R.id.account_enter_password_edit) {
            if (passwordVisible) {
                // The flag is still the old state here. If the password is currently shown,
                // masking is restored with the visibility-off icon; otherwise
                // HideReturnsTransformationMethod reveals the text and the visibility-on icon is
                // set.
                passwordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                passwordEditText.setIconDrawable(getResources().getDrawable(R.drawable.ic_visibility_off, null));
            } else {
                passwordEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                passwordEditText.setIconDrawable(getResources().getDrawable(R.drawable.ic_visibility_on, null));
            }
            passwordVisible = !passwordVisible;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.account_next_step_bt) {
            login();
        } else if (id == R.id.account_enter_password_forget_tv) {
            // The forgotten-password link opens in an external app through ACTION_VIEW instead of
            // an in-app page.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://id.heytap.com"));
            startActivity(intent);
        } else if (id == R.id.account_previous_step_bt) {
            showNotMergedDialog();
        }
    }

    private void login() {
        // The raw field text is sent as entered. The loading dialog is shown after the call is
        // issued, and the matching onResult or onError branches dismiss it.
        AccountApiClient.getInstance(getApplicationContext())
                .loginWithPassword(passwordEdit.getText().toString(), this);
        if (null != loadingDialog) {
            loadingDialog.show();
        }
    }

    private void showNotMergedDialog() {
        if (notMergedDialog != null) {
            // If dismissing the old dialog throws, the exception's message is logged and a new
            // dialog is still built and shown.
            try {
                notMergedDialog.dismiss();
            } catch (Exception e) {
                LogUtils.error(e.getMessage());
            }
        }
        notMergedDialog = new AlertDialog.Builder(this)
                .setMessage(R.string.account_not_merged_dialog_content)
                .setPositiveButton(R.string.account_not_merged,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // Confirming merges with the account currently selected in
                                // AccountApiClient.
                                mergeAccount(accountManager.getSelectedAccount());
                            }
                        }
                )
                .setNegativeButton(android.R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            // The body is empty because AlertDialog already closes itself when a
                            // button is pressed.
                            public void onClick(DialogInterface dialog, int whichButton) {

                            }
                        }
                )
                .create();
        notMergedDialog.show();
    }

    private void mergeAccount(String selectAccount) {
        // The request is addressed with userId, the configured package, not the intent extra.
        // mergeAccount does not show the loading dialog itself; on the login path the dialog is
        // still up from login.
        accountManager.authorizeWithAccount(userId, true, selectAccount, new AccountCallback() {
            @Override
            public void onResult(int code, String msg) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                switch (code) {
                    // Success closes this screen and every activity ActivityStack tracks,
                    // including the authorization screen below it.
                    case 61:
                        finish();
                        ActivityStack.getInstance().finishAll();
                        break;
                    case 57:
                        if (!isFinishing()) {
                            DialogUtils.createErrorDialog(HeyTapPasswordActivity.this, false).show();
                        }
                        break;
                    case 58:
                        if (!isFinishing()) {
                            DialogUtils.createRetryDialog(HeyTapPasswordActivity.this, false, null).show();
                        }
                        break;
                    // Code 105 first closes a confirmation dialog that is still showing, then
                    // shows loading again and retries while retryCount is below 2. At the cap the
                    // loading dialog is only dismissed, and nothing else is shown.
                    case 105:
                        if (notMergedDialog != null && notMergedDialog.isShowing()) {
                            try {
                                notMergedDialog.dismiss();
                            } catch (Exception e) {
                                LogUtils.error(e.getMessage());
                            }
                        }
                        if (loadingDialog != null) {
                            loadingDialog.show();
                        }
                        if (retryCount >= 2) {
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                        } else {
                            // `this` here is the merge callback, so the retried request reports
                            // back into this same switch.
                            AccountApiClient.getInstance(getApplicationContext()).authorizeWithAccount(AccountConfigManager.getInstance().getPackageName(), true, accountManager.getSelectedAccount(), this);

                            retryCount++;
                            ToastUtils.showToast(context, "Timed out");
                        }
                        break;
                    default:
                        Toast.makeText(HeyTapPasswordActivity.this, R.string.account_connect_exception, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(int code, String msg) {
                // Unlike onResult, nothing here runs once the activity is finishing, and the
                // loading dialog is dismissed only inside this check.
                if (!isFinishing()) {
                    if (null != loadingDialog) {
                        loadingDialog.dismiss();
                    }
                    if (98 == code) {
                        DialogUtils.showMessageDialog(context, getString(R.string.certificate_verification_timestamp_fail));
                    } else {
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (android.R.id.home == item.getItemId()) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The cancel result is addressed to userId from AccountConfigManager, not to any package
        // name passed by intent.
        LoginLogUtils.sendResult(this, UserEntity.createUserEntity(
                30001004, "oneplus user cancel login", "", ""), userId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_heytap_enter_password;
    }

    @Override
    public void onResult(int code, String msg) {
        // Codes not listed take no action here, so the loading dialog stays as it is.
        switch (code) {
            case 34:
                // Code 34 moves straight into mergeAccount with the selected account, with no
                // confirmation dialog. The merge callback later dismisses the loading dialog.
                mergeAccount(accountManager.getSelectedAccount());
                break;
            case 105:
                // Worked trace from retryCount 0: the first 105 retries and sets it to 1; the
                // second retries and sets it to 2; the third only dismisses loading. That allows
                // three login attempts, fewer if merge retries already raised the count.
                if (retryCount >= 2) {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                } else {
                    if (loadingDialog != null) {
                        loadingDialog.show();
                    }
                    login();
                    retryCount++;
                    ToastUtils.showToast(context, "Timed out");
                }
                break;
            case 35:
            case 36:
                // The counter is reset so a later timeout can retry again. The field then shows
                // the password-format error hint.
                retryCount = 0;
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                passwordInputLayout.setError(getResources().getString(R.string.account_register_password_format_error_hint_1));
                break;
            case 104:
                // The loading dialog is dismissed here whether or not a retry had been made. The
                // counter is reset after that.
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                retryCount = 0;
                passwordInputLayout.setError(getResources().getString(R.string.account_login_third_error_hint));
                break;
        }
    }

    @Override
    public void onError(int code, String msg) {
        if (!isFinishing()) {
            if (null != loadingDialog) {
                loadingDialog.dismiss();
            }
            // Same handling as the merge callback's onError. Code 98 gets a certificate-timestamp
            // dialog, and any other code toasts the client's message.
            if (98 == code) {
                DialogUtils.showMessageDialog(context, getString(R.string.certificate_verification_timestamp_fail));
            } else {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        }
    }

}

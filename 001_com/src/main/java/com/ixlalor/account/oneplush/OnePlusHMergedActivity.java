/*
 * Screen that asks the user whether to merge an account: it shows the account name highlighted in
 * red bold and offers "not merged" and next-step buttons. The account name comes from the saved
 * state or the launching intent and is saved again in onSaveInstanceState, so it survives
 * recreation. The next-step button opens OnePlusHPasswordActivity with the name taken from the
 * client's cached account result. As a ResultListener, the activity handles login and merge
 * failures: it shows dialogs or toasts, closes all activities for one code, and on a timeout sends
 * login and merge again up to two times in a row.
 */
package com.ixlalor.account.oneplush;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.ixlalor.account.AccountApiClient;
import com.ixlalor.account.R;
import com.ixlalor.account.ResultListener;
import com.ixlalor.account.data.local.config.AccountConfigManager;
import com.ixlalor.account.data.entity.OnePlusHAccountResult;
import com.ixlalor.account.ui.BaseActivity;
import com.ixlalor.account.util.ActivityStack;
import com.ixlalor.account.util.DialogUtils;
import com.ixlalor.account.util.LogUtils;
import com.ixlalor.account.util.ToastUtils;
import com.ixlalor.account.view.IconEditText;
import com.ixlalor.account.view.LoadingDialog;

public class OnePlusHMergedActivity extends BaseActivity implements View.OnClickListener,
        IconEditText.OnIconClickListener, ResultListener {
    private static final String TAG = "OnePlusHMergedActivity";
    private Button previousStepButton;
    private boolean passwordVisible;
    private Context context;
    private TextView passwordTitleView;
    private String accountName;
    private AccountApiClient accountManager;
    private AlertDialog notMergedDialog;
    private Button nextStepButton;
    private LoadingDialog loadingDialog;
    /**
     * Counts consecutive timeout retries in onMergeFailed. It is reset to 0 by every other failure
     * code and when the limit is reached.
     */
    private int timeoutRetryCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_oneplush_enter_password;
    }

    @Override
    public void readIntentExtras() {
        context = this;
        Log.d(TAG, "initData: ");
        accountManager = AccountApiClient.getInstance(getApplicationContext());
        // Restored state takes priority over the intent, so the name survives recreation even if
        // the intent differs. If neither source is present, accountName stays null.
        if (getSavedBundle() != null) {
            accountName = getSavedBundle().getString(
                    "extra_oneplush_account_name");
        } else {
            Intent intent = getIntent();
            if (intent != null) {
                accountName = intent.getStringExtra(
                        "extra_oneplush_account_name");
            }
        }

    }

    @Override
    public void initView() {
        TextView titleView = (TextView) findViewById(R.id.account_header_title);
        titleView.setText(R.string.account_oneplush_account);
        TextView subTitleView = (TextView) findViewById(R.id.account_header_sub_title);
        subTitleView.setVisibility(View.VISIBLE);
        subTitleView.setText(R.string.account_oneplush_ask_merge_sub_title);
        loadingDialog = new LoadingDialog(this);
        DialogUtils.initActionBar(this);
        DialogUtils.setActionBarTitle(this, "");
        previousStepButton = findViewById(R.id.account_previous_step_bt);
        previousStepButton.setVisibility(View.VISIBLE);
        previousStepButton.setText(R.string.account_not_merged);
        previousStepButton.setTextColor(getResources().getColor(R.color.account_red_color));
        nextStepButton = findViewById(R.id.account_next_step_bt);
        nextStepButton.setEnabled(true);
        passwordTitleView = (TextView) findViewById(R.id.oneplush_enter_password_title);
        previousStepButton.setOnClickListener(this);
        nextStepButton.setOnClickListener(this);
        String oneplushAccount = getString(R.string.account_oneplush_account);
        // accountName is concatenated as-is; when it is null, the text shows the literal word
        // "null" without highlighting.
        String needMergedAccount = oneplushAccount + ":  " + accountName;
        SpannableString spannableString = new SpannableString(needMergedAccount);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources()
                .getColor(R.color.account_red_color));
        StyleSpan bold = new StyleSpan(Typeface.BOLD);
        // Skips the colon and the two spaces after the title. For example, a 7-character title
        // puts the name at index 10, and a 5-character name is spanned from 10 to 15.
        int startIndex = oneplushAccount.length() + 3;
        if (accountName != null) {
            spannableString.setSpan(foregroundColorSpan, startIndex,
                    startIndex + accountName.length(), 33
            );
            spannableString.setSpan(bold, startIndex,
                    startIndex + accountName.length(), 33
            );
        }
        passwordTitleView.setText(spannableString);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.account_previous_step_bt:
                showNotMergedDialog();
                break;
            case R.id.account_next_step_bt:
                intent = new Intent();
                intent.setClass(context, OnePlusHPasswordActivity.class);
                // The name sent to the next screen comes from the client's cached
                // OnePlusHAccountResult, not from accountName. If that result or its data is null,
                // the extra is left out.
                OnePlusHAccountResult accountResult = AccountApiClient.getInstance(getApplicationContext())
                        .getOnePlusHAccountResult();
                if (accountResult != null && accountResult.data != null) {
                    intent.putExtra("extra_oneplush_account_name",
                            accountResult.data.getAccountName()
                    );
                }
                startActivity(intent);
                break;
            case R.id.account_next:
                // The loading dialog is shown before the request so the failure callbacks can
                // dismiss it; this view id is not among the buttons whose listeners initView sets.
                if (loadingDialog != null) {
                    loadingDialog.show();
                }
                requestLogin();
                break;
            default:
        }
    }

    private void requestLogin() {
        // The login result comes back through this activity's ResultListener callbacks.
        AccountApiClient.getInstance(getApplicationContext()).login(
                AccountConfigManager.getInstance().getCurrentConfig(), true, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        // Once the activity is finishing, the error is dropped so no dialog or toast is attached
        // to a closing window.
        if (!isFinishing()) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            // Code 98 gets a message dialog about certificate timestamp verification; every other
            // code shows the server's message as a short toast.
            if (98 == errorCode) {
                DialogUtils.showMessageDialog((Context) this,
                        getString(R.string.certificate_verification_timestamp_fail)
                );
            } else {
                Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onIconClick(View view) {
        // Only the password field toggles. The drawable is chosen from the old state and the flag
        // flips afterwards, so the first tap shows the password with the "visibility on" icon.
        IconEditText editText = (IconEditText) view;
        switch (editText.getId()) {
            case R.id.account_enter_password_edit:
                if (passwordVisible) {
                    editText.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
                    editText.setIconDrawable(
                            getResources().getDrawable(R.drawable.ic_visibility_off, null));
                } else {
                    editText.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                    editText.setIconDrawable(
                            getResources().getDrawable(R.drawable.ic_visibility_on, null));
                }
                passwordVisible = !passwordVisible;
                break;
            default:
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            this.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same key that readIntentExtras reads back from the saved bundle.
        outState.putString("extra_oneplush_account_name", accountName);
    }

    @Override
    public void onMergeFailed(int errorCode, String errorMessage) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // Every branch except the timeout case with retries left resets the retry counter, so a
        // later timeout starts a fresh run of retries.
        switch (errorCode) {
            case 57:
                timeoutRetryCount = 0;
                if (!isFinishing()) {
                    DialogUtils.createErrorDialog(context, false).show();
                }
                break;
            case 58:
                timeoutRetryCount = 0;
                if (!isFinishing()) {
                    DialogUtils.createRetryDialog(this, false, null).show();
                }
                break;
            case 61:
                timeoutRetryCount = 0;
                // This activity is finished first, then every activity tracked by ActivityStack.
                finish();
                ActivityStack.getInstance().finishAll();
                break;
            case 105:
                // A "not merged" dialog still on screen is closed before retrying. Dismiss errors
                // are only logged so the retry still happens.
                if (notMergedDialog != null && notMergedDialog.isShowing()) {
                    try {
                        notMergedDialog.dismiss();
                    } catch (Exception e) {
                        LogUtils.error(e.getMessage());
                    }
                }
                // after a timeout both requests are sent again, at most twice
                if (timeoutRetryCount < 2) {
                    if (loadingDialog != null) {
                        loadingDialog.show();
                    }
                    // Login and merge are started back to back, not chained, so their callbacks
                    // may arrive in either order.
                    AccountApiClient.getInstance(getApplicationContext()).login(
                            AccountConfigManager
                                    .getInstance().getCurrentConfig(), true, this);
                    AccountApiClient.getInstance(getApplicationContext()).merge(
                            AccountConfigManager
                                    .getInstance().getCurrentConfig(), true, accountManager.getMergeData(),
                            this
                    );
                    ++timeoutRetryCount;
                    ToastUtils.show((Context) this, (CharSequence) getString(
                            R.string.account_union_login_option_timeout_tint));
                } else {
                    timeoutRetryCount = 0;
                }
                break;
            default:
                timeoutRetryCount = 0;
                Toast.makeText(context, R.string.account_connect_exception,
                        Toast.LENGTH_SHORT
                ).show();
                break;
        }
    }

    final void requestMerge() {
        // Depends on the accountManager field set in readIntentExtras, so it must not be called
        // before that has run.
        accountManager.merge(AccountConfigManager.getInstance().getCurrentConfig(), true,
                accountManager.getMergeData(), this
        );
    }


    private void showNotMergedDialog() {
        // Any earlier dialog is closed before a new one replaces the reference, so repeated taps
        // leave only one dialog open. Dismiss errors are logged and ignored.
        if (notMergedDialog != null) {
            try {
                notMergedDialog.dismiss();
            } catch (Exception e) {
                LogUtils.error(e.getMessage());
            }
        }
        // Both button listeners receive this activity. The negative button uses the platform's
        // cancel label.
        notMergedDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.account_not_merged_dialog_content)
                .setPositiveButton(
                        R.string.account_not_merged,
                        new NotMergedConfirmListener(this))
                .setNegativeButton(
                        android.R.string.cancel,
                        new NotMergedCancelListener(this))
                .create();
        notMergedDialog.show();
    }

}

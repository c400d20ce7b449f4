/*
 * Drives the choice between merging and not merging accounts. initData loads the account name from
 * the saved state or from the launching intent, and initView then shows it in bold red after the
 * header label. The not-merge button opens a confirm dialog that calls requestNotMerge, the
 * account_next view calls requestMerge, and the next-step button opens HeyTapPasswordActivity.
 * Both requests record which kind was sent in lastRequestMerge and report back to onResult or
 * onError. There, code 105 resends that same kind up to twice, counted by retryCount.
 */
package com.ixlalor.account.heytap;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlalor.account.R;
import com.ixlalor.account.AccountApiClient;
import com.ixlalor.account.AccountCallback;
import com.ixlalor.account.data.local.config.AccountConfigManager;
import com.ixlalor.account.data.entity.HeyTapAccountResult;
import com.ixlalor.account.util.AccountStatistics;
import com.ixlalor.account.ui.BaseActivity;
import com.ixlalor.account.util.ActivityStack;
import com.ixlalor.account.util.LogUtils;
import com.ixlalor.account.util.AccountUtils;
import com.ixlalor.account.util.DialogUtils;
import com.ixlalor.account.util.ToastUtils;
import com.ixlalor.account.view.IconEditText;
import com.ixlalor.account.view.LoadingDialog;
import androidx.appcompat.app.AlertDialog;
import com.ixlalor.widget.button.OPButton;

public class HeyTapMergedActivity extends BaseActivity implements View.OnClickListener, AccountCallback, IconEditText.OnIconClickListener {
    private static final String TAG = "HeyTapMergedActivity";
    private Context context;

    private OPButton previousStepButton;
    private OPButton nextStepButton;
    private TextView accountNameText;
    /**
     * Starts false, which matches a masked password field, and flips on each icon tap.
     */
    private boolean passwordVisible;
    private LoadingDialog loadingDialog;

    /**
     * Read in initView, so initData must set it first; it stays null if neither source holds the
     * extra.
     */
    private String accountName;
    private AccountApiClient accountManager;
    private int retryCount; // 重试次数，默认为0
    /**
     * Kept so that a second tap or a 105 result can dismiss the dialog that is still showing.
     */
    private AlertDialog notMergedDialog;
    private boolean lastRequestMerge; // 最近一次请求是否为合并

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {
        context = this;
        Log.d(TAG, "initData: ");
        // Shared client; requestNotMerge uses this field.
        accountManager = AccountApiClient.getInstance(getApplicationContext());
        // The saved bundle takes priority, so a recreated activity keeps the name that
        // onSaveInstanceState stored.
        if (getSavedBundle() != null) {
            accountName = getSavedBundle().getString("extra_heytap_account_name");
        } else {
            Intent intent = getIntent();
            if (intent != null)
                accountName = intent.getStringExtra("extra_heytap_account_name");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same key as the intent extra, so initData reads either source the same way.
        outState.putString("extra_heytap_account_name", accountName);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_heytap_enter_password;
    }

    @Override
    public void initView() {
        ImageView headerImage = findViewById(R.id.account_header_image);
        headerImage.setImageResource(R.drawable.ic_password);
        TextView titleTv = findViewById(R.id.account_header_title);
        titleTv.setText(R.string.account_heytap_account);
        TextView subTitleTv = findViewById(R.id.account_header_sub_title);
        subTitleTv.setVisibility(View.VISIBLE);
        subTitleTv.setText(R.string.account_heytap_ask_merge_sub_title);

        // Created once here. onResult and onError dismiss it; clicks and 105 retries show it.
        loadingDialog = new LoadingDialog(this);
        DialogUtils.initActionBar(this);
        // An empty title leaves the action bar blank, and the header views carry the text.
        DialogUtils.setActionBarTitle(this, "");

        previousStepButton = findViewById(R.id.account_previous_step_bt);
        previousStepButton.setVisibility(View.VISIBLE);
        previousStepButton.setText(R.string.account_not_merged);
        // This button is relabeled as the not-merge action and tinted red; its click opens the
        // confirm dialog.
        previousStepButton.setTextColor(getResources().getColor(R.color.account_red_color));
        nextStepButton = findViewById(R.id.account_next_step_bt);
        nextStepButton.setEnabled(true);

        accountNameText = findViewById(R.id.heytap_enter_password_title);

        previousStepButton.setOnClickListener(this);
        nextStepButton.setOnClickListener(this);

        String headString = getString(R.string.account_heytap_account);
        String totalString = headString + ":  " + accountName;
        SpannableString spannableString = new SpannableString(totalString);
        ForegroundColorSpan redSpan = new ForegroundColorSpan(getResources().getColor(R.color.account_red_color));
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);

        // The 3 covers the colon and the two spaces. Example: a header of "Account" (7 chars) and
        // the name "bob" give "Account:  bob", so the span runs from 10 to 13 and covers only the
        // name.
        int index = headString.length() + 3;
        // A null name still appears as the text "null" but gets no red or bold span.
        if (accountName != null) {
            spannableString.setSpan(redSpan, index, index + accountName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(styleSpan, index, index + accountName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        accountNameText.setText(spannableString);
    }

    @Override
    public void onIconClick(View view) {
        IconEditText self = (IconEditText) view;
        // Only the password field reacts; the icon and the transformation change together, so the
        // icon shows the current state.
        if (self.getId() == R.id.account_enter_password_edit) {
            if (passwordVisible) {
                self.setTransformationMethod(PasswordTransformationMethod.getInstance());
                self.setIconDrawable(getResources().getDrawable(R.drawable.ic_visibility_off, null));
            } else {
                self.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                self.setIconDrawable(getResources().getDrawable(R.drawable.ic_visibility_on, null));
            }
            passwordVisible = !passwordVisible;

        }
    }

    @Override
    public void onResult(int responseCode, String responseMsg) {
        // The loading dialog is dismissed on every result. A pending retry shows it again.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        switch (responseCode) {
            // Code 61 clears the retry count, reports the event, and closes this and every
            // activity ActivityStack tracks.
            case 61:
                retryCount = 0;
                AccountStatistics.reportEvent("account_authorize", "");
                finish();
                ActivityStack.getInstance().finishAll();
                break;
            case 57:
                retryCount = 0;
                // Dialogs are skipped while the activity is finishing, so none is shown on a
                // closing screen.
                if (!isFinishing()) {
                    DialogUtils.createErrorDialog(context, false).show();
                }
                break;
            case 58:
                retryCount = 0;
                if (!isFinishing()) {
                    DialogUtils.createRetryDialog(HeyTapMergedActivity.this, false, null).show();
                }
                break;
            // Code 105 closes any open not-merge dialog, shows loading and retries at most twice
            // (at counts 0 and 1). Each retry resends the last merge or not-merge request, which
            // reports back to this onResult.
            case 105:
                if (notMergedDialog != null && notMergedDialog.isShowing())
                    try {
                        notMergedDialog.dismiss();
                    } catch (Exception e) {
                        LogUtils.error(e.getMessage());
                    }
                // The count resets only on 61, 57 or 58. Example: three 105 results in a row retry
                // at counts 0 and 1 and leave the count at 2, so the third only closes dialogs and
                // shows no toast.
                if (retryCount < 2) {
                    if (loadingDialog != null) {
                        loadingDialog.show();
                    }
                    if (lastRequestMerge) {
                        requestMerge();
                    } else {
                        requestNotMerge();
                    }
                    retryCount++;
                    ToastUtils.showToast(this, getString(R.string.account_union_login_option_timeout_tint));
                }
                break;
            // Other codes only show a toast, and retryCount is left as it is.
            default:
                Toast.makeText(context, R.string.account_connect_exception, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void onError(int reasonCode, String message) {

        // While finishing, nothing runs, not even the dismissal of the loading dialog.
        if (!isFinishing()) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            // Reason 98 gets a message dialog; any other reason shows the given message as a short
            // toast.
            if (98 == reasonCode) {
                DialogUtils.showMessageDialog(this, getString(R.string.certificate_verification_timestamp_fail));
            } else {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.account_next_step_bt:
                Intent intent = new Intent();
                intent.setClass(context, HeyTapPasswordActivity.class);
                // The name comes from the last result held by AccountApiClient, not from this
                // screen's field. Without one, the extra is left out.
                HeyTapAccountResult result = AccountApiClient.getInstance(getApplicationContext()).getHeyTapAccountResult();
                if (result != null && result.data != null) {
                    intent.putExtra("extra_heytap_account_name", result.data.getAccountName());
                }
                startActivity(intent);
                break;
            case R.id.account_previous_step_bt:
                showNotMergedDialog();
                break;
            // Loading is shown before the merge request, so the dismiss in onResult or onError
            // closes it.
            case R.id.account_next:
                if (loadingDialog != null) {
                    loadingDialog.show();
                }
                requestMerge();
                break;
        }
    }

    private void requestNotMerge() {
        // Set before sending, so a 105 result resends this same not-merge request.
        lastRequestMerge = false;
        // Uses the accountManager field from initData and the current login token, with this
        // activity as the callback.
        accountManager.authorizeSeparately(AccountConfigManager.getInstance().getPackageName(), true, accountManager.getLoginToken(), this);
    }

    private void showNotMergedDialog() {
        // Any earlier dialog is dismissed first, with errors only logged, so just one is on screen
        // and the field points to it.
        if (notMergedDialog != null)
            try {
                notMergedDialog.dismiss();
            } catch (Exception e) {
                LogUtils.error(e.getMessage());
            }

        notMergedDialog = new AlertDialog.Builder(this)
                .setMessage(R.string.account_not_merged_dialog_content)
                .setPositiveButton(R.string.account_not_merged, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Sends the not-merge request without showing the loading dialog.
                        requestNotMerge();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    // Empty handler; AlertDialog dismisses itself on any button tap.
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                })
                .create();
        notMergedDialog.show();
    }

    private void requestMerge() {
        // Set before sending, so a 105 result resends a merge request.
        lastRequestMerge = true;
        // Targets the configured package name, with this activity as the callback.
        AccountApiClient.getInstance(getApplicationContext()).authorize(AccountConfigManager.getInstance().getPackageName(), true, this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The toolbar home button acts as back; the method then still falls through to super
            // and returns its result.
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

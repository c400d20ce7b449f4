/*
 * Asks a signed-in user to let a calling package use their account, then hands the result back to
 * that package. initData resolves the package name, from an intent extra or from
 * AccountConfigManager, and its display name. initView then builds the title and body text from
 * that display name. The next-step button shows a loading dialog and calls
 * AccountApiClient.authorize. Its callback dismisses the dialog and branches on the status: it
 * either closes every tracked activity, opens HeyTapPasswordActivity, or shows an error dialog or
 * toast. On resume, and on back, a failure or cancel result is sent through LoginLogUtils, tagged
 * with the resolved package name.
 */
package com.ixlalor.account.heytap;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlalor.account.AccountApiClient;
import com.ixlalor.account.R;
import com.ixlalor.account.AccountCallback;
import com.ixlalor.account.util.AccountStatistics;
import com.ixlalor.account.data.entity.HeyTapAccountResult;
import com.nearme.aidl.UserEntity;
import com.ixlalor.account.data.local.config.AccountConfigManager;
import com.ixlalor.account.ui.BaseActivity;
import com.ixlalor.account.ui.WebContentActivity;
import com.ixlalor.account.util.AccountUtils;
import com.ixlalor.account.util.ActivityStack;
import com.ixlalor.account.util.LoginLogUtils;
import com.ixlalor.account.util.DialogUtils;
import com.ixlalor.account.util.PhoneUtils;
import com.ixlalor.account.view.LoadingDialog;
import com.ixlalor.widget.button.OPButton;

import java.util.Locale;

public class HeyTapOldUserAuthActivity extends BaseActivity implements View.OnClickListener {
    private static final String LOG_TAG = HeyTapOldUserAuthActivity.class.getSimpleName();
    private AccountApiClient accountManager;
    private Context context;
    /**
     * Caller package that authorize requests access for. Every LoginLogUtils result from this
     * screen is tagged with it.
     */
    private String packageName;
    private String appName;
    private OPButton nextStepButton;
    private LoadingDialog loadingDialog;
    private TextView contentTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {
        context = this;
        Log.d(LOG_TAG, "initData: ");
        // The client is fetched with the application context, so it does not hold this activity.
        accountManager = AccountApiClient.getInstance(getApplicationContext());
        Intent intent = getIntent();
        if (null != intent) {
            // The caller's package may come in as an intent extra. A missing or empty extra falls
            // back to the package held in AccountConfigManager, so packageName is set before appName
            // is looked up.
            packageName = intent.getStringExtra("extra_package_name");
        }
        if (TextUtils.isEmpty(packageName)) {
            packageName = AccountConfigManager.getInstance().getPackageName();
        }
        // This runs after the fallback above, so the display name is looked up for whichever
        // package name was finally chosen.
        appName = AccountUtils.getAppName(HeyTapOldUserAuthActivity.this, packageName);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This check runs on every resume, not only the first. When no account is logged in,
        // result 30001006 is sent to the caller, but the screen is left open.
        if (!AccountUtils.isLoggedIn(this)) {
            LoginLogUtils.sendResult(this, UserEntity.createUserEntity(
                    30001006, "account is not login", "", ""), packageName);
        }
    }

    @Override
    public void initView() {
        loadingDialog = new LoadingDialog(this);
        DialogUtils.setupActionBar(this);
        // The title string is formatted with appName, so a null appName would show as the text
        // "null".
        DialogUtils.setActionBarTitle(this, String.format(getString(R.string.account_auth_cloud_title), appName));
        nextStepButton = (OPButton) findViewById(R.id.account_next_step_bt);
        contentTextView = (TextView) findViewById(R.id.heytap_auth_content_tv);

        // The region only picks which string resource is used. Both variants are formatted with
        // appName for two placeholders.
        String contentTip = PhoneUtils.isIndiaRegion(getApplicationContext()) ?
                getString(R.string.account_auth_cloud_content_in) :
                getString(R.string.account_auth_cloud_content);
        contentTextView.setText(String.format(contentTip, appName, appName));
        nextStepButton.setText(R.string.account_next_step);
        // The button is enabled without any condition, because this screen needs no input before
        // authorizing.
        nextStepButton.setEnabled(true);
        nextStepButton.setOnClickListener(this);
        TextView heytapAuthLearnMoreTv = (TextView) findViewById(R.id.heytap_auth_learn_more_tv);
        heytapAuthLearnMoreTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.account_next_step_bt:
                // The dialog is shown before the request, and each branch of both callback methods
                // dismisses it.
                if (loadingDialog != null) {
                    loadingDialog.show();
                }
                authorize();
                break;
            case R.id.heytap_auth_learn_more_tv:
                Intent intent = new Intent(context, WebContentActivity.class);
                // The page name ends with the default locale's language tag, for example en-US, so
                // the privacy page follows the device language.
                intent.putExtra("extra_web_url", "https://muc.heytap.com/document/heytap/privacyPolicy/privacyPolicy_" + Locale.getDefault().toLanguageTag() + ".html");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    private void authorize() {
        accountManager.authorize(packageName, true,
                new AccountCallback() {
                    @Override
                    public void onResult(int statusCode, String token) {
                        // The dialog is dismissed before the switch, so every status, including
                        // the default toast, leaves no spinner up.
                        if (null != loadingDialog) {
                            loadingDialog.dismiss();
                        }
                        // Only status 61 counts as success. It closes this screen and every
                        // activity ActivityStack tracks.
                        switch (statusCode) {
                            case 61:
                                AccountStatistics.reportEvent("account_authorize", "");
                                finish();
                                ActivityStack.getInstance().finishAll();
                                break;
                            // Status 101 opens the password screen and keeps this one open, so
                            // going back returns here. The account name extra is left out when the
                            // stored result or its data is null.
                            case 101:
                                Intent intent = new Intent();
                                intent.setClass(context, HeyTapPasswordActivity.class);
                                HeyTapAccountResult result = AccountApiClient.getInstance(getApplicationContext()).getHeyTapAccountResult();
                                if (result != null && result.data != null) {
                                    intent.putExtra("extra_heytap_account_name", result.data.getAccountName());
                                }
                                startActivity(intent);
                                break;
                            case 57:
                                // Dialogs are only shown while the activity is not finishing,
                                // because a finishing activity's window may already be gone.
                                if (!isFinishing()) {
                                    DialogUtils.createErrorDialog(context, false).show();
                                }
                                break;
                            case 58:
                                if (!isFinishing()) {
                                    DialogUtils.createRetryDialog(HeyTapOldUserAuthActivity.this, false, null).show();
                                }
                                break;
                            // Any status not listed, including unknown ones, gives the same
                            // connection-exception toast.
                            default:
                                Toast.makeText(context, R.string.account_connect_exception, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (null != loadingDialog) {
                            loadingDialog.dismiss();
                        }
                        if (!isFinishing()) {
                            loadingDialog.dismiss();
                            // Error code 98 gets a dedicated message dialog. Every other code
                            // shows the message from the client as a toast.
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
        // The toolbar home button goes through onBackPressed, so it also sends the cancel result
        // before falling through to the superclass.
        if (android.R.id.home == item.getItemId()) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The cancel result 30001004 is sent after the superclass has handled the back press, so
        // it goes out even as this screen closes.
        LoginLogUtils.sendResult(this, UserEntity.createUserEntity(
                30001004, "oneplus user cancel login", "", ""), packageName);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_heytap_auth_old_user;
    }
}

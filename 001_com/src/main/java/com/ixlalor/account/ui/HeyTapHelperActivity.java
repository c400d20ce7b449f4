/*
 * Confirmation screen that HeyTapAuthActivity opens for the India region, where the user agrees to
 * give the calling app access through HeyTap. initData resolves the caller's package and app name,
 * and initView fills the title, image and text from them. Pressing the OK button requests a HeyTap
 * token, and the result code decides between an error dialog, a retry dialog, a toast, or closing
 * on success. If the user is no longer logged in when the screen resumes, or goes back, the caller
 * gets a failure or cancel result through LoginLogUtils.
 */
package com.ixlalor.account.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlalor.account.AccountCallback;
import com.ixlalor.account.AccountApiClient;
import com.ixlalor.account.R;
import com.ixlalor.account.util.AccountStatistics;
import com.ixlalor.account.util.AccountUtils;
import com.ixlalor.account.util.ActivityStack;
import com.ixlalor.account.util.DialogUtils;
import com.ixlalor.account.util.LoginLogUtils;
import com.ixlalor.account.util.PhoneUtils;
import com.ixlalor.account.view.LoadingDialog;
import com.ixlalor.widget.button.OPButton;
import com.nearme.aidl.UserEntity;

public class HeyTapHelperActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = HeyTapHelperActivity.class.getSimpleName();
    private AccountApiClient accountHelper;
    private String packageName;
    private TextView titleView;
    private TextView contentView;
    private ImageView imageView;
    private OPButton nextButton;
    private LoadingDialog loadingDialog;
    private String appName;

    /**
     * When the activity is reused, the new intent replaces the old one before initData runs, so
     * the new package is read. initView runs after it because the texts it formats depend on
     * appName.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        Log.d(TAG, "onNewIntent: ");
        initData();
        initView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {
        Log.d(TAG, "initData: ");
        accountHelper = AccountApiClient.getInstance(getApplicationContext());
        Intent i = getIntent();
        if (null != i) {
            packageName = i.getStringExtra("extra_package_name");
        }
        // The app name is looked up even when no package extra was given.
        appName = AccountUtils.getAppName(HeyTapHelperActivity.this, packageName);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //退出登录状态下，直接关闭当前界面
        if (!AccountUtils.isLoggedIn(this)) {
            // This runs on every resume, including a return from the dialogs, so logging out
            // elsewhere closes this screen with code 30001006.
            LoginLogUtils.sendResult(this, UserEntity.createUserEntity(30001006, "account is not login", "", ""), packageName);
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.account_opauth;
    }

    @Override
    public void initView() {
        loadingDialog = new LoadingDialog(this);
        DialogUtils.initActionBar(this);
        String title = getString(R.string.account_auth_cloud_title);
        // One title template, filled with the app name, sets both the action bar title and the
        // on-screen title.
        DialogUtils.setActionBarTitle(this, String.format(title, appName));
        titleView = findViewById(R.id.opauth_title_tv);
        titleView.setText(String.format(title, appName));
        contentView = (TextView) findViewById(R.id.opauth_content_tv);
        imageView = (ImageView) findViewById(R.id.opauth_image);
        // Only "com.heytap.cloud" gets the cloud artwork; every other package uses the generic
        // HeyTap image.
        if ("com.heytap.cloud".equals(packageName)) {
            imageView.setImageResource(R.drawable.account_auth_heytap_cloud);
        } else {
            imageView.setImageResource(R.drawable.account_auth_heytap);
        }
        String content;
        if (PhoneUtils.isIndiaRegion(getApplicationContext())) {
            content = getString(R.string.account_auth_cloud_content_in);
        } else {
            content = getString(R.string.account_auth_cloud_content);
        }
        // The app name is passed for both format arguments, and the India text or the default text
        // is chosen by region.
        contentView.setText(String.format(content, appName, appName));
        nextButton = (OPButton) findViewById(R.id.account_next);
        nextButton.setText(android.R.string.ok);
        nextButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.account_next:
                // The loading dialog is shown before the async request; both callbacks dismiss it.
                if (loadingDialog != null) {
                    loadingDialog.show();
                }
                requestAuthorization();

                break;
            default:
                break;
        }
    }

    private void requestAuthorization() {
        // Dismisses loading, then maps the result codes. Code 57 shows an error dialog and 58 a
        // retry dialog, and both dialogs are skipped if the activity is finishing. Code 61 tracks
        // "account_authorize", finishes and calls finishAll. Any other code shows a connection
        // toast.
        accountHelper.getHeyTapToken(packageName, true, new AccountCallback() {
            @Override
            public void onResult(int code, String msg) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                switch (code) {
                    case 57:
                        if (!isFinishing()) {
                            DialogUtils.createErrorDialog(HeyTapHelperActivity.this, false).show();
                        }
                        break;
                    case 58:
                        if (!isFinishing()) {
                            DialogUtils.createRetryDialog(HeyTapHelperActivity.this, false, null).show();
                        }
                        break;
                    case 61:
                        //授权成功
                        AccountStatistics.trackEvent("account_authorize", "");
                        finish();
                        ActivityStack.getInstance().finishAll();
                        break;
                    default:
                        Toast.makeText(HeyTapHelperActivity.this, R.string.account_connect_exception, Toast.LENGTH_SHORT).show();
                        break;
                }
            }

            @Override
            public void onError(int code, String msg) {
                // When the activity is already finishing, the whole error path is skipped,
                // including dismissing the dialog.
                if (!isFinishing()) {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }

                    // Code 98 gets a message dialog with the certificate timestamp failure text;
                    // any other code toasts the raw message.
                    if (98 == code) {
                        DialogUtils.showMessageDialog((Context) HeyTapHelperActivity.this, getString(R.string.certificate_verification_timestamp_fail));
                    } else {
                        Toast.makeText(HeyTapHelperActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar home button goes through onBackPressed so that the cancel result is also
        // reported.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Every back press reports code 30001004 as a user cancel to the caller.
        LoginLogUtils.sendResult(this, UserEntity.createUserEntity(30001004, "oneplus user cancel login", "", ""), packageName);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

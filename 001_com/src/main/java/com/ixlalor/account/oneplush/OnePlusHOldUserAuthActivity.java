/*
 * Shows a consent screen for a returning user and, on the next-step tap, asks the API client to
 * authorize the resolved package, with OldUserLoginCallback receiving the outcome. There is no
 * agreement checkbox, so the button always goes ahead. A learn-more link opens a locale-specific
 * privacy page in WebContentActivity. Back, Up and resuming while logged out report result codes
 * for packageName, and initView reads the appName that initData sets.
 */
package com.ixlalor.account.oneplush;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixlalor.account.AccountApiClient;
import com.ixlalor.account.R;
import com.ixlalor.account.data.local.config.AccountConfigManager;
import com.nearme.aidl.UserEntity;
import com.ixlalor.account.ui.BaseActivity;
import com.ixlalor.account.ui.WebContentActivity;
import com.ixlalor.account.util.AccountUtils;
import com.ixlalor.account.util.DialogUtils;
import com.ixlalor.account.util.LoginLogUtils;
import com.ixlalor.account.util.PhoneUtils;
import com.ixlalor.account.util.ToastUtils;
import com.ixlalor.account.view.LoadingDialog;

import java.util.Locale;

public class OnePlusHOldUserAuthActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "OnePlusHOldUserAuthActivity";
    private Button nextButton;
    private TextView contentTextView;
    String packageName;
    private String appName;
    Context context;
    LoadingDialog loadingDialog;
    private AccountApiClient accountManager;

    /**
     * The outcome goes to an OldUserLoginCallback that holds this activity, not to this class.
     */
    private void startLogin() {
        accountManager.requestAuthorization(packageName, true, new OldUserLoginCallback(this));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_oneplush_auth_old_user;
    }

    @Override
    public void initData() {
        context = this;
        Log.d(TAG, "initData: ");
        accountManager = AccountApiClient.getInstance(getApplicationContext());
        Intent intent = getIntent();
        if (intent != null) {
            packageName = intent.getStringExtra("extra_package_name");
        }
        // A missing intent, a missing extra or an empty string all fall back to the configured
        // package name.
        if (TextUtils.isEmpty(packageName)) {
            packageName = AccountConfigManager.getInstance().getPackageName();
        }
        appName = ToastUtils.getAppName(OnePlusHOldUserAuthActivity.this, packageName);
    }

    @Override
    public void initView() {
        loadingDialog = new LoadingDialog(this);
        DialogUtils.setupActionBar(this);
        DialogUtils.setActionBarTitle(this, String.format(getString(R.string.account_auth_cloud_title), appName));
        nextButton = findViewById(R.id.account_next_step_bt);
        contentTextView = findViewById(R.id.oneplush_auth_content_tv);
        String contentString;
        // Either template is formatted with appName twice, so each takes two string arguments.
        if (PhoneUtils.isIndiaRegion(getApplicationContext())) {
            contentString = getString(R.string.account_auth_cloud_content_in);
        } else {
            contentString = getString(R.string.account_auth_cloud_content);
        }
        contentTextView.setText(String.format(contentString, appName, appName));
        nextButton.setText(R.string.account_next_step);
        // Nothing here gates the button, so every tap calls startLogin.
        nextButton.setEnabled(true);
        nextButton.setOnClickListener(this);
        // Shares this activity's click handler, which tells the two views apart by id.
        TextView learnMoreTv = findViewById(R.id.oneplush_auth_learn_more_tv);
        learnMoreTv.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Reports the cancel code after the default back handling; Up presses reach this too.
        LoginLogUtils.sendResult(this, UserEntity.createUserEntity(30001004,
                "vendor user cancel login", "", ""), packageName);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so the not-logged-in code may be reported several times.
        if (!AccountUtils.isLoggedIn(this)) {
            LoginLogUtils.sendResult(this, UserEntity.createUserEntity(30001006,
                    "account is not login", "", ""), packageName);
        }
    }

    //Check action bar button click events
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        //Respond to a click on the "Up" button
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.account_next_step_bt) {
            // The loading dialog is shown before the request; this class never dismisses it.
            if (loadingDialog != null) {
                loadingDialog.show();
            }
            startLogin();
        } else if (viewId == R.id.oneplush_auth_learn_more_tv) {
            String policyUrl;
            // The language tag is appended with no separator, so "fr-FR" gives
            // ".../privacy-policyfr-FR.html".
            policyUrl = "https://www.vendor.example/global/legal/privacy-policy"  +  Locale.getDefault().toLanguageTag() + ".html";

            Intent intent = new Intent(context, WebContentActivity.class);
            intent.putExtra("extra_web_url", policyUrl);
            startActivity(intent);
        }
    }
}

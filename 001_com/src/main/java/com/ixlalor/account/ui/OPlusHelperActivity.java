/*
 * Consent screen shown before an app is authorized. readIntentExtras takes the caller's package
 * name from the intent and looks up its display name. initView then fills the toolbar, title, logo
 * and content text from that name. The OK button shows a loading dialog and calls
 * AccountApiClient.authorize with an AuthorizeCallback built on this activity. Back navigation and
 * a missing login each report a result entity for the caller's package through LoginLogUtils
 * before the screen closes.
 */
package com.ixlalor.account.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlalor.account.AccountApiClient;
import com.ixlalor.account.R;
import com.nearme.aidl.UserEntity;
import com.ixlalor.account.util.AccountUtils;
import com.ixlalor.account.util.DialogUtils;
import com.ixlalor.account.util.LoginLogUtils;
import com.ixlalor.account.util.PhoneUtils;
import com.ixlalor.account.util.ToastUtils;
import com.ixlalor.account.view.LoadingDialog;

public class OPlusHelperActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = OPlusHelperActivity.class.getSimpleName();
    /**
     * Set in readIntentExtras; fetchAuthorization uses it, so readIntentExtras must have run
     * before the OK button is handled.
     */
    private AccountApiClient accountManager;
    LoadingDialog loadingDialog;
    private TextView titleView;
    private TextView contentView;
    private ImageView logoView;
    /**
     * Package from the "extra_package_name" extra, or null when the intent lacks it; it is passed
     * to authorize and to every reported result.
     */
    String packageName;
    private Button nextButton;
    private String appName;

    /**
     * Called only from the OK button, after the loading dialog is shown; the outcome goes to the
     * AuthorizeCallback built with this activity.
     */
    private void fetchAuthorization() {
        accountManager.authorize(this.packageName, true, new AuthorizeCallback(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.account_opauth;
    }

    @Override
    public void readIntentExtras() {
        Log.d(TAG, "initData: ");
        this.accountManager = AccountApiClient.getInstance(getApplicationContext());
        Intent intent = getIntent();
        if (intent != null) {
            this.packageName = intent.getStringExtra("extra_package_name");
        }
        // The name is looked up even when packageName stayed null, and initView formats it into
        // every text, so this must run before initView.
        this.appName = ToastUtils.getAppName(this, this.packageName);
    }

    @Override
    public void initView() {
        this.loadingDialog = new LoadingDialog(this);
        DialogUtils.initToolbar(this);
        String title = getString(R.string.account_auth_cloud_title);
        // The title resource is a format string, and the app name fills its placeholder for both
        // the toolbar and the in-page title.
        DialogUtils.setToolbarTitle(this, String.format(title, appName));
        this.titleView = (TextView) findViewById(R.id.opauth_title_tv);
        this.titleView.setText(String.format(title, this.appName));
        this.contentView = (TextView) findViewById(R.id.opauth_content_tv);
        this.logoView = (ImageView) findViewById(R.id.opauth_image);
        // One specific cloud package gets its own logo, and any other caller gets the default
        // image.
        if ("com.heytap.cloud".equals(packageName)) {
            this.logoView.setImageResource(R.drawable.account_auth_oneplush_cloud);
        } else {
            this.logoView.setImageResource(R.drawable.account_auth_oplus);
        }



        // The device region picks between two content strings, and both are formatted with the app
        // name twice so that each of two placeholders receives it.
        String content = PhoneUtils.isIndiaRegion(this.getApplicationContext()) ? this.getString(R.string.account_auth_cloud_content_in) : this.getString(R.string.account_auth_cloud_content);
        this.contentView.setText(String.format(content, this.appName, this.appName));
        this.nextButton = (Button) findViewById(R.id.account_next);
        this.nextButton.setText(android.R.string.ok);
        this.nextButton.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed runs first, so the activity is already finishing when the cancel
        // result is reported for the caller package.
        LoginLogUtils.notifyResult(this, UserEntity.createUserEntity(30001004, "oneplus user cancel login", "", ""), this.packageName);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Toolbar home goes through onBackPressed so that the cancel result is reported, and
            // the event still reaches the superclass afterwards.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so if the account was logged out while this screen was in the
        // background, it reports a not-logged-in result and closes on return.
        if (!AccountUtils.isLoggedIn(this)) {
            LoginLogUtils.notifyResult(this, UserEntity.createUserEntity(30001006, "account is not login", "", ""), this.packageName);
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come first so that readIntentExtras reads the new extras; only the fields
        // are refreshed, and the texts written by initView stay as they were.
        setIntent(intent);
        Log.d(TAG, "onNewIntent: ");
        this.readIntentExtras();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.toolbar) {
            this.onBackPressed();
        } else if (id == R.id.account_next) {
            // The loading dialog is shown before the request is issued, and this class does not
            // dismiss it itself.
            if (this.loadingDialog != null) {
                this.loadingDialog.show();
            }
            this.fetchAuthorization();
        }
    }
}

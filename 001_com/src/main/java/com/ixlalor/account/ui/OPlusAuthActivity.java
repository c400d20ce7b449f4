/*
 * Entry screen that checks who is asking and routes the user on. All of the work happens in
 * readIntentExtras, since initView is empty. It stores the calling package and request source in
 * AccountConfigManager and finishes at once for a missing or excluded package. If no account of
 * type "com.ixlalor.account" exists, it sends the user to the login entrance; otherwise it starts
 * loading the account list through AccountApiClient behind a loading indicator. fetchOplusToken
 * needs the client that only the has-account branch creates.
 */
package com.ixlalor.account.ui;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.ixlalor.account.AccountApiClient;
import com.ixlalor.account.AccountApplication;
import com.ixlalor.account.AccountLoginEntrance;
import com.ixlalor.account.R;
import com.ixlalor.account.data.local.config.AccountConfigManager;
import com.ixlalor.account.oneplush.OPlusAuthChecker;
import com.ixlalor.account.oneplush.OnePlusHNewUserAuthActivity;
import com.ixlalor.account.oneplush.OnePlusHOldUserAuthActivity;
import com.ixlalor.account.util.LogUtils;
import com.ixlalor.account.util.PhoneUtils;
import com.ixlalor.account.util.ToastUtils;
import com.ixlalor.account.view.LoadingDialog;
import com.ixlalor.account.view.loading.LoadingController;

/**
 * oplus 授权页面
 */
public class OPlusAuthActivity extends BaseActivity {

    private static final String TAG = "OPlusAuthActivity";

    private AccountManager accountManager;

    private AccountApiClient accountService;

    String packageName;

    Context context;

    private String requestFrom;

    LoadingDialog loadingDialog;

    LoadingController loadingHelper;

    final void routeToAuth() {
        // A static flag selects the old-user or new-user screen, as decided by OPlusAuthChecker.
        // Without the flag, the helper screen opens only where PhoneUtils reports support. Every
        // branch passes the package name on and finishes this activity, and an unsupported device
        // simply finishes.
        if (ToastUtils.isOnePlusH) {
            boolean isOldUser = OPlusAuthChecker.isOldUser(getApplicationContext());
            if (isOldUser) {
                Intent intent = new Intent(context, OnePlusHOldUserAuthActivity.class);
                intent.putExtra("extra_package_name", packageName);
                startActivity(intent);
                finish();
            } else {
                Intent intent = new Intent(context, OnePlusHNewUserAuthActivity.class);
                intent.putExtra("extra_package_name", packageName);
                startActivity(intent);
                finish();
            }
        } else {
            if (PhoneUtils.isOPlusHelperSupported(this)) {
                Intent intent = new Intent(context, OPlusHelperActivity.class);
                intent.putExtra("extra_package_name", packageName);
                startActivity(intent);
                finish();
            } else {
                LogUtils.warn("not support");
                finish();
            }
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_auth_oplus;
    }

    @Override
    public void initView() {
    }

    private void loadAccountList() {
        // The indicator is shown before the fetch starts, and AccountListCallback receives the
        // list.
        loadingHelper.showLoading();
        accountService.fetchAccounts(new AccountListCallback(this));

    }

    @Override
    public void readIntentExtras() {
        context = this;
        Log.d(TAG, "initData: ");
        Intent intent = getIntent();
        if (intent != null) {
            // A failure here is swallowed and may leave packageName null, in which case the check
            // below finishes the activity.
            try {
                this.requestFrom = intent.getStringExtra("extra_request_from");
                this.packageName = intent.getStringExtra("extra_package_name");
                AccountConfigManager.getInstance().setExtraArgs(new String[0]);
                AccountConfigManager.getInstance().setPackageName(packageName);
                AccountConfigManager.getInstance().setRequestFrom(requestFrom);
            } catch (Exception e) {
                // 读取参数失败时由下面的包名检查处理
            }
        }

        // Finishes for an empty package name or for the one excluded name.
        if (TextUtils.isEmpty(this.packageName) || (!TextUtils.isEmpty(this.packageName) && this.packageName.equals("com.ixlalor.note"))) {
            LogUtils.info(TAG, "packageName is illegal", new Object[0]);
            finish();
            return;
        }

        this.accountManager = AccountManager.get(getApplicationContext());
        // Only accounts of this app's own account type count. With none, the user is sent to log
        // in first, and the package and source are passed along only when the request source
        // equals the literal tested below.
        Account[] accounts = this.accountManager.getAccountsByType("com.ixlalor.account");
        if (accounts == null || accounts.length == 0) {
            LogUtils.info(TAG, "onCreate startActivity to AccountLoginEntrance", new Object[0]);
            Intent intent1 = new Intent(this, AccountLoginEntrance.class);
            if ("nearme_sdk".equals(requestFrom)) {
                intent1.putExtra("extra_request_from", requestFrom);
                intent1.putExtra("extra_package_name", packageName);
            }
            startActivity(intent1);
            finish();
        } else {
            // The client, dialog and controller are created only on this branch, so later calls
            // that use them require an existing account.
            accountService = AccountApiClient.getInstance(getApplicationContext());
            loadingDialog = new LoadingDialog(this);
            loadingHelper = new LoadingController(this.loadingDialog);
            loadAccountList();
        }
    }

    final void fetchOplusToken() {
        LogUtils.info(TAG, "getOplusTokenInner", new Object[0]);
        // Requests a token for the stored package; accountService must already be set, which
        // happens only when an account exists.
        accountService.requestToken(packageName, true, new OplusTokenCallback(this));

    }

    private void queryRegion(String appName) {
        // An empty app name is logged and no request is made. The dialog is shown only if it
        // exists and the screen is still alive, and the client comes from the application context,
        // so this method does not depend on accountService.
        if (TextUtils.isEmpty(appName)) {
            LogUtils.warn("Region is null");
            return;
        }
        if (loadingDialog != null && !isFinishing()) {
            loadingDialog.show();
        }
        AccountApiClient.getInstance(AccountApplication.getAppContext()).requestRegion(appName, new RegionCallback(this));
    }
}

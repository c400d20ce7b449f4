/*
 * Starts an account authorization for the calling app and routes the user to the right screen.
 * initData reads the caller's package and request source from the launch intent and stores them in
 * AccountConfigManager. If an account of type "com.ixlalor.account" is on the device, it checks
 * the account status through AccountApiClient. If there is no such account, it opens
 * AccountLoginEntrance instead. The status result decides between resetting to login, setting a
 * region, requesting a HeyTap token, or opening an authorization page. Failures go back to the
 * caller through LoginLogUtils.sendResult with code 30001006 and the stored package name, and this
 * activity then finishes.
 */
package com.ixlalor.account.ui;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.ixlalor.account.AccountApplication;
import com.ixlalor.account.AccountLoginEntrance;
import com.ixlalor.account.AccountCallback;
import com.ixlalor.account.AccountApiClient;
import com.ixlalor.account.R;
import com.ixlalor.account.data.local.config.AccountConfigManager;
import com.ixlalor.account.heytap.HeyTapNewUserAuthActivity;
import com.ixlalor.account.heytap.HeyTapOldUserAuthActivity;
import com.ixlalor.account.heytap.HeyTapUserUtils;
import com.ixlalor.account.oneplush.OPlusAuthChecker;
import com.ixlalor.account.util.ActivityStack;
import com.ixlalor.account.util.AccountUtils;
import com.ixlalor.account.util.LogUtils;
import com.ixlalor.account.util.LoginLogUtils;
import com.ixlalor.account.util.PhoneUtils;
import com.ixlalor.account.util.ToastUtils;
import com.ixlalor.account.view.LoadingDialog;
import com.ixlalor.account.view.loading.LoadingController;
import com.nearme.aidl.UserEntity;

public class HeyTapAuthActivity extends BaseActivity {
    /**
     * Holds this activity itself, so the anonymous callbacks can pass it as a Context.
     */
    private Context context;
    private AccountManager accountManager;
    private AccountApiClient accountHelper;
    private LoadingDialog loadingDialog;
    /**
     * Wraps loadingDialog; it shows the loading state and runs the token callback's work through
     * post.
     */
    private LoadingController progressHelper;
    private String packageName;
    private String requestFrom;

    @Override
    public int getLayoutId() {
        return R.layout.activity_auth_heytap;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        this.context = this;
        Log.d("HeyTapAuthActivity", "initData: ");
        Intent i = getIntent();
        if (null != i) {

            try {
                this.requestFrom = i.getStringExtra("extra_request_from");
                this.packageName = i.getStringExtra("extra_package_name");
                // Extra args are reset to an empty array so nothing from an earlier request
                // remains in the shared config before the new package and source are stored.
                AccountConfigManager.getInstance().setExtraArgs(new String[0]);
                AccountConfigManager.getInstance().setPackageName(this.packageName);
                AccountConfigManager.getInstance().setRequestFrom(this.requestFrom);
            } catch (Exception ignored) {
            }
        }

        // The flow only continues when the package name is non-empty and is not
        // "com.ixlalor.note"; every other case logs and finishes.
        if (!TextUtils.isEmpty(this.packageName) && (TextUtils.isEmpty(this.packageName) || !this.packageName.equals("com.ixlalor.note"))) {
            this.accountManager = AccountManager.get(this.getApplicationContext());
            Account[] accountList = this.accountManager.getAccountsByType("com.ixlalor.account");
            if (accountList != null && accountList.length != 0) {
                this.accountHelper = AccountApiClient.getInstance(this.getApplicationContext());
                this.loadingDialog = new LoadingDialog(this);
                this.progressHelper = new LoadingController(this.loadingDialog);
                this.requestAuthorization();
            } else {
                LogUtils.info("HeyTapAuthActivity", "onCreate startActivity to AccountLoginEntrance", new Object[0]);
                i = new Intent(this, AccountLoginEntrance.class);
                // The caller's source and package are forwarded to the login screen only when the
                // request came from "nearme_sdk".
                if ("nearme_sdk".equals(this.requestFrom)) {
                    i.putExtra("extra_request_from", this.requestFrom);
                    i.putExtra("extra_package_name", this.packageName);
                }

                this.startActivity(i);
                this.finish();
            }
        } else {
            LogUtils.info("HeyTapAuthActivity", "packageName is illegal", new Object[0]);
            this.finish();
        }

    }

    /**
     * Shows loading, then asks AccountApiClient for the account status and branches on the
     * returned code.
     */
    private void requestAuthorization() {
        this.progressHelper.showLoading();

        this.accountHelper.checkAccountStatus(new AccountCallback() {
            public void onResult(final int code, String message) {
                switch(code) {
                    // Code 48 clears stored values, reports a network error to the caller, reopens
                    // login and calls finishAll on ActivityStack.
                    case 48:
                        AccountUtils.clearStoredValues();
                        LoginLogUtils.sendResult(HeyTapAuthActivity.this.context, UserEntity.createUserEntity(30001006, "request network exception error", "", ""), HeyTapAuthActivity.this.packageName);
                        Intent intent = new Intent(HeyTapAuthActivity.this.context, AccountLoginEntrance.class);
                        HeyTapAuthActivity.this.startActivity(intent);
                        HeyTapAuthActivity.this.finish();
                        ActivityStack.getInstance().finishAll();
                        break;
                    case 56:
                        // Code 56 with no stored "country" first picks a region: CN when
                        // ToastUtils.isChina is set, otherwise IN if PhoneUtils reports India. For
                        // any other region it resets and sends the user to login instead.
                        if (TextUtils.isEmpty(AccountUtils.getStoredValue(HeyTapAuthActivity.this.getApplicationContext(), "country"))) {
                            if (ToastUtils.isChina) {
                                // changeRegion only starts the request; the code after this block
                                // runs without waiting for its callback.
                                HeyTapAuthActivity.this.changeRegion("CN");
                            } else {
                                if (!PhoneUtils.isIndiaRegion(HeyTapAuthActivity.this.getApplicationContext())) {
                                    AccountUtils.clearStoredValues();
                                    LoginLogUtils.sendResult(HeyTapAuthActivity.this.context, UserEntity.createUserEntity(30001006, "region not set", "", ""), HeyTapAuthActivity.this.packageName);
                                    intent = new Intent(HeyTapAuthActivity.this.context, AccountLoginEntrance.class);
                                    HeyTapAuthActivity.this.startActivity(intent);
                                    ActivityStack.getInstance().finishAll();
                                    HeyTapAuthActivity.this.finish();
                                    return;
                                }

                                HeyTapAuthActivity.this.changeRegion("IN");
                            }
                        }

                        // With a HeyTap account already present, it goes straight to the token
                        // request; otherwise it opens an authorization page.
                        if (HeyTapUserUtils.hasHeyTapAccount(HeyTapAuthActivity.this.getApplicationContext())) {
                            HeyTapAuthActivity.this.requestHeyTapToken();
                        } else {
                                // The new Handler posts to the looper of the thread running this
                                // callback, and the page opens 100 ms later.
                                new Handler().postDelayed(new Runnable(){
                                    @Override
                                    public void run() {
                                        HeyTapAuthActivity.this.navigateToAuthPage();
                                    }
                                }, 100);
                        }
                        break;
                    // Any other status code is reported as a network error, and the activity
                    // closes.
                    default:
                        LoginLogUtils.sendResult(HeyTapAuthActivity.this.context, UserEntity.createUserEntity(30001006, "request network exception error", "", ""), HeyTapAuthActivity.this.packageName);
                        HeyTapAuthActivity.this.finish();
                }
            }

            public void onError(int errorCode, String message) {
                LoginLogUtils.sendResult(HeyTapAuthActivity.this.context, UserEntity.createUserEntity(30001006, "request network exception onError", "", ""), HeyTapAuthActivity.this.packageName);
                HeyTapAuthActivity.this.finish();
            }
        });
    }

    /**
     * Requests a HeyTap token for the stored package, with the flag set to true. Result codes are
     * handled inside progressHelper.post, while onError is handled directly.
     */
    private void requestHeyTapToken() {
        LogUtils.info("HeyTapAuthActivity", "getHeyTapTokenInner", new Object[0]);
        this.accountHelper.getHeyTapToken(this.packageName, true, new AccountCallback() {
            public void onResult(final int code, final String message) {
                HeyTapAuthActivity.this.progressHelper.post(new Runnable() {
                    public void run() {
                        switch(code) {
                            case 48:
                                AccountUtils.clearStoredValues();
                                Intent intent = new Intent(HeyTapAuthActivity.this.context, AccountLoginEntrance.class);
                                HeyTapAuthActivity.this.startActivity(intent);
                                HeyTapAuthActivity.this.finish();
                                ActivityStack.getInstance().finishAll();
                                break;
                            // Code 61 only closes this screen; no result is sent from here.
                            case 61:
                                HeyTapAuthActivity.this.finish();
                                break;
                            case 57:
                                HeyTapAuthActivity.this.navigateToAuthPage();
                                break;
                            default:
                                // For unhandled codes, the server message itself is forwarded to
                                // the caller as the error text.
                                LoginLogUtils.sendResult(HeyTapAuthActivity.this.context, UserEntity.createUserEntity(30001006, message, "", ""), HeyTapAuthActivity.this.packageName);
                                HeyTapAuthActivity.this.finish();
                        }

                    }
                });
            }

            // The error is reported and shown as a toast before closing; unlike onResult, it is
            // not routed through progressHelper.
            public void onError(int code, String message) {
                LoginLogUtils.sendResult(HeyTapAuthActivity.this.context, UserEntity.createUserEntity(30001006, message, "", ""), HeyTapAuthActivity.this.packageName);
                Toast.makeText(HeyTapAuthActivity.this.context, message, Toast.LENGTH_SHORT).show();
                HeyTapAuthActivity.this.finish();
            }
        });
    }

    /**
     * An empty region only logs a warning. The dialog is shown only while the activity is not
     * finishing, and only onError dismisses it and shows the message.
     */
    private void changeRegion(final String region) {
        if (TextUtils.isEmpty(region)) {
            LogUtils.warn("Region is null");
        } else {
            if (this.loadingDialog != null && !this.isFinishing()) {
                this.loadingDialog.show();
            }

            AccountApiClient.getInstance(AccountApplication.getAppContext()).setRegion(region, new AccountCallback() {
                public void onResult(int code, String message) {
                }

                public void onError(int code, String message) {
                    if (HeyTapAuthActivity.this.loadingDialog != null) {
                        HeyTapAuthActivity.this.loadingDialog.dismiss();
                    }

                    ToastUtils.showToast(HeyTapAuthActivity.this.getApplicationContext(), (CharSequence) message);
                }
            });
        }
    }

    /**
     * Chooses the authorization screen by region, passing the package name along. In China,
     * OPlusAuthChecker decides between the old-user and new-user page. For India,
     * HeyTapHelperActivity opens. Any other region logs "not support" and closes. Every branch
     * finishes this activity.
     */
    private void navigateToAuthPage() {
        Intent intent;
        if (ToastUtils.isChina) {
            if (OPlusAuthChecker.isOldUser(this.getApplicationContext())) {
                intent = new Intent(this.context, HeyTapOldUserAuthActivity.class);
                intent.putExtra("extra_package_name", this.packageName);
                this.startActivity(intent);
                this.finish();
            } else {
                intent = new Intent(this.context, HeyTapNewUserAuthActivity.class);
                intent.putExtra("extra_package_name", this.packageName);
                this.startActivity(intent);
                this.finish();
            }
        } else if (PhoneUtils.isIndiaRegion(this)) {
            intent = new Intent(this.context, HeyTapHelperActivity.class);
            intent.putExtra("extra_package_name", this.packageName);
            this.startActivity(intent);
            this.finish();
        } else {
            LogUtils.warn("not support");
            this.finish();
        }

    }
}

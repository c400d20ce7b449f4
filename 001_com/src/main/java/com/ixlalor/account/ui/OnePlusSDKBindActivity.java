/*
 * Runs a bind check without its own layout, using only dialogs and a loading indicator. It reads
 * the request source, package name and bind info from the intent and loads the stored mobile,
 * email and country. On each resume it either refreshes the user info first or goes straight to
 * the country step. The country step shows an agreement dialog for matching IN or CN accounts and
 * otherwise lets BindHelper bind by country. Server replies reach handleResponse and onError
 * because this activity is the ResultListener. Outcomes go back through
 * BindHelper.finishWithResult as string codes, or on to VerifyCodeActivity after a code is sent.
 */
package com.ixlalor.account.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.ixlalor.account.AccountApiClient;
import com.ixlalor.account.R;
import com.ixlalor.account.ResultListener;
import com.ixlalor.account.data.local.config.AccountConfigManager;
import com.ixlalor.account.util.AccountUtils;
import com.ixlalor.account.util.DialogUtils;
import com.ixlalor.account.util.LogUtils;
import com.ixlalor.account.util.LoginLogUtils;
import com.ixlalor.account.util.PhoneUtils;
import com.ixlalor.account.util.ToastUtils;
import com.ixlalor.account.verifycode.VerifyCodeActivity;
import com.ixlalor.account.verifycode.VerifyCodeSender;
import com.ixlalor.account.view.LoadingDialog;
import com.ixlalor.account.view.loading.LoadingController;

public class OnePlusSDKBindActivity extends BaseActivity implements ResultListener {
    Context context;
    private AccountApiClient accountManager;
    private String requestFrom;
    /**
     * Mobile, email and country are read from AccountUtils storage in readIntentExtras and again
     * when refresh result 56 arrives; an empty mobile or email decides whether a code must be
     * sent.
     */
    private String mobile;
    private String email;
    private String country;
    private LoadingDialog loadingDialog;
    /**
     * Wraps loadingDialog; both are created together in initView, and every show and hide goes
     * through this controller.
     */
    LoadingController loadingHelper;
    /**
     * Built from bindInfoArray; it tells which field is required, creates the agreement dialog,
     * binds by country and reports results.
     */
    BindHelper bindHelper;
    private AlertDialog errorDialog;
    AlertDialog agreementDialog;
    private String packageName;
    private String[] bindInfoArray;
    /**
     * Defaults to true; when the caller passes false, onResume skips the refresh and goes straight
     * to showCountryDialog.
     */
    private boolean needRefresh = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // readIntentExtras also calls initView, so the loading controller exists before onResume
        // uses it.
        this.readIntentExtras();

    }

    /**
     * Returns silently when there is no helper or the user has neither mobile nor email. When a
     * required field is already present, the caller gets "5000" with success. When it is missing,
     * a code is sent through VerifyCodeSender, with 4001 in the mobile case and 4000 in the email
     * case, and the reply comes back to handleResponse. If neither field is required, nothing
     * happens.
     */
    final void startVerify(){
        if (bindHelper == null) {
            return;
        }
        if (TextUtils.isEmpty(this.mobile) && TextUtils.isEmpty(this.email)) {
            LogUtils.e("This user is not bound to any information");
            return;
        }
        // The mobile requirement is checked first, so when both are required only the mobile
        // branch runs.
        if (bindHelper.isMobileRequired()) {
            if (!TextUtils.isEmpty(this.mobile)) {
                BindHelper bindHelper = this.bindHelper;
                bindHelper.finishWithResult("5000", true);
            } else {
                loadingHelper.showLoading();
                new VerifyCodeSender(bindHelper.getBindInfo(), 4001, this).send("", this);
            }
        } else if (bindHelper.isEmailRequired()) {
            if (!TextUtils.isEmpty(this.email)) {
                bindHelper.finishWithResult("5000", true);
            } else {
                loadingHelper.showLoading();
                new VerifyCodeSender(bindHelper.getBindInfo(), 4000, this).send("", this);
            }


        }
    }

    @Override
    public int getLayoutId() {
        // Returns -1 instead of a layout resource id.
        return -1;
    }

    @Override
    public void initView() {
        loadingDialog = new LoadingDialog(this);
        loadingHelper = new LoadingController(loadingDialog);

        DialogUtils.setStatusBarColor(R.color.transparent, this);
    }

    @Override
    public void onBackPressed() {
        // super runs first; then the cancel is logged for the caller package and BindHelper
        // reports "3014" with failure.
        super.onBackPressed();
        LoginLogUtils.notifyCancel(this, this.packageName);
        bindHelper.finishWithResult("3014", false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to this activity repeats either the refresh or the
        // country step.
        if (needRefresh) {
            loadingHelper.showLoading();
            // The refresh result arrives in handleResponse, where code 56 re-reads the stored
            // values and continues to showCountryDialog.
            accountManager.refreshUserInfo(this);
        }else {
            showCountryDialog();
        }
    }
    private void showCountryDialog() {
        // Indian and Chinese accounts confirm an agreement dialog before binding
        if (("IN".equals(country) && PhoneUtils.isIndiaRegion(getApplicationContext())) || ("CN".equals(country) && ToastUtils.isChina)) {
            if (loadingHelper != null) {
                loadingHelper.hideLoading();
            }
            // A still-showing agreement dialog is dismissed first so a repeated resume does not
            // stack a second copy; dismiss failures are only logged.
            if (agreementDialog != null && agreementDialog.isShowing()) {
                try {
                    agreementDialog.dismiss();
                } catch (Exception e) {
                    LogUtils.e(e.getMessage());
                }
            }
            agreementDialog = bindHelper.createAgreementDialog(new CountryDialogCallback(this));
            // createAgreementDialog may return null, and then nothing is shown while the loading
            // indicator stays hidden.
            if (agreementDialog != null) {
                try {
                    agreementDialog.setCanceledOnTouchOutside(false);
                    agreementDialog.show();
                } catch (Exception e) {
                    LogUtils.e(e.getMessage());
                }
            }
        } else {
            // On this path the loading indicator is not hidden here; BindCallback receives the
            // outcome.
            bindHelper.bindByCountry(this, country, new BindCallback(this));
        }
    }
    @Override
    public void readIntentExtras() {
        context = this;
        Intent intent = this.getIntent();
        if (intent != null) {
            // Any exception while reading extras is swallowed, so the stored values, client and
            // BindHelper below are still set up.
            try {
                requestFrom = intent.getStringExtra("extra_request_from");
                packageName = intent.getStringExtra("extra_package_name");
                bindInfoArray = intent.getStringArrayExtra("extra_bind_info_array");
                needRefresh = intent.getBooleanExtra("extra_need_refresh_info", true);
                // An empty request source or package name leaves the previous config value in
                // place, whereas the bind info array is always written, even when null.
                if (!TextUtils.isEmpty(requestFrom)) {
                    AccountConfigManager.getInstance().setRequestFrom(requestFrom);
                }
                if (!TextUtils.isEmpty(packageName)) {
                    AccountConfigManager.getInstance().setPackageName(packageName);
                }

                AccountConfigManager.getInstance().setBindInfo(bindInfoArray);
            } catch (Exception ignored) {}
        }
        this.mobile = AccountUtils.getStoredValue(this.getApplicationContext(), "mobile");
        this.email = AccountUtils.getStoredValue(this.getApplicationContext(), "email");
        this.country = AccountUtils.getStoredValue(this.getApplicationContext(), "country");

        this.accountManager = AccountApiClient.getInstance(getApplicationContext());
        bindHelper = new BindHelper(this, bindInfoArray);
        // Creates the loading dialog and controller as part of reading extras, which onCreate
        // relies on.
        this.initView();
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        // Errors after finishing has started are dropped without touching the UI.
        if (isFinishing()) {
            return;
        }
        if (loadingHelper != null) {
            loadingHelper.hideLoading();
        }
        if (98 == errorCode) {
            DialogUtils.showMessageDialog((Context) this, getString(R.string.certificate_verification_timestamp_fail));
        } else {
            Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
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
    public void handleResponse(int resultCode, String resultMessage) {
        // 0x38 is 56. For that code the indicator stays up because showCountryDialog continues the
        // flow and hides it on the agreement path. The check is on loadingDialog because it and
        // loadingHelper are created together.
        if (loadingDialog != null && resultCode != 0x38) {
            loadingHelper.hideLoading();
        }
        // 0x53 (83) and codes 9 and 7 end the flow with "2002" and failure; 9 and 7 also show the
        // verify-code error toast.
        if (resultCode == 0x53) {
            bindHelper.finishWithResult("2002", false);
            return;
        }

        if (resultCode == 9) {
            bindHelper.finishWithResult("2002", false);
            ToastUtils.showToast((Context) this, (CharSequence) getResources().getString(R.string.account_phone_verify_code_error));
            return;
        }
        if (resultCode == 7) {
            bindHelper.finishWithResult("2002", false);
            ToastUtils.showToast((Context) this, (CharSequence) getResources().getString(R.string.account_phone_verify_code_error));
            return;
        }
        if (resultCode == 56) {
            // The stored mobile, email and country are re-read after the refresh before the
            // country step runs.
            this.mobile = AccountUtils.getStoredValue(this.getApplicationContext(), "mobile");
            this.email = AccountUtils.getStoredValue(this.getApplicationContext(), "email");
            this.country = AccountUtils.getStoredValue(this.getApplicationContext(), "country");
            LogUtils.d(mobile + " " + country + " " + email);
            showCountryDialog();
            return;
        }
        // 0x39 (57) and 0x3A (58) replace any showing dialog with an account dialog, and the
        // second variant is given the email. No new dialog is created once the activity is
        // finishing.
        if (resultCode == 0x39) {
            if (errorDialog != null && errorDialog.isShowing()) {
                try {
                    errorDialog.dismiss();
                } catch (Exception e) {
                    LogUtils.e(e.getMessage());
                }
            }
            if (!this.isFinishing()) {
                errorDialog = DialogUtils.createDefaultAccountDialog(this, true);
                errorDialog.show();
            }
            return;
        }
        if (resultCode == 0x3A) {
            if (errorDialog != null && errorDialog.isShowing()) {
                try {
                    errorDialog.dismiss();
                } catch (Exception e) {
                    LogUtils.e(e.getMessage());
                }
            }
            if (!this.isFinishing()) {
                errorDialog = DialogUtils.createAccountDialog(this, true, this.email);
                errorDialog.show();
            }
            return;
        }
        // 0x3C (60) and 32 only show a toast, and the activity stays open.
        if (resultCode == 0x3C) {
            ToastUtils.showToast((Context) this, (CharSequence) getResources().getString(R.string.account_phone_code_frequently_hint));
            return;
        }
        // 48 replaces any showing dialog with an alert that ignores outside touches.
        if (resultCode == 48) {
            if (errorDialog != null && errorDialog.isShowing()) {
                try {
                    errorDialog.dismiss();
                } catch (Exception e) {
                    LogUtils.e(e.getMessage());
                }
            }
            if (!isFinishing()) {
                errorDialog = DialogUtils.createAlertDialog(this);
                errorDialog.setCanceledOnTouchOutside(false);
                errorDialog.show();
            }
            return;
        }
        if (resultCode == 32) {
            ToastUtils.showToast((Context) this, (CharSequence) getResources().getString(R.string.account_send_prohibit));
            return;
        }
        // Code 6 opens VerifyCodeActivity with 4000 and the mobile, and code 8 with 4001 and the
        // email, both with request code 2; this activity then finishes. Codes not listed do
        // nothing beyond hiding the loading indicator.
        if (resultCode == 6) {
            VerifyCodeActivity.launchForResult(this, 4000, bindHelper.getBindInfo(), this.mobile, 2);
            finish();
            return;
        }
        if (resultCode == 8) {
            VerifyCodeActivity.launchForResult(this, 4001, bindHelper.getBindInfo(), this.email, 2);
            finish();
            return;
        }
    }
}

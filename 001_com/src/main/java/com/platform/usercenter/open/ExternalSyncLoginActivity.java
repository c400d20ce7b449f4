/*
 * Signs the user in from another app's login ticket and reports back through the activity result.
 * onCreate sets up a transparent window with no action bar, readLoginTicket pulls the ticket from
 * the launching intent, and loginWithTicket sends it to the server while a loading dialog shows.
 * Every server reply or network failure ends in finishWithResult, which packs a success flag and
 * error text. A missing intent or ticket finishes without setting any result.
 */
package com.platform.usercenter.open;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.platform.usercenter.R;
import com.platform.usercenter.account.domain.interactor.login.ExternalSyncLoginProtocol;
import com.platform.usercenter.support.db.model.LoginResult;
import com.platform.usercenter.support.network.NetworkCallback;
import com.platform.usercenter.support.net.CommonResponse;
import com.platform.usercenter.account.support.ui.BaseCommonActivity;
import com.platform.usercenter.utils.NoNetworkUtil;

/**
 * 外部应用通过登录票据进行同步登陆
 */
public class ExternalSyncLoginActivity extends BaseCommonActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme and status-bar fields are set before super.onCreate, so they already hold
        // these values while the base class's onCreate runs.
        setTheme(R.style.ColorTranslucentHasActionBarStyle);
        mStatusBarBkgColor = android.R.color.transparent;
        mIsNeedRedrawTranslucentBar = true;
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        readLoginTicket();
    }

    private void readLoginTicket() {
        Intent intent = getIntent();
        // A missing intent or an empty ticket closes the activity without calling setResult, so
        // the caller gets the default canceled result instead of code 2000.
        if (intent == null) {
            finish();
            return;
        }

        String loginTicket = intent.getStringExtra("extra_action_loginTicket_key");
        if (TextUtils.isEmpty(loginTicket)) {
            finish();
            return;
        }
        loginWithTicket(loginTicket);
    }

    private void loginWithTicket(String loginTicket) {
        showLoadingDialog(false);
        ExternalSyncLoginProtocol externalSyncLoginProtocol = new ExternalSyncLoginProtocol();
        ExternalSyncLoginProtocol.ExternalSyncLoginProtocolParam externalSyncLoginProtocolParam = new ExternalSyncLoginProtocol
            .ExternalSyncLoginProtocolParam(loginTicket);
        // The request is tagged with this activity's hashCode. In every branch the callback hides
        // the loading dialog before finishing.
        externalSyncLoginProtocol.sendRequestByJson(hashCode(), externalSyncLoginProtocolParam,
            new NetworkCallback() {
                @Override
                public void onSuccess(Object retObj) {
                    @SuppressWarnings("unchecked")
                    CommonResponse<LoginResult> response = (CommonResponse<LoginResult>) retObj;
                    hideLoadingDialog();
                    // A null response is reported with the network status message for code 3, the
                    // same helper onFail uses with the real error code. A server error with no
                    // error body gives an empty message.
                    if (response != null) {
                        if (response.isSuccess()) {
                            finishWithResult(true, null);
                        } else {
                            finishWithResult(false, response.error == null ? "" : response.error.message);
                        }
                    } else {
                        finishWithResult(false, NoNetworkUtil.getNetStatusMessage(ExternalSyncLoginActivity.this,
                            3));
                    }
                }

                @Override
                public void onFail(int errCode) {
                    hideLoadingDialog();
                    finishWithResult(false, NoNetworkUtil.getNetStatusMessage(ExternalSyncLoginActivity.this,
                        errCode));
                }
            });
    }

    /**
     * Result code 2000 is used for both outcomes, so callers tell them apart by the isSuccess
     * extra; errMsg is null on success.
     */
    private void finishWithResult(boolean isSuccess, String errMsg) {
        Intent intent = new Intent();
        intent.putExtra("isSuccess", isSuccess);
        intent.putExtra("errMsg", errMsg);
        setResult(2000, intent);
        finish();
    }
}

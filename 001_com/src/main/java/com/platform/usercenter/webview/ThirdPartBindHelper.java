/*
 * Tracks a bind request from another component that put a Messenger in the launching Intent, and
 * sends the bind outcome back through it. initThirdParams must run first: it stores the Messenger,
 * turns on the callback flag, and shows a toast and finishes the activity when no account is
 * logged in. Later, a successful bind, a back press or the home item sends a result built from the
 * current account's bind state. onDestroy drops the Messenger and clears the flag, so nothing more
 * is sent after it.
 */
package com.platform.usercenter.webview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.view.MenuItem;

import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.account.apk.R;
import com.platform.usercenter.account.constant.CommonConstants;
import com.platform.usercenter.account.provider.IAccountCoreProvider;
import com.platform.usercenter.account.storage.table.AccountAndSecondaryToken;
import com.platform.usercenter.tools.ui.CustomToast;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;

/**
 * 第三方申请调用
 */
@IgnoreTrace
class ThirdPartBindHelper {

    /**
     * User name of the logged-in account, captured in initThirdParams and not updated afterwards.
     */
    private String mCurUserName;

    private Messenger mOutMessager = null;
    /**
     * True only when a Messenger arrived and an account was found; every send path checks it.
     */
    private boolean isNeedCallback = false;

    /**
     * Copies the default account's bind fields into the result; with no account, the result keeps
     * its default values.
     */
    private AccountResult getBindInfo() {
        AccountResult bindInfo = new AccountResult();
        AccountAndSecondaryToken defaultAccount = getDefaultAccount();
        if (defaultAccount != null) {
            bindInfo.setNeedBind(defaultAccount.getAccountInfo().isNeed2Bind());
            bindInfo.setAccountName(defaultAccount.getAccountInfo().getAccountName());
            bindInfo.setOldUserName(defaultAccount.getAccountInfo().getUserName());
            bindInfo.setNameModified(defaultAccount.getAccountInfo().isNameModified());
        }

        return bindInfo;
    }

    /**
     * Gets the current account from the core provider through the router; null means nobody is
     * logged in.
     */
    private AccountAndSecondaryToken getDefaultAccount() {
        Object object = ARouter.getInstance().navigation(
                IAccountCoreProvider.class).account();
        ARouterProviderInjector.injectApiInvoke(
                object, "Account", "Diff_Ui", "ThirdPartBindHelper",
                "IAccountCoreProvider", "account", false);
        return (AccountAndSecondaryToken) object;
    }

    /**
     * Wraps the result as JSON in a Bundle under the bind-info key, using what code 40001000. A
     * failed send, such as a receiving process that has died, is only printed.
     */
    private void sendBindResultMsg(AccountResult result) {
        if (mOutMessager != null && result != null) {
            Message msg = Message
                    .obtain(null, 40001000);
            Bundle data = new Bundle();
            data.putString(CommonConstants.EXTRA_RESULT_USERCENTER_BIND_INFO,
                    AccountResult.toJson(result));
            msg.setData(data);
            try {
                mOutMessager.send(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    String getCurUserName() {
        return mCurUserName;
    }

    void initThirdParams(Intent intent, Activity activity) {
        mOutMessager = intent
                .getParcelableExtra(CommonConstants.EXTRA_REQUEST_BIND_MESSENGER_KEY);

        if (mOutMessager != null) {
            isNeedCallback = true;
        }
        // With no logged-in account there is nothing to bind, so the flag is cleared and the
        // activity finished before any result can be sent.
        if (isNeedCallback) {
            AccountAndSecondaryToken defaultAccount = getDefaultAccount();
            if (defaultAccount == null) {
                CustomToast.showToast(activity, R.string.ac_error_of_unlogin);
                isNeedCallback = false;
                activity.finish();
                return;
            }
            mCurUserName = defaultAccount.getAccountInfo().getUserName();
        }
    }

    boolean isNeedCallback() {
        return isNeedCallback;
    }

    public void onBackPressed() {
        if (isNeedCallback) {
            sendCancleResult();
        }
    }

    void onDestroy() {
        mOutMessager = null;
        isNeedCallback = false;
    }

    public void onOptionsItemSelected(MenuItem item) {
        // Only the toolbar's home item counts as a cancel; other items send nothing.
        if ((item.getItemId() == android.R.id.home) && isNeedCallback) {
            sendCancleResult();
        }
    }

    /**
     * 第三方接入情况，绑定成功返回
     */
    void sendBindSuccessResult() {
        if (isNeedCallback) {
            // Sends code 30001001 with "bind success" and bind info read fresh at send time, so it
            // reflects the account after binding.
            sendBindResultMsg(new AccountResult(30001001, "bind success",
                    getBindInfo()));
        }
    }

    /**
     * 第三方接入情况，返回取消信息
     */
    void sendCancleResult() {
        if (isNeedCallback) {
            // Sends code 30001004 with "user cancel"; both back and home handling lead here, and
            // the flag is checked again.
            sendBindResultMsg(new AccountResult(30001004, "user cancel",
                    getBindInfo()));
        }
    }
}

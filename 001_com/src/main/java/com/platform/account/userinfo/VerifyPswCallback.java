/*
 * Turns the verification outcome into UI actions on the activity. Success code 1001 launches the
 * requested next action or cancels, password errors clear the input, and other codes show a toast.
 * It reads activity fields set in initData, so it depends on that method having run.
 */
package com.platform.account.userinfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.ixlalor.account.R;

import app.common.ui.ToastUtils;
import app.verify.util.VerifyUtils;
import app.broadcast.BroadcastDispatcher;
import callback.NetworkCallback;

/**
 * Description : 对网络请求返回数据的处理
 */
public class VerifyPswCallback implements NetworkCallback {
    public final RetrievePasswordVerificationActivity activity;

    public VerifyPswCallback(RetrievePasswordVerificationActivity activity) {

        this.activity = activity;
    }

    /**
     * 进行网络异常的回调实现
     */
    @Override
    public void onError(int responseCode) {
        activity.dismissLoadingDialog();
        activity.dismissLoadingDialog();
        // The tip text comes from VerifyUtils for the code; VerifyPswResponseListener passes the
        // fixed code 3.
        ToastUtils.show(activity, VerifyUtils.getNetworkErrorTip(activity, responseCode));

    }

    /**
     * 进行返回后的实际数据的处理并响应
     *
     * @param o 返回后的对应类
     */
    @Override
    public void onSuccess(Object o) {
        // The cast relies on the listener passing protocol.verifyResult, which is a
        // VerifyPswResult.
        RetrievePasswordVerificationProtocol.VerifyPswResult result = (RetrievePasswordVerificationProtocol.VerifyPswResult) o;
        activity.dismissLoadingDialog();
        switch (result.getResult()) {
            // 验证通过
            case 1001:
                if (!TextUtils.isEmpty(activity.nextLaunchAction)) {
                    if ("android.app.action.SET_NEW_PASSWORD".equalsIgnoreCase(activity.nextLaunchAction)) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("doNotRestartKeyguard", true);
                        BroadcastDispatcher.notifyBundle(activity, bundle, false);
                    }
                    // The caller's action string becomes the intent action; the uppercase
                    // credential flag is forwarded, while the lowercase one is forced to false.
                    Intent intent = new Intent(activity.nextLaunchAction);
                    intent.putExtra("CONFIRM_CREDENTIALS", activity.confirmCredentials);
                    intent.putExtra("confirm_credentials", false);
                    intent.putExtra("lockscreen.password_type", activity.passwordType);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // After a 500 ms delay, LaunchActivityRunnable starts the intent and finishes
                    // this page with RESULT_OK; the Handler posts to the looper of the current
                    // thread.
                    new Handler().postDelayed(new LaunchActivityRunnable(activity, intent), 500);
                } else {
                    // A verified password with no next action still returns RESULT_CANCELED.
                    activity.setResult(Activity.RESULT_CANCELED);
                    activity.finish();
                }
                break;
            // 密码错误
            case 3040:
            case 3008:
                ToastUtils.show(activity, R.string.ac_string_diff_activity_validate_password_pwd_error);
                // Clears the field so the user retypes the password from scratch.
                activity.passwordInputView.clearInputText();
                activity.passwordInputView.editText.requestFocus();
                break;
            case 3009:
                String errorTips =
                        RetrievePasswordVerificationActivity.getErrorTips(activity, result.getResult(), result.getResultMsg());
                if (!TextUtils.isEmpty(errorTips)) {
                    ToastUtils.show(activity, errorTips);
                } else {
                    ToastUtils.show(activity, result.getResultMsg());
                }
                break;
            // 网络或服务端异常
            case 1400:
            // 5001 is also the code that VerifyPswResult and VerifyPswRequest assign when the
            // response cannot be parsed.
            case 5001:
                ToastUtils.show(activity, R.string.ac_string_ui_dialog_net_error_title);
                break;
            default:
                // Any other code falls here: for example, result 2000 with an empty message shows
                // the unknown-error template containing "2000".
                ToastUtils.show(activity,
                        RetrievePasswordVerificationActivity.getErrorTips(activity, result.getResult(), result.getResultMsg()));
                break;
        }
    }
}

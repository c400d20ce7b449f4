/*
 * Serves the page's call_biometric_task request. handleJsApi reads verMethod and nonce. It routes
 * FINGERPRINT_VERIFY to a TraceTask posted on the UI thread, and PIN to a lock-screen prompt with
 * authenticator mask 32768. invokeFailed is used only for a missing biometric api, an unsupported
 * method or an exception. Prompt outcomes go back through invokeSuccess, either as a signed object
 * from getSignResultJson or as a failure object from createFailAuthData. showBiometricPrompt
 * interprets fingerprint prompt codes and shares biometricErrorFlag with createFailAuthData.
 */
package com.platform.account.verify.identity;

import tasks.AccountTaskRunnable;

import android.app.Activity;

import androidx.annotation.Keep;
import androidx.fragment.app.FragmentActivity;

import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import account.nearlog.LogUtil2;
import com.platform.account.third.api.interfaces.IBiometricApi;
import app.trace.TraceTask;

import com.heytap.webview.extension.jsapi.ApiArguments;
import com.heytap.webview.extension.jsapi.ApiCallback;
import com.heytap.webview.extension.jsapi.JsApi;
import com.heytap.webview.extension.jsapi.JsApiHost;
import com.ixlalor.account.R;
import com.platform.account.third.api.ThirdOauthManager;
import com.platform.account.third.api.data.ThirdOauthResponse;
import com.platform.account.third.biometric.data.PromptInfo;
import com.platform.account.verify.verifysystembasic.biometric.BiometricResult;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

import java.security.SecureRandom;

import kotlinx.coroutines.Md5Hashing;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
@JsApi(method = "call_biometric_task", product = "account")
public class BiometricExecutor extends BaseJsApiExecutor {
    private static final String TAG = "BiometricExecutor";
    /**
     * Reset at the start of each handleJsApi call and set by showBiometricPrompt on code -1005. It
     * is reported in fingerprint failure data and suppresses the error dialog for later failures.
     */
    private boolean biometricErrorFlag = false;

    /**
     * Posts an AccountTaskRunnable carrying the activity and message to the UI thread. It is used
     * only for fingerprint failures that pass the filters in showBiometricPrompt.
     */
    private void createBiometricErrorDialog(Activity activity, String message) {
        activity.runOnUiThread(new AccountTaskRunnable(activity, message, 7));
    }

    /**
     * Builds the failure payload, in which result is always false. biometricErrorFlag is added
     * only for FINGERPRINT_VERIFY, so PIN failures carry no flag. A JSONException is logged, and
     * the partly filled object is still returned.
     */
    private JSONObject createFailAuthData(String type, String msg, BiometricResult biometricResult, int code) {
        JSONObject data = new JSONObject();
        try {
            data.put("result", false);
            data.put("type", type);
            data.put("msg", msg);
            data.put("state", biometricResult);
            data.put("code", code);
            if ("FINGERPRINT_VERIFY".equals(type)) {
                data.put("biometricErrorFlag", this.biometricErrorFlag);
            }
            LogUtil2.logInfoTagged(TAG, "createFailAuthData " + data);
        } catch (JSONException e) {
            LogUtil2.logWarningTagged(TAG, "createFailAuthData error " + e.getLocalizedMessage());
        }
        return data;
    }

    private void dealWithBiometric(FragmentActivity fragmentActivity, IBiometricApi biometricApi, ApiCallback apiCallback, String nonce) {
        fragmentActivity.runOnUiThread(new TraceTask(this, fragmentActivity, biometricApi, apiCallback, nonce));
    }

    private void dealWithPin(FragmentActivity fragmentActivity, ApiCallback apiCallback, String nonce) {
        // Uses a fixed tag and mask 32768, the mask IdentityAbilityExecutor checks for enablePin.
        // Any non-success response is reported as BIOMETRIC_AUTH_CANCEL with code -323009, not the
        // response's own code.
        ThirdOauthManager.getInstance(fragmentActivity).createBiometricApi().showBiometric(fragmentActivity, "account_lock_screen", new PromptInfo.Builder().setTitle(fragmentActivity.getString(R.string.ac_string_userinfo_user_verify_id)).setAllowedAuthenticators(32768).build(), true, thirdOauthResponse -> {
            if (ThirdOauthResponse.isSuccess(thirdOauthResponse.getCode())) {
                invokeSuccess(apiCallback, getSignResultJson("PIN", nonce));
            } else {
                invokeSuccess(apiCallback, createFailAuthData("PIN", thirdOauthResponse.getMessage(), BiometricResult.BIOMETRIC_AUTH_CANCEL, -323009));
            }
        });
    }

    private JSONObject getSignResultJson(String type, String nonce) {
        JSONObject data = new JSONObject();
        try {
            data.put("result", true);
            data.put("nonce", nonce);
        } catch (JSONException e) {
            LogUtil2.logWarningTagged(TAG, "getSignResultJson error " + e.getLocalizedMessage());
        }
        // the signature covers only the result and nonce fields
        String sign = Md5Hashing.md5Hex(data.toString());
        try {
            data.put("type", type);
            data.put("state", BiometricResult.BIOMETRIC_AUTH_SUCCESS);
            data.put("sign", sign);
        } catch (JSONException e2) {
            LogUtil2.logWarningTagged(TAG, "getSignResultJson  sign error " + e2.getLocalizedMessage());
        }
        return data;
    }

    @Override
    public void handleJsApi(JsApiHost jsApiHost, ApiArguments apiArguments, ApiCallback apiCallback) {
        new SecureRandom().nextDouble();
        IBiometricApi biometricApi = ThirdOauthManager.getInstance(jsApiHost.getActivity()).createBiometricApi();
        if (biometricApi == null) {
            LogUtil2.logInfoTagged(TAG, "call_biometric_task biometricApi == null");
            invokeFailed(apiCallback, -323005, "biometricApi == null");
            return;
        }
        // Reset before dispatch, so a -1005 seen in an earlier call neither hides the dialog nor
        // shows up in this call's failure data.
        this.biometricErrorFlag = false;
        try {
            JSONObject arguments = apiArguments.params;
            String verMethod = arguments.optString("verMethod");
            // optString gives an empty string for a missing key, so an absent nonce is still
            // echoed and signed.
            String nonce = arguments.optString("nonce");
            LogUtil2.logInfoTagged(TAG, "verMethod is " + verMethod);
            if ("FINGERPRINT_VERIFY".equals(verMethod)) {
                dealWithBiometric(jsApiHost.getActivity(), biometricApi, apiCallback, nonce);
            } else if ("PIN".equals(verMethod)) {
                dealWithPin(jsApiHost.getActivity(), apiCallback, nonce);
            } else {
                invokeFailed(apiCallback, -323007, "verMethod is no support");
            }
        } catch (Exception e) {
            LogUtil2.logWarningTagged(TAG, "call_biometric_task  " + e.getLocalizedMessage());
            invokeFailed(apiCallback, -323008, "call_biometric_task  " + e.getLocalizedMessage());
        }
    }

    /**
     * Creates and shows a bottom warning dialog with a fixed title and the given message. The
     * positive button has no listener. It must run on the UI thread because it shows a dialog.
     */
    public static void showBiometricErrorDialog(Activity activity, String message) {
        COUIAlertDialogBuilder dialogBuilder = new COUIAlertDialogBuilder(activity, R.style.COUIAlertDialog_BottomWarning);
        dialogBuilder.setTitle(activity.getString(R.string.verify_sys_verify_id_failed));
        dialogBuilder.setMessage(message);
        dialogBuilder.setPositiveButton(activity.getString(R.string.ac_string_ui_know), null);
        dialogBuilder.create().show();
    }

    public static void showBiometricPrompt(final BiometricExecutor biometricExecutor, final FragmentActivity fragmentActivity, IBiometricApi biometricApi, final ApiCallback apiCallback, final String nonce) {
        // The tag joins the current millis and a random double, so each prompt gets a distinct
        // tag, unlike the fixed tag on the PIN path.
        double nextDouble = new SecureRandom().nextDouble();
        biometricApi.showBiometric(fragmentActivity, "ac_biometric_" + System.currentTimeMillis() + nextDouble, new PromptInfo.Builder().setTitle(fragmentActivity.getString(R.string.ac_string_userinfo_user_verify_id)).setNegativeButtonText(fragmentActivity.getString(R.string.ac_string_ui_cancel)).setAllowedAuthenticators(15).build(), true, thirdOauthResponse -> {
            String message = thirdOauthResponse.getMessage();
            int code = thirdOauthResponse.getCode();
            LogUtil2.logInfoTagged(TAG, "showBiometric result " + code + "   " + message);
            if (ThirdOauthResponse.isSuccess(code)) {
                biometricExecutor.invokeSuccess(apiCallback, biometricExecutor.getSignResultJson("FINGERPRINT_VERIFY", nonce));
            } else if (13 == code || 10 == code) {
                biometricExecutor.invokeSuccess(apiCallback, biometricExecutor.createFailAuthData("FINGERPRINT_VERIFY", message, BiometricResult.BIOMETRIC_AUTH_CANCEL, code));
            } else if (-1005 == code) {
                biometricExecutor.biometricErrorFlag = true;
            } else {
                biometricExecutor.invokeSuccess(apiCallback, biometricExecutor.createFailAuthData("FINGERPRINT_VERIFY", message, BiometricResult.BIOMETRIC_AUTH_FAIL, code));
                // The failure is always reported first. The dialog follows only when no -1005 has
                // been seen since the last reset and the code is not -1001, -1000 or -1003.
                if (biometricExecutor.biometricErrorFlag) {
                    LogUtil2.logInfoTagged(TAG, "has bean once biometricError \uff0cunnecessary dialog");
                } else if (code != -1001 && code != -1000 && code != -1003) {
                    biometricExecutor.createBiometricErrorDialog(fragmentActivity, message);
                }
            }
        });
    }
}

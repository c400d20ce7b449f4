/*
 * Serves the call_biometric_task web call by dispatching on the type parameter. It can show a
 * strong-biometric or device-credential prompt, hide or show the web view, or report the device's
 * biometric state. While a prompt runs, the activity's decor view is invisible; every failure path
 * except the silent -1005 code makes it visible again. A success becomes an AES-encrypted random
 * code plus its IV, built by entryAndSendSucData. Failures and cancellations are also sent through
 * invokeSuccess as a type/msg/code object, so the web side reads the outcome from code rather than
 * from which callback fired.
 */
package com.platform.account.verify.verifysystembasic.webview.executor

import android.app.Activity
import com.platform.usercenter.sdk.verifysystembasic.biometric.AuthenticateUtil
import android.content.DialogInterface
import android.hardware.biometrics.BiometricManager
import android.util.Base64
import android.view.View
import androidx.annotation.Keep
import com.heytap.webview.extension.jsapi.ApiArguments
import com.heytap.webview.extension.jsapi.ApiCallback
import com.heytap.webview.extension.jsapi.JsApi
import com.heytap.webview.extension.jsapi.JsApiHost
import com.ixlalor.account.R
import com.platform.account.third.api.ThirdOauthManager
import com.platform.account.third.api.data.BiometricBean
import com.platform.account.third.api.data.ThirdOauthResponse
import com.platform.account.third.biometric.data.PromptInfo
import com.platform.account.verify.verifysystembasic.biometric.BiometricResult
import com.platform.account.webview.executor.base.BaseJsApiExecutor
import app.config7.AesCrypto
import app.common.io.SdkVersionUtil
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import account.nearlog.LogUtil2
import org.json.JSONObject

@JsApi(method = "call_biometric_task", product = "verify_sys")
@Keep
class BiometricExecutor() : BaseJsApiExecutor() {

    /**
     * Shows a bottom warning dialog with the failure title and the given message; its only button
     * dismisses it and sets the decor view visible, undoing the hiding done when a prompt starts.
     */
    private fun createBiometricErrorDialog(activity: Activity, message: String) {
        val onClickListener = DialogInterface.OnClickListener { dialog, _ ->
            dialog.dismiss()
            activity.window.decorView.visibility = View.VISIBLE
        }
        val builder = COUIAlertDialogBuilder(activity, R.style.COUIAlertDialog_BottomWarning)
        builder.setTitle(activity.getString(R.string.verify_sys_verify_id_failed))
        builder.setMessage(message)
        builder.setPositiveButton(
                activity.getString(R.string.ac_string_ui_know),
                onClickListener
        )
        builder.create().show()
    }

    /**
     * Failure reply: type names the request, msg carries the prompt's message or exception text,
     * and code holds the BiometricResult.
     */
    private fun createFailAuthData(type: String, msg: String, result: BiometricResult): JSONObject {
        val json = JSONObject()
        json.put("type", type)
        json.put("msg", msg)
        json.put("code", result)
        return json
    }

    /**
     * Success reply: msg carries the bean's authenticationType rather than text, encrypted is the
     * string AesCrypto returns and iv is the Base64 form of the cipher IV.
     */
    private fun createSucAuthData(
            type: String,
            msg: Int,
            result: BiometricResult,
            encrypted: String,
            iv: String
    ): JSONObject {
        val json = JSONObject()
        json.put("type", type)
        json.put("code", result)
        json.put("msg", msg)
        json.put("encrypted", encrypted)
        json.put("iv", iv)
        return json
    }

    /**
     * Uses the IV of the cipher held by the authenticated bean to encrypt a fresh random code from
     * AuthenticateUtil under its AES secret, then sends the ciphertext and the IV together in one
     * success reply.
     */
    private fun entryAndSendSucData(callback: ApiCallback?, authFlag: Int, authenticationBean: BiometricBean) {

        val iv = authenticationBean.cipher.iv
        val tokenKeyL = AuthenticateUtil.getAesSec()
        val tokenL = AuthenticateUtil.getRandomCode()

        // Without an IV nothing can be encrypted, so the call answers with the encypt_data_is_null
        // failure object instead of a success.
        if (iv == null) {
            LogUtil2.logInfoTagged(
                    "BiometricExecutor",
                    "entryAndSendSucData but iv = null"
            )
            invokeSuccess(
                    callback,
                    createFailAuthData(
                            "encypt_data_is_null",
                            "encypt_data_is_null",
                            BiometricResult.BIOMETRIC_ERROR_NONE_ENROLLED
                    )
            )
            return
        }
        val resultXSC = AesCrypto.encryptAes(tokenL, tokenKeyL, iv)
        // Base64.DEFAULT ends the output with a line break, so the iv string the web side receives
        // carries that trailing newline.
        val ivXSC = Base64.encodeToString(iv, Base64.DEFAULT)

        invokeSuccess(
                callback,
                createSucAuthData(
                        "startBiometricAuthenticate",
                        authenticationBean.authenticationType,
                        BiometricResult.BIOMETRIC_AUTH_SUCCESS,
                        resultXSC,
                        ivXSC
                )
        )
    }

    /**
     * Hides the page, then opens a strong-biometric prompt with a cancel button and no extra
     * confirmation step; the handler routes each result to a success reply or one of the failure
     * branches below.
     */
    private fun showBiometric(
        fragment: JsApiHost,
        callback: ApiCallback?) {
        val activity = fragment.activity
        activity.window.decorView.visibility = View.INVISIBLE

        ThirdOauthManager.getInstance(activity).createBiometricApi()
                .showBiometric(activity,
                        "account_biometric",
                        PromptInfo.Builder()
                                .setTitle(activity.getString(R.string.ac_string_ui_biometric_login_tip))
                                .setNegativeButtonText(activity.getString(R.string.ac_string_ui_cancel))
                                .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_STRONG)
                                .setConfirmationRequired(false)
                                .build(), true) handler@{
                    val code = it.code
                    if(ThirdOauthResponse.isSuccess(code)) {
                        entryAndSendSucData(
                                callback,
                                BiometricManager.Authenticators.BIOMETRIC_STRONG,
                                it.data as BiometricBean
                        )
                    } else {
                        // code -1005 gets no answer
                        if (code != -1005) {
                            // Codes -1003, -1001 and -1000 answer as a cancel with no dialog; 7
                            // and any unlisted code show the error dialog and also answer as a
                            // cancel; only 10 and 13 answer as BIOMETRIC_AUTH_FAIL.
                            when  (code) {
                                -1003,
                                -1001,
                                -1000 ->{
                                    fragment.activity.window.decorView.visibility = View.VISIBLE
                                    invokeSuccess(callback,
                                            createFailAuthData(
                                                    "startBiometricAuthenticate",
                                                    it.message, BiometricResult.BIOMETRIC_AUTH_CANCEL))
                                }
                                7 ->{
                                    fragment.activity.window.decorView.visibility = View.VISIBLE
                                    createBiometricErrorDialog(fragment.activity,
                                            it.message)
                                    invokeSuccess(callback,
                                            createFailAuthData(
                                                    "startBiometricAuthenticate",
                                                    it.message, BiometricResult.BIOMETRIC_AUTH_CANCEL))
                                }
                                10,
                                13 ->{
                                    // Unlike the other branches, the reply goes out before the
                                    // page is made visible, and no dialog is shown.
                                    invokeSuccess(callback,
                                            createFailAuthData(
                                                    "startBiometricAuthenticate",
                                                    it.message, BiometricResult.BIOMETRIC_AUTH_FAIL))
                                    fragment.activity.window.decorView.visibility = View.VISIBLE
                                }
                                else->{
                                    fragment.activity.window.decorView.visibility = View.VISIBLE
                                    createBiometricErrorDialog(fragment.activity,
                                            it.message)
                                    invokeSuccess(callback,
                                            createFailAuthData(
                                                    "startBiometricAuthenticate",
                                                    it.message, BiometricResult.BIOMETRIC_AUTH_CANCEL))
                                }
                            }
                        }
                    }
                }
    }

    /**
     * Same flow as showBiometric but limited to DEVICE_CREDENTIAL, with no negative-button text or
     * confirmation setting. Every non-success code restores the page and answers as a cancel, with
     * no dialog and no silent code.
     */
    private fun showDeviceCredential(
        fragment: JsApiHost,
        callback: ApiCallback?) {
        val activity = fragment.activity
        activity.window.decorView.visibility = View.INVISIBLE

        ThirdOauthManager.getInstance(activity).createBiometricApi()
                .showBiometric(activity,
                        "account_lock_screen",
                        PromptInfo.Builder()
                                .setTitle(fragment.activity.getString(R.string.ac_string_ui_biometric_login_tip))
                                .setAllowedAuthenticators(BiometricManager.Authenticators.DEVICE_CREDENTIAL)
                                .build(), true) handler@{
                    if(ThirdOauthResponse.isSuccess(it.code)) {
                        entryAndSendSucData(
                                callback,
                                BiometricManager.Authenticators.DEVICE_CREDENTIAL,
                                it.data as BiometricBean
                        )
                    } else {
                        activity.window.decorView.visibility = View.VISIBLE
                        invokeSuccess(callback,
                                createFailAuthData(
                                        "startBiometricAuthenticate",
                                        it.message, BiometricResult.BIOMETRIC_AUTH_CANCEL))
                    }
                }
    }

    override fun handleJsApi(
            fragment: JsApiHost,
            args: ApiArguments?,
            callback: ApiCallback?
    ) {

        // The theme follows the value SdkVersionUtil reports. Below 12 it is Material Components,
        // 12 to 15 the app's base theme, and 16 or above keeps the current one. It is set before
        // any prompt or dialog is built from this activity.
        if (SdkVersionUtil.getSystemSdkVersion() < 12) {
            fragment.activity.setTheme(com.google.android.material.R.style.Theme_MaterialComponents)
        } else if (SdkVersionUtil.getSystemSdkVersion() < 16){
            fragment.activity.setTheme(R.style.AcThemeCommonActivityBase)
        }


        try {
            // A null args or missing type makes argValue null or empty, which matches no branch,
            // so no reply is sent.
            val argumentJsonObject = args?.params
            LogUtil2.logInfo( "BiometricExecutor done setResult")

            val argValue = argumentJsonObject?.optString("type")
            when(argValue) {
                "startBiometricAuthenticate" -> {
                    showBiometric(fragment, callback)
                }

                "show_webview" -> {
                    // show_webview and hide_webview only toggle the decor view and echo the type
                    // back, letting the page restore or repeat the hiding that the prompts do.
                    fragment.activity.window.decorView.visibility = View.VISIBLE
                    val json = JSONObject()
                    json.put("type","show_webview")
                    invokeSuccess(callback, json)
                }

                "startDeviceCredentialAuthenticate" -> {
                    showDeviceCredential(fragment, callback)
                }

                "hide_webview" -> {
                    fragment.activity.window.decorView.visibility = View.INVISIBLE
                    val json = JSONObject()
                    json.put("type","hide_webview")
                    invokeSuccess(callback, json)
                }

                "biometric_info" -> {
                    val json = JSONObject()
                    json.put("deviceId", AuthenticateUtil.getDeviceId())
                    // biometricStatus and lockScreenStatus are the negations of isBiometricClear
                    // and isLockScreenClear, and validateSdkVersion is always the fixed string
                    // below.
                    json.put("biometricStatus", !AuthenticateUtil.isBiometricClear())
                    json.put("lockScreenStatus", !AuthenticateUtil.isLockScreenClear())
                    json.put("validateSdkVersion", "9.13.0")
                    invokeSuccess(callback, json)
                    LogUtil2.logInfoTagged("BiometricExecutor", "biometric_info")
                }
            }
        }catch (e: Exception) {
            LogUtil2.logInfoTagged("BiometricExecutor", "BiometricExecutor:$e")
            // Only the two prompt types get a reply on an exception: a cancel carrying the
            // exception text, with the page made visible. Other types end after the log line with
            // no reply.
            val type = args?.params?.optString("type")
            if (type == "startBiometricAuthenticate" || type == "startDeviceCredentialAuthenticate") {
                fragment.activity.window.decorView.visibility = View.VISIBLE
                invokeSuccess(callback, createFailAuthData("startBiometricAuthenticate", e.toString(), BiometricResult.BIOMETRIC_AUTH_CANCEL))
            }
        }
    }
}

/*
 * Serves the web page's call_biometric_task requests. The "type" argument selects one of four
 * jobs: showing or hiding the activity's decor view, reporting device and lock status, or running
 * a biometric or device-credential prompt. Authentication requests hide the page, build a
 * BiometricFragmentActivityObserver and observe its result. On success, entryAndSendSucData
 * AES-encrypts a random code with an IV and returns both. On failure, the page is restored, an
 * error dialog is sometimes shown, and a failure code is returned. Every reply, success or
 * failure, goes through invokeSuccess, so the page tells outcomes apart by the "code" field.
 */
package com.platform.usercenter.sdk.verifysystembasic.webview.executor

import android.app.Activity
import android.content.DialogInterface
import android.os.Build
import android.util.Base64
import android.view.View
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.heytap.webpro.annotation.JsApi
import com.heytap.webpro.jsapi.BaseJsApiExecutor
import com.heytap.webpro.jsapi.IJsApiCallback
import com.heytap.webpro.jsapi.IJsApiFragment
import com.heytap.webpro.jsapi.JsApiObject
import com.heytap.webpro.score.SecurityExecutor
import com.platform.usercenter.common.lib.BaseApp
import com.platform.usercenter.ac.biometric.data.BiometricEncryptData
import com.platform.usercenter.ac.biometric.data.BiometricVerification
import com.platform.usercenter.ac.biometric.data.BiometricVerificationFailed
import com.platform.usercenter.ac.biometric.data.BiometricVerificationSuccess
import com.platform.usercenter.ac.biometric.data.PromptInfo
import com.platform.usercenter.ac.biometric.observer.BiometricFragmentActivityObserver
import com.platform.usercenter.sdk.verifysystembasic.biometric.AuthenticateUtil
import com.platform.account.verify.verifysystembasic.biometric.BiometricResult
import com.platform.usercenter.tools.log.UCLogUtil
import com.platform.usercenter.tools.os.UCOSVersionUtil
import com.platform.usercenter.tools.security.AESUtilTest
import com.platform.usercenter.verifysystembasic.R
import java.nio.charset.StandardCharsets
import java.security.SecureRandom
import org.json.JSONObject

/**
 * File-level state shared by every BiometricExecutor instance. It is written only in the
 * observer-IV branch of entryAndSendSucData and read right after, so each later call overwrites
 * it.
 */
private var biometricEncryptData: BiometricEncryptData? = null
/**
 * Failure code handled like a lockout in the biometric path: the page is shown, an error dialog
 * appears and BIOMETRIC_AUTH_CANCEL is returned.
 */
const val ERROR_BIOMETRIC_OTHER = -100

@SecurityExecutor(permissionType = 3, score = 60)
@JsApi(method = "call_biometric_task", product = "verify_sys")
class BiometricExecutor() : BaseJsApiExecutor() {

    /**
     * The first five values are matched against the request's "type" argument.
     * TYPE_BIOMETRIC_AUTHENTICATE is also written as "type" in every authentication reply,
     * including device-credential ones. IV_LENGTH is the byte count of the random IV made on the
     * pre-Android 11 credential path.
     */
    companion object {
        const val TYPE_WEB_SHOW = "show_webview"
        const val TYPE_WEB_HIDE = "hide_webview"
        const val TYPE_BIOMETRIC_INFO = "biometric_info"
        const val TYPE_BIOMETRIC_AUTHENTICATE = "startBiometricAuthenticate"
        const val TYPE_DEVICE_CREDENTIAL_AUTHENTICATE = "startDeviceCredentialAuthenticate"
        private const val IV_LENGTH: Int = 16
    }

    /**
     * Shows a one-button error dialog with a fixed title and the prompt's error text as the
     * message. Dismissing it makes the activity's decor view visible again, which the callers have
     * already done before showing it.
     */
    private fun createBiometricErrorDialog(activity: Activity, content: String?) {
        COUIAlertDialogBuilder(activity)
            .setTitle(BaseApp.mContext.getString(R.string.verify_sys_verify_id_failed))
            .setMessage(content)
            .setPositiveButton(
                BaseApp.mContext.getString(R.string.ac_ui_know),
                DialogInterface.OnClickListener { dialog, _ ->
                    dialog.dismiss()
                    //防止闪烁，刷新webview
                    activity.window.decorView.visibility = View.VISIBLE
                })
            .create()
            .show()
    }

    /**
     * The theme is chosen before any UI work: an OS version code below 12 gets the Material theme,
     * 12 to 15 gets AppBaseTheme, and 16 or above keeps its current theme.
     */
    override fun handleJsApi(
        fragment: IJsApiFragment,
        jsApiObject: JsApiObject?,
        callback: IJsApiCallback?,
    ) {
        if (UCOSVersionUtil.getOSVersionCode() < 12) {
            fragment.activity.setTheme(R.style.Theme_MaterialComponents)
        } else if (UCOSVersionUtil.getOSVersionCode() < 16) {
            fragment.activity.setTheme(R.style.AppBaseTheme)
        }
        // Set before the authentication setup starts, so the catch block knows a reply is still
        // owed; show, hide and info requests leave it false.
        var authPending = false
        try {
            val argumentJsonObject = jsApiObject?.asObject()
            UCLogUtil.i("BiometricExecutor done setResult")
            // optString gives an empty string for a missing key, and the safe call gives null for
            // missing arguments. Neither matches a case, so the empty else branch runs and no
            // callback is made.
            when (argumentJsonObject?.optString("type")) {
                TYPE_WEB_SHOW -> {
                    fragment.activity.window.decorView.visibility = View.VISIBLE
                    invokeSuccess(callback, JSONObject().apply {
                        put("type", TYPE_WEB_SHOW)
                    })
                }
                TYPE_WEB_HIDE -> {
                    // Only the decor view's visibility changes; the page stays hidden until a
                    // later show request or an authentication result restores it.
                    fragment.activity.window.decorView.visibility = View.INVISIBLE
                    invokeSuccess(callback, JSONObject().apply {
                        put("type", TYPE_WEB_HIDE)
                    })
                }
                // Reports the device id and two status flags from AuthenticateUtil, plus a fixed
                // version literal; nothing is hidden or prompted.
                TYPE_BIOMETRIC_INFO -> {
                    val data = JSONObject().apply {
                        put("deviceId", AuthenticateUtil.getDeviceId())
                        put("biometricStatus", AuthenticateUtil.isBiometricClear())
                        put("lockScreenStatus", AuthenticateUtil.isLockScreenClear())
                        put("validateSdkVersion", "8.44.31")
                    }
                    invokeSuccess(callback, data)
                    UCLogUtil.i("BiometricExecutor",TYPE_BIOMETRIC_INFO)
                }
                TYPE_BIOMETRIC_AUTHENTICATE -> {
                    // The page is hidden while the prompt is up. Each failure branch below makes
                    // it visible again, except the -1005 case, which returns without a reply.
                    fragment.activity.window.decorView.visibility = View.INVISIBLE
                    authPending = true
                    val activity = fragment.activity
                    val biometricFragmentActivityObserver =
                        BiometricFragmentActivityObserver(activity, "account_biometric")
                    val promptInfo = PromptInfo(
                        BaseApp.mContext.getString(R.string.ac_ui_biometric_login_tip),
                        null,
                        null,
                        BaseApp.mContext.getString(R.string.verify_sys_more),
                        false)
                    // The result arrives later through the returned observable, not from this
                    // call. The same 15 is passed to entryAndSendSucData, and since it is not
                    // DEVICE_CREDENTIAL, biometric success always takes the observer-IV branch
                    // there.
                    val dataHandle = biometricFragmentActivityObserver.create(promptInfo, null, 15)
                    // Each delivered result other than -1005 sends one reply through
                    // invokeSuccess, so repeated results produce repeated replies.
                    dataHandle.observe(fragment.activity) { biometricVerifyResult: BiometricVerification ->
                        if (biometricVerifyResult is BiometricVerificationSuccess) {
                            entryAndSendSucData(biometricFragmentActivityObserver,
                               biometricVerifyResult,
                                callback,
                                15)
                        } else if (biometricVerifyResult is BiometricVerificationFailed) {
                            when (biometricVerifyResult.errCode) {
                                // Lockout and ERROR_BIOMETRIC_OTHER show the page and an error
                                // dialog with the prompt's error text, then reply with
                                // BIOMETRIC_AUTH_CANCEL.
                                BiometricPrompt.ERROR_LOCKOUT, ERROR_BIOMETRIC_OTHER -> {
                                    // 防止闪烁
                                    fragment.activity.window.decorView.visibility = View.VISIBLE
                                    createBiometricErrorDialog(fragment.activity,
                                        biometricVerifyResult.errString.toString())
                                    // 取消并且返回错误数据
                                    val errorData = createFailAuthData(TYPE_BIOMETRIC_AUTHENTICATE,
                                        biometricVerifyResult.errString.toString(),
                                        BiometricResult.BIOMETRIC_AUTH_CANCEL)
                                    invokeSuccess(callback, errorData)
                                }

                                // The negative button or a user cancel replies BIOMETRIC_AUTH_FAIL
                                // with no dialog. Unlike the other branches, the page is made
                                // visible only after the reply is sent.
                                BiometricPrompt.ERROR_NEGATIVE_BUTTON, BiometricPrompt.ERROR_USER_CANCELED -> {
                                    // 错误返回
                                    val errorData = createFailAuthData(TYPE_BIOMETRIC_AUTHENTICATE,
                                        biometricVerifyResult.errString.toString(),
                                        BiometricResult.BIOMETRIC_AUTH_FAIL)
                                    invokeSuccess(callback, errorData)
                                    //防止闪烁
                                    fragment.activity.window.decorView.visibility = View.VISIBLE
                                }

                                else -> {
                                    // Error code -1005 is dropped: no reply is sent and the page
                                    // stays invisible.
                                    if (biometricVerifyResult.errCode == -1005) {
                                        return@observe
                                    } else {
                                        // 防止闪烁
                                        fragment.activity.window.decorView.visibility =
                                            View.VISIBLE
                                        // Every other error code is treated like a lockout: the
                                        // page is restored, a dialog is shown and
                                        // BIOMETRIC_AUTH_CANCEL is returned.
                                        createBiometricErrorDialog(fragment.activity,
                                            biometricVerifyResult.errString.toString())
                                        // 取消并且返回错误数据
                                        val errorData = createFailAuthData(TYPE_BIOMETRIC_AUTHENTICATE,
                                            biometricVerifyResult.errString.toString(),
                                            BiometricResult.BIOMETRIC_AUTH_CANCEL)
                                        invokeSuccess(callback, errorData)
                                    }
                                }
                            }
                        }
                    }
                }

                // Same flow as the biometric case, but the prompt and the observer are built for
                // DEVICE_CREDENTIAL only. Every failure, whatever its code, restores the page and
                // replies BIOMETRIC_AUTH_CANCEL without a dialog.
                TYPE_DEVICE_CREDENTIAL_AUTHENTICATE -> {
                    fragment.activity.window.decorView.visibility = View.INVISIBLE
                    authPending = true
                    val activity = fragment.activity
                    val biometricFragmentActivityObserver=BiometricFragmentActivityObserver(activity, "account_lock_screen")
                    val promptInfo = PromptInfo(
                        BaseApp.mContext.getString(R.string.ac_ui_biometric_login_tip),
                        null,
                        null,
                        null,
                        false,
                        BiometricManager.Authenticators.DEVICE_CREDENTIAL)
                    val dataHandle =
                        biometricFragmentActivityObserver.create(promptInfo,
                            null,
                            BiometricManager.Authenticators.DEVICE_CREDENTIAL)
                    val fragmentActivity=fragment.activity
                    dataHandle.observe(fragmentActivity) { biometricVerifyResult: BiometricVerification ->
                        if (biometricVerifyResult is BiometricVerificationSuccess) {
                            // Passing DEVICE_CREDENTIAL as errCode is what lets
                            // entryAndSendSucData pick the random-IV branch below Android 11.
                            entryAndSendSucData(biometricFragmentActivityObserver,
                                biometricVerifyResult,
                                callback,
                                BiometricManager.Authenticators.DEVICE_CREDENTIAL)
                        } else if (biometricVerifyResult is BiometricVerificationFailed) {
                            //防止闪烁
                            fragment.activity.window.decorView.visibility = View.VISIBLE
                            // The reply type is TYPE_BIOMETRIC_AUTHENTICATE here too, so the page
                            // cannot tell the two prompts apart by type.
                            val authFailData = createFailAuthData(
                                TYPE_BIOMETRIC_AUTHENTICATE,
                                biometricVerifyResult.errString.toString(),
                                BiometricResult.BIOMETRIC_AUTH_CANCEL
                            )
                            invokeSuccess(callback, authFailData)
                        }
                    }
                }
                else -> {
                }
            }
        } catch (e: Exception) {
            // Exceptions thrown while setting up are logged. For an authentication request the page
            // is made visible again and gets BIOMETRIC_AUTH_CANCEL; otherwise no callback result is
            // sent. Exceptions inside the observer lambdas are not caught here.
            UCLogUtil.i("BiometricExecutor","BiometricExecutor:$e")
            if (authPending) {
                fragment.activity.window.decorView.visibility = View.VISIBLE
                invokeSuccess(callback, createFailAuthData(TYPE_BIOMETRIC_AUTHENTICATE,
                    e.toString(),
                    BiometricResult.BIOMETRIC_AUTH_CANCEL))
            }
        }
    }

    /**
     * 认证失败返回的数据
     */
    private fun createFailAuthData(
        type: String?,
        msg: String?,
        result: BiometricResult
    ): JSONObject {
        // The BiometricResult value is put as an object, so its text in the serialized JSON comes
        // from its toString.
        return JSONObject().apply {
            put("type", type)
            put("msg", msg)
            put("code", result)
        }
    }

    /**
     * 认证成功返回的数据
     */
    private fun createSucAuthData(
        type: String?,
        errCode: Int, result: BiometricResult,
        encryptData: String?, IVs: String
    ): JSONObject {
        // "msg" here carries the authentication type number that callers pass as errCode, not a
        // text message. "encrypted" is the ciphertext and "iv" the Base64 form of the IV used to
        // produce it.
        return JSONObject().apply {
            put("type", type)
            put("code", result)
            put("msg", errCode)
            put("encrypted", encryptData)
            put("iv", IVs)
        }
    }

    /**
     * 验证成功后的处理
     */
    private fun entryAndSendSucData(biometricFragmentActivityObserver: BiometricFragmentActivityObserver,
                                    biometricVerifyResult: BiometricVerificationSuccess, callback: IJsApiCallback?, errCode: Int) {
        // 低于 Android 11 的锁屏密码认证使用随机生成的 IV
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R && errCode == BiometricManager.Authenticators.DEVICE_CREDENTIAL) {
            // Below Android 11, a DEVICE_CREDENTIAL success skips the observer's encryptData. A
            // fresh 16-byte IV from SecureRandom is used instead, and the same bytes are encoded
            // for the page.
            val randomIv = ByteArray(IV_LENGTH).also { SecureRandom().nextBytes(it) }
            // Base64.DEFAULT wraps lines and ends with a newline, so the "iv" string sent to the
            // page includes a trailing line break; the other branch encodes the same way.
            val IVs =Base64.encodeToString( randomIv, Base64.DEFAULT)
            //加密
            val encryptData = AESUtilTest.aesEncryptWithPassKey(AuthenticateUtil.getRandomCode(),
                AuthenticateUtil.getAesSec(),randomIv)
            // 成功返回
            val sucAuthData = createSucAuthData(TYPE_BIOMETRIC_AUTHENTICATE,
                biometricVerifyResult.authenticationType,
                BiometricResult.BIOMETRIC_AUTH_SUCCESS,
                encryptData, IVs)
            invokeSuccess(callback, sucAuthData)
        } else {
            // On every other path, the observer encrypts the random code's string form for the
            // given authenticator value. Only the IV of that result is reused.
            biometricEncryptData = biometricFragmentActivityObserver.encryptData(
                AuthenticateUtil.getRandomCode().toString(), errCode)
            // Both branches then AES-encrypt the same AuthenticateUtil random code with the
            // AuthenticateUtil key and the chosen IV, so the reply carries ciphertext and IV
            // together.
            val iv = biometricEncryptData?.initializationVector
            //加密
            val encryptData = AESUtilTest.aesEncryptWithPassKey(AuthenticateUtil.getRandomCode(),
                AuthenticateUtil.getAesSec(), iv)
            val IVs =Base64.encodeToString(iv, Base64.DEFAULT)
            // 成功返回
            val sucAuthData = createSucAuthData(TYPE_BIOMETRIC_AUTHENTICATE,
                biometricVerifyResult.authenticationType,
                BiometricResult.BIOMETRIC_AUTH_SUCCESS,
                encryptData, IVs)
            invokeSuccess(callback, sucAuthData)
        }
    }
}

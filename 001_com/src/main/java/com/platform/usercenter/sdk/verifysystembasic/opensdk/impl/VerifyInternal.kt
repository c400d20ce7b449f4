/*
 * Starts the verification screens from inside the SDK. Each entry point first runs init, then
 * builds an Intent that carries the caller's parameters and a Messenger wrapping the caller's
 * Handler, and launches it through IPCInjector. startTeenageVerifyForResult opens the web activity
 * with scene, package and process-token extras. startVerifyForResult opens the main verification
 * activity with the parameter config and, when present, the extra parameters as JSON. The
 * Messenger gives the started activity a way to send messages back to the caller's Handler.
 */
package com.platform.usercenter.sdk.verifysystembasic.opensdk.impl

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Messenger
import androidx.annotation.NonNull
import com.heytap.usercenter.accountsdk.utils.GsonUtil
import com.platform.usercenter.account.base.TechnologyTrace
import com.platform.usercenter.provider.AccountTrace
import com.platform.usercenter.sdk.verifysystembasic.biometric.AuthenticateUtil
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessExtraParams
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig
import com.platform.usercenter.sdk.verifysystembasic.opensdk.BiometricAgent
import com.platform.usercenter.sdk.verifysystembasic.ui.VerifySystemBasicMainActivity
import com.platform.usercenter.sdk.verifysystembasic.ui.webview.VerifySysWebExtActivity
import com.platform.usercenter.tracker.annotation.IgnoreTrace
import com.platform.usercenter.tracker.inject.IPCInjector
import com.platform.usercenter.verifysystembasic.verifybasic.GeneratedRegister

@IgnoreTrace
internal object VerifyInternal {

    @JvmStatic
    fun init() {
        // Both steps run on every start call. The biometric step is guarded by its own once-only
        // flag, while GeneratedRegister.init is called each time.
        GeneratedRegister.init()
        BiometricAgent.initBiometricStatus()
    }

    @JvmStatic
    fun startTeenageVerifyForResult(
        activity: Context,
        app: String,
        scene: String,
        processToken: String,
        handler: Handler,
        isPanel: Boolean? = false) {
        init()
        val intent = Intent(activity, VerifySysWebExtActivity::class.java).apply {
            AccountTrace.upload(TechnologyTrace.teenageVerify("startTeenageVerifyForResult", "VerifyInternal"))
            // A non-Activity context has no task to start into, so NEW_TASK is required. This
            // assignment replaces any earlier flags and CLEAR_TOP is added afterwards, so for a
            // plain Context the final flags are NEW_TASK, EXCLUDE_FROM_RECENTS and CLEAR_TOP.
            if (activity !is Activity) {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
            }
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            putExtra("key_is_panel", isPanel)
            putExtra("KEY_SCENE_PARAM", scene)
            putExtra("KEY_PACKAGE_PARAM", app)
            putExtra("KEY_PROCESS_TOKEN_PARAM", processToken)
            // Messenger is Parcelable, so it can travel as an extra, and messages sent through it
            // arrive on the caller's Handler.
            putExtra("key_messenger", Messenger(handler))
            putExtra("isTeenageVerify", true)
        }
        IPCInjector.injectStartActivity(activity, intent, "Account", "Verify", "VerifyInternal", "startActivity", false)
    }

    @JvmStatic
    @JvmOverloads
    fun startVerifyForResult(@NonNull activity: Activity,
                             @NonNull verifyBusinessParamConfig: VerifyBusinessParamConfig,
                             @NonNull handler: Handler,
                             isPanel: Boolean? = false,
                             verifyBusinessExtraParams: VerifyBusinessExtraParams? = null
                             ) {
        init()
        // The device id is handed over before launch. When no extras object is given, null is
        // passed.
        AuthenticateUtil.setDeviceId(verifyBusinessExtraParams?.deviceId)
        val intent = Intent(activity, VerifySystemBasicMainActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            putExtra("key_is_panel", isPanel)
            putExtra("key_verify_param", verifyBusinessParamConfig)
            // The extra params travel as a JSON string and are left out entirely when null, so the
            // receiving activity must treat key_extra_params as optional.
            verifyBusinessExtraParams?.let {
                putExtra("key_extra_params", GsonUtil.toJson(verifyBusinessExtraParams))
            }
            putExtra("key_messenger", Messenger(handler))
        }
        IPCInjector.injectStartActivity(activity, intent, "Account", "Verify", "VerifyInternal", "startActivity", false)
        // Zero for both animation resources suppresses the window transition, so the verification
        // screen appears without the default animation.
        activity.overridePendingTransition(0, 0)
    }

}

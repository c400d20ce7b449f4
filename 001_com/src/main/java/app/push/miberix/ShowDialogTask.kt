package app.push.miberix

import android.content.Intent

import com.platform.account.trustdevice.api.bean.AcGetTrustDeviceCodeResponse
import com.platform.account.trustdevice.ui.AcMibeRixCodeActivity

/**
 * Posted to the main thread when the trusted-device code can be shown at once (screen on, device
 * unlocked, overlay permission): opens the code screen, whose fragment shows the code dialog.
 */
class ShowDialogTask(
    val handler: MibeRixCodePushHandler,
    val requestTraceId: String,
    val messageTraceId: String,
    val requestId: String,
    val data: AcGetTrustDeviceCodeResponse
) : Runnable {

    override fun run() {
        val context = handler.context
        val intent = Intent(context, AcMibeRixCodeActivity::class.java)
        intent.putExtras(MibeRixCodePushHandler.createBundle(requestTraceId, messageTraceId, requestId, data, "push"))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        context.startActivity(intent)
    }
}

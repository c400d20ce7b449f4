/*
 * Packs a verification or completion result into a Bundle and posts it to a caller's Messenger.
 * For a recognized operate type, the raw code on the data object is rewritten in place to a
 * gateway code. The result is then serialized to JSON under a fixed key, and an optional secCode
 * is added. A null data still sends a message with no bundle, while a null messenger sends
 * nothing.
 */
package app.verify.msg

import android.os.Bundle
import android.os.Message
import android.os.Messenger
import android.os.RemoteException
import android.text.TextUtils
import account.nearlog.LogUtil2
import app.util4.JsonUtils
import com.platform.account.verify.verifysystembasic.data.InnerVerifyResultData
import com.platform.account.verify.verifysystembasic.data.VerifyResultData

object VerifyResultSender {

    fun sendVerifyResult(
        messenger: Messenger?,
        data: InnerVerifyResultData?,
        versionInfo: String? = null,
        requestId: String? = null,
        operateType: String? = null,
        secCode: String? = null
    ) {
        // Without a target there is nothing to deliver, so the data is left untouched as well.
        if (messenger == null) {
            return
        }

        val message = Message.obtain()
        var bundle: Bundle
        if (data != null) {
            bundle = Bundle()
            // Maps the raw result code to a gateway code and keeps the original one alongside it
            val verifyResult: Any = when {
                "VERIFY_TYPE".equals(operateType, ignoreCase = true) -> {
                    // Captured before the rewrite below, since data.code is changed on the
                    // caller's own object and the raw value would otherwise be lost.
                    val oldCode = data.code
                    // A non-empty ticket counts as success whatever the raw code is; e.g. raw
                    // "500" with a ticket becomes VERIFY_RESULT_CODE_SUCCESS.
                    if (!TextUtils.isEmpty(data.data?.ticket)) {
                        data.code = "VERIFY_RESULT_CODE_SUCCESS"
                    } else if (data.data?.cancel == true) {
                        data.code = "VERIFY_RESULT_CODE_CANCEL"
                    } else {
                        data.code = "VERIFY_RESULT_CODE_FAILED"
                    }
                    VerifyResultData(
                        gatewayCode = data.code,
                        code = oldCode,
                        message = data.msg,
                        ticket = data.data?.ticket,
                        versionInfo = versionInfo,
                        requestId = requestId
                    )
                }

                "COMPLETE_TYPE".equals(operateType, ignoreCase = true) -> {
                    val oldCode = data.code
                    // Raw "200" and an already mapped success code both map to success, so running
                    // this twice on the same data gives the same gateway code.
                    if (data.code == "200" || data.code == "COMPLETE_RESULT_CODE_SUCCESS") {
                        data.code = "COMPLETE_RESULT_CODE_SUCCESS"
                    } else if (data.code == "COMPLETE_RESULT_CODE_EXIST") {
                        data.code = "COMPLETE_RESULT_CODE_EXIST"
                    } else if (data.data?.cancel == true) {
                        data.code = "COMPLETE_RESULT_CODE_CANCEL"
                    } else {
                        data.code = "COMPLETE_RESULT_CODE_FAILED"
                    }
                    VerifyResultData(
                        gatewayCode = data.code,
                        code = oldCode,
                        message = data.msg,
                        ticket = null,
                        versionInfo = versionInfo,
                        requestId = requestId
                    )
                }

                else -> {
                    LogUtil2.logInfoTagged("SendMsgUtil", "unknown OperateType")
                    // Unit is serialized in place of a result, and the message is still sent.
                    Unit
                }
            }
            bundle.putString("KEY_REQUEST_INTENT_EXTRA_VERIFY_RESULT", JsonUtils.toJson(verifyResult))
            // An empty secCode is treated like null and left out.
            if (secCode != null && secCode.isNotEmpty()) {
                bundle.putString("secCode", secCode)
            }
            message.data = bundle
        }

        try {
            LogUtil2.logInfoTagged("SendMsgUtil", "send verify result msg")
            messenger.send(message)
        } catch (e: RemoteException) {
            LogUtil2.logExceptionTagged("SendMsgUtil", e)
        }
    }
}

package verifymessage

import account.nearlog.LogUtil2
import android.os.Bundle
import android.os.Message
import android.os.Messenger
import android.os.RemoteException
import android.text.TextUtils
import app.util4.JsonUtils
import com.platform.account.verify.teenage.data.TeenageAuthResultData
import com.platform.account.verify.verifysystembasic.data.InnerVerifyResultData

/** Sends a teenage verification's result to the caller's messenger. */
object MessengerSender {

    /**
     * A non-empty ticket wins over cancel; data.code is overwritten with the mapped code and the
     * incoming one goes along as the original code. Without data an empty Message is still sent.
     */
    @JvmStatic
    fun sendResult(messenger: Messenger?, data: InnerVerifyResultData?) {
        if (messenger == null) {
            return
        }
        val message = Message.obtain()
        if (data != null) {
            val originalCode = data.code
            if (!TextUtils.isEmpty(data.data?.ticket)) {
                data.code = "TEENAGE_VERIFY_RESULT_CODE_SUCCESS"
            } else if (data.data?.cancel == true) {
                data.code = "TEENAGE_VERIFY_RESULT_CODE_CANCEL"
            } else {
                data.code = "TEENAGE_VERIFY_RESULT_CODE_FAILED"
            }
            val result = TeenageAuthResultData(data.code, originalCode, data.msg, data.data?.ticket)
            val bundle = Bundle()
            bundle.putString("KEY_REQUEST_INTENT_EXTRA_RESULT", JsonUtils.toJson(result))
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

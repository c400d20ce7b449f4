/*
 * Passes web-view verification results to a Messenger as InnerVerifyResultData, then on to the
 * wrapped callback if one is set. onError always sends the cancel code with a null ticket.
 * onSuccess reads data.ticket from the JSON, and the ticket alone decides between the success and
 * cancel codes.
 */
package app.teenage

import account.nearlog.LogUtil2
import android.os.Messenger
import android.support.v4.media.ResponseLogOutlines
import android.text.TextUtils
import app.util4.JsonUtils
import com.platform.account.verify.verifysystembasic.data.InnerVerifyResultData
import com.platform.account.webview.api.IWebViewCallback
import org.json.JSONObject
import verifymessage.MessengerSender

class TeenageAuthCallback(private val messenger: Messenger?, private val callback: IWebViewCallback?) :
    IWebViewCallback {
    override fun onError(errorCode: Int, message: String?) {
        ResponseLogOutlines.logErrorWithTwoValues("onError, send msg to target, errorCode = ", errorCode, ", message = ", message, "TeenageAuthImpl")
        // The message goes out before the wrapped callback is told, so the Messenger target hears
        // first even if that callback throws.
        MessengerSender.sendResult(
            messenger,
            InnerVerifyResultData(
                "TEENAGE_VERIFY_RESULT_CODE_CANCEL",
                "",
                InnerVerifyResultData.Data(null, true)
            )
        )
        callback?.onError(errorCode, message)
    }

    override fun onSuccess(json: String?) {
        LogUtil2.logInfoTagged("TeenageAuthImpl", "onSuccess, send msg to target")
        var ticket = ""
        try {
            // A null json makes json!! throw, and the catch then treats it the same as a body with
            // no usable ticket.
            val jsonObject = JSONObject(json!!).optJSONObject("data")
            ticket = JsonUtils.optString(jsonObject, "ticket")
        } catch (e: Exception) {
            LogUtil2.logExceptionTagged("TeenageAuthImpl", e)
            ticket = ""
        }
        // For ticket "abc" this sends the success code with Data("abc", false); an empty ticket
        // sends the cancel code with Data("", true).
        val resultCode = if (TextUtils.isEmpty(ticket))
            "TEENAGE_VERIFY_RESULT_CODE_CANCEL"
        else
            "TEENAGE_VERIFY_RESULT_CODE_SUCCESS"

        MessengerSender.sendResult(
            messenger,
            InnerVerifyResultData(
                resultCode, "", InnerVerifyResultData.Data(ticket, TextUtils.isEmpty(ticket))
            )
        )
        // The wrapped callback gets the raw JSON, not the parsed ticket.
        callback?.onSuccess(json)
    }
}

/*
 * Sends a verify result back through a Messenger as a Bundle holding JSON. createVerifyResultData
 * maps the inner result onto one of the three Constant result codes. sendVerifyResultMessage then
 * serializes that result with JsonUtils under KEY_REQUEST_INTENT_EXTRA_RESULT.
 */
package com.platform.usercenter.sdk.teenage.auth.utils

import android.os.Bundle
import android.os.Message
import android.os.Messenger
import android.os.RemoteException
import android.text.TextUtils
import com.platform.account.verify.verifysystembasic.data.InnerVerifyResultData
import com.platform.account.verify.teenage.data.TeenageAuthResultData
import com.platform.usercenter.tools.log.UCLogUtil

object SendMsgUtil {
    private const val TAG = "SendMsgUtil"
    /**
     * Overwrites data.code in place and keeps the previous code as the inner code. A non-empty
     * ticket wins even when cancel is true, so ticket "t" with cancel true gives
     * RESULT_CODE_SUCCESS.
     */
    private fun createVerifyResultData(data: InnerVerifyResultData): TeenageAuthResultData {
        val innerCode = data.code
        if (!TextUtils.isEmpty(data.data?.ticket)) {
            data.code = Constant.RESULT_CODE_SUCCESS
        } else if (data.data?.cancel == true) {
            data.code = Constant.RESULT_CODE_CANCEL
        } else {
            data.code = Constant.RESULT_CODE_FAILED
        }
        return TeenageAuthResultData(data.code, innerCode, data.msg, data.data?.ticket)
    }

    fun sendVerifyResultMessage(messenger: Messenger?, remoteAuthResultData: InnerVerifyResultData?) {
        if (messenger == null) {
            return
        }
        // A null result still sends an empty message, so the receiver is notified without data.
        val message = Message.obtain()
        remoteAuthResultData?.let {
            val json = createVerifyResultData(remoteAuthResultData)
            val bundle = Bundle()
            bundle.putString(Constant.KEY_REQUEST_INTENT_EXTRA_RESULT, JsonUtils.toJson(json))
            message.data = bundle
        }
        try {
            UCLogUtil.i(TAG, "send verify result msg")
            messenger.send(message)
        } catch (exception: RemoteException) {
            UCLogUtil.e(TAG, exception)
        }
    }

}

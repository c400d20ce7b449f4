/*
 * Reports a recovery result to one named app by broadcasting an intent with a fixed action that
 * carries the pair's code and message. setPackage limits delivery to toPkg, and a null toPkg is
 * only logged, with nothing sent.
 */
package com.platform.account.recovery.broadcast

import android.content.Context
import android.content.Intent
import androidx.annotation.Keep
import com.platform.account.base.log.AccountLogUtil

private const val ACTION = "com.veldatia.action.receiver.recovery"
private const val TAG = "RecoveryBroadCast"
private const val RESULT_CODE = "resultCode"
private const val MSG = "msg"

@Keep
object RecoveryBroadCast {
    fun sendPkg(context: Context, toPkg: String?, result: Pair<Int, String>) {
        if (toPkg == null) {
            AccountLogUtil.e(TAG, "toPkg is null")
            return
        }
        val intent = Intent(ACTION)
        intent.putExtra(RESULT_CODE, result.first)
        intent.putExtra(MSG, result.second)
        intent.setPackage(toPkg)
        context.sendBroadcast(intent)
    }
}

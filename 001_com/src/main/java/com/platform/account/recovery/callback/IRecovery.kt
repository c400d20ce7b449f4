/*
 * Callbacks a host implements to hear about binding, lost connection, restore start, cancellation
 * and the final result.
 */
package com.platform.account.recovery.callback

import android.content.Intent
import androidx.annotation.Keep

@Keep
interface IRecovery {
    fun bindSuccess()
    fun bindFail()
    fun connectBroken()
    fun startRestore()
    fun cancel()
    fun restoreFinished(resultCode: Int, msg: String?, data: Intent?)
}

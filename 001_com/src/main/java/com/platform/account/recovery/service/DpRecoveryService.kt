/*
 * Carries out recovery by opening an oaps deep link for the recovery package in a new task. No
 * real connection is needed, so bindService reports success immediately. restore fires the link
 * and returns a fixed code whatever the outcome, logging any exception.
 */
package com.platform.account.recovery.service

import android.content.Context
import android.content.Intent
import com.platform.usercenter.api.BroadCastInfo
import com.platform.account.base.log.AccountLogUtil
import com.platform.account.recovery.callback.IRecovery
import com.platform.account.recovery.callback.IRecoveryService

class DpRecoveryService(
    private val context: Context,
    private val mRecovery: IRecovery,
    private val recoveryPkg: String
) : IRecoveryService {
    override fun bindService() {
        mRecovery.bindSuccess()
    }

    override fun restore(): Int {
        try {
            val parseUri = Intent.parseUri(
                String.format(
                    "oaps://mk/dt?pkg=%s&goback=1",
                    recoveryPkg
                ), Intent.URI_INTENT_SCHEME
            )
            // NEW_TASK is needed because the stored context may not be an Activity.
            parseUri.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(parseUri)
        } catch (e: Exception) {
            AccountLogUtil.e("DpRecoveryService", "e error = ${e.message}")
        }
        // Returned even when parsing or starting the link threw.
        return BroadCastInfo.OAPS_RECOVERY_1002.first
    }

}

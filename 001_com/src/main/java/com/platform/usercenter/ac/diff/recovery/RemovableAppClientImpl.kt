/*
 * Receives the removable-app service's restore callback and forwards it to the IRecovery that
 * RecoveryBindService supplies.
 */
package com.platform.usercenter.ac.diff.recovery

import android.content.Intent

import com.oplus.exsystemservice.removableapp.aidl.IRemovableAppClient
import com.platform.account.base.log.AccountLogUtil
import com.platform.account.recovery.callback.IRecovery

class RemovableAppClientImpl(private val recovery: IRecovery) : IRemovableAppClient.Stub()  {

    override fun onRestoreFinished(result: Int, packageName: String, intent: Intent) {
        // A result of 1 is logged as success and any other value as failure. The raw value is
        // forwarded unchanged either way.
        AccountLogUtil.i(TAG, "package $packageName restore ${if (result == 1) "success" else "failure"}")
        recovery.restoreFinished(result, packageName, intent)
    }

    companion object {
        private const val TAG = "RecoveryBindService"
    }
}

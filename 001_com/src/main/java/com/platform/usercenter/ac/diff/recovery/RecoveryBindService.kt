/*
 * Binds to the system removable-app service and asks it to reinstall one package, reporting each
 * step to the IRecovery callback. bindService tries to bind on a background thread.
 * onServiceConnected stores the interface and marks the object bound, and after that restore can
 * send the request. The restore outcome arrives later through RemovableAppClientImpl, and
 * unbindService releases the connection.
 */
package com.platform.usercenter.ac.diff.recovery

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder

import com.oplus.exsystemservice.removableapp.aidl.IRemovableApp
import com.platform.account.base.log.AccountLogUtil
import com.platform.account.base.thread.AccountAppExecutors
import com.platform.account.recovery.callback.IRecovery
import com.platform.account.recovery.callback.IRecoveryService

/**
 * IRecoveryService implementation backed by the system removable-app service.
 */
class RecoveryBindService(private val mContext: Context, private val mRecovery: IRecovery, private val mrRecoveryPkg: String) : IRecoveryService, ServiceConnection {

    private var bound = false
    /**
     * This field is volatile because the executor thread writes it and unbindService may read it
     * on another thread.
     */
    @Volatile
    private var bindRequested = false
    private var removableApp: IRemovableApp? = null

    override fun bindService() {
        // Binding runs off the calling thread because a failed attempt sleeps before the next try.
        AccountAppExecutors.get().backgroundThread().execute {
            val exSystemIntent = Intent().apply {
                component = ComponentName("com.oplus.exsystemservice", "com.oplus.exsystemservice.removableapp.service.RemovableAppService")
            }
            // retries left after a failed bind
            var tryBindCount = 3
            var bindSuccess = false
            while (true) {
                if (mContext.bindService(exSystemIntent, this, Context.BIND_AUTO_CREATE)) {
                    bindSuccess = true
                    bindRequested = true
                    break
                }
                Thread.sleep(500)
                // The counter is tested before it is decremented, so up to four bind attempts are
                // made, each failure followed by a 500 ms pause, before bindFail is reported.
                if (tryBindCount-- <= 0) {
                    break
                }
            }
            if (!bindSuccess) {
                mRecovery.bindFail()
            }
        }
    }

    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        AccountLogUtil.i(TAG, "onServiceConnected")
        removableApp = IRemovableApp.Stub.asInterface(service)
        bound = true
        mRecovery.bindSuccess()
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        AccountLogUtil.i(TAG, "onServiceDisconnected")
        bound = false
        mRecovery.connectBroken()
    }


    /**
     * Returns 0 when not connected, -1 if the interface is missing, -2 if the call throws, and -3
     * once the request has been handed to the service. The actual restore result comes back
     * through mIBinder.
     */
    override fun restore(): Int {
        if (!bound) {
            return 0
        }
        if (removableApp == null) {
            AccountLogUtil.w(TAG, "mIRemovableApp is null")
            return -1
        }
        try {
            removableApp!!.restoreRemovableApp(mrRecoveryPkg, mIBinder, Bundle().apply { putString("installer", mContext.packageName) })
        } catch (e: Exception) {
            AccountLogUtil.w(TAG, "e is ${e.message}")
            return -2
        }
        return -3
    }

    override fun unbindService() {
        if (bindRequested) {
            mContext.unbindService(this)
        }
        // Only a registered binding is unbound, so repeated calls are harmless.
        bindRequested = false
        bound = false
    }

    companion object {
        private const val TAG = "RecoveryBindService"
    }

    /**
     * The client is created once and reused, so every restore call registers the same callback
     * object with the service.
     */
    private val mIBinder: RemovableAppClientImpl by lazy { RemovableAppClientImpl(mRecovery) }

}

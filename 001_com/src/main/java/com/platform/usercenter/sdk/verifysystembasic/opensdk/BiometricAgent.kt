/*
 * Exposes the biometric checks as one process-wide object that forwards every call to a single
 * lazily built BiometricImpl. The three support checks first run initBiometricStatus, which the
 * hasInit flag lets through only once, so the delegate is set up before its first support query.
 * checkBiometricChange and resetBiometricStatus skip that step.
 */
package com.platform.usercenter.sdk.verifysystembasic.opensdk

import androidx.annotation.MainThread
import androidx.lifecycle.LiveData
import com.platform.usercenter.basic.annotation.Keep
import com.platform.account.verify.verifysystembasic.biometric.BiometricResult
import com.platform.usercenter.sdk.verifysystembasic.opensdk.impl.BiometricImpl
import java.util.concurrent.atomic.AtomicBoolean

@Keep
object BiometricAgent {
    @JvmStatic
    private val mAgentDelegate: BiometricImpl by lazy {
        BiometricImpl()
    }

    @JvmField
    val hasInit = AtomicBoolean(false)

    @JvmStatic
    internal fun initBiometricStatus() {
        // compareAndSet lets only the first caller, from any thread, run the delegate's setup.
        // Later calls do nothing, even after resetBiometricStatus, because this object never sets
        // hasInit back to false.
        if (hasInit.compareAndSet(false, true)) {
            mAgentDelegate.initBiometricStatus()
        }
    }

    @MainThread
    fun checkBiometricChange(): LiveData<BiometricResult> {
        return mAgentDelegate.checkBiometricChange()
    }

    @MainThread
    fun checkBiometricSupport(): LiveData<BiometricResult> {
        initBiometricStatus()
        return mAgentDelegate.checkBiometricSupport()
    }

    @MainThread
    fun checkBiometricSupportCompat(): LiveData<BiometricResult> {
        initBiometricStatus()
        return mAgentDelegate.checkBiometricSupportCompat()
    }

    @MainThread
    fun checkDeviceCredentialSupport(): LiveData<BiometricResult> {
        initBiometricStatus()
        return mAgentDelegate.checkDeviceCredentialSupport()
    }

    @MainThread
    fun resetBiometricStatus() {
        mAgentDelegate.resetBiometricStatus()
    }
}

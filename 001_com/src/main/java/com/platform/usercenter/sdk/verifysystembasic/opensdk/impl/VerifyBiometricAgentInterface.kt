/*
 * Declares the biometric operations that BiometricAgent forwards through BiometricImpl. The four
 * checks return LiveData of BiometricResult and, like reset, are marked for main-thread calls,
 * while initBiometricStatus has no thread annotation.
 */
package com.platform.usercenter.sdk.verifysystembasic.opensdk.impl

import androidx.annotation.MainThread
import androidx.lifecycle.LiveData
import com.platform.account.verify.verifysystembasic.biometric.BiometricResult

interface VerifyBiometricAgentInterface {
    @MainThread
    fun checkBiometricChange(): LiveData<BiometricResult>

    @MainThread
    fun checkBiometricSupport(): LiveData<BiometricResult>

    @MainThread
    fun checkBiometricSupportCompat(): LiveData<BiometricResult>

    @MainThread
    fun checkDeviceCredentialSupport(): LiveData<BiometricResult>

    fun initBiometricStatus()

    @MainThread
    fun resetBiometricStatus()

}

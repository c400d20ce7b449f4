package com.platform.usercenter.sdk.verifysystembasic.biometric

import androidx.lifecycle.LiveData
import com.platform.account.verify.verifysystembasic.biometric.BiometricResult

/**
 * What the optional biometric module's task offers; BiometricImpl creates it by class name.
 */
interface BiometricTaskApi {
    fun checkBiometricChange(): LiveData<BiometricResult>

    fun checkBiometricSupport(): LiveData<BiometricResult>

    fun checkBiometricSupportCompat(): LiveData<BiometricResult>

    fun checkDeviceCredentialSupport(): LiveData<BiometricResult>

    fun initBiometricStatus()

    fun resetBiometricStatus()
}

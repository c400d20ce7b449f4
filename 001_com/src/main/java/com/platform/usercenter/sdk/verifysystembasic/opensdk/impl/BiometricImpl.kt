/*
 * Implements the biometric agent calls by handing each one to a BiometricTaskApi that is created
 * by reflection from a class name when the instance is built. If the created object is not a
 * BiometricTaskApi, which includes null, the field stays null. The init and reset calls then do
 * nothing, while the four check calls throw through the !! operator.
 */
package com.platform.usercenter.sdk.verifysystembasic.opensdk.impl

import androidx.lifecycle.LiveData
import com.platform.usercenter.sdk.verifysystembasic.utils.RefInvokeUtil
import com.platform.account.verify.verifysystembasic.biometric.BiometricResult
import com.platform.usercenter.sdk.verifysystembasic.biometric.BiometricTaskApi
import com.platform.usercenter.tools.log.UCLogUtil

class BiometricImpl : VerifyBiometricAgentInterface {

    private var mBiometricTaskApi: BiometricTaskApi? = createBiometricTaskApi()

    private fun createBiometricTaskApi(): BiometricTaskApi? {
        // The class is looked up by name at runtime, so this code needs no compile-time reference
        // to it. The is-check below discards anything that does not implement the interface.
        val obj = RefInvokeUtil.createObject("com.platform.usercenter.sdk.verifysystembiometric.BiometricTask")
        return if (obj is BiometricTaskApi) {
            obj
        } else {
            null
        }
    }


    override fun checkBiometricChange(): LiveData<BiometricResult> {
        // ?. yields null when the task is missing, and !! turns that into a NullPointerException.
        // The same pattern is used in all four checks, so callers get either a LiveData or an
        // exception.
        return mBiometricTaskApi?.checkBiometricChange()!!
    }

    override fun checkBiometricSupport(): LiveData<BiometricResult> {
        return mBiometricTaskApi?.checkBiometricSupport()!!
    }

    override fun checkBiometricSupportCompat(): LiveData<BiometricResult> {
        return mBiometricTaskApi?.checkBiometricSupportCompat()!!
    }

    override fun checkDeviceCredentialSupport(): LiveData<BiometricResult> {
        return mBiometricTaskApi?.checkDeviceCredentialSupport()!!
    }

    override fun initBiometricStatus() {
        UCLogUtil.i("initBiometricStatus")
        mBiometricTaskApi?.initBiometricStatus()
    }

    override fun resetBiometricStatus() {
        mBiometricTaskApi?.resetBiometricStatus()
    }

}

package com.platform.usercenter.ac.biometric

import android.content.Context
import com.platform.account.third.biometric.BiometricVerify

/** Key checks without a prompt. */
class BiometricUtils(context: Context) {
    private val verify = BiometricVerify(context)

    /** -1006 not supported, -1000 the key was invalidated, -1007 unchanged. */
    fun checkBiometricChange(keyName: String, allowedAuthenticators: Int): Int =
        verify.checkBiometricChange(keyName, allowedAuthenticators)

    fun supportBiometric(allowedAuthenticators: Int): Boolean = verify.supportBiometric(allowedAuthenticators)
}

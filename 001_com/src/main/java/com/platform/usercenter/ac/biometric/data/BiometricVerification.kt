package com.platform.usercenter.ac.biometric.data

import javax.crypto.Cipher

/** Outcome of one biometric prompt. */
sealed class BiometricVerification

/** The prompt was passed; cipher is the one the prompt unlocked (null when no crypto object came back). */
class BiometricVerificationSuccess(val authenticationType: Int, val cipher: Cipher?) : BiometricVerification()

/** The prompt failed or could not start: a BiometricPrompt error code, -1005 (attempt rejected), -1000 (key changed) or -1001. */
data class BiometricVerificationFailed(val errCode: Int, val errString: CharSequence?) : BiometricVerification()

package com.platform.usercenter.ac.biometric.data

/** Data encrypted with the prompt's cipher (Base64) and the cipher's initialization vector. */
class BiometricEncryptData(val encryptData: String, val initializationVector: ByteArray)

package com.platform.usercenter.ac.biometric.data

import androidx.biometric.BiometricManager

/** How the biometric prompt is shown. */
data class PromptInfo(
    val title: String,
    val subtitle: String? = null,
    val description: String? = null,
    val cancel: String? = null,
    val confirmationRequired: Boolean = false,
    val allowedAuthenticators: Int = BiometricManager.Authenticators.BIOMETRIC_STRONG
)

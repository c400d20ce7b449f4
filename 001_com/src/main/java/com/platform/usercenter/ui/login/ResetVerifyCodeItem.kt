package com.platform.usercenter.ui.login

/**
 * One row of the reset-verify-code panel: the verify type sent back to the caller and the label shown.
 */
data class ResetVerifyCodeItem(val type: String, val label: String)

package com.platform.usercenter.data

/**
 * What the user did with the privacy agreement: whether it is accepted, which way it was offered
 * (planType), and the trace flags of the pop-up and the dialog that showed it.
 */
class AgreementResult {
    var checked: Boolean = false
    var planType: Boolean = false
    var popShowTrace: String? = null
    var dialogShowTrace: String? = null
}

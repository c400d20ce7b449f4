package com.platform.usercenter.account.ams.bean

import androidx.annotation.Keep

/** A sign-in ticket handed over by another app, and whether the privacy consent must still be asked. */
@Keep
data class AcSaveTicketRequestBean(val ticket: String?, val isNeedCta: Boolean)

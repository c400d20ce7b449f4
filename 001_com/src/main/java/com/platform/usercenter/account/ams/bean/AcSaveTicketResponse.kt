package com.platform.usercenter.account.ams.bean

import androidx.annotation.Keep

/** The answer to saving a sign-in ticket. */
@Keep
data class AcSaveTicketResponse(val result: String)

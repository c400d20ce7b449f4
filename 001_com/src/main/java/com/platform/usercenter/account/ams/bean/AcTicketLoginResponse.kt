package com.platform.usercenter.account.ams.bean

import androidx.annotation.Keep

/** The answer to signing in with a saved ticket. */
@Keep
data class AcTicketLoginResponse(val result: String)

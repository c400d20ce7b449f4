package com.platform.usercenter.account.storage.table

/** Columns of user_tb that one update writes, keyed by ssoid. */
data class UpdatePrimaryTokenAndTicket(var ssoid: String, var primaryToken: String, var refreshTicket: String?)

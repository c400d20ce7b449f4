package com.platform.usercenter.account.storage.table

/** Columns of user_tb that one update writes, keyed by ssoid. */
data class UpdateAccountInfo(var ssoid: String, var accountName: String, var isNeed2Bind: Boolean, var userName: String, var isNameModified: Boolean, var avatar: String?)

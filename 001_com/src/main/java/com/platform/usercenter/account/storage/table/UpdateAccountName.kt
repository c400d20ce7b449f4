package com.platform.usercenter.account.storage.table

/** Columns of user_tb that one update writes, keyed by ssoid. */
data class UpdateAccountName(var ssoid: String, var accountName: String, var isNameModified: Int)

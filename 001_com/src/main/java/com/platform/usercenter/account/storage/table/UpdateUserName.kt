package com.platform.usercenter.account.storage.table

/** Columns of user_tb that one update writes, keyed by ssoid. */
data class UpdateUserName(var ssoid: String, var userName: String, var isNameModified: Int)

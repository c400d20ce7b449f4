package com.platform.usercenter.account.storage.table

/** Columns of user_tb that one update writes, keyed by ssoid. */
data class UpdateAvatar(var ssoid: String, var avatar: String?)

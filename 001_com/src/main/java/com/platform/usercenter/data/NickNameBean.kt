/*
 * Groups an optional profile record with a nickname's old and new values.
 */
package com.platform.usercenter.data

import com.platform.usercenter.account.storage.table.UserProfileInfo

data class NickNameBean(
    val nickName: UserProfileInfo?,
    val oldName: String,
    val newName: String
)

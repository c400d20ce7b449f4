package com.platform.usercenter.account.storage.datahandle

import com.platform.usercenter.account.storage.table.AccountInfo
import com.platform.usercenter.account.storage.table.SecondaryTokenInfo

/**
 * Accounts and secondary tokens restored from a data source, ready to be inserted into the
 * database.
 */
data class TransformData(
    val accountInfoList: MutableList<AccountInfo>,
    val secondaryList: MutableList<SecondaryTokenInfo>
)

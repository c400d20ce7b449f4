/*
 * Room DAO for user_tb, the stored accounts. The current account is found through the alive
 * column, and other rows are found by ssoid. Whole rows are written with insert-or-replace. Each
 * Update method takes a partial entity and changes only that entity's columns on the AccountInfo
 * row whose primary key it carries.
 */
package com.platform.usercenter.account.storage.dao

import android.database.Cursor
import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.platform.usercenter.account.storage.table.AccountInfo
import com.platform.usercenter.account.storage.table.UpdateAccountInfo
import com.platform.usercenter.account.storage.table.UpdateAccountName
import com.platform.usercenter.account.storage.table.UpdateAvatar
import com.platform.usercenter.account.storage.table.UpdateDeviceId
import com.platform.usercenter.account.storage.table.UpdateJson
import com.platform.usercenter.account.storage.table.UpdateLoginStatus
import com.platform.usercenter.account.storage.table.UpdatePrimaryTokenAndTicket
import com.platform.usercenter.account.storage.table.UpdateTokenTime
import com.platform.usercenter.account.storage.table.UpdateUserName

@Dao
interface AccountDao {
    /**
     * This changes every row whose alive is '1', not one row picked by id; when no row matches,
     * nothing changes.
     */
    @Query("UPDATE user_tb SET ssoid = :ssoid, userTime = :userTime WHERE alive = '1'")
    fun updateSsoid(ssoid: String, userTime: String)

    /**
     * On a key clash, REPLACE deletes the existing row and writes the new one in its place.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAccount(info: AccountInfo)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAllAccount(infos: List<AccountInfo>)

    /**
     * The LiveData emits null while no row has this ssoid, and it runs the query again each time
     * the table changes.
     */
    @Query("SELECT * FROM user_tb WHERE ssoid = :ssoid")
    fun queryAccountById(ssoid: String): LiveData<AccountInfo?>

    /**
     * With a single-row return type, Room gives the first matching row when several rows carry the
     * same alive value.
     */
    @Query("SELECT * FROM user_tb WHERE alive = :alive")
    fun queryInfoAliveId(alive: String): LiveData<AccountInfo?>

    @Query("SELECT * FROM user_tb")
    fun queryAllAccount(): LiveData<List<AccountInfo>>

    /**
     * The query runs at once and is not observed. The caller owns the returned Cursor and must
     * close it.
     */
    @Query("SELECT * FROM user_tb WHERE alive = :alive")
    fun queryCursorForAccountStatus(alive: String): Cursor

    @Query("DELETE FROM user_tb WHERE ssoid = :ssoid")
    fun deleteAccountById(ssoid: String)

    /**
     * Partial update: only the columns named in UpdateAccountInfo change, on the row whose primary
     * key matches. No matching row means no change.
     */
    @Update(entity = AccountInfo::class)
    fun updateAccountInfo(info: UpdateAccountInfo)

    @Update(entity = AccountInfo::class)
    fun updateAvatar(info: UpdateAvatar)

    @Update(entity = AccountInfo::class)
    fun updateUserName(info: UpdateUserName)

    @Update(entity = AccountInfo::class)
    fun updateJson(info: UpdateJson)

    @Update(entity = AccountInfo::class)
    fun updateAccountName(info: UpdateAccountName)

    @Update(entity = AccountInfo::class)
    fun updateLoginStatus(info: UpdateLoginStatus)

    @Update(entity = AccountInfo::class)
    fun updatePrimaryTokenAndTicket(info: UpdatePrimaryTokenAndTicket)

    @Update(entity = AccountInfo::class)
    fun updateTokenTime(info: UpdateTokenTime)

    @Update(entity = AccountInfo::class)
    fun updateDeviceId(info: UpdateDeviceId)

    /**
     * This blocking read returns null when no row has this alive value, and the first row when
     * several do.
     */
    @Query("SELECT * FROM user_tb WHERE alive = :alive")
    fun syncDefaultQueryInfo(alive: String): AccountInfo?

    @Query("SELECT ssoid FROM user_tb WHERE alive = :alive")
    fun syncQuerySsid(alive: String): String?

    @Query("SELECT * FROM user_tb")
    fun syncQueryAll(): List<AccountInfo>
}

/*
 * Room DAO declaration for secondary_token_tb, whose userId column holds a user_tb ssoid. Writes
 * either replace the whole table or update existing rows. Reads match by pkg alone or by pkg and
 * pkgSign, and return either the owning account with its token or a raw Cursor that the caller
 * must close.
 */
package com.platform.usercenter.account.storage.dao

import android.database.Cursor
import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.platform.usercenter.account.storage.table.AccountAndSecondaryToken
import com.platform.usercenter.account.storage.table.SecondaryTokenInfo

@Dao
interface SecondaryTokenDao {
    @Query("DELETE FROM secondary_token_tb")
    fun deleteAll()

    /**
     * REPLACE means a new row that clashes on a unique key removes the stored one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(list: List<SecondaryTokenInfo>)

    /** The stored tokens are replaced by the given list in one transaction. */
    @Transaction
    fun insertAndDeleteInTransaction(list: List<SecondaryTokenInfo>) {
        deleteAll()
        insertAll(list)
    }

    /**
     * The update locates rows by pkg and pkgSign, so a value with no such row changes nothing.
     */
    @Update
    fun update(vararg info: SecondaryTokenInfo)

    @Transaction
    @Query("SELECT * FROM user_tb WHERE ssoid IN (SELECT userId FROM secondary_token_tb WHERE pkg = :pkg)")
    fun queryInfoByPkg(pkg: String): LiveData<AccountAndSecondaryToken?>

    @Transaction
    @Query("SELECT * FROM user_tb WHERE ssoid IN (SELECT userId FROM secondary_token_tb WHERE pkg = :pkg AND pkgSign = :pkgSign)")
    fun queryInfoByPkg(pkg: String, pkgSign: String): LiveData<AccountAndSecondaryToken?>

    @Query("SELECT * FROM secondary_token_tb WHERE pkg = :pkg")
    fun queryCursorByPkg(pkg: String): Cursor

    @Query("SELECT * FROM secondary_token_tb WHERE pkg = :pkg AND pkgSign = :pkgSign")
    fun queryCursorByPkg(pkg: String, pkgSign: String): Cursor

    /**
     * Joins each account to its token rows, giving one cursor row per matching token row, with
     * secondaryToken as the extra column.
     */
    @Query("SELECT user_tb.*, secondary_token_tb.secondaryToken FROM user_tb INNER JOIN secondary_token_tb ON user_tb.ssoid = secondary_token_tb.userId WHERE secondary_token_tb.pkg = :pkg")
    fun queryCursorForDbLogin(pkg: String): Cursor

    @Query("SELECT user_tb.*, secondary_token_tb.secondaryToken FROM user_tb INNER JOIN secondary_token_tb ON user_tb.ssoid = secondary_token_tb.userId WHERE secondary_token_tb.pkg = :pkg AND secondary_token_tb.pkgSign = :pkgSign")
    fun queryCursorForDbLogin(pkg: String, pkgSign: String): Cursor

    @Query("SELECT * FROM secondary_token_tb")
    fun syncQueryAll(): List<SecondaryTokenInfo>

    @Transaction
    @Query("SELECT * FROM user_tb WHERE ssoid IN (SELECT userId FROM secondary_token_tb WHERE pkg = :pkg)")
    fun syncQueryInfoByPkg(pkg: String): AccountAndSecondaryToken?

    @Transaction
    @Query("SELECT * FROM user_tb WHERE ssoid IN (SELECT userId FROM secondary_token_tb WHERE pkg = :pkg AND pkgSign = :pkgSign)")
    fun syncQueryInfoByPkg(pkg: String, pkgSign: String): AccountAndSecondaryToken?
}

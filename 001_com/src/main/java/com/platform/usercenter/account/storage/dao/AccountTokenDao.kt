/*
 * Room DAO for account_token_tb, offering LiveData and blocking reads of every row, a full-table
 * delete, and an insert that replaces a conflicting row.
 */
package com.platform.usercenter.account.storage.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.platform.usercenter.account.storage.table.AccountToken

@Dao
interface AccountTokenDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(token: AccountToken)

    /** The table keeps the token of one account only: the old rows go first. */
    @Transaction
    fun insertOrUpdate(token: AccountToken) {
        // Delete and insert share one transaction, so readers never see the emptied table in
        // between.
        delete()
        insert(token)
    }

    @Query("DELETE FROM account_token_tb")
    fun delete()

    @Query("SELECT * FROM account_token_tb")
    fun queryAccountToken(): LiveData<List<AccountToken>>

    @Query("SELECT * FROM account_token_tb")
    fun syncQueryAccountToken(): List<AccountToken>
}

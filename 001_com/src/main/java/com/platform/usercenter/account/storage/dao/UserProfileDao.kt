/*
 * Room data-access interface for the user_profileinfo table. Writes clear the table, replace the
 * row or overwrite it in place. Reads take the first row, either once on the calling thread or as
 * LiveData that Room refreshes whenever the table changes.
 */
package com.platform.usercenter.account.storage.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.platform.usercenter.account.storage.table.UserProfileInfo

@Dao
interface UserProfileDao {
    @Query("DELETE FROM user_profileinfo")
    fun delete()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(info: UserProfileInfo)

    /** The table holds the profile of one account: the old row goes first. */
    @Transaction
    fun insertOrUpdate(info: UserProfileInfo) {
        delete()
        insert(info)
    }

    /**
     * Overwrites every column of the row whose id equals info's id; when no row has that id,
     * nothing changes.
     */
    @Update
    fun update(info: UserProfileInfo)

    @Query("SELECT * FROM user_profileinfo LIMIT 1")
    fun query(): LiveData<UserProfileInfo>

    /**
     * Returns null both when the table is empty and when the stored status is null.
     */
    @Query("SELECT status FROM user_profileinfo LIMIT 1")
    fun syncQueryStatus(): String?

    @Query("SELECT * FROM user_profileinfo WHERE accountName = :accountName LIMIT 1")
    fun queryByAccountName(accountName: String): LiveData<UserProfileInfo?>

    @Query("SELECT * FROM user_profileinfo LIMIT 1")
    fun syncQuery(): UserProfileInfo?
}

/*
 * Room DAO for op_auth_info_tb rows, looked up by app package and optionally by ssoid. It can
 * clear one account's rows or the whole table.
 */
package com.platform.usercenter.account.storage.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.platform.usercenter.ac.storage.table.OpAuthInfo

@Dao
interface OpAuthInfoDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(opAuthInfo: OpAuthInfo)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(configs: List<OpAuthInfo>)

    /** The rows of the account are replaced by the given list. */
    @Transaction
    fun insertOrUpdate(ssoid: String?, configs: List<OpAuthInfo>) {
        // With a null ssoid, ssoid = NULL matches no row, so nothing is deleted and the list is
        // simply inserted.
        deleteBySsoid(ssoid)
        insertAll(configs)
    }

    @Query("DELETE FROM op_auth_info_tb")
    fun deleteAll()

    @Query("DELETE FROM op_auth_info_tb WHERE ssoid = :ssoid")
    fun deleteBySsoid(ssoid: String?)

    @Query("SELECT * FROM op_auth_info_tb WHERE appPackage = :appPackage")
    fun queryByPackage(appPackage: String?): LiveData<OpAuthInfo?>

    @Query("SELECT * FROM op_auth_info_tb WHERE appPackage = :appPackage AND ssoid = :ssoid")
    fun syncQuery(appPackage: String?, ssoid: String?): OpAuthInfo?
}

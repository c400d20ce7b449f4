/*
 * Contract for stored login records: observe all records or only the biometric ones, insert or
 * update one, and delete all or by ac.
 */
package com.platform.usercenter.repository

import androidx.lifecycle.LiveData
import com.platform.usercenter.data.SelectAcBean

interface ILoginRecordRepository {

    fun queryLoginRecord(): LiveData<List<SelectAcBean?>>

    fun queryBiometricLoginRecord(): LiveData<List<SelectAcBean?>>

    fun insertOrUpdateLoginRecord(selectAcBean: SelectAcBean)

    fun deleteAllLoginRecord()

    fun deleteLoginRecordByAc(ac: String)
}

/*
 * Passes each ILoginRecordRepository call straight to LocalLoginRecordDataSource, which owns all
 * storage and ordering rules.
 */
package com.platform.usercenter.repository

import androidx.lifecycle.LiveData
import com.platform.usercenter.data.SelectAcBean

/**
 * @Description: 登录记录仓库
 */
class LoginRecordRepository(
    private val local: LocalLoginRecordDataSource
) : ILoginRecordRepository {

    override fun deleteAllLoginRecord() {
        local.deleteAllLoginRecord()
    }

    /**
     * The interface name deleteLoginRecordByAc maps to deleteLoginRecordById; the deletion runs
     * later on the disk-IO executor.
     */
    override fun deleteLoginRecordByAc(account: String) {
        local.deleteLoginRecordById(account)
    }

    override fun insertOrUpdateLoginRecord(bean: SelectAcBean) {
        local.insertOrUpdateLoginRecord(bean)
    }

    /**
     * Records are deduplicated by account and then by ssoid, newest loginTime first.
     */
    override fun queryBiometricLoginRecord(): LiveData<List<SelectAcBean?>> {
        return local.queryBiometricLoginRecord()
    }

    override fun queryLoginRecord(): LiveData<List<SelectAcBean?>> {
        return local.queryLoginRecord()
    }

}

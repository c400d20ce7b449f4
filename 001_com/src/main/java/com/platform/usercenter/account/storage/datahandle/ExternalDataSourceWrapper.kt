/*
 * Combines four data sources into one backup store with a primary pair and a fallback pair. A
 * backup counts as done only when both sources of a pair succeed: full primary success cleans the
 * fallback pair, and otherwise both fallback sources are written too. Restore reads the primary
 * pair first and moves to the fallback pair only when the primary result has no transformData.
 * Each result returned on success is the one from the pair's second ("New") source.
 */
package com.platform.usercenter.account.storage.datahandle

import com.platform.usercenter.tools.log.UCLogUtil

private const val TAG = "ExternalDataSourceWrapper"

class ExternalDataSourceWrapper : IDataSource {
    /**
     * Each source is created only when first used, so a call that returns early never builds the
     * sources it skips.
     */
    private val mDataSourceForS by lazy { ExternalDataSourceForS() }
    private val mDataSource by lazy { ExternalDataSource() }
    private val mNewDataSourceForS by lazy { NewExternalDataSourceForS() }
    private val mNewDataSource by lazy { NewExternalDataSource() }

    override fun backUp(src: String): BackResult {
        val backUpResult = mDataSourceForS.backUp(src)
        val newBackUpResult = mNewDataSourceForS.backUp(src)
        // Both primary writes must succeed; if only one does, the fallback pair is still written
        // and the primary data is left as it is.
        return if (backUpResult.result && newBackUpResult.result) {
            mDataSource.clean()
            mNewDataSource.clean()
            newBackUpResult
        } else {
            UCLogUtil.e(TAG, "OS12 back false backUpResult->" + backUpResult.msg + " newBackUpResult->" + newBackUpResult.msg)
            val qBackResult = mDataSource.backUp(src)
            val qNewBackResult = mNewDataSource.backUp(src)
            if (qBackResult.result && qNewBackResult.result) {
                return qNewBackResult
            } else {
                // Joins both fallback messages so the caller sees why each write failed.
                return BackResult(false, "qBackResult->" + qBackResult.msg + " qNewBackResult->" + qNewBackResult.msg)
            }
        }
    }

    override fun clean(): String {
        mDataSourceForS.clean()
        mDataSource.clean()
        mNewDataSourceForS.clean()
        mNewDataSource.clean()
        return "clean success"
    }

    override fun restore(): RestoreResult {
        // The check looks at mDataSourceForS, but the data is read from mNewDataSourceForS; a
        // missing backup here returns at once without trying the fallback pair.
        if (!mDataSourceForS.hasBackUpData()) {
            return RestoreResult("restore mDataSourceForS old backup file not exist , maybe old version exit account")
        }
        var result = mNewDataSourceForS.restore()
        // A null transformData marks a failed restore.
        if (result.transformData == null) {
            UCLogUtil.e(TAG, "mDataSourceForS restore fail: ${result.result}")
            if (!mDataSource.hasBackUpData()) {
                return RestoreResult("restore mDataSource old backup file not exist , maybe old version exit account")
            }
            result = mNewDataSource.restore()
        }
        return result
    }

    override fun name(): String {
        return "ExternalDataSourceWrapper"
    }


}

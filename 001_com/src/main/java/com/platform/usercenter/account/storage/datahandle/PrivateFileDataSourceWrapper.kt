/*
 * Sends every call to both the MediaStore file source and the NewPrivateFileDataSource. Backup
 * succeeds only when both sources succeed, and clean ignores their results. Restore first checks
 * that the MediaStore file holds data, then asks the new source, trying once more if the first
 * call gives no transformData.
 */
package com.platform.usercenter.account.storage.datahandle

class PrivateFileDataSourceWrapper : IDataSource {

    private val mDataSource by lazy {
        PrivateFileDataSource()
    }

    private val mNewDataSource by lazy {
        NewPrivateFileDataSource()
    }

    override fun backUp(src: String): BackResult {
        val oldBackResult = mDataSource.backUp(src)
        val newBackResult = mNewDataSource.backUp(src)

        // When either side fails, both messages are combined, so the log shows which one failed.
        return if(oldBackResult.result && newBackResult.result){
            newBackResult
        }else{
            BackResult(false, "oldBackResult->${oldBackResult.msg} newBackResult->${newBackResult.msg}")
        }
    }

    override fun clean(): String {
        // Neither status string is checked, so this always reports success.
        mDataSource.clean()
        mNewDataSource.clean()
        return "clean success"
    }

    override fun restore(): RestoreResult {
        if(!mDataSource.hasBackUpData()){
            //存在于老用户可能没有备份过旧版本
            return RestoreResult("restore old backup file not exist , maybe old version exit account")
        }

        // The second try's result is returned as it is, even when it also has no data.
        val newRestoreResult = mNewDataSource.restore()
        return if (newRestoreResult.transformData == null) {
            //新版本restore失败 再次restore
            mNewDataSource.restore()
        } else {
            newRestoreResult
        }
    }

    override fun name(): String {
        return TAG
    }

}
private const val TAG = "PrivateFileDataSourceWrapper"

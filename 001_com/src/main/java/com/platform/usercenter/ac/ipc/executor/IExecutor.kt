/*
 * Contract shared by executors: each gets the caller's basic info, an app code and raw request
 * parameters, and reports back through the ResultReceiver.
 */
package com.platform.usercenter.ac.ipc.executor

import android.content.Context
import android.os.ResultReceiver
import com.platform.usercenter.account.ams.ipc.BasicInfoBean

interface IExecutor {

    fun execute(
        context: Context,
        basicInfo: BasicInfoBean,
        appCode: String?,
        requestParams: String?,
        callback: ResultReceiver
    )
}

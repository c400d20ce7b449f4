/*
 * Serves IPC requests from other apps. Each execute call parses the request's basic info, checks
 * the declared package against the packages Android reports for the calling uid, and only then
 * dispatches to an executor chosen by request type. Every failure is reported back through the
 * ResultReceiver as a ResponseEnum code and remark rather than thrown to the caller. After a
 * request passes validation, a token report and an upload check also run, whether or not an
 * executor was found.
 */
package com.platform.usercenter.ac.ipc

import android.content.Context
import android.os.Binder
import android.os.ResultReceiver
import android.util.Log
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter
import com.platform.usercenter.ac.ipc.executor.ExecutorFactory
import com.platform.usercenter.account.ams.ipc.BasicInfoBean
import com.platform.usercenter.account.ams.ipc.IAmsBinder
import com.platform.usercenter.account.ams.ipc.IpcRequest
import com.platform.usercenter.account.ams.ipc.ResponseEnum
import com.platform.usercenter.account.ams.ipc.ResultHelper
import com.platform.usercenter.account.api.provider.IUserCenterAccountProvider
import com.platform.usercenter.tools.json.JsonUtil
import com.platform.usercenter.tools.log.UCLogUtil
import com.platform.usercenter.trace.AcChainManager
import com.platform.usercenter.tracker.inject.ARouterProviderInjector

/**
 * @Description ipc服务端实现类
 */
class AmsBinder(private val context: Context) : IAmsBinder.Stub() {

    companion object {
        private const val TAG = "AmsBinder"
        /**
         * Resolved through ARouter on first use and then shared by every AmsBinder instance; if
         * navigation yields null or another type, the cast throws, and in execute that lands in
         * the catch as an unknown error.
         */
        private val tokenReportProvider: IUserCenterAccountProvider by lazy {
            val postcard: Postcard = ARouter.getInstance().build("/acUserCenter/AccountProvider")
            val provider = postcard.navigation()
            ARouterProviderInjector.injectNavigationInvoke(
                postcard,
                "Account",
                "Core",
                "AmsBinder\$Companion\$tokenReportProvider\$2",
                false
            )
            provider as IUserCenterAccountProvider
        }
    }

    /**
     * 检测请求是否真实安全有效
     */
    private fun checkRequestValid(
        request: IpcRequest,
        callback: ResultReceiver,
        function: (BasicInfoBean) -> Unit
    ) {
        // A null result means the basic info JSON could not be parsed, so the request is answered
        // with REMOTE_CALLED_INFO_NONE.
        val basicInfo = JsonUtil.stringToClass(request.basicInfo, BasicInfoBean::class.java)
        if (basicInfo == null) {
            UCLogUtil.e(
                TAG,
                "execute request ${request.requestType} error: get request basicInfo failed, basicInfo: ${request.basicInfo}"
            )
            ResultHelper.sendFailResult(
                callback,
                ResponseEnum.REMOTE_CALLED_INFO_NONE.code,
                ResponseEnum.REMOTE_CALLED_INFO_NONE.remark
            )
            return
        }
        // The uid is read here, still on the binder thread of the incoming transaction, so it
        // identifies the real caller rather than this process.
        val uid = Binder.getCallingUid()
        val packagesForUid = context.packageManager.getPackagesForUid(uid)
        // The self-declared pkgName is trusted only if it belongs to the calling uid; a null
        // package list, as for an unknown uid, finds no match and falls into the illegal-app
        // branch.
        val currentPkg = packagesForUid?.find { it == (basicInfo.pkgName) }
        if (currentPkg != null) {
            UCLogUtil.i(
                TAG,
                "execute request ${request.requestType} on ${Thread.currentThread().id} , basicInfo: $basicInfo"
            )
            // The callback runs synchronously on the same thread, so its exceptions reach the try
            // in execute.
            function.invoke(basicInfo)
        } else {
            UCLogUtil.e(
                TAG,
                "execute request ${request.requestType} error: package ${basicInfo.pkgName} not valid!"
            )
            ResultHelper.sendFailResult(
                callback,
                ResponseEnum.REMOTE_CALLED_APP_ILLEGAL.code,
                ResponseEnum.REMOTE_CALLED_APP_ILLEGAL.remark
            )
        }
    }

    /**
     * 处理执行请求
     */
    override fun execute(request: IpcRequest, callback: ResultReceiver) {
        try {
            checkRequestValid(request, callback) { basicInfo ->
                val executor = ExecutorFactory.createExecutor(context, request.requestType)
                // A null executor means the request type is not recognized by ExecutorFactory.
                if (executor != null) {
                    executor.execute(
                        context,
                        basicInfo,
                        request.traceId,
                        request.paramsJson,
                        callback
                    )
                } else {
                    UCLogUtil.e(
                        TAG,
                        "execute request ${request.requestType} error: request type illegal"
                    )
                    ResultHelper.sendFailResult(
                        callback,
                        ResponseEnum.REMOTE_REQ_TYPE_ILLEGAL.code,
                        ResponseEnum.REMOTE_REQ_TYPE_ILLEGAL.remark
                    )
                }
                // This point is reached only for requests that passed validation, including ones
                // rejected for an unknown type.
                tokenReportProvider.tokenReport()
                AcChainManager.checkUpload(context)
            }
        } catch (e: Exception) {
            // Catches exceptions from parsing, validation, the executor and the reporting calls
            // alike, all mapped to REMOTE_UNKNOWN_ERROR.
            UCLogUtil.e(
                TAG,
                "execute request ${request.requestType} error: ${Log.getStackTraceString(e)}"
            )
            ResultHelper.sendFailResult(
                callback,
                ResponseEnum.REMOTE_UNKNOWN_ERROR.code,
                ResponseEnum.REMOTE_UNKNOWN_ERROR.remark
            )
        }

    }
}

/*
 * Routes each trace map to one of two statistics channels. Maps tagged with the dcs channel go
 * straight to dcs without any consent check. All other maps need consent. They trigger a one-time
 * statistics setup, set or clear the user id from ssoid, decide whether network sending is
 * allowed, then track. Maps without log_tag or event_id are dropped with a warning.
 */
package com.platform.usercenter

import com.torlevex.usercenter.api.provider.IPublicStatisticProvider
import com.platform.usercenter.configcenter.UcConfigManager
import com.platform.usercenter.tools.log.UCLogUtil
import com.platform.usercenter.trace.rumtime.IUploadFactory

public open class UploadFactory(private val statisticProvider: IPublicStatisticProvider) : IUploadFactory {

    /**
     * dcs上传api
     */
    private fun dcs(): IPublicStatisticProvider.DcsTrackApi? {
        return statisticProvider.ucDcsTrackApi(UcStatisticsInit.sObusId)
    }

    /**
     * Statics3上传api
     */
    private fun statics3(): IPublicStatisticProvider.TraceApi? {
        return statisticProvider.ucTraceApi(UcStatisticsInit.sObusId.toLong())
    }

    override fun upload(updateMap: Map<String, String>) {
        val logTag = updateMap[LOG_TAG]
        val eventId = updateMap[EVENT_ID]
        if (logTag == null || eventId == null) {
            UCLogUtil.w(TAG, "logTag is $logTag, eventId is $eventId")
            return
        }
        val traceMap = HashMap<String, String>(updateMap)
        //dcs 消息上报
        if (DCS_CHANNEL == traceMap[DCS_KEY]) {
            // The dcs path skips the consent, setup and user-id steps below.
            dcs()?.onCommon(logTag, eventId, traceMap)
            return
        }
        //cta同意后才上传
        if (!UcCommonInit.isCta) {
            UCLogUtil.w(TAG, "cta status is not allow, do not upload data")
            return
        }
        //初始化统计平台
        if (!UcStatisticsInit.mInit.get()) {
            if (UcCommonInit.isForground == 0) {
                UCLogUtil.w(TAG, "upload isForeground false")
            }
            // The first argument is the debug flag, true when not in release.
            UcStatisticsInit.initStatistics3(!UcCommonInit.isReleaseEnv, true)
            UcStatisticsInit.mInit.set(true)
        }
        // Non-dcs maps must carry ssoid; if it is missing, this throws NullPointerException.
        val ssoid = updateMap["ssoid"]!!
        //statics3 添加userId
        if ("0" != ssoid) {
            statics3()?.setUserId(ssoid)
        } else {
            statics3()?.clearUserId()
        }
        //是否dataUpload
        if (UcCommonInit.isForground == 0 && !UcCommonInit.powerManager.isInteractive) {
            val value = UcConfigManager.getInstance().getValue("data_upload", false, Boolean::class.java)
            UCLogUtil.w(TAG, "store data, config cloud status = $value")
            statics3()?.enableNetRequest(value)
        } else {
            statics3()?.enableNetRequest(true)
        }
        statics3()?.track(logTag, eventId, traceMap)
    }
}

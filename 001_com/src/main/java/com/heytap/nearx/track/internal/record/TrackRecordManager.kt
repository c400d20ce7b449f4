/*
 * Records a batch of events for one module. The batch first goes through the module's blacklist
 * rule service and then its event rule service, each handing on what survives through a
 * TimeoutObserver callback. Each surviving event becomes a meta bean whose class depends on its
 * EventLevel and takes extra fields from the module config. The meta beans are inserted into that
 * module's database. In the main process the insert callback then starts an upload or a realtime
 * upload; other processes forward the count and realtime flag through a content provider update
 * instead.
 */
package com.heytap.nearx.track.internal.record

import android.content.ContentResolver
import android.content.ContentValues
import android.net.Uri
import com.heytap.nearx.track.NearxTrackHelper
import com.heytap.nearx.track.TrackContext
import com.heytap.nearx.track.internal.cloudctrl.EventLevel
import com.heytap.nearx.track.internal.common.OverdueDataHelper
import com.heytap.nearx.track.internal.common.TimeoutObserver
import com.heytap.nearx.track.internal.common.content.GlobalConfigHelper
import com.heytap.nearx.track.internal.extension.logger
import com.heytap.nearx.track.internal.extension.printLogForAnalysis
import com.heytap.nearx.track.internal.storage.TrackDbManager
import com.heytap.nearx.track.internal.storage.data.ITrackMetaBean
import com.heytap.nearx.track.internal.storage.data.ModuleConfig
import com.heytap.nearx.track.internal.storage.data.TrackCoreAllNetBean
import com.heytap.nearx.track.internal.storage.data.TrackCoreWifiBean
import com.heytap.nearx.track.internal.storage.data.TrackNotCoreBean
import com.heytap.nearx.track.internal.storage.data.TrackRealTimeBean
import com.heytap.nearx.track.internal.storage.db.TrackProviderKey
import com.heytap.nearx.track.internal.upload.TrackUploadManager
import com.heytap.nearx.track.internal.utils.NetworkUtil
import com.heytap.nearx.track.internal.utils.PhoneMsgUtil
import com.heytap.nearx.track.internal.utils.ProcessUtil

internal class TrackRecordManager private constructor() {
    companion object {
        const val TAG = "TrackRecordManager"

        /**
         * A single lazily built instance serves both companion track overloads.
         */
        private val instance: TrackRecordManager by lazy { TrackRecordManager() }

        fun track(trackContext: TrackContext, trackBean: TrackBean) {
            // The single bean is wrapped in a list so both overloads follow one path.
            instance.track(trackContext, mutableListOf(trackBean))
        }

        fun track(trackContext: TrackContext, trackBeanList: List<TrackBean>) {
            instance.track(trackContext, trackBeanList)
        }
    }

    /**
     * Taken from the application context; only invokeDataProvider uses it.
     */
    private val contentResolver = GlobalConfigHelper.application.contentResolver

    /**
     * 将TrackBean转化为TrackMetaBean
     */
    private fun convertToTrackMetaBean(
        trackBean: TrackBean,
        moduleConfig: ModuleConfig?,
        eventLevel: EventLevel
    ): ITrackMetaBean {
        // The when covers every EventLevel branch; for example, REALTIME_DATA yields a
        // TrackRealTimeBean, which track later checks to flag the batch as realtime.
        val trackMetaBean = when (eventLevel) {
            EventLevel.REALTIME_DATA -> {
                TrackRealTimeBean()
            }
            EventLevel.CORE_DATA -> {
                TrackCoreAllNetBean()
            }
            EventLevel.SUB_CORE_DATA -> {
                TrackCoreWifiBean()
            }
            EventLevel.NO_CORE_DATA -> {
                TrackNotCoreBean()
            }
        }
        trackMetaBean.eventType = trackBean.eventType
        trackMetaBean.eventId = trackBean.eventId
        trackMetaBean.eventTime = trackBean.eventTime
        trackMetaBean.eventCount = trackBean.eventCount
        // Version code and network type are read when the bean is converted, not when the event
        // happened.
        trackMetaBean.appVersion = PhoneMsgUtil.getVersionCode().toString()
        trackMetaBean.access = NetworkUtil.getNetworkType(
            GlobalConfigHelper.application
        )
        trackMetaBean.sequenceId = trackBean.sequenceId
        // Freshly recorded data starts with zero upload attempts.
        trackMetaBean.uploadTryCount = 0
        trackMetaBean.sessionId = trackBean.sessionId
        trackMetaBean.eventInfo = trackBean.eventInfo
        // Without a module config the extra field becomes an empty string.
        trackMetaBean.eventExtField = moduleConfig?.eventProperty ?: ""
        return trackMetaBean
    }

    // 需要跨进程调用数据库更新时使用DataProvider方法
    private fun invokeDataProvider(moduleID: String?, action: String?, values: ContentValues?) {
        // Builds dataProviderURI/moduleID/action, for example ".../5/startUpload" for module 5; a
        // null moduleID or action is appended by StringBuilder as the text "null".
        val uri = StringBuilder().append(TrackProviderKey.dataProviderURI).append("/").append(moduleID).append("/")
            .append(action).toString()
        // Selection arguments are null, so the module and action travel only in the path and the
        // payload travels in values.
        contentResolver.update(Uri.parse(uri), values, null, null)
    }

    private fun track(
        context: TrackContext,
        trackBeanList: List<TrackBean>
    ) = synchronized(NearxTrackHelper.lock) {
        // Read once here and reused by the logging, the database lookup and the upload calls in
        // the nested callbacks.
        val moduleId = context.moduleId
        // 黑名单过滤
        context.blackEventRuleService.filterEvent(
            object : TimeoutObserver<List<TrackBean>>(trackBeanList) {
                override fun call(data: List<TrackBean>?) {
                    // If the blacklist removes every event, nothing reaches the event rule filter.
                    if (data.isNullOrEmpty()) {
                        return
                    }
        // 埋点规则过滤
        context.eventRuleService.filterEvent(object :
            TimeoutObserver<List<TrackBean>>(data) {
            override fun call(data: List<TrackBean>?) {
                // An empty result after rule filtering ends the call before any config lookup or
                // database work.
                if (data.isNullOrEmpty()) {
                    return
                }
                // Set while mapping and read later in the insertion callback, so the mapping must
                // finish before the insert.
                var isContainRealtime = false
                // Inside this block, this is the module config that is passed to
                // convertToTrackMetaBean.
                context.getConfig {
                    try {
                        // Each bean's own eventLevel decides its meta bean class, so one batch can
                        // mix storage types.
                        val trackDataList = data.map {
                            convertToTrackMetaBean(it, this, it.eventLevel).apply {
                                if (this is TrackRealTimeBean) {
                                    isContainRealtime = true
                                }
                            }
                        }.toList()
                        printLogForAnalysis(
                            message = "moduleId=[$moduleId], trackData=[$trackDataList], " +
                                "size=[${trackDataList.size}]", tag = "TrackRecord"
                        )
                        // 存入数据库
                        TrackDbManager.getInstance().getModuleTrackDbIO(moduleId)
                            .insertTrackMetaBeanList(trackDataList) { num ->
                                if (ProcessUtil.isMainProcess()) {
                                    // num comes from the insert callback; when isNeedUpload(num)
                                    // is true, overdue data is cleared first and then a full
                                    // upload starts, and the realtime branch is skipped.
                                    if (context.isNeedUpload(num)) {
                                        // 清除超时数据
                                        OverdueDataHelper.clearOverdueData()
                                        context.startUpload()
                                    } else if (isContainRealtime) {
                                        printLogForAnalysis(
                                            "moduleId=[$moduleId], " +
                                                "realTimeData, upload soon",
                                            tag = "RealTimeDataReceiver"
                                        )
                                        // Only this module's realtime data is uploaded.
                                        TrackUploadManager.uploadModuleRealtime(listOf(moduleId))
                                    }
                                } else {
                                    // Outside the main process the upload is not started here;
                                    // TrackNum and isContainRealtime are sent through the provider
                                    // so the receiving side has the same inputs for its decision.
                                    invokeDataProvider(moduleId.toString(), "startUpload", ContentValues().apply {
                                        put("TrackNum", num)
                                        put("isContainRealtime", isContainRealtime)
                                    })
                                }
                            }
                    } catch (e: Exception) {
                        // Conversion or insertion failures are only logged, and nothing here
                        // retries the batch.
                        logger.e("TrackRecordManager", e.toString())
                    }
                }
            }
        })
                }
            }
        )
    }
}

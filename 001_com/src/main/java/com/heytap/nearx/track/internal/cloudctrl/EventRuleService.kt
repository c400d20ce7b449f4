/*
 * Assigns event levels to tracked beans in memory, using cloud-delivered event configs keyed by
 * event type and id. Construction registers the service and subscribes continuously to the config
 * list, caching each delivery as a lookup map. filterEvent rewrites the eventLevel of each bean
 * that has a matching config, then sends the list to the observer. If nothing has been cached yet,
 * it requests the config once and filters against that result instead. Beans without a matching
 * config keep their existing level.
 */
package com.heytap.nearx.track.internal.cloudctrl

import com.heytap.nearx.cloudconfig.observable.Scheduler
import com.heytap.nearx.track.internal.cloudctrl.dao.EventConfig
import com.heytap.nearx.track.internal.cloudctrl.dao.IEventConfigService
import com.heytap.nearx.track.internal.common.TimeoutObserver
import com.heytap.nearx.track.internal.extension.logger
import com.heytap.nearx.track.internal.extension.printLogForAnalysis
import com.heytap.nearx.track.internal.record.TrackBean

/**
 * 打点事件内存过滤服务
 */
class EventRuleService(appId: Long) :
    BaseControlService("compass_${appId}", appId) {

    private val ETAG = "EventRuleService[compass_${appId}]"

    private val defaultEventConfigList = listOf<EventConfig>()

    /**
     * Null until the first config delivery arrives. filterEvent treats null as the signal to fetch
     * on demand.
     */
    private var eventConfigFilterMap: Map<String, EventConfig>? = null

    init {
        registerGateway(this)
        // Continuous subscription: every later delivery replaces the cached map, even an empty
        // one.
        requestEventConfig(false) {
            eventConfigFilterMap = it
        }
    }

    private fun requestEventConfig(
        isSubscribeOnce: Boolean = true,
        callback: (Map<String, EventConfig>) -> Unit
    ) {
        // When createService yields null, the observable is null and the callback never runs.
        val observable = getEventConfigService()?.getEventConfigList(defaultEventConfigList)
            ?.subscribeOn(Scheduler.io())

        if (isSubscribeOnce) {
            observable?.subscribeOnce { result: List<EventConfig> ->
                dealEventConfig(result, isSubscribeOnce, callback)
            }
        } else {
            observable?.subscribe { result: List<EventConfig> ->
                dealEventConfig(result, isSubscribeOnce, callback)
            }
        }
    }


    private fun dealEventConfig(
        result: List<EventConfig>,
        isSubscribeOnce: Boolean,
        callback: (Map<String, EventConfig>) -> Unit
    ) {
        logger.d(ETAG, "isSubscribeOnce=[$isSubscribeOnce], requestEventConfig result=[$result]")
        // Keys are eventType_eventId, so type 1 with id 5 gives "1_5". A later config with the
        // same pair overwrites the earlier one.
        val configFilterMap = LinkedHashMap<String, EventConfig>()
        result.forEach { it ->
            configFilterMap["${it.eventType}_${it.eventId}"] = it
        }
        callback(configFilterMap)
    }

    private fun getEventConfigService(): IEventConfigService? =
        createService(IEventConfigService::class.java)

    private fun filterEventInternal(data: List<TrackBean>?, configMap: Map<String, EventConfig>) {
        if (data == null) {
            return
        }
        // Holds the list's monitor while levels are rewritten, so other code synchronizing on the
        // same list cannot interleave.
        synchronized(data) {
            data.forEach { it ->
                val eventConfigRealTime = configMap["${it.eventType}_${it.eventId}"]
                if (eventConfigRealTime != null) {
                    // The config's numeric level goes through EventLevel.getEnum, so unknown
                    // numbers become CORE_DATA.
                    it.eventLevel = EventLevel.getEnum(eventConfigRealTime.eventLevel)
                    printLogForAnalysis(
                        "$ETAG===>filterEventInternal--->" +
                                "moduleId=[$moduleId]" +
                                ", eventType=[${it.eventType}]" +
                                ", eventId=[${it.eventId}]" +
                                ",eventLevel=[${it.eventLevel}]",
                        "DataFilterList"
                    )
                }
            }
        }
    }


    fun filterEvent(observer: TimeoutObserver<List<TrackBean>>) {
        checkUpdate()
        logger.d(ETAG, "filter event rule start")
        val resultData = observer.defaultData
        // Read once into a local, so a concurrent replacement of the field cannot switch maps
        // partway through the call.
        val configFilterMap = eventConfigFilterMap
        if (configFilterMap != null) {
            filterEventInternal(resultData, configFilterMap)
            observer.sendData(resultData)
        } else {
            requestEventConfig {
                // An empty one-shot result is not cached, so the next call fetches again. The data
                // is still filtered and sent.
                if (it.isNotEmpty()) {
                    eventConfigFilterMap = it
                }
                filterEventInternal(resultData, it)
                observer.sendData(resultData)
            }
        }
    }
}

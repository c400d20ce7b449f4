/*
 * Keeps one statistics client per app id and is registered with ARouter as the statistics
 * provider. The init calls create a UcDcsApi or UcTrackApi for the config's id and store it in a
 * concurrent map. The lookup calls return that stored client. Callers must run the matching init
 * before the lookup, or they get null and a warning log.
 */
package com.platform.usercenter.provider

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.jalrovik.statistic.DcsConfig
import com.jalrovik.statistic.TrackConfig
import com.torlevex.usercenter.api.provider.IPublicStatisticProvider
import com.platform.usercenter.tools.log.UCLogUtil
import java.util.concurrent.ConcurrentHashMap

@Route(path = "/PublicStatistic/provider")
class PublicStatisticProviderIm : IPublicStatisticProvider {

    /**
     * Keyed by DcsConfig.userAppId; this class only adds entries and never replaces or removes
     * them.
     */
    private val dcsMap by lazy {
        ConcurrentHashMap<Int, IPublicStatisticProvider.DcsTrackApi>()
    }

    private val trackMap by lazy {
        ConcurrentHashMap<Long, IPublicStatisticProvider.TraceApi>()
    }

    override fun init(context: Context) {

    }
    /**
     * Returns true when a client for this id already exists, in which case the new config is
     * ignored. Returns false after creating and storing a new client, so the first call for an id
     * yields false and every later call yields true.
     */
    override fun initUcDcsStatistics(config: DcsConfig): Boolean {
        if (dcsMap[config.userAppId] == null) {
            dcsMap[config.userAppId] = UcDcsApi(config)
            return false
        }
        return true
    }

    override fun ucDcsTrackApi(userAppId: Int): IPublicStatisticProvider.DcsTrackApi? {
        if (dcsMap[userAppId] != null) {
            return dcsMap[userAppId]!!
        }
        UCLogUtil.w("PublicStatisticProviderIm", "please initUcDcsStatistics")
        return null
    }

    override fun initUcTrack(config: TrackConfig): Boolean {
        if (trackMap[config.appId] == null) {
            trackMap[config.appId] = UcTrackApi(config)
            return false
        }
        return true
    }

    override fun ucTraceApi(ucAppId: Long): IPublicStatisticProvider.TraceApi? {
        if (trackMap[ucAppId] != null) {
            return trackMap[ucAppId]!!
        }
        UCLogUtil.w("PublicStatisticProviderIm", "please initUcTrack")
        return null
    }

}

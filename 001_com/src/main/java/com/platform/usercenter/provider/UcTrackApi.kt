/*
 * Wraps the tracking SDK instance for one app id behind the TraceApi interface. The constructor
 * runs the SDK setup once. The other methods forward to the lazily fetched instance for
 * config.appId, and track also checks the CTA flag kept by AbstractTrackApi.
 */
package com.platform.usercenter.provider

import com.jalrovik.statistic.TrackConfig
import com.oplus.nearx.track.TrackApi
import com.torlevex.usercenter.api.provider.IPublicStatisticProvider
import com.platform.usercenter.tools.log.UCLogUtil

class UcTrackApi(config: TrackConfig) : AbstractTrackApi(config.ctaEnabled),
    IPublicStatisticProvider.TraceApi {

    private val trackApi by lazy {
        TrackApi.getInstance(config.appId)
    }

    init {
        // Region, app version and package name go through the c_2 builder chain, and the result is
        // passed with the application to TrackApi.k.
        val ca = com.oplus.nearx.track.TrackApi.c_2
            .a_2(config.region)
            .b(config.appVersion)
            .d(config.packageName)
            .a()
        // Setup failures are only logged, so the constructor never fails because of them.
        try {
            TrackApi.k(
                config.application,
                ca
            )

            // The key, secret and channel go through the b_2 builder chain, and the result is
            // applied to the instance for config.appId, the same instance trackApi later returns.
            val c = TrackApi.b_2
                .a_2(config.ucApKey, config.ucApSecret)
                .f(config.channel)
                .a()
            TrackApi.getInstance(config.appId).j(c)
        } catch (e: Exception) {
            UCLogUtil.w("UcTrackApi", e.message)
        }

    }

    override fun setCta(netRequestEnable: Boolean) {
        TrackApi.f(netRequestEnable)
    }

    override fun enableNetRequest(enabled: Boolean) {
        TrackApi.f(enabled)
    }

    /**
     * 清除自定义客户端ID
     */
    fun clearCustomClientId() {
        trackApi.i()
    }

    /**
     * 清除用户ID
     */
    override fun clearUserId() {
        trackApi.j()
    }

    /**
     * 自定义客户端
     */
    fun getCustomClientId(): String {
        return trackApi.r()
    }

    /**
     * 获取用户ID
     */
    override fun getUserId(): String {
        return trackApi.C()
    }

    /**
     * 设置自定义客户端
     */
    fun setCustomClientId(customClientId: String) {
        trackApi.F(customClientId)
    }

    /**
     * 设置用户id
     */
    override fun setUserId(userId: String) {
        trackApi.I(userId)
    }

    /**
     * Nothing is sent while isCta is false, and a null map also sends nothing, both without an
     * error to the caller.
     */
    override fun track(logTag: String, eventId: String, map: Map<String, String>?) {

        if (!isCta) {
            UCLogUtil.w("UcTrackApi", "current cta status is false")
            return
        }
        map?.let {
            trackApi.l(logTag, eventId, map)
        }

    }
}

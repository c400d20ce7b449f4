package com.platform.usercenter.provider

import com.heytap.statistics.NearMeStatistics
import com.jalrovik.statistic.DcsConfig
import com.torlevex.usercenter.api.provider.IPublicStatisticProvider
import com.platform.usercenter.tools.log.UCLogUtil

/**
 * The dcs statistics channel of one app id, on the statistics SDK: events go out under the
 * config's userAppId once cta is passed.
 */
class UcDcsApi(private val config: DcsConfig) : AbstractTrackApi(),
    IPublicStatisticProvider.DcsTrackApi {

    private var userId: String = ""

    override fun setCta(netRequestEnable: Boolean) {
        NearMeStatistics.setCtaCheckPass(config.context, netRequestEnable)
    }

    override fun enableNetRequest(enable: Boolean) {
        NearMeStatistics.setCtaCheckPass(config.context, enable)
    }

    override fun clearUserId() {
        userId = ""
        NearMeStatistics.setSsoID(config.context, "")
    }

    override fun getUserId(): String {
        return userId
    }

    override fun setUserId(userId: String) {
        this.userId = userId
        NearMeStatistics.setSsoID(config.context, userId)
    }

    override fun onCommon(pageId: String, eventId: String, map: Map<String, String>?) {
        // Events are dropped while cta is off, as on the track channel.
        if (!isCta) {
            UCLogUtil.w("UcDcsApi", "current cta status is false")
            return
        }
        NearMeStatistics.onCommon(config.context, config.userAppId, pageId, eventId, map)
    }
}

/*
 * Plain holder for one set of track configuration: area hosts, app and flexible configs, region,
 * version, and the event rule and blacklist maps. Every field except areaHosts starts non-null, so
 * only areaHosts needs a null check before use.
 */
package app.trackconfig

import com.heytap.nearx.cloudconfig.AreaHostEntity
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.AppConfigEntity
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.AppConfigFlexibleEntity
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.EventBlackEntity
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.EventRuleEntity

class CloudConfigSnapshot {
    var areaHosts: List<AreaHostEntity>? = null
    var appConfig: AppConfigEntity = AppConfigEntity()
    var flexibleConfig: AppConfigFlexibleEntity = AppConfigFlexibleEntity()
    var regionCode: String = ""
    var configVersion: String = ""
    var eventRules: Map<String, EventRuleEntity> = emptyMap()
    var eventBlacklist: Map<String, EventBlackEntity> = emptyMap()
}

/*
 * Resolves a strategy name for each host and a weight for each IP for the switch module.
 * loadStrategiesFromDb reads the host rows once, on the io scheduler, into hostStrategies. A sync
 * requested before any rows arrive is marked pending, and the load callback runs it later, which
 * asks cloudConfigCtrl to check for updates. Weights are scores keyed by IP and carrier; they
 * start at 0 and drop with each reported failure.
 */
package com.heytap.ipswitcher.config

import service.DeviceInfo2
import com.heytap.ipswitcher.SwitchModule
import com.heytap.nearx.cloudconfig.CloudConfigCtrl
import com.heytap.nearx.cloudconfig.observable.Scheduler
import com.heytap.nearx.taphttp.core.HeyCenter
import app.util.CommonUtils
import com.heytap.common.Logger
import java.util.concurrent.ConcurrentHashMap

class HostConfigManager(private val heyCenter: HeyCenter,private val cloudConfigCtrl: CloudConfigCtrl) :SwitchModule.StrategyResolver{

    internal var hostStrategies = ConcurrentHashMap<String, String>()
    /**
     * withDefault only affects getValue, so reads must use getValue to get 0 for unseen keys,
     * since plain get returns null.
     */
    private val ipScores = mutableMapOf<Pair<String, String>, Float>().withDefault { 0f }

    private val logTag = "HostConfigManager"

    private val logger : Logger by lazy {
       heyCenter.logger
    }
    private val hostService:HostService by lazy {
        cloudConfigCtrl.create(HostService::class.java)
    }

    @Volatile
    private var loaded = false

    internal var syncPending = false

    override fun getWeight(ip: String): Int {
       val key = buildKey(ip)
        // Scores are truncated toward zero: after one failure -0.3 gives 0, and after four -1.2
        // gives -1.
        return ipScores.getValue(key).toInt()
    }

    override fun reportFailure(ip: String) {
        val key = buildKey(ip)
        // Each failure lowers the score of this IP on the current carrier by 0.3.
        ipScores[key]  = ipScores.getValue(key) - 0.3f
    }

    override fun getStrategy(host: String, syncConfig: Boolean): String {
        if (host.isBlank()) {
            return "default"
        }
        if (syncConfig) {
            syncLocalHosts()
        }

        return hostStrategies[host] ?: "default"
    }

    internal fun buildKey(ip: String): Pair<String, String> {
        //imsi 可能为null？
        val imsi= heyCenter.getComponent(DeviceInfo2::class.java)?.getCarrier()
        return Pair(ip, CommonUtils.nullToEmpty(imsi))
    }

    internal fun syncLocalHosts(): Boolean {
        // An empty map means no rows have been loaded yet, so the sync is deferred and replayed by
        // the load callback.
        if (hostStrategies.isEmpty()){
            syncPending = true
            return false
        }else{
            logger.d(logTag, "sync local hosts ip strategy..")
            syncPending = false
            //触发更新
            cloudConfigCtrl.checkUpdate(false)
            return true
        }
    }

    internal fun loadStrategiesFromDb() {
        // Double-checked flag: loaded is set before the query starts, so only the first caller
        // loads, and a load that returns no rows is not retried.
        if (!loaded) {
            synchronized(this) {
                if (loaded) {
                    return
                }
                loaded = true
            }
            //加载db中的 本地配置
            logger.d(logTag, "load ip strategy configs from db..")
            hostService.getAllHosts().subscribeOn(Scheduler.io()).subscribe {list ->
                if (list.isNotEmpty()) {
                    for(hostEntity in list) {
                        hostStrategies[hostEntity.host] = hostEntity.strategy
                    }

                    logger.i(logTag,"list of strategy is ${hostStrategies}")
                    if (syncPending) {
                        syncLocalHosts()
                    }

                }
            }
        }


    }

}

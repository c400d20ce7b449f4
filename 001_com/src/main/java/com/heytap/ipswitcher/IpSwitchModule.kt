/*
 * Connects an IP-switching strategy source to the HeyCenter event system. onRegister adds this
 * module as a dispatcher listener, gets or creates a HostConfigManager for the product id through
 * a weakly referenced cache, loads its stored strategies and publishes it as strategyResolver
 * along with a new StatHandler. onEvent reacts only to CONNECTION_FAILED events whose first extra
 * argument is an InetSocketAddress, passing the failed IP to the resolver and to a stat report.
 * Both fields stay null until onRegister runs, so the safe calls ignore events that arrive
 * earlier.
 */
package com.heytap.ipswitcher

import api.EventData
import event.EventListener
import com.heytap.common.Event
import com.heytap.ipswitcher.config.HostConfigCache
import com.heytap.ipswitcher.config.HostConfigManager
import com.heytap.nearx.cloudconfig.CloudConfigCtrl
import com.heytap.nearx.taphttp.core.HeyCenter
import com.heytap.nearx.taphttp.statitics.HttpStatHelper
import com.heytap.nearx.taphttp.statitics.HttpStatProvider
import java.lang.ref.WeakReference
import java.net.InetSocketAddress

class IpSwitchModule : SwitchModule, EventListener {
    /**
     * Volatile so the value written in onRegister is visible to readers on other threads, such as
     * onEvent and StrategyInterceptor.
     */
    @Volatile
    var strategyResolver : SwitchModule.StrategyResolver? = null

    @Volatile
    var statHandler : StatHandler? = null

    override fun onRegister(
        cloudConfigCtrl: CloudConfigCtrl,
        heytapCenter: HeyCenter,
        productId: String,
    ) {
        val dispatcher = heytapCenter.eventDispatcher
        //注册事件监听
        if (!dispatcher.listeners.contains(this)) {
            dispatcher.listeners.add(this)
        }
        dispatcher.logger?.d("Event Dispatcher", "on Module $this registered ...", null)
        // The blank check runs after the listener is added, so a blank productId leaves this
        // module registered but throws before any resolver or stat handler is set.
        if (productId.isBlank()) throw IllegalArgumentException("productId can not be blank!")
        // 通过 productId 在内存中找对应的 HostConfig 管理类
        val configRef = HostConfigCache[productId]
        // 若内存中找得到，直接使用内存中的管理类，若找不到，创建一个新的加入内存缓存中
        val manager = configRef?.get()
                ?: HostConfigManager(heytapCenter, cloudConfigCtrl).also {
                    // The WeakReference lets later registrations with this productId reuse the
                    // same manager while it is still reachable; once it is collected, get()
                    // returns null and a new manager is built and cached.
                    HostConfigCache[productId] = WeakReference(it)
                }
        manager.loadStrategiesFromDb()
        strategyResolver = manager
        statHandler = StatHandler(
                heytapCenter.context,
                dbVersion = HttpStatHelper.DB_VERSION,
                httpStats = heytapCenter.getComponent(HttpStatProvider::class.java),
                logger = heytapCenter.logger
        )
    }

    override fun onEvent(event: Event, data: EventData?, vararg obj: Any?) {
        when (event) {
            Event.CONNECTION_FAILED -> {
                if (obj.isNotEmpty() && obj[0] is InetSocketAddress) {
                    val addr = obj[0] as InetSocketAddress
                    // An unresolved address has no InetAddress, so ip falls back to an empty
                    // string, and that empty value is still reported.
                    val ip = addr.address?.hostAddress ?: ""
                    strategyResolver?.reportFailure(ip)
                    statHandler?.report( "10002", "host" to (addr.address?.hostName
                            ?: ""), "address" to ip)
                }
            }
            else -> return
        }
    }
}

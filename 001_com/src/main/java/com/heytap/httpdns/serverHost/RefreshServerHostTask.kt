package com.heytap.httpdns.serverHost

import com.google.gson.Gson
import com.heytap.common.util.currentMillis

/**
 * Fetches the server host list of [presetHost] for [region] from the DNS server at the preset
 * domain and stores it in the database and the manager's cache, with the time it expires (the
 * earliest expiredTime of its entries). The answer is the list of [ServerHostInfo] entries as JSON.
 * The request path is a setting, "httpdns.serverhost.path", like the server addresses in
 * [ServerHostAddress]. Only one refresh per preset host runs at a time.
 */
internal class RefreshServerHostTask(
    private val manager: ServerHostManager,
    private val presetHost: String,
    private val region: String?
) : Runnable {

    override fun run() {
        if (!manager.hosts.add(presetHost)) {
            return
        }
        try {
            val request = ServerRequest<List<ServerHostInfo>>(System.getProperty("httpdns.serverhost.path", ""), true).apply {
                addParam("region", region.orEmpty())
                resultCheck { !it.isNullOrEmpty() }
                responseParser { response ->
                    manager.statHelper?.reportDnsRequest(response?.success == true, path, presetHost, manager.env.region,
                        manager.deviceInfo.statNetworkInfo(), manager.httpDnsConfig.configTag(), response?.message)
                    val body = response?.body
                    if (response?.success != true || body.isNullOrEmpty()) {
                        null
                    } else {
                        try {
                            Gson().fromJson(body, Array<ServerHostInfo>::class.java)?.onEach {
                                it.presetHost = presetHost
                                it.area = region.orEmpty()
                            }?.toList()
                        } catch (e: Exception) {
                            null
                        }
                    }
                }
            }
            // No stored list is asked for the request itself, so it goes to the preset domain.
            val client = DnsServerClient(manager.env, manager.deviceResource.logger, null,
                DnsServerHostGet.dnsServerHost(manager.env, null), manager.deviceResource)
            val list = client.execute(request)
            if (!list.isNullOrEmpty()) {
                manager.store.updateServerHostList(presetHost, list, manager.deviceInfo.getCarrier())
                manager.cacheLoader.memoryCache().put(presetHost, list)
                manager.deviceResource.prefs.edit()
                    .putLong("server_host.expired_at$presetHost", list.minOf { it.expiredTime }).apply()
            }
        } finally {
            manager.hosts.remove(presetHost)
        }
    }
}

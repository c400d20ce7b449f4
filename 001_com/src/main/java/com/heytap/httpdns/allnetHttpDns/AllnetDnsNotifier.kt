/*
 * A Runnable that hands the application context, the given credentials and the config's enable
 * flag, region and app id to the optional ExtDnsCallback.
 */
package com.heytap.httpdns.allnetHttpDns

internal class AllnetDnsNotifier(
    private val logic: AllnetHttpDnsLogic, private val callback: ExtDnsCallback?, private val
    appId: String, private val appSecret: String, private val config: AllnetDnsConfig
) : Runnable {

    override fun run() {
        callback?.onConfigReady(logic.mAppContext, appId, appSecret, config.enable, config.region,
            config.appId.orEmpty())
    }

}

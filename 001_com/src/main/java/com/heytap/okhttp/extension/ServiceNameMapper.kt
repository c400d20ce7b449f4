/*
 * Maps each known cloud config service class to the config name it uses, paired with -1 in every
 * case.
 */
package com.heytap.okhttp.extension

import com.heytap.ipswitcher.config.HostService
import com.heytap.okhttp.extension.connection.EntityObservableProvider
import com.heytap.okhttp.extension.gslbconfig.GslbSource
import com.heytap.okhttp.extension.hubble.cloudconfig.HubbleConfigSource
import com.heytap.okhttp.extension.quicconfig.QuicConfigObservableSource
import com.heytap.okhttp.extension.retry.RetrySource
import com.heytap.okhttp.extension.timeouts.TimeoutsSource
import com.heytap.okhttp.trace.TraceConfigService
import com.heytap.trace.AppTraceConfig
import app.ipv6.IPv6Config as Ipv6Config
import cloudapi.ServiceNameResolver

internal class ServiceNameMapper(
        private val ipv6Config: Ipv6Config,
        private val appTraceConfig: AppTraceConfig
) : ServiceNameResolver {

    override fun resolveServiceName(service: Class<*>): Pair<String, Int> {
        return when (service) {
            // The host service name comes from the IPv6 config, with orEmpty covering a null code.
            HostService::class.java -> ipv6Config.ipv6ConfigCode.orEmpty() to -1
            // Trace settings use the configured trace id as their name, so that name can change
            // with the app's trace config.
            TraceConfigService::class.java -> appTraceConfig.traceId to -1
            // The remaining known sources use fixed names. Changing one changes the name the cloud
            // config controller receives for that class.
            RetrySource::class.java -> "RetryUrl" to -1
            GslbSource::class.java -> "GSLB" to -1
            TimeoutsSource::class.java -> "CallTimeoutsConfig" to -1
            EntityObservableProvider::class.java -> "ConnectionsConfig" to -1
            QuicConfigObservableSource::class.java -> "QuicConfig" to -1
            HubbleConfigSource::class.java -> "HubbleConfig" to -1
            else -> "" to -1
        }
    }
}

package com.heytap.httpdns.allnetHttpDns

import android.content.Context

/**
 * The app's all-network DNS: told the config once it is ready, and asked whether a host is one it
 * resolves itself (a special host).
 */
interface ExtDnsCallback {
    fun onConfigReady(context: Context, appId: String, appSecret: String, enable: Boolean, region: String, appIdName: String)

    fun lookup(context: Context, host: String, carrier: String, url: String): Boolean
}

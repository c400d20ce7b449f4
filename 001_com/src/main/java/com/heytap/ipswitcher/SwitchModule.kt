/*
 * Declares the contract for an IP-switching module: onRegister wires it to a config controller,
 * the HeyCenter and a product id, and StrategyResolver supplies per-host strategy names, per-IP
 * weights and failure reports.
 */
package com.heytap.ipswitcher

import com.heytap.nearx.cloudconfig.CloudConfigCtrl
import com.heytap.nearx.taphttp.core.HeyCenter

interface SwitchModule{
    interface StrategyResolver{
        fun getWeight(host: String): Int
        fun reportFailure(ip: String)
        fun getStrategy(host: String, forceCache: Boolean = false): String
    }
    fun onRegister(cloudConfigCtrl: CloudConfigCtrl, heytapCenter: HeyCenter, productId: String)
}

/*
 * Post-processes DNS results for a host. After the rest of the chain returns its IpInfo list, it
 * asks the switch module's resolver for the host's strategy, picks an AddressSorter for it,
 * shuffles the entries by resolver weight and rebuilds each entry with its addresses sorted.
 * Entries with no address list, or whose sorted list is empty, are dropped. The returned NetResult
 * carries the sorter, the rebuilt list and a timeout that is 100 only when a strategy string was
 * found and at least one entry survived; otherwise it is timeoutMs.
 */
package com.heytap.ipswitcher

import com.heytap.common.util.WeightedIpSorter
import net.NetResult
import fallback.DefaultAddressSorter
import interceptor.Interceptor
import interceptor.RealChain
import ipv4.Ipv4OnlySorter
import com.heytap.common.Logger
import okhttp3.httpdns.IpInfo
import net.elrara.sort.AddressSorter
import net.elrara.sort.Ipv4FirstSorter
import net.elrara.sort.Ipv6FirstSorter
import net.elrara.sort.Ipv6OnlySorter
import java.util.concurrent.CopyOnWriteArrayList

internal class StrategyInterceptor(private val switcher : IpSwitchModule,
                                   private val logger: Logger?
) : Interceptor{
    
    private val tag = "StrategyInterceptor"
    private val timeoutMs = 120

    override fun intercept(chain: Interceptor.Chain): NetResult {
        // The cast is needed for domainUnit, and any other Chain implementation throws
        // ClassCastException here.
        chain as RealChain

        // request ips from the next interceptor
        val domainUnit = chain.domainUnit
        val netResult = chain.proceed(domainUnit)
        val host = domainUnit.dnsIndex.host

        // resolve the strategy of the host
        var timeout: Int
        // A missing resolver yields "default", so only a resolver that returns an empty string
        // takes the unknown branch; "default" and unrecognised names both fall through to
        // DefaultAddressSorter.
        val strategy = switcher.strategyResolver?.getStrategy(host) ?: "default"
        if(strategy.isEmpty()){
            switcher.statHandler?.report("strategy_unknown", "host" to host, "strategy" to strategy)
            timeout = timeoutMs
        }else{
            timeout = 100
        }

        val sorter : AddressSorter = when(strategy) {
            "ipv6_first" -> Ipv6FirstSorter()
            "ipv6_only" -> Ipv6OnlySorter()
            "ipv4_first" -> Ipv4FirstSorter()
            "ipv4_only" -> Ipv4OnlySorter()
            else -> DefaultAddressSorter()
        }
        // At this point timeout equals timeoutMs only when the strategy was empty, so the suffix
        // marks that case.
        logger?.d(tag, "the strategy of host $host is $strategy ${
            if(timeout == timeoutMs) ",strategy miss match" else " "
        }")


        // random sort by weight
        val ips = netResult.ips.toMutableList()
        if (ips.isEmpty()) {
            logger?.d(tag, "unavailable host:$host, cannot get any ip address")
            timeout = timeoutMs
        }
        else {
            logger?.d(tag, "before random weight: $ips")
            // A null or empty IP, or a missing resolver, gives weight 0.
            WeightedIpSorter.randomWeight(ips){ ip ->
                if(ip.isNullOrEmpty()) 0 else (switcher.strategyResolver?.getWeight(ip) ?: 0)
            }
            logger?.d(tag, "after random weight: $ips")
        }

        // build a sorted IpInfo List
        val sortedIps = ArrayList<IpInfo>()
        ips.forEach {
            // return@forEach acts like continue and skips entries with no inetAddressList.
            val sorted = sorter.sortAddresses(it.inetAddressList ?: return@forEach)
            if(!sorted.isNullOrEmpty()){
                // A fresh IpInfo copies every field, so the entries in netResult.ips are not
                // mutated.
                val newInfo = IpInfo(it.host, it.dnsType, it.ttl, it.carrier,
                    it.ip, it.port, it.weight, it.dnUnitSet, it.failCount, it.failTime, it.failMsg, it.expire)
                newInfo.inetAddressList = CopyOnWriteArrayList(sorted)
                // The primary address becomes the first address in strategy order; sorted is
                // non-empty here.
                newInfo.inetAddress = sorted.firstOrNull()
                sortedIps.add(newInfo)
            }
        }


        if(sortedIps.isEmpty()){
            logger?.d(tag, "unavailable host:$host, cannot get any ip address")
            timeout = timeoutMs
            // Reached both when the DNS result was empty and when the sorter removed every
            // address, for example an ipv6_only host that resolved only IPv4 addresses.
            switcher.statHandler?.report("strategy_missed", "host" to host, "strategy" to strategy)
        }

        return netResult.newBuilder().run {
            this.timeOut = timeout
            this.sorter = sorter
            this.ips = sortedIps.toList()
            this.build()
        }
    }
}

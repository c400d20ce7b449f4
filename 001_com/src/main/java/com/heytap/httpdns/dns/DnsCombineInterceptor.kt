/*
 * Resolves a host's IP list inside an interceptor chain, and ends the chain early when a host that
 * is not special yields addresses. Unless the domain unit forces local resolution, a special-host
 * check runs first, through the supplied callback if there is one and through the all-net logic
 * otherwise. Hosts that are not special get IPs from the domain-unit logic when that is enabled
 * and the white-list flag is set, from the all-net lookup when that is enabled, and otherwise get
 * none. A non-empty list is returned directly as a NetResult, while empty results, special hosts
 * and forced-local units go on to the next interceptor.
 */
package com.heytap.httpdns.dns

import com.heytap.httpdns.allnetHttpDns.AllnetHttpDnsLogic
import com.heytap.httpdns.allnetHttpDns.ExtDnsCallback
import com.heytap.common.Logger
import interceptor.Interceptor
import interceptor.RealChain
import net.DomainUnit
import net.NetResult
import okhttp3.httpdns.IpInfo

internal class DnsCombineInterceptor(private val domainUnitLogic: DnsCombineLogic,
							private val logger: Logger?,
							private val domainUnitEnabled: Boolean,
							val allNetDnsEnabled: Boolean,
							val allNetDnsChecker: ExtDnsCallback?) : Interceptor {
	override fun intercept(chain: Interceptor.Chain): NetResult {
		// Assumes the chain is a RealChain, so any other Chain type throws here.
		val realInterceptor: RealChain = chain as RealChain
		val input: DomainUnit = realInterceptor.domainUnit
		val codeForceLocal = input.getBoolean("CODE_FORCE_LOCAL", false)
		//先判断是否为特殊域名，不是则按域名单元或全网DNS获取IP列表
		if (!codeForceLocal) {
			var specialHost = false
			if (allNetDnsChecker != null) {
				val deviceResource = this.domainUnitLogic.deviceResource
				val dnsIndex = input.dnsIndex
				specialHost = allNetDnsChecker.lookup(deviceResource.context, dnsIndex.host, dnsIndex.carrier,input.url)
			}else{
				specialHost = AllnetHttpDnsLogic.isSpecHttpDomain(this.domainUnitLogic.deviceResource.context, input.dnsIndex.host)
			}
			if (!specialHost) {
				val codeHostNotInWhiteList = input.getBoolean("CODE_HOST_NOT_IN_WHITE_LIST", false)
				var ipList: List<IpInfo>?
				if (domainUnitEnabled && codeHostNotInWhiteList) {
					logger?.d("DnsCombineInterceptor", "enter domain unit and ipList", null)
					val res = this.domainUnitLogic.getDomainUnitAndIpList(input.dnsIndex)
					// The domain unit set is written into the request params only when one was
					// found, which lets later steps read it.
					res.first?.let { input.params["DOMAIN_UNIT_SET"] = it }
					ipList = res.second
				} else  if(allNetDnsEnabled){

					logger?.d("DnsCombineInterceptor", "dns unit ignore,for not in white list enter all net dns", null)

					val host = input.dnsIndex.host
					val url = input.url
					// A unit that disallows network is passed on as forcing an IP switch.
					val isForceSwitchIp = !input.allowNetwork
					ipList = AllnetHttpDnsLogic.lookupExtDns(host, url, isForceSwitchIp)
				}else{
					logger?.d("DnsCombineInterceptor", "dns unit ignore,for not in white list and allNetHttpDnsEnable=${allNetDnsEnabled} inWhite=${codeHostNotInWhiteList}", null)
					ipList = listOf()
				}
				// Reads the domain unit from the chain again instead of using input, so the result
				// carries the chain's current unit.
				return if (ipList.isNullOrEmpty()) realInterceptor.proceed(input) else NetResult(realInterceptor.domainUnit, null, null, ipList.toMutableList(), 100, "", null, 1)
			}
		}
		logger?.d("DnsCombineInterceptor", "domain force local dns", null)
		return realInterceptor.proceed(input)
	}
}

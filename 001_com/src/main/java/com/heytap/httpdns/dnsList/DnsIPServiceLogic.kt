/*
 * Looks up cached HTTP-DNS address info for a host, keyed per carrier, and loads it from the DAO
 * on a miss. Every instance shares one cache in the companion, created lazily with double-checked
 * locking on the class so that concurrent first calls build only one. The executor of the first
 * caller backs that cache for all later instances.
 */
package com.heytap.httpdns.dnsList

import com.heytap.common.bean.DnsType
import com.heytap.httpdns.HttpDnsDao
import com.heytap.httpdns.env.DeviceResource
import com.heytap.httpdns.env.HttpDnsConfig
import common.Cache
import common.ExecutorCache
import java.util.concurrent.ExecutorService

class DnsIPServiceLogic(
	private val config: HttpDnsConfig,
	private val deviceResource: DeviceResource,
	private val httpDnsDao: HttpDnsDao
) {
	companion object {

		@Volatile var sharedCache: Cache<AddressInfo>? = null

		fun getOrCreateCache(executor: ExecutorService): Cache<AddressInfo> {
			if (sharedCache == null) {
				synchronized(DnsIPServiceLogic::class.java) {
					if (sharedCache == null) {
						sharedCache = ExecutorCache(executor, null)
					}
				}
			}
			// Safe to assert non-null, since the block above always assigns it.
			return sharedCache!!
		}
	}
	/**
	 * The key joins host, carrier and the config's aug value, using "-1" when aug is blank. A null
	 * carrier appears as the text "null".
	 */
	fun buildCarrierKey(host: String, carrier: String?): String =
		"$host$carrier${config.aug().let { if (it.isBlank()) "-1" else it }}"
	private val deviceInfoLazy = lazy { deviceResource.deviceInfo }
	private val cacheLazy = lazy {
		getOrCreateCache(deviceResource.ioExecutor)
	}
	val cache: Cache<AddressInfo>
		get() = cacheLazy.value

	fun getLocalAddressInfo(host: String): AddressInfo? {
		val carrierNull = deviceInfoLazy.value.getCarrier()
		val carrierKey = buildCarrierKey(host, carrierNull)
		return cache.withLoader {
			httpDnsDao.queryAddressInfoList(host, DnsType.TYPE_HTTP, carrierNull)
		}
			.forKey(carrierKey)
			.get().firstOrNull()
	}
}

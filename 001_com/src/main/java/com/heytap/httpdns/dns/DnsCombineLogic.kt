/*
 * Combines the domain-unit-set lookup with the per-host IP list. It reads both from local caches,
 * refreshes them together through one server request, and picks usable IPs for a connection. The
 * refresh builds a ServerRequest whose parser splits the response body into a unit-set entity
 * (first line) and IpInfo rows (later lines). It then writes the results into DomainUnitLogic's
 * and DnsIPServiceLogic's memory caches and HttpDnsDao, and notifies DnsEvictNotifier.
 * dnsIpServiceProceed reads the stored AddressInfo, filters IPs with isIpMatch, orders them by
 * weight and fills in InetAddress data before returning. refreshingHosts is shared across threads
 * so that one refresh per host-and-carrier key runs at a time.
 */
package com.heytap.httpdns.dns

import com.heytap.common.Logger
import app.util.CommonUtils
import app.verify.util.VerifyUtils
import com.heytap.common.bean.DnsType
import com.heytap.common.util.WeightedIpSorter
import com.heytap.common.util.WeightedPicker
import com.heytap.common.util.currentMillis
import com.heytap.httpdns.DnsEvictNotifier
import com.heytap.httpdns.HttpDnsDao
import com.heytap.httpdns.dnsList.AddressInfo
import com.heytap.httpdns.dnsList.DnsHostRequest
import com.heytap.httpdns.dnsList.DnsIPServiceLogic
import com.heytap.httpdns.domainUnit.DomainUnitEntity
import com.heytap.httpdns.domainUnit.DomainUnitLogic
import com.heytap.httpdns.env.DeviceResource
import com.heytap.httpdns.env.HttpDnsConfig
import com.heytap.httpdns.env.RegionConfig
import com.heytap.httpdns.serverHost.DnsServerClient
import net.DnsIndex
import com.heytap.httpdns.serverHost.ServerRequest
import com.heytap.nearx.taphttp.statitics.HttpStatHelper
import okhttp3.httpdns.IpInfo
import java.net.InetAddress
import java.net.UnknownHostException
import java.util.concurrent.ConcurrentSkipListSet
import java.util.concurrent.CopyOnWriteArrayList

/**
 * serverClient and statHelper may be null: with no client every refresh ends with a null result
 * and returns false, and with no helper the statistics calls are skipped.
 */
internal class DnsCombineLogic(private val env: RegionConfig,
                               private val config: HttpDnsConfig,
                               val deviceResource: DeviceResource,
                               private val httpDnsDao: HttpDnsDao,
                               private val serverClient: DnsServerClient?,
                               private val statHelper: HttpStatHelper?
                               ){
    /**
     * Owns the unit-set cache that directSaveDnUnitSet and the refresh write into, keyed by
     * buildHostKey.
     */
    private val domainUnitLogic = DomainUnitLogic(config, deviceResource, httpDnsDao, statHelper)

    /**
     * Owns the IP-list cache of AddressInfo, keyed by host plus carrier through buildCarrierKey.
     */
    private val dnsIpServiceLogic = DnsIPServiceLogic(config,deviceResource,httpDnsDao)

    val logger: Logger by lazy {
        deviceResource.logger
    }

    /**
     * Keys of refreshes in progress. add returns false for a key already present, so a second
     * concurrent refresh of the same host and carrier skips the request and returns false.
     */
    private val refreshingHosts :ConcurrentSkipListSet<String> = ConcurrentSkipListSet<String>()
    fun getDomainUnitSet(host: String):String? = domainUnitLogic.getDnUnitLocal(host)

    fun getAddressInfo(host: String):AddressInfo? = dnsIpServiceLogic.getLocalAddressInfo(host)

    /**
     * The domain unit set of the host and the stored IPs that serve it (the after-action of the
     * lookup is run before returning).
     */
    fun getDomainUnitAndIpList(dnsIndex: DnsIndex): Pair<String?, List<IpInfo>?> {
        val dnUnitSet = getDomainUnitSet(dnsIndex.host)
        // The lookup compares ports with request.port ?: 80, so a request built with only the host
        // is matched against port 80.
        val res = dnsIpServiceProceed(DnsHostRequest(dnsIndex.host, null), dnUnitSet)
        // Runs the follow-up action at once; after an all-expired lookup this writes the pruned
        // address info to the DAO.
        res.third()
        return dnUnitSet to res.second
    }

    /** Stores a unit set sent by a GSLB command for the host, in memory and in the database. */
    fun directSaveDnUnitSet(host: String, dnUnitSet: String, expiredTime: Long, type: String): Boolean {
        // The entity takes the current aug and adg values; the memory entry is replaced by a
        // one-element list before the database write, and the method always returns true.
        val entity = DomainUnitEntity(dnUnitSet, expiredTime, host, config.aug(), deviceResource.deviceInfo.getAdg())
        domainUnitLogic.cache.memoryCache().put(domainUnitLogic.buildHostKey(host), listOf(entity))
        httpDnsDao.updateDnUnitSet(entity)
        return true
    }
    /**
     * Fetches the unit set and IP list for addressInfo's host in one request. With sync true it
     * runs actionBefore and then the request on the calling thread, and returns true only if a
     * non-blank unit set and a non-empty IP list were stored. With sync false both are handed to
     * ioExecutor and false is returned at once.
     */
    fun refreshDnUnitAndDnsList(
        addressInfo: AddressInfo, sleep: Boolean, sync: Boolean, refreshSet:Boolean,
        actionBefore: () -> Unit = {}
    ): Boolean {
        // Written as a local function so the same body can run inline or on the executor; ipList
        // and dnUnitSet stay null unless the response fills them, which makes the result false.
        val runnable = fun(): Boolean {
            var ipList: List<IpInfo>? = null
            var dnUnitSet: String? = null
            val key: String =
                dnsIpServiceLogic.buildCarrierKey(addressInfo.host, addressInfo.carrier)
            // The finally block releases the key even when the request or parsing throws, so a
            // failed refresh does not block later ones.
            if (refreshingHosts.add(key)) {
                try {
                // Read once per refresh. The parser may replace it with the response header value,
                // and the final value becomes the carrier of every parsed IpInfo.
                var carrier = deviceResource.deviceInfo.getCarrier()
                if(sleep) {
                    Thread.sleep(1000)
                }
                val host = addressInfo.host
                val request = ServerRequest<Pair<DomainUnitEntity?, List<IpInfo>?>>("/v2/d", true).apply {
                    // Accepts a parsed pair only when the entity is present and the IP list is
                    // non-empty; the parser's null return fails this check.
                    resultCheck { pair ->
                        pair != null && pair.first != null && pair.second != null && pair.second!!.isNotEmpty()
                    }
                    responseParser { response ->
                        val gslbKey = response?.headers?.get("TAP-GSLB-KEY")
                        // When the device reports "wifi" and the response has a non-empty
                        // TAP-GSLB-KEY header, that value becomes the carrier both here and on
                        // addressInfo. The cache key computed before the request is not
                        // recomputed.
                        if (carrier == "wifi" && !gslbKey.isNullOrEmpty()) {
                            carrier = gslbKey
                            addressInfo.carrier = gslbKey
                        }
                        // A null response is reported as a failure with a null message.
                        if (response != null && response.success) {
                            val message = response.message
                            statHelper?.statDnUnitRequest(
                                true, "/v2/d", host,
                                env.region, deviceResource.deviceInfo.getAdg(),
                                config.aug(), message
                            )
                        } else {
                            val message = response?.message
                            statHelper?.statDnUnitRequest(
                                false, "/v2/d", host,
                                env.region, deviceResource.deviceInfo.getAdg(),
                                config.aug(), message
                            )
                        }
                        val body = response?.body
                        if (body != null) {
                            // The emptiness check uses blank-filtered lines, while the unit set
                            // (lines[0]) and the IP rows are read from the unfiltered list.
                            val lines = body.lines()
                            val availableLines = lines.filter { it.isNotBlank() }
                            if (availableLines.isEmpty()) {
                                logger.d(
                                    "DnsUnionLogic",
                                    "body is empty"
                                )
                            } else {
                            logger.i(
                                "DnsUnionLogic",
                                "requestDnUnitSetThread success. " + "host:" + host + ", dnUnitSet:" + lines[0]
                            )

                            val temp = DomainUnitEntity(
                                lines[0], 0,
                                host,
                                config.aug(),
                                deviceResource.deviceInfo.getAdg()
                            )

                            val tempList = mutableListOf<IpInfo>()
                            // Rows that parse to null are skipped, so one malformed row does not
                            // fail the whole response.
                            for (line in lines.drop(1)) {
                                val lastIpLine = parseIpInfo(
                                    host,
                                    CommonUtils.nullToEmpty(carrier),
                                    temp.dnUnitSet, line
                                )
                                if (lastIpLine != null) {
                                    tempList.add(lastIpLine)
                                }
                            }
                            val results = ArrayList<IpInfo>(tempList.size)
                            tempList.map { ipInfo ->
                                //开关关闭,则以null标记
                                if(!config.isEnableDnUnitSet) {
                                    ipInfo.dnUnitSet = DomainUnitLogic.specialNullSetMarker
                                }
                                results.add(ipInfo)
                            }
                            return@responseParser Pair(temp,results)
                            }
                        }
                        // Reached when the body is null or holds only blank lines.
                        logger.w(
                            "DnsUnionLogic",
                            "response is empty"
                        )
                        return@responseParser null
                    }
                    // set carries the locally known unit set, or specialNullSetMarker when none is
                    // stored, so the server can tell the two cases apart.
                    params["dn"] = CommonUtils.nullToEmpty(host)
                    addParam("region", env.region)
                    addParam("adg", deviceResource.deviceInfo.getAdg())
                    if (!domainUnitLogic.getDnUnitLocal(CommonUtils.nullToEmpty(host)).isNullOrEmpty()){
                        val dnUnitSet = domainUnitLogic.getDnUnitLocal(CommonUtils.nullToEmpty(host)).toString()
                        params["set"] =  dnUnitSet
                    } else {
                        //区分是已为空还是没有标记，为空则标识为null
                        addParam("set", DomainUnitLogic.specialNullSetMarker)
                    }
                    // Sent as the text "true" or "false"; aug below is added only when non-empty.
                    addParam("refreshSet", refreshSet.toString())
                    val aug = config.aug()
                    if(aug.isNotEmpty()) addParam("aug", aug)
                }

                // A null client leaves result null, and the refresh then returns false.
                val result = serverClient?.execute(request)

                if (result != null) {
                    var temp = result?.first
                    if (temp != null){
                        // The old unit-set entry is always removed first. A non-blank new set is
                        // cached and saved, while a blank one clears the stored set for this host
                        // and aug in the DAO.
                        val key1: String = domainUnitLogic.buildHostKey(addressInfo.host)
                        val domainUnitCache = domainUnitLogic.cache.memoryCache()
                        domainUnitCache.remove(key1)
                        if(temp!!.dnUnitSet.isNotBlank()) {
                            domainUnitCache.put(key1, listOf<DomainUnitEntity>(temp!!))
                        }
                        if(temp!!.dnUnitSet.isBlank()) {
                            httpDnsDao.clearDnUnitSet(addressInfo.host, config.aug())
                        }else {
                            httpDnsDao.updateDnUnitSet(temp!!)
                        }
                    }
                    // A blank unit set counts as no set, so the refresh returns false even if IPs
                    // arrived.
                    dnUnitSet = temp?.dnUnitSet?.takeIf { it.isNotBlank() }
                    val ips = result?.second
                    if(ips != null && ips.isNotEmpty()) {
                        // Local IPs that failed recently and appear again in the server list are
                        // kept as their local objects, with the server's expire and weight. Their
                        // failure records survive, and they are appended after the server IPs, so
                        // such an IP appears in both forms.
                        val unhealthyIpInfo2Refresh = mutableListOf<IpInfo>()
                        val dnsListCache = dnsIpServiceLogic.cache.memoryCache()
                        // Read under the key built before the request; the lambda parameter below
                        // shadows the outer addressInfo.
                        val localAddressInfo = dnsListCache.get(key).firstOrNull()
                        localAddressInfo?.let { addressInfo ->
                            val localIpList = addressInfo.ipList
                            localIpList?.forEach { localIpInfo ->
                                if (localIpInfo.isFailedRecently()) {
                                    ips.forEach { remoteIpInfo ->
                                        if (remoteIpInfo.ip == localIpInfo.ip) {
                                            localIpInfo.expire = remoteIpInfo.expire
                                            localIpInfo.weight = remoteIpInfo.weight
                                            unhealthyIpInfo2Refresh.add(localIpInfo)
                                        }
                                    }
                                }
                            }
                        }
                        val listTemp = ips.toMutableList()
                        listTemp.addAll(unhealthyIpInfo2Refresh)
                        // The caller's addressInfo is changed in place. latelyIp is reset so the
                        // next lookup cannot reuse an IP taken from the previous list.
                        addressInfo.ipList.clear()
                        addressInfo.ipList.addAll(listTemp)
                        addressInfo.latelyIp = null
                        dnsListCache.put(key, listOf<AddressInfo>(addressInfo))
                        httpDnsDao.updateAddressInfos(addressInfo)
                        logger.d(
                            "DnsUnionLogic",
                            "notify ${addressInfo.host}" + " ip list change to client for evict the connection "
                        )
                        // Listeners receive only the server-returned IPs, not the carried-over
                        // local entries.
                        DnsEvictNotifier.notifyIpListChange(addressInfo.host, ips.map {
                            it.ip
                        })
                        ipList = addressInfo.ipList
                    }
                }
                } finally {
                    refreshingHosts.remove(key)
                }
            }
            return dnUnitSet != null && ipList != null && ipList.isNotEmpty()
        }
        // In the async case the Boolean result of the runnable is dropped by
        // CombinedActionRunnable.
        if (sync) {
            actionBefore();
            return runnable()
        } else {
            deviceResource.ioExecutor.execute(CombinedActionRunnable(actionBefore,runnable))
            return false
        }
    }

    fun refreshDnUnitAndDnsListByHost(
        host: String,
        sleep: Boolean, sync: Boolean, refreshSet:Boolean,actionBefore: () -> Unit = {},
    ): Boolean {
        val carrier = deviceResource.deviceInfo.getCarrier()
        // Uses the stored AddressInfo when present, otherwise a new HTTP-type one for the device
        // carrier with an empty IP list.
        val localAddressInfo = getAddressInfo(host)
        val addressInfo = localAddressInfo ?: AddressInfo(host, DnsType.TYPE_HTTP.value(), CommonUtils.nullToEmpty(carrier))
        return refreshDnUnitAndDnsList(addressInfo, sleep, sync, refreshSet, actionBefore)
    }

    /**
     * 判断要请求的IP信息是否匹配
     */
    fun isIpMatch(
        requestIp: IpInfo,
        port: Int,
        domainUnitSet: String?,
        carrier: String?
    ): Boolean {
        // An IP matches when it has not failed within the 1800000L window passed to
        // isFailedRecently, its port is equal, its carrier equals the given one ignoring case
        // (null counts as empty), and its unit set is compatible. Unit sets are compatible when
        // the wanted set is null or empty, the IP's set is blank, or both are equal ignoring case.
        // Example: wanted "a" matches IP set "A" but not "b".
        var val1 = !requestIp.isFailedRecently(1800000L)
        var val2 = port == requestIp.port
        var val3 = requestIp.carrier.equals(CommonUtils.nullToEmpty(carrier), ignoreCase = true)
        var val4 = false
        var val5 = false
        if (domainUnitSet.isNullOrEmpty()) {
            val4 = true
        }
        if(!requestIp.dnUnitSet.isNullOrBlank() ) {
            if( !val4 ) {
                val5 =
                    CommonUtils.nullToEmpty(requestIp.dnUnitSet)
                        .equals(domainUnitSet, ignoreCase = true)
            }
        } else {
            val5 = true
        }
        return val1 && val2 && val3 && (val4 || val5)
    }

    /**
     * dns列表服务
     *
     * @return 三元组，元素分别为：结果码（0 命中，1 未命中，2 匹配的ip均已过期）、能够提供服务的Ip信息列表、后续操作
     */
    fun dnsIpServiceProceed(
        request: DnsHostRequest,
        domainUnitSet: String?
    ): Triple<Int, List<IpInfo>, () -> Unit> {
        // No-op by default; it is replaced only when every matching IP has expired.
        val after: () -> Unit = {}
        var ipList = mutableListOf<IpInfo>()
        val carrier = deviceResource.deviceInfo.getCarrier()
        // A host with nothing stored gets a fresh AddressInfo that is cached only if IPs are added
        // to it below.
        val localAddressInfo = getAddressInfo(request.host) ?:
        AddressInfo(request.host, DnsType.TYPE_HTTP.value(), CommonUtils.nullToEmpty(carrier))
        val latelyIp = localAddressInfo.latelyIp
        //1.先检查上次刷新的IP
        if (latelyIp != null && isIpMatch(
                latelyIp, request.port ?: 80, domainUnitSet,
                carrier
            )
        ) {
            // Fast path: the last used IP wins with code 0 if it matches for the requested port
            // (default 80) and has not expired. An expired latelyIp falls through to the full
            // scan.
            ipList.add(latelyIp)
            if (!latelyIp.isExpire) {
                if (ipList.size > 0) {
                    logger.d(
                        "DnsUnionLogic",
                        "late Ip cache hit :" + ipList
                    )
                    return Triple(0, ipList, after)
                }
            }
        }

        //init for filter
        ipList.clear()
        //2.检查所有ip
        val ipLists = localAddressInfo.ipList
        val port = request.port
        val unMatchedIpInfo = mutableListOf<IpInfo>()
        ipLists.forEach { lastIp ->
            if (isIpMatch(lastIp, 0, domainUnitSet, carrier)) {
                val newIpInfo = IpInfo(
                    lastIp.host,
                    lastIp.dnsType,
                    lastIp.ttl,
                    lastIp.carrier,
                    lastIp.ip,
                    port ?: 80,
                    lastIp.weight,
                    lastIp.dnUnitSet,
                    lastIp.failCount,
                    lastIp.failTime,
                    lastIp.failMsg,
                    lastIp.expire,
                    lastIp.inetAddress,
                    lastIp.inetAddressList
                )
                unMatchedIpInfo.add(newIpInfo)
                ipLists.forEach {
                    if (lastIp.ip == it.ip && (port ?: 80) == it.port && it.carrier.equals(
                            CommonUtils.nullToEmpty(carrier),
                            ignoreCase = true
                        ) &&
                        (domainUnitSet.isNullOrEmpty() || it.dnUnitSet.isNullOrBlank() ||
                                CommonUtils.nullToEmpty(it.dnUnitSet).equals(
                            domainUnitSet,
                            ignoreCase = true
                        ))
                    ) {
                        unMatchedIpInfo.remove(newIpInfo)
                    }
                }
            }
        }

        // New copies are appended to the stored info and written to the DAO and memory cache
        // before the candidates are filtered.
        if (unMatchedIpInfo.isNotEmpty()) {
            localAddressInfo.ipList.addAll(unMatchedIpInfo)
            httpDnsDao.updateAddressInfos(localAddressInfo)
            val key: String =
                dnsIpServiceLogic.buildCarrierKey(localAddressInfo.host, localAddressInfo.carrier)
            dnsIpServiceLogic.cache.memoryCache().put(key, listOf(localAddressInfo))
        }

        val allIps = localAddressInfo.ipList
        // Candidates are filtered on the actual requested port, and only non-expired ones count
        // toward unExpire.
        val listForRule = allIps.filter {
            isIpMatch(
                it, request.port ?: 80, domainUnitSet,
                carrier
            )
        }
        val unExpire = listForRule.filter { !it.isExpire }
        // One IP is picked by weight from the non-expired candidates, or from all candidates when
        // every one is expired. It goes first, followed by the remaining candidates in stored
        // order.
        val trustedIp = if (unExpire.isNotEmpty())
            WeightedPicker.pickWeighted(unExpire)
                ?: unExpire.first()
        else
            if (listForRule.isNotEmpty()) {
                WeightedPicker.pickWeighted(listForRule)
                    ?: unExpire.first()
            } else
                null
        if (trustedIp != null) {
            ipList.add(trustedIp)
            listForRule.forEach {
                if (trustedIp != it) {
                    ipList.add(it)
                }
            }
        }
        var actionBefore = after
        var result = 0
        // When candidates exist but all are expired, stored entries past their expire time are
        // removed from the stored info and memory cache at once, and the result code becomes 2.
        // The DAO write is deferred to the returned action, and the returned list still holds the
        // expired candidates.
        if (ipList.isNotEmpty() && unExpire.isEmpty()) {
            logger.d(
                "DnsUnionLogic",
                "all match ip expire:" + listForRule
            )
            val willDeleteIp = localAddressInfo.ipList.filter { it.expire < currentMillis() }
            localAddressInfo.ipList.removeAll(willDeleteIp)
            val key: String =
                dnsIpServiceLogic.buildCarrierKey(localAddressInfo.host, localAddressInfo.carrier)
            dnsIpServiceLogic.cache.memoryCache().put(key, listOf(localAddressInfo))
            result = 2
            actionBefore = {
                httpDnsDao.updateAddressInfos(localAddressInfo)
            }
        }
        if (ipList.isNotEmpty()) {
            logger.d(
                "DnsUnionLogic",
                "ip list cache hit :ip info $ipList"
            )
            if (ipList.isNotEmpty()) {
                // IPs accepted by matchesAnyPattern keep their order at the front. The rest are
                // ordered by WeightedIpSorter.randomWeight and appended after them.
                val dnIpMatch = ipList.filter {
                    VerifyUtils.matchesAnyPattern(it.ip)
                }.toMutableList()
                val dnIpNotMatch = WeightedIpSorter.randomWeight(
                    ipList.filter {
                        !VerifyUtils.matchesAnyPattern(it.ip)
                    }.toMutableList()
                )
                dnIpMatch.addAll(dnIpNotMatch)
                // firstOrNull is used for its side effects. It fills in InetAddress data entry by
                // entry and stops at the first entry that needs getAllByName and resolves to at
                // least one address; entries after that stop are left untouched.
                dnIpMatch.firstOrNull { ipInfo ->
                    try {
                        // These entries are built from bytes with parseIpv4 and getByAddress,
                        // which needs no name lookup; existing inetAddress and list values are
                        // kept.
                        if (VerifyUtils.matchesPatternStripped(ipInfo.ip)) {
                            val addressByte = VerifyUtils.parseIpv4(ipInfo.ip)
                            val inetAddress = InetAddress.getByAddress(ipInfo.host, addressByte)
                            if (ipInfo.inetAddress == null) {
                                ipInfo.inetAddress = inetAddress
                            }
                            if (ipInfo.inetAddressList == null) {
                                ipInfo.inetAddressList = CopyOnWriteArrayList<InetAddress>(listOf(inetAddress))
                            }
                            false
                        } else if (VerifyUtils.matchesCommonPattern(ipInfo.ip)) {
                            // The list is set empty here, so such an entry is dropped by the
                            // filter below unless it already had a non-empty list.
                            val inetAddress = InetAddress.getByName(ipInfo.ip)
                            if (ipInfo.inetAddress == null) {
                                ipInfo.inetAddress = inetAddress
                            }
                            if (ipInfo.inetAddressList == null) {
                                ipInfo.inetAddressList = CopyOnWriteArrayList<InetAddress>(emptyList())
                            }
                            false
                        } else {
                            // Any other string goes through getAllByName, which may do a name
                            // lookup; its results overwrite both fields.
                            val addresses = InetAddress.getAllByName(ipInfo.ip)?.toList()
                            if (!addresses.isNullOrEmpty()) {
                                //多个IP只要有一个创建成功即可
                                ipInfo.inetAddress = addresses.firstOrNull()
                                ipInfo.inetAddressList = CopyOnWriteArrayList<InetAddress>(addresses)
                                true
                            } else {
                                false
                            }
                        }
                    } catch (e: UnknownHostException) {
                        logger.e(
                            "DnsUnionLogic",
                            "create inetAddress fail ${ipInfo.ip}"
                        )
                        false
                    }
                }

                // Only entries with a non-empty inetAddressList are returned, in the reordered
                // sequence.
                ipList = mutableListOf()
                dnIpMatch.forEach {
                    if (it.inetAddressList?.isNotEmpty() == true) {
                        ipList.add(it)
                    }
                }
            }
            // The code can still be 0 or 2 with an empty list when no entry could be resolved.
            if(ipList.isEmpty()) {
                logger.d(
                    "DnsUnionLogic",
                    "cname list can not be explained"
                )
            }
            return Triple(result, ipList, actionBefore)
        } else {
            logger.d(
                "DnsUnionLogic",
                "ip list cache not hit"
            )
            // Reached only when no stored IP matches, so the returned action is then always the
            // no-op.
            return Triple(1, emptyList(), actionBefore)
        }
    }

    /**
     * 解析服务端返回的一行IP信息
     */
    private fun parseIpInfo(host: String, carrier: String, dnUnitSet: String, line: String): IpInfo? {
        if (line.isEmpty()) {
            logger.d("DnsUnionLogic", "parseIpInfo empty line.")
            return null
        }
        val fields = line.trim { it <= ' ' }.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        if (fields.isEmpty()) {
            return null
        }
        if (fields.size < 5) {
            val ip = fields[0]
            return if (ip.isNotEmpty()) {
                IpInfo(host, DnsType.TYPE_HTTP.value(), 3600L, carrier, ip)
            } else {
                null
            }
        }
        // A non-numeric ttl or weight throws inside the try, and the row is then logged and
        // dropped as null.
        return try {
            val ip = fields[0]
            val ttl = fields[1].toLong()
            val weight = fields[2].toInt()
            val info = IpInfo(
                host, DnsType.TYPE_HTTP.value(), ttl, carrier, ip,
                weight = weight, dnUnitSet = dnUnitSet
            )
            logger.d("DnsUnionLogic", "parseIpInfo--line:$line, info:$info")
            info
        } catch (e: Throwable) {
            logger.e("DnsUnionLogic", "parseIpInfo--Exception:", e)
            null
        }
    }

    /**
     * 组合异步下的动作模板：可通过 actionBefore 在子线程network Io 前执行动作
     */
    class CombinedActionRunnable(private val actionBefore: () -> Unit,private val action: () -> Boolean):Runnable {
        /**
         * Runs actionBefore and then action on the executor thread; the Boolean result of action
         * is ignored.
         */
        override fun run() {
            actionBefore();
            action();
        }

    }
}

package net

import net.elrara.sort.AddressSorter
import okhttp3.httpdns.IpInfo

/**
 * The answer of the DNS interceptors for one [DomainUnit]: the addresses, the connect timeout
 * chosen for them, the sorter that ordered them, and where they came from ([source]).
 */
class NetResult(
    val domainUnit: DomainUnit,
    val error: Throwable?,
    val extras: Map<String, Any>?,
    val ips: List<IpInfo>,
    val timeOut: Int,
    val message: String,
    val sorter: AddressSorter?,
    val source: Int
) {
    fun newBuilder(): Builder = Builder(this)

    class Builder(private val result: NetResult) {
        var ips: List<IpInfo> = result.ips
        var timeOut: Int = result.timeOut
        var sorter: AddressSorter? = result.sorter

        fun build(): NetResult =
            NetResult(result.domainUnit, result.error, result.extras, ips, timeOut, result.message, sorter, result.source)
    }
}

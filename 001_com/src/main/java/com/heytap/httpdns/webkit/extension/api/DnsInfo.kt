/*
 * Value type for one resolved address: ip, ttl, weight and port. Equality covers all four fields,
 * and a null ip equals only another null ip.
 */
package com.heytap.httpdns.webkit.extension.api

/**
 * Dns传输信息
 */
class DnsInfo(
    val ip: String?,
    val ttl: Long,
    val weight: Int,
    val port: Int
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is DnsInfo) return false

        if (ip != other.ip) return false
        if (ttl != other.ttl) return false
        if (weight != other.weight) return false
        if (port != other.port) return false

        return true
    }

    /**
     * Combines the fields with multiplier 31 in the order equals checks them, with a null ip
     * counting as 0.
     */
    override fun hashCode(): Int {
        var result = ip?.hashCode() ?: 0
        result = 31 * result + ttl.hashCode()
        result = 31 * result + weight
        result = 31 * result + port
        return result
    }

    override fun toString(): String {
        return "DnsInfo(ip=$ip, ttl=$ttl, weight=$weight, port=$port)"
    }
}

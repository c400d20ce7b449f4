package net.elrara.sort

import java.net.Inet6Address
import java.net.InetAddress

/**
 * IPv6-only strategy: keeps the IPv6 addresses that are not loopback, in their order.
 */
class Ipv6OnlySorter : AddressSorter {
    override fun sortAddresses(addressList: List<InetAddress?>): List<InetAddress?> {
        return addressList.filter { it is Inet6Address && !it.isLoopbackAddress }
    }
}

/*
 * Sorts addresses so non-loopback IPv6 ones come first; sortedWith is stable, so each group keeps
 * its input order.
 */
package net.elrara.sort

import java.net.Inet6Address
import java.net.InetAddress

/**
 * IPv6-first sorter implementation.
 *
 */
class Ipv6FirstSorter : AddressSorter {
    override fun sortAddresses(addressList: List<InetAddress?>): List<InetAddress?> {
        return addressList.sortedWith(Ipv6FirstComparator)
    }

    object Ipv6FirstComparator : Comparator<InetAddress?> {
        override fun compare(address1: InetAddress?, address2: InetAddress?): Int {
            val preferred1 = address1 is Inet6Address && !address1.isLoopbackAddress
            val preferred2 = address2 is Inet6Address && !address2.isLoopbackAddress
            return when {
                preferred1 == preferred2 -> 0
                preferred1 -> -1
                else -> 1
            }
        }
    }
}

package ipv4

import net.elrara.sort.AddressSorter
import java.net.Inet4Address
import java.net.InetAddress

/**
 * IPv4-only strategy: keeps the IPv4 addresses that are not loopback, in their order.
 */
class Ipv4OnlySorter : AddressSorter {
    override fun sortAddresses(addressList: List<InetAddress?>): List<InetAddress?> {
        return addressList.filter { it is Inet4Address && !it.isLoopbackAddress }
    }
}

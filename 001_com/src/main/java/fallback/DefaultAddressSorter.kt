package fallback

import net.elrara.sort.AddressSorter
import java.net.InetAddress

/**
 * Default strategy: the addresses keep the order the lookup gave them.
 */
class DefaultAddressSorter : AddressSorter {
    override fun sortAddresses(addressList: List<InetAddress?>): List<InetAddress?> {
        return addressList
    }
}

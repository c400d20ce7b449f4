package net.elrara.sort

import java.net.InetAddress

/**
 * Address sorter Interface, defining sorting algorithm.
 *
 */
interface AddressSorter {
    /**
     * Sorting addressList.
     * @param addressList addresses that need to be returned.
     * @return Results of the sort.
     */
    fun sortAddresses(addressList: List<InetAddress?>): List<InetAddress?>
}

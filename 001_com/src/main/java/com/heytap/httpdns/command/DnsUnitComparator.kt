/*
 * Orders items by CommandInfo version; casting means other types throw.
 */
package com.heytap.httpdns.command

class DnsUnitComparator<T> : Comparator<T>{
    override fun compare(o1: T, o2: T): Int =  compareValues((o1 as CommandInfo).version, (o2 as CommandInfo).version)
}

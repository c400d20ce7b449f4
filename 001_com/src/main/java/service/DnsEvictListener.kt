package service

/** Told when HTTP DNS answers change, so connections to the old addresses can be dropped. */
interface DnsEvictListener {
    fun evictHosts(hosts: MutableList<String>)

    fun evictHost(host: String, ips: List<String>?)
}

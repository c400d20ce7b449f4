package result

/** The server hosts read from the cache, and whether they have all expired. */
class CachedHosts<T> {
    var hosts: List<T>? = null
    var expired: Boolean = false

    override fun toString(): String = "CachedHosts(hosts=$hosts, expired=$expired)"
}

package netsdk

/**
 * Gives the extra request headers for a URL; added to a HeyCenter, it is asked before each call.
 */
interface HeaderProvider {
    fun getHeaders(urlStr: String): Map<String, String>
}

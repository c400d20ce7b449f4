package netsdk

import urlmodel.ParsedUrl

/** Parses URLs for the network libraries (registered as a HeyCenter service). */
interface UrlResolver {
    fun isIp(ip: String?): Boolean

    /** The parts of [url]; null when it does not parse. */
    fun parse(url: String): ParsedUrl?
}

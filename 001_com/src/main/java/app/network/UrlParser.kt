/*
 * Resolves URLs for the network layer: it checks for IP literals with a regex and splits a URL
 * into its parts through Android's Uri.
 */
package app.network

import android.net.Uri
import java.util.regex.Pattern
import netsdk.UrlResolver
import urlmodel.ParsedUrl

class UrlParser : UrlResolver {
    // Matches IPv6 literals (containing ':') or dotted IPv4 literals
    val ipPattern = Pattern.compile("([0-9a-fA-F]*:[0-9a-fA-F:.]*)|([\\d.]+)")

    override fun isIp(ip: String?): Boolean {
        return ipPattern.matcher(ip).matches()
    }

    override fun parse(url: String): ParsedUrl? {
        try {
            val uri = Uri.parse(url)
            val scheme = uri.scheme
            val ui = uri.userInfo
            val ai = uri.authority
            val hi = uri.host
            val pt = uri.port
            val path = uri.pathSegments
            val query = uri.query
            val f = uri.fragment
            val u = uri.toString()
            return ParsedUrl(scheme, ui, ai, hi, pt, path, query, f, u)
        } catch (e: Exception) {
            return null
        }
    }
}

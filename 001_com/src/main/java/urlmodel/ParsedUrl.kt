package urlmodel

/** The parts of a URL; port is -1 when the URL names none. */
data class ParsedUrl(
    val scheme: String?,
    val userInfo: String?,
    val authority: String?,
    val host: String?,
    val port: Int,
    val pathSegments: List<String>?,
    val query: String?,
    val fragment: String?,
    val url: String
)

package com.heytap.httpdns.webkit.extension.api

/**
 * Looks up a response header value by its name.
 */
private class ResponseHeaderLookup(
    private val url: String,
    private val rspHeader: MutableMap<String, String>
) : (String) -> String? {
    /**
     * Returns null when the map holds no entry for this name.
     */
    override fun invoke(headerName: String): String? {
        val headerValue = rspHeader[headerName]
        return headerValue
    }
}

package com.heytap.nearx.track

/**
 * A request the tracker hands to its [INetworkAdapter]: the url, the method ("GET" or "POST"),
 * headers and query parameters, the body text with the handler that turns it into the bytes to
 * send, and the configs that go back with the response.
 */
class TrackRequest(
    val url: String,
    val requestMethod: String,
    val header: Map<String, String>,
    val params: Map<String, String>,
    val body: String?,
    val bodyHandler: ((String) -> ByteArray?)?,
    val configs: Map<String, Any>
)

package com.heytap.nearx.track

/**
 * The answer an [INetworkAdapter] gives to a [TrackRequest]: code, message and headers; the body
 * and its length are read when asked for. The request's configs come back with it.
 */
class TrackResponse(
    val code: Int,
    val httpMsg: String,
    val httpHeader: Map<String, String>,
    val content: () -> ByteArray?,
    val contentLength: () -> Long?,
    val configs: Map<String, Any>
)

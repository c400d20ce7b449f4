package com.heytap.nearx.net

/** The answer to a [NetRequest]; the body and its length are read when asked for. */
class NetResponse(
    val code: Int,
    val message: String,
    val headers: Map<String, String>,
    private val bodyFunction: () -> ByteArray?,
    private val contentLengthFunction: () -> Long?,
    val extras: MutableMap<String, Any>
) {
    val body: ByteArray?
        get() = bodyFunction()

    val contentLength: Long?
        get() = contentLengthFunction()
}

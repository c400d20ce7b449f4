package com.heytap.trace

/** Sends a traced server request: runs [call] for [request] and records how it went. */
interface TraceUploader {
    /** The response of [call]; null when the traced call gave none. */
    fun <T> trace(request: Any, method: String, call: () -> T?): T?
}

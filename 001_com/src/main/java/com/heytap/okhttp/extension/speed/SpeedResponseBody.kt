/*
 * Wraps a response body so that reads go through a buffered ThrottledSource, which paces
 * downloads.
 */
package com.heytap.okhttp.extension.speed

import okhttp3.MediaType
import okhttp3.ResponseBody

import okio.BufferedSource
import okio.buffer

internal class SpeedResponseBody(
    private val delegate: ResponseBody?,
    val speedDetector: SpeedDetector,
    val speedManager: SpeedManager
) : ResponseBody() {

    private var bufferedSource: BufferedSource? = null

    override fun contentType(): MediaType? {
        return delegate?.contentType()
    }

    override fun contentLength(): Long {
        // Reports 0 when there is no delegate.
        return delegate?.contentLength() ?: 0
    }

    /**
     * Builds the throttled source once and caches it, so repeated calls share one buffer and read
     * position.
     */
    override fun source(): BufferedSource {
        return (bufferedSource?.let { it }
            ?: delegate!!.source().let { source ->
                ThrottledSource(this, source, source).buffer()
            }).also {
            bufferedSource = it
        }
    }
}

/*
 * Wraps a request body so that its bytes pass through a ThrottledSink, which paces uploads and
 * counts bytes for the detector.
 */
package com.heytap.okhttp.extension.speed

import java.io.IOException

import okhttp3.MediaType
import okhttp3.RequestBody

import okio.BufferedSink
import okio.buffer

internal class SpeedRequestBody(
    private val delegate: RequestBody?,
    val speedDetector: SpeedDetector,
    val speedManager: SpeedManager
) : RequestBody() {
    override fun contentType(): MediaType? {
        return delegate?.contentType()
    }

    @Throws(IOException::class)
    override fun contentLength(): Long {
        return delegate!!.contentLength()
    }

    @Throws(IOException::class)
    override fun writeTo(sink: BufferedSink) {
        val bufferedSink = ThrottledSink(this, sink, sink).buffer()
        delegate!!.writeTo(bufferedSink)
        // The flush pushes bytes still held in the buffer through the throttled sink before
        // writeTo returns.
        bufferedSink.flush()
    }
}

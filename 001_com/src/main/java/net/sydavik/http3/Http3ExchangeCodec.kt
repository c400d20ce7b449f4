/*
 * Drives one HTTP/3 request over an Http3Connection for the c_2 calls. b() must run first, because
 * it converts the request headers to ASCII strings and opens the stream. After that, a, e and f
 * close, flush or return the stream's request sink, and d reads the response headers into a
 * builder. c wraps the response source so that end of body, close or a read error reports to
 * streamAllocation.i exactly once.
 */
package net.sydavik.http3

import java.io.IOException
import java.nio.charset.StandardCharsets
import app.connection.m_2
import net.jalvovia.interceptor.c_2
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.d0_2
import okhttp3.f0_2
import okhttp3.v_2
import okio.g_2
import okio.j0_2
import okio.l0_2
import okio.q_2

class Http3ExchangeCodec(
    private val chain: v_2.a_2,
    private val streamAllocation: m_2,
    private val connection: Http3Connection,
    readTimeout: Int
) : c_2 {

    /**
     * Set only in b(). Any other call but cancel() made before b() throws
     * UninitializedPropertyAccessException; cancel() then has no stream to reset.
     */
    @Volatile
    private lateinit var stream: Http3Stream


    override fun a() {
        stream.requestSink.close()
    }

    override fun b(request: Request) {
        val requestBodyIsPresent = request.d != null
        // toMap keeps the last value for a repeated header name, so duplicate names collapse to
        // one entry.
        val http3Headers = pt.d_2.g(request).map {
            (it.a.string(StandardCharsets.US_ASCII) to it.b.string(StandardCharsets.US_ASCII))
        }
        val headers = http3Headers.toMap()
        // With no body, nofin is true, which makes the stream's sink start finished, so later
        // writes, flush and close send nothing.
        stream = connection.newStream(headers, !requestBodyIsPresent, chain)
    }

    override fun c(response: d0_2): f0_2 {
        streamAllocation.f.t(streamAllocation.e)
        val contentType = response.y.c("Content-Type")
        val contentLength = nt.e_2.a(response)
        val responseBodySource = ResponseBodySource(stream.responseSource)
        val source = okio.z.b(responseBodySource)
        return nt.g_2(contentType, contentLength, source)
    }

    override fun cancel() {
        if (this::stream.isInitialized) {
            stream.resetStream()
        }
    }

    override fun d(expectContinue: Boolean): d0_2.a_2? {
        val result = d0_2.a_2()
        result.b = Protocol.HTTP_3
        // The ":status" header is matched ignoring case and parsed with toInt, so a non-numeric
        // status throws NumberFormatException; every other header goes to the builder.
        for (entry in stream.readHeaders().entries) {
            if (entry.key.equals(":status", true)) {
                result.c = entry.value.toInt()
            } else {
                result.f.a(entry.key, entry.value)
            }
        }
        // With expectContinue set, a 100 status returns null instead of a builder.
        if (expectContinue && kt.a_2.instance.code(result) == 100) {
            return null
        }
        result.d = Protocol.HTTP_3.toString()
        return result
    }

    override fun e() {
        stream.requestSink.flush()
    }

    override fun f(request: Request, contentLength: Long): j0_2 {
        return stream.requestSink
    }


    internal inner class ResponseBodySource(delegate: l0_2) : q_2(delegate) {
        var bytesRead = 0L
        var completed = false

        @Throws(IOException::class)
        override fun close() {
            super.close()
            complete(null)
        }

        @Throws(IOException::class)
        override fun m0(sink: g_2, byteCount: Long): Long {
            try {
                val read: Long = c.m0(sink, byteCount)
                // Only positive counts are added; -1 marks the end of the body and triggers
                // complete.
                if (read > 0) {
                    bytesRead += read
                }
                if (read == -1L) {
                    complete(null)
                }
                return read
            } catch (e: IOException) {
                complete(e)
                throw e
            }
        }

        /**
         * The completed flag keeps streamAllocation.i to one call, even when EOF is followed by
         * close or an error is followed by close.
         */
        fun complete(e: IOException?) {
            if (completed) return
            completed = true
            streamAllocation.i(false, this@Http3ExchangeCodec, bytesRead, e)
        }
    }

}

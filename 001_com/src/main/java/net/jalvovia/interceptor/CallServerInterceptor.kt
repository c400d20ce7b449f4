package net.jalvovia.interceptor

import httputil.HttpDefaults
import java.io.IOException
import java.net.ProtocolException
import kotlin.jvm.internal.n_2
import kotlin.jvm.internal.s_2
import net.jalvovia.interceptor.f_2
import okhttp3.Request
import okhttp3.d0_2
import okhttp3.v_2
import okio.f0_2
import okio.g_2
import okio.j0_2
import okio.p_2

/** This is the last interceptor in the chain. It makes a network call to the server. */
class CallServerInterceptor(@JvmField val forWebSocket: Boolean) : v_2 {
    /**
     * Writes the request and reads the response itself without calling any later interceptor, so
     * it must stay last in the chain.
     */
    @Throws(IOException::class)
    override fun a(chain: v_2.a_2): d0_2 {
        val realChain = chain as f_2
        val exchange = realChain.c
        val streamAllocation = realChain.b
        val connection = realChain.d
        var request: Request = realChain.f
        // Taken before the headers are written and stored as the sent time on every response built
        // below.
        val sentRequestMillis = System.currentTimeMillis()
        realChain.h.q(realChain.g)
        exchange.writeRequestHeaders(request)
        realChain.h.p(realChain.g, request)
        var responseBuilder: d0_2.a_2? = null
        var response: d0_2? = null
        try {
            // A body is sent only when the method check passes and the request actually has one.
            if (s_2.m0(request.b) && request.d != null) {
                // If there's a "Expect: 100-continue" header on the request, wait for a "HTTP/1.1 100
                // Continue" response before transmitting the request body. If we don't get that, return
                // what we did get (such as a 4xx response) without ever transmitting the request body.
                if ("100-continue".equals(request.c.c("Expect"), ignoreCase = true)) {
                    // Flushed so the headers reach the server before blocking for its interim
                    // reply.
                    exchange.flushRequest()
                    realChain.h.w(realChain.g)
                    responseBuilder = exchange.readResponseHeaders(true)
                }
                // Null here means either no Expect header was sent or the server answered 100, so
                // the body goes out.
                if (responseBuilder == null) {
                    // Write the request body if the "Expect: 100-continue" expectation was met.
                    realChain.h.n(realChain.g)
                    val contentLength = request.d!!.a()
                    val requestBodyOut = CountingSink(exchange.createRequestBody(request, contentLength))
                    val bufferedRequestBody = f0_2(requestBodyOut)
                    request.d!!.e(bufferedRequestBody)
                    // Closed before bytesWritten is read, so the reported count covers everything
                    // the body wrote.
                    bufferedRequestBody.close()
                    realChain.h.m(realChain.g, requestBodyOut.bytesWritten)
                } else if (!connection.isMultiplexed()) {
                    // If the "Expect: 100-continue" expectation wasn't met, prevent the HTTP/1 connection
                    // from being reused. Otherwise we're still obligated to transmit the request body to
                    // leave the connection in a consistent state.
                    streamAllocation.noNewStreams()
                }
            }
            // Runs on every path, including when the body was withheld.
            exchange.finishRequest()
            realChain.h.o(realChain.g, true)
        } catch (e: IOException) {
            n_2.f(realChain.g, "REQUEST_END", e)
            realChain.h.o(realChain.g, false)
            // Rethrown after reporting so the caller sees the original failure.
            throw e
        }
        try {
            // Headers were already read only when the 100-continue wait returned a final response.
            if (responseBuilder == null) {
                realChain.h.w(realChain.g)
                responseBuilder = exchange.readResponseHeaders(false)
            }
            responseBuilder!!.a = request
            responseBuilder.e = streamAllocation.connection().handshake
            responseBuilder.k = sentRequestMillis
            responseBuilder.l = System.currentTimeMillis()
            response = responseBuilder.a()
            var code = response.q
            // Only one extra read is made; a second 100 would be returned as the response.
            if (code == 100) {
                // Server sent a 100-continue even though we did not request one. Try again to read the
                // actual response.
                responseBuilder = exchange.readResponseHeaders(false)
                responseBuilder!!.a = request
                responseBuilder.e = streamAllocation.connection().handshake
                responseBuilder.k = sentRequestMillis
                responseBuilder.l = System.currentTimeMillis()
                response = responseBuilder.a()
                code = response.q
            }
            realChain.h.v(realChain.g, response, connection)

            // The upgraded stream must stay unread, so interceptors get an empty placeholder body
            // instead.
            response = if (forWebSocket && code == 101) {
                // Connection is upgrading, but we need to ensure interceptors see a non-null response body.
                val upgradeBuilder = d0_2.a_2(response)
                upgradeBuilder.g = HttpDefaults.EMPTY_RESPONSE_BODY
                upgradeBuilder.a()
            } else {
                val bodyBuilder = d0_2.a_2(response)
                bodyBuilder.g = exchange.openResponseBody(response)
                bodyBuilder.a()
            }
            // "Connection: close" on either the request or the response stops further streams on
            // this connection.
            if ("close".equals(response.c.c.c("Connection"), ignoreCase = true) ||
                "close".equals(response.y.c("Connection"), ignoreCase = true)
            ) {
                streamAllocation.noNewStreams()
            }
            // 204 and 205 carry no body. A length of 12 throws here, while zero or a negative
            // length passes.
            if ((code == 204 || code == 205) && response.c0.e() > 0) {
                throw ProtocolException("HTTP " + code + " had non-zero Content-Length: " + response.c0.e())
            }
            realChain.h.u(realChain.g, true, response)
            return response
        } catch (e: IOException) {
            n_2.f(realChain.g, "RESPONSE_END", e)
            realChain.h.u(realChain.g, false, response)
            throw e
        }
    }

    /**
     * Counts every byte passed through write so the request-body size can be reported after the
     * body is sent.
     */
    class CountingSink(delegate: j0_2) : p_2(delegate) {
        @JvmField
        var bytesWritten: Long = 0

        @Throws(IOException::class)
        override fun V(source: g_2, byteCount: Long) {
            super.V(source, byteCount)
            bytesWritten += byteCount
        }
    }
}

/*
 * Network interceptor that records each request as a trace segment unless the request's attached
 * tag sets the level to NONE. It builds a trace key from the URL, method and Host header, and asks
 * the helper to start a segment with the uploader's sample ratio. When a segment is returned, it
 * adds trace headers, proceeds down the chain, and fills in server IP, end time and status or
 * error details. The segment goes to the uploader in a finally block, so it is uploaded after both
 * success and failure. Without a segment, the request proceeds without trace headers.
 */
package com.heytap.okhttp.trace

import androidx.core.content.attachTraceInfo
import androidx.lifecycle.getAttachInfo
import com.heytap.common.util.currentMillis
import com.heytap.trace.TraceHelper
import com.heytap.trace.TraceLevel
import com.heytap.trace.TraceSegment
import com.heytap.trace.TraceUploader
import net.jalvovia.interceptor.RealInterceptorChain
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException
import com.heytap.common.Logger
import z9.TraceTag

internal class TraceInterceptor(
    private val logger: Logger?, private val uploader: TraceUploader?,
) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {

        // The cast fails for any other chain type; the four-argument proceed calls below need its
        // stream allocation, stream and connection.
        val realChain = chain as RealInterceptorChain
        val request = realChain.request()

        val builder = request.newBuilder()

        val attachInfo: TraceTag? = request.getAttachInfo()

        // A missing tag or missing level falls back to DEFAULT, so only an explicit NONE skips
        // tracing at this point.
        val traceLevel: TraceLevel = attachInfo?.level ?: TraceLevel.DEFAULT

        if (TraceLevel.NONE === traceLevel) {
            return realChain.proceed(
                builder.build(),
                realChain.streamAllocation(),
                realChain.httpStream(),
                realChain.connection()
            )
        }

        val traceKey = TraceHelper.createTraceKey(
            request.url.toString(), request.method(), request.headers["Host"]
        )
        // With a null uploader the ratio argument is null; a null segment sends the request
        // through the untraced else branch.
        val traceSegment =
            TraceHelper.startSegment(traceKey, uploader?.sampleRatio())

        if (traceSegment != null) {
            // The trace id is written onto the call's request object, not onto the rebuilt request
            // sent below.
            chain.call().request().traceId = traceSegment.traceId
            logger?.d("AppTrace", "appTrace  traceId =  ${traceSegment.traceId}", null)
            try {
                // Injection defaults to on when there is no tag; enabled set to false suppresses
                // only the headers, and the segment is still filled and uploaded.
                val injectHeader = request.getAttachInfo()?.enabled ?: true
                if (injectHeader) {
                    // A null id or level is sent as an empty header value rather than being
                    // omitted.
                    builder.addHeader("traceId", traceSegment.traceId ?: "")
                    builder.addHeader("level", traceSegment.level ?: "")
                }

                val newRequest = builder.build()
                val response = realChain.proceed(
                    newRequest,
                    realChain.streamAllocation(),
                    realChain.httpStream(),
                    realChain.connection()
                )
                attachTraceInfo(traceSegment, chain.call())

                val tag = request.tag(TraceTag::class.java)
                // The IP comes from a TraceTag stored as the request's tag; without one it is
                // recorded as empty.
                traceSegment.serverIp = if (tag != null) tag.ip else ""
                traceSegment.endTime = currentMillis()
                // The HTTP code is kept as text, for example "404", so error responses are not
                // marked "error" here.
                traceSegment.status = response.code.toString()
                return response
            } catch (e: IOException) {
                traceSegment.endTime = currentMillis()
                traceSegment.status = "error"
                traceSegment.errorMsg = e.toString()
                throw e
            } catch (e: RuntimeException) {
                traceSegment.endTime = currentMillis()
                traceSegment.status = "error"
                traceSegment.errorMsg = e.toString()
                throw e
            } finally {
                logger?.d("AppTrace", "upload com.heytap.trace-> $traceSegment", null)
                // Upload failures are logged and swallowed, so they never replace the returned
                // response or the rethrown exception.
                try {
                    uploader?.upload(traceSegment)
                } catch (t: Throwable) {
                    logger?.d("AppTrace", "upload error ", t)
                }
            }

        } else {
            return realChain.proceed(
                builder.build(),
                realChain.streamAllocation(),
                realChain.httpStream(),
                realChain.connection()
            )
        }
    }
}

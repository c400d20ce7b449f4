/*
 * OkHttp interceptor that, when the diff provider reports open-SDK mode, rewrites outgoing headers
 * from BasicParams: area, brand, language tag and an Ext-Mobile path. When the request already
 * carries the X-Context or X-APP headers, their URL-encoded JSON values are also patched. Any
 * exception during the rewrite is logged, and the request continues unchanged. After the call
 * returns, it builds one log line with the status, URL, elapsed time, request headers and a body
 * summary, and uploads it through AutoTrace. The response itself is returned to the caller
 * untouched.
 */
package com.platform.usercenter.account.interceptor

import com.platform.usercenter.account.base.CoreTechnologyTrace
import com.platform.usercenter.api.IDiffProvider
import com.platform.usercenter.components.HtClient
import com.platform.usercenter.data.BasicParams
import com.platform.usercenter.tools.device.UCDeviceInfoUtil
import com.platform.usercenter.tools.log.UCLogUtil
import com.platform.usercenter.trace.rumtime.AutoTrace
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.internal.http.promisesBody
import okio.Buffer
import okio.BufferedSource
import java.io.EOFException
import java.io.IOException
import java.net.URLDecoder
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.nio.charset.UnsupportedCharsetException
import java.util.concurrent.TimeUnit
import org.json.JSONObject

private const val TAG = "SdkHeaderInterceptor"

private const val UTF_8 = "utf-8"

/**
 * Public header name; its value is rewritten only when the outgoing request already has it.
 */
const val X_CONTEXT =  "X-Context"

private const val X_CLIENT_COUNTRY =  "X-Client-Country"

private const val EXT_MOBILE =  "Ext-Mobile"

private const val X_BUSINESS_SYSTEM =  "X-BusinessSystem"

private const val COUNTRY =  "country"

/**
 * Public header name; like X_CONTEXT, it is patched only if the request already carries it.
 */
const val X_APP = "X-APP"

class SdkHeaderInterceptor : Interceptor {
    private val UTF8 = StandardCharsets.UTF_8

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()

        // Errors from the provider lookup, the BasicParams cast or the header building all land in
        // the catch below, so the original request is sent.
        try {
            val diffProvider: IDiffProvider = HtClient.get().getComponentService().getProvider(IDiffProvider::class.java)
            val basicParams = diffProvider.getBasicParams() as BasicParams
            if (diffProvider.isOpenSdk()) {
                val currentArea = basicParams.currentArea

                // Read from the original headers; X-Context is rewritten only when present and is
                // never added.
                val mix = request.headers[X_CONTEXT]

                // set replaces every existing value for a name, so each of these headers ends up
                // with exactly one value.
                val requestBuilder = request.headers
                    .newBuilder()
                    .set(X_CLIENT_COUNTRY, currentArea)
                    .set(EXT_MOBILE, createExtMobile(currentArea, basicParams.isExp))
                    .set(X_BUSINESS_SYSTEM, basicParams.brand)
                    .set("accept-language", UCDeviceInfoUtil.getLanguageTag())
                    .set(COUNTRY, currentArea)
                if (mix != null) {
                    requestBuilder
                        .set(
                            X_CONTEXT, createXContext(
                                mix,
                                currentArea
                            )
                        )
                }
                val mixXapp = request.headers[X_APP]
                if (mixXapp != null) {
                    requestBuilder
                        .set(
                            X_APP,
                            createXApp(mixXapp, basicParams.isExp.toString())
                        )
                }
                // The request is rebuilt only in open-SDK mode; otherwise the logged request
                // equals the one received.
                request = request
                    .newBuilder()
                    .headers(requestBuilder.build())
                    .build()
            }
        } catch (e: Exception) {
            UCLogUtil.e(e)
        }
        val logBuffer = StringBuilder()

        val startNs = System.nanoTime()
        val response: Response = chain.proceed(request)
        // The elapsed time covers the rest of the chain, network included.
        val tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs)


        val responseBody: ResponseBody = response.body!!
        val contentLength = responseBody.contentLength()
        logBuffer.append("<-- ")
            .append(response.code)
            .append(' ')
            .append(response.message)
            .append(' ')
            .append(response.request.url)
            .append(" (")
            .append(tookMs)
            .append("ms")
            .append("")
            .append(')')
        logBuffer.append("<--request head ")
        val requestHeaders: Headers = request.headers
        // Each header is appended inside its own try, so one failing header does not stop the
        // remaining ones from being logged.
        run {
            var i = 0
            val count: Int = requestHeaders.size
            while (i < count) {
                try {
                    logBuffer.append(requestHeaders.name(i)).append(": ").append(requestHeaders.value(i))
                } catch (e: Exception) {
                    // ignore
                }
                i++
            }
        }
        logBuffer.append(" request head -->")

        // promisesBody is false for responses that carry no body, such as HEAD requests or 204 and
        // 304 codes.
        if (!response.promisesBody()) {
            logBuffer.append("<-- END HTTP")
        } else if (bodyEncoded(response.headers)) {
            logBuffer.append("<-- END HTTP (encoded body omitted)")
        } else {
            val source: BufferedSource = responseBody.source()
            // Buffering loads the body into the source's buffer without consuming it, so the
            // caller can still read the full body later.
            source.request(Long.MAX_VALUE) // Buffer the entire body.
            val buffer: Buffer = source.buffer
            val contentType: MediaType? = responseBody.contentType()
            if (contentType != null) {
                try {
                    // charset(UTF8) throws only when the declared charset is unsupported; that
                    // path uploads a fixed message and returns before the request text is
                    // appended.
                    contentType.charset(UTF8)
                } catch (e: UnsupportedCharsetException) {
                    val message = logBuffer
                        .append("")
                        .append("Couldn't decode the response body; charset is likely malformed.")
                        .append("<-- END HTTP")
                        .toString()
                    upload(message)
                    return response
                }
            }
            // A body that looks binary is logged by size only, and this path also returns early.
            if (!isPlaintext(buffer)) {
                val message = logBuffer.append("")
                    .append("<-- END HTTP (binary ")
                    .append(buffer.size)
                    .append("-byte body omitted)")
                    .toString()
                upload(message)
                return response
            }
            logBuffer.append("<-- END HTTP (").append(buffer.size).append("-byte body)")
        }
        // Only the no-body, encoded-body and plain-text paths reach here and append the request's
        // toString.
        val message = logBuffer
            .append("toString ")
            .append(request.toString())
            .toString()
        upload(message)
        return response
    }

    /**
     * Each interception uploads exactly one trace record, tagged with this file's TAG.
     */
    private fun upload(details: String) {
        AutoTrace.get().upload(CoreTechnologyTrace.requestDetails(details, TAG))
    }

    /**
     * Produces three slashes, then 0 or 1, then a slash and the area; for example, area "US" with
     * isExp true gives "///0/US", and with isExp false gives "///1/US".
     */
    private fun createExtMobile(
        area: String,
        isExp: Boolean,
    ): String {
        val prefix = StringBuilder()
        return prefix.append("/") // 第一个/
            .append("/") // 第二个/
            .append("/") // 第三个/
            .append(if (isExp) 0 else 1) // isExp 时为 0，否则为 1
            .append("/") // 第四个/
            .append(area) // area
            .toString()
    }

    /**
     * Copies at most the first 64 bytes into a separate buffer, so the response buffer is not
     * consumed, and checks at most 16 code points. It returns false on any ISO control character
     * that is not whitespace; an empty body returns true.
     */
    fun isPlaintext(buffer: Buffer): Boolean {
        return try {
            val prefix = Buffer()
            val byteCount = if (buffer.size < 64L) buffer.size else 64L
            buffer.copyTo(prefix, 0, byteCount)
            var i = 0
            while (i < 16) {
                if (prefix.exhausted()) {
                    break
                }
                val codePoint: Int = prefix.readUtf8CodePoint()
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false
                }
                i++
            }
            true
        } catch (e: EOFException) {
            false // Truncated UTF-8 sequence.
        }
    }

    private fun bodyEncoded(headers: Headers): Boolean {
        // A missing header, or "identity" in any letter case, counts as not encoded; any other
        // value, such as gzip, counts as encoded.
        val contentEncoding: String = headers.get("Content-Encoding") ?: return false
        return !contentEncoding.equals("identity", ignoreCase = true)
    }

    /**
     * URL-decodes the value, parses it as a JSON object, sets "country" (overwriting any existing
     * key) and URL-encodes the result. A value that does not decode to a JSON object ends in the
     * catch below.
     */
    private fun createXContext(
        value: String,
        country: String,
    ): String {
        return try {
            val json = URLDecoder.decode(value, UTF_8)
            val jsonObject = JSONObject(json)
            jsonObject.put(COUNTRY, country)
            return URLEncoder.encode(jsonObject.toString(), UTF_8)
        } catch (e: Exception) { // 返回原data
            value
        }
    }

    /**
     * Same decode, patch and re-encode steps as createXContext, but sets "overseaClient" to the
     * text "true" or "false" taken from isExp.
     */
    private fun createXApp(
        value: String,
        overseaClient: String,
    ): String {
        return try {
            val json = URLDecoder.decode(value, UTF_8)
            val jsonObject = JSONObject(json)
            jsonObject.put("overseaClient", overseaClient)
            return URLEncoder.encode(jsonObject.toString(), UTF_8)
        } catch (e: Exception) { // 返回原data
            value
        }
    }
}

/*
 * Sends a NetRequest through a shared OkHttp client and turns the reply into a NetResponse. The
 * URL is rebuilt with the request params appended, and headers are copied with trimmed values. The
 * Host header and the parsed original host go on the builder's f and g. Response headers are
 * reduced to one value per case-insensitive name. The body is read fully before returning, and the
 * target IP from the request's attach info is added to extras.
 */
package com.heytap.okhttp.extension.request

import android.util.Pair
import androidx.lifecycle.getAttachInfo
import com.heytap.nearx.net.NetRequest
import com.heytap.nearx.net.NetResponse
import utils.nullToEmpty
import netsdk.RequestHandler
import app.url.UrlWithParams
import java.io.IOException
import java.util.Collections
import java.util.TreeSet
import java.util.concurrent.TimeUnit
import okhttp3.Headers
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Headers.Companion.headersOf
import okhttp3.OkHttpClient
import okhttp3.Request

@Suppress("SpellCheckingInspection")
class OKHttpRequestHandler : RequestHandler {
    /**
     * Built on the first handle call and reused by later calls, with 3000 ms connect, read and
     * write timeouts.
     */
    private val client by lazy {
        return@lazy OkHttpClient.Builder()
            .connectTimeout(3000, TimeUnit.MILLISECONDS)
            .readTimeout(3000, TimeUnit.MILLISECONDS)
            .writeTimeout(3000, TimeUnit.MILLISECONDS)
            .build()
    }

    @Throws(IOException::class)
    override fun handle(request: NetRequest): NetResponse {
        val builder = Request.Builder()
        // The URL is parsed only when a non-blank Host header exists; otherwise httpUrl is null
        // and g receives null.
        val httpUrl: HttpUrl? = run {
            val m = request.headers["Host"]
            if (m.isNullOrBlank()) {
                null
            } else {
                request.url.toHttpUrlOrNull()
            }
        }

        val urlParam = UrlWithParams(request.url)
        if (request.params != null && request.params!!.size > 0) {
            for (key in request.params!!.keys) {
                urlParam.params.add(Pair(key, request.params!![key]))
            }
        }
        builder.url(urlParam.buildUrl())

        val headerBuilder = request.headers
        val headerArray = ArrayList<String>(20)
        for ((name, value) in headerBuilder) {
            Headers.Builder().add(name, value)
            headerArray.add(name)
            // Trimming drops leading and trailing chars at or below space, so a value such as "
            // gzip\n" becomes "gzip".
            headerArray.add(value.trim { it <= ' ' })
        }

        val headers = headersOf(*headerArray.toTypedArray())
        builder.headers(headers)

        // Host header value and the host of the original URL
        val m = request.headers["Host"]
        builder.f = m
        builder.g = httpUrl?.host

        val request1 = builder.build()
        val response = client.newCall(request1).execute()

        val listMap = LinkedHashMap<String, String>()
        val values = response.headers
        run {
            // Case-insensitive ordering merges "Content-Type" and "content-type" into one entry.
            val nameSet: MutableSet<String> = TreeSet(String.CASE_INSENSITIVE_ORDER)
            var i = 0
            val size = values.size

            while (i < size) {
                nameSet.add(values.name(i))
                ++i
            }

            val set = Collections.unmodifiableSet(nameSet)
            for (name in set) {
                // Headers.get returns the last value for a name, so a repeated header keeps only
                // its final value.
                val value = values.get(name)
                if (value != null) {
                    listMap[name] = value
                }
            }
        }

        val body = response.body
        // The body is read here so the lambdas below hand back data already in memory;
        // contentLength is -1 when unknown.
        val bytes = body?.bytes()
        val length = body?.contentLength()
        val trace = request1.getAttachInfo()
        request.extras.put("targetIp", trace?.targetIp.nullToEmpty())
        // The message argument is passed as an empty string.
        return NetResponse(response.code, "", listMap, { bytes }, { length }, request.extras)
    }
}

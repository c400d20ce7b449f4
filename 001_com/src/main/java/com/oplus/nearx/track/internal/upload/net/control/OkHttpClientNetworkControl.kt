/*
 * Sends a track request over a shared OkHttp client and turns the reply into a TrackResponse. The
 * companion builds the client once, with 10-second timeouts, a custom DNS and a config-update
 * interceptor. When Router supplies a default trust manager, the client also gets a socket factory
 * bound to it. Each instance owns one Request.Builder: sendRequest builds the URL, adds headers,
 * chooses POST or GET and executes synchronously, so it blocks the calling thread. Any exception
 * becomes a 400 response that carries the exception message.
 */
package com.oplus.nearx.track.internal.upload.net.control

import android.content.Context
import android.net.SSLSessionCache
import com.oplus.nearx.track.internal.common.content.AcLogger
import com.oplus.nearx.track.internal.utils.LogConfig
import app.httpdns.okhttp.OkHttpDns
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import router.core.Router
import app.track.TrackRequest
import app.track.TrackResponse
import app.trackconfig.ConfigUpdateInterceptor

class OkHttpClientNetworkControl : BaseNetworkControl {

    companion object {
        val client: OkHttpClient

        init {
            val mClient = OkHttpClient.Builder()
            val trustManager: X509TrustManager? = Router.getDefaultTrustManager()
            var sslSocketFactory: SSLSocketFactory? = null
            if (trustManager != null) {
                // If the cache directory or the cache cannot be created, the result is null and
                // client setup goes on without a session cache.
                val sslSessionCache: SSLSessionCache? = runCatching {
                    SSLSessionCache(AcLogger.getContext().getDir("track_sslcache", Context.MODE_PRIVATE))
                }.getOrNull()
                sslSocketFactory = Router.createSocketFactory(trustManager, sslSessionCache)
            }

            // This TLS context uses the default key managers, trust managers and randomness, and
            // it is used only as a fallback factory when Router returns none.
            val sslContext = SSLContext.getInstance("TLS")?.apply { init(null, null, null) }
            if (trustManager != null) {
                if (sslSocketFactory == null) {
                    sslSocketFactory = sslContext?.socketFactory
                }
                // OkHttp's two-argument sslSocketFactory needs the trust manager, so a custom
                // factory is installed only when one exists; otherwise OkHttp's defaults apply.
                sslSocketFactory?.let { mClient.sslSocketFactory(it, trustManager) }
            }
            client = mClient.dns(OkHttpDns())
                .writeTimeout(10000, TimeUnit.MILLISECONDS)
                .readTimeout(10000, TimeUnit.MILLISECONDS)
                .connectTimeout(10000, TimeUnit.MILLISECONDS)
                .addInterceptor(ConfigUpdateInterceptor())
                .build()
        }
    }

    val requestBuilder = Request.Builder()

    constructor(id: Long, request: TrackRequest) : super(id, request) {
    }

    fun addHeaders() {
        request.header.forEach {
            requestBuilder.addHeader(it.key, it.value)
        }
        // The sign header is always sent, as an empty string when the request has no sign.
        requestBuilder.addHeader("sign", request.sign ?: "")
    }


    fun sendRequest(): TrackResponse {
        try {
            val requestUrl = super.buildUrl()
            if (AcLogger.isEnabled) {
                LogConfig.logger.info("RequestNet_OKHttp", "requestUrl=[$requestUrl]")
            }
            addHeaders()
            var response: okhttp3.Response
            var isPost = request.requestMethod == "POST"
            if (isPost) {
                requestBuilder.url(requestUrl)
                // A POST with a null body leaves the builder's default GET method in place.
                request.body?.let { requestBuilder.method("POST", RequestBody.create(null, it)) }
                response = client.newCall(requestBuilder.build()).execute()
            } else {
                requestBuilder.url(requestUrl)
                requestBuilder.get()
                response = client.newCall(requestBuilder.build()).execute()
            }
            var body: ByteArray? = response.body?.bytes()
            // This is read after bytes(), and OkHttp reports -1 when the server gives no length; 0
            // appears only when there is no body object.
            var contentLength = response.body?.contentLength() ?: 0L
            return TrackResponse(
                response.code,
                response.message,
                response.headers.toMultimap().filterValues {
                    !it.isNullOrEmpty()
                }.mapValues {
                    it.value.joinToString() // 合并 header value
                },
                body ?: ByteArray(0),
                contentLength,
                request.configs
            )
        } catch (e: Exception) {
            if (AcLogger.isEnabled) {
                LogConfig.logger.d("OkHttpClientNetwork", "Request error $e, url = ${request.url}")
            }

            // URL, network and TLS failures all end here as code 400 with an empty body, so by
            // code alone they look like a server 400.
            val message = e.message.orEmpty()
            return TrackResponse(400, message, mutableMapOf(), ByteArray(0), 0, request.configs)
        }
    }


}

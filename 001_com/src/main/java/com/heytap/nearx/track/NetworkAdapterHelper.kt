/*
 * Provides two INetworkAdapter implementations that turn a TrackRequest into a TrackResponse: one
 * sends the request through the shared OkHttp client, the other through HttpsURLConnection.
 * getDefault chooses between them using isSupportOkhttp. Both adapters append params to the URL as
 * a query string and copy every header. They convert the body through bodyHandler only for POST.
 * Any failure becomes a TrackResponse with empty content instead of a thrown exception. Response
 * headers are flattened to one comma-joined string per name.
 */
package com.heytap.nearx.track

import android.content.Context
import android.net.SSLSessionCache
import com.heytap.nearx.track.internal.common.content.GlobalConfigHelper
import com.heytap.nearx.track.internal.extension.getStackMsg
import com.heytap.nearx.track.internal.extension.logger
import com.heytap.nearx.track.internal.extension.printLogForAnalysis
import com.oplus.nearx.track.internal.upload.net.control.OkHttpClientNetworkControl
import router.core.Router
import java.io.DataOutputStream
import java.net.MalformedURLException
import java.net.URL
import java.util.LinkedHashMap
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import okhttp3.Request
import okhttp3.RequestBody

/**
 * ClassName NetworkAdapterHelper
 *
 * 默认网络请求实现，
 * [OKHTTP_DEFAULT] 基于okHttp
 * [HTTP_CONNECTION_DEFAULT] 基于HttpConnection
 */
object NetworkAdapterHelper {
    /**
     * Starts true, so getDefault returns the OkHttp adapter unless this flag is set to false.
     */
    private var isSupportOkhttp: Boolean = true

    /**
     * okhttp3 的默认处理
     */
    private val OKHTTP_DEFAULT = object : INetworkAdapter {

        override fun sendRequest(request: TrackRequest): TrackResponse {
            val okhttpRequestBuilder = Request.Builder()

            var url = request.url
            var startOfUrl = if (url.contains("?")) "&" else "?"
            //形式:url?p1=v1&p2=v2
            request.params.forEach {
                url += startOfUrl + "${it.key}=${it.value}"
                startOfUrl = "&"
            }

            // A malformed URL returns code 1000 before any header or body work, which keeps it
            // distinct from the 400 used for failures during the call.
            val realRequestUrl = try {
                URL(url)
            } catch (e: MalformedURLException) {
                logger.e("URLError", "sendRequest error ${e.getStackMsg()}")
                return TrackResponse(
                    code = 1000,
                    httpMsg = e.message ?: "",
                    httpHeader = LinkedHashMap(),
                    content = { byteArrayOf() },
                    contentLength = { 0L },
                    configs = request.configs
                )
            }

            //append Header
            request.header.forEach {
                okhttpRequestBuilder.addHeader(it.key, it.value)
            }
            printLogForAnalysis(
                "requestUrl=[$realRequestUrl]",
                "RequestNet_OKHttp"
            )

            val isPost = request.requestMethod == "POST"
            // The body is converted only when both body and bodyHandler are present. If content
            // stays null, post is never called, so the builder keeps its default GET method even
            // for a POST request.
            val requestOkhttp = if (isPost) {
                var content: ByteArray? = null
                request.body?.let {
                    content = request.bodyHandler?.invoke(it)
                }
                okhttpRequestBuilder.url(realRequestUrl).apply {
                    content?.let {
                        // A null media type adds no Content-Type from the body, so any content
                        // type has to come from request.header.
                        post(RequestBody.create(null, it))
                    }
                }.build()
            } else {
                okhttpRequestBuilder.url(realRequestUrl).get().build()
            }
            return try {
                val useOkhttpClient = OkHttpClientNetworkControl.client
                val responseOkhttp = useOkhttpClient.newCall(requestOkhttp).execute()
                val body = responseOkhttp.body
                // the body is read right away, before the response is handed on
                val responseBytes = body?.bytes()
                // Read after the bytes; OkHttp reports -1 when the length is unknown.
                val responseLength = body?.contentLength()
                return TrackResponse(
                    code = responseOkhttp.code,
                    httpMsg = responseOkhttp.message,
                    httpHeader = responseOkhttp.headers.toMultimap()
                        .filterValues { !it.isNullOrEmpty() }
                        .map {
                            // toMultimap yields a list per header name, and joinToString joins it
                            // with ", ". For example, two Set-Cookie values a=1 and b=2 become
                            // "a=1, b=2".
                            Pair(it.key, it.value.joinToString())
                        }.toMap().toMutableMap(),
                    content = {
                        responseBytes
                    },
                    contentLength = {
                        responseLength
                    },
                    configs = request.configs
                )
            } catch (e: Exception) {
                // Any exception from execute or from reading the body maps to code 400, empty
                // content and length 0.
                logger.e("TAPHTTP_DEFAULT_NetworkAdapter", "Request error ${e.getStackMsg()}")
                return TrackResponse(
                    code = 400,
                    httpMsg = e.message ?: "",
                    httpHeader = LinkedHashMap(),
                    content = { byteArrayOf() },
                    contentLength = { 0L },
                    configs = request.configs
                )
            }
        }
    }

    /**
     * HttpURLConnection 的默认处理
     */
    private val HTTP_CONNECTION_DEFAULT = object : INetworkAdapter {
        override fun sendRequest(request: TrackRequest): TrackResponse {
            try {
                // This setup runs on every request and replaces the process-wide default socket
                // factory for all HttpsURLConnection instances. When Router supplies a trust
                // manager, its factory is used, with a session cache in the private
                // "track_sslcache" directory. Otherwise a plain TLS context with the default trust
                // managers is used.
                val sc: SSLContext = SSLContext.getInstance("TLS")
                sc.init(null, null, null)
                var sslSocketFactory: SSLSocketFactory? = null
                Router.getDefaultTrustManager()?.let {
                    val sslCache = SSLSessionCache(GlobalConfigHelper.application.getDir("track_sslcache", Context.MODE_PRIVATE))
                    sslSocketFactory = Router.createSocketFactory(it, sslCache)
                }
                if (sslSocketFactory != null) {
                    HttpsURLConnection.setDefaultSSLSocketFactory(sslSocketFactory)
                } else {
                    HttpsURLConnection.setDefaultSSLSocketFactory(sc.socketFactory)
                }
                var url = request.url
                var startOfUrl = if (url.contains("?")) "&" else "?"
                //形式:url?p1=v1&p2=v2
                request.params.forEach {
                    url += startOfUrl + "${it.key}=${it.value}"
                    startOfUrl = "&"
                }
                val realRequestUrl = URL(url)
                val isPost = request.requestMethod == "POST"
                // The cast means a non-https URL throws ClassCastException, which the outer catch
                // turns into code 400.
                val connection = realRequestUrl.openConnection() as HttpsURLConnection
                connection.requestMethod = request.requestMethod
                if (isPost) {
                    connection.doOutput = true
                    connection.doInput = true
                }
                request.header.forEach {
                    connection.setRequestProperty(it.key, it.value)
                }
                printLogForAnalysis(
                    "requestUrl=[$realRequestUrl]",
                    "RequestNet_HttpConnection"
                )
                // The method, doOutput and request properties must all be set before connect. The
                // body is written afterwards, and only for POST when bodyHandler yields content.
                connection.connect()
                if (isPost) {
                    request.body?.let {
                        val content = request.bodyHandler?.invoke(it)
                        content?.let {
                            DataOutputStream(connection.outputStream).apply {
                                write(content)
                                flush()
                            }.close()
                        }
                    }
                }
                // Only exactly 200 reads inputStream; every other code, including other 2xx codes,
                // reads errorStream. errorStream can be null, in which case readBytes fails and
                // content ends up null.
                val input = if (connection.responseCode == 200) {
                    connection.inputStream
                } else {
                    connection.errorStream
                }
                // a failed read leaves the content empty instead of failing the request
                val buf: ByteArray? = try {
                    input.readBytes()
                } catch (e: Throwable) {
                    try {
                        input?.close()
                    } catch (ignored: Throwable) {
                    }
                    null
                }
                // The stream is closed here only after a successful read, because the catch above
                // has already closed it on failure.
                if (buf != null) {
                    input.close()
                }
                return TrackResponse(
                    code = connection.responseCode,
                    httpMsg = connection.responseMessage,
                    httpHeader = connection.headerFields
                        .filter { it.key != null && it.value != null && it.value.isNotEmpty() }
                        .map {
                            // HttpURLConnection reports the status line under a null key, and the
                            // filter drops it, so the !! cannot fail.
                            Pair(it.key!!, it.value.joinToString())
                        }.toMap().toMutableMap(),
                    content = {
                        buf
                    },
                    contentLength = {
                        connection.contentLength.toLong()
                    },
                    configs = request.configs
                )
            } catch (e: Exception) {
                logger.e("TAPHTTP_DEFAULT_NetworkAdapter", "Request error ${e.getStackMsg()}")
                return TrackResponse(
                    code = 400,
                    httpMsg = e.message ?: "",
                    httpHeader = LinkedHashMap(),
                    content = { byteArrayOf() },
                    contentLength = { 0L },
                    configs = request.configs
                )
            }
        }
    }

    /**
     * Lets Java callers use NetworkAdapterHelper.getDefault() without going through INSTANCE.
     */
    @JvmStatic
    fun getDefault(): INetworkAdapter =
        if (isSupportOkhttp) OKHTTP_DEFAULT else HTTP_CONNECTION_DEFAULT
}

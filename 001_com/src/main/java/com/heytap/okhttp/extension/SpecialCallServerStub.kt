/*
 * Intercepts each request just before it goes online, unless its attach info disables this. It
 * rewrites headers from HeyCenter's header providers, proceeds, and passes the response to the
 * response header listeners. The last TAP-APP-CONF-VER value is shared across calls, so a request
 * that sets none still passes the previous one along. Failures are logged and rethrown unchanged.
 */
package com.heytap.okhttp.extension

import androidx.lifecycle.getAttachInfo
import com.heytap.nearx.taphttp.core.HeyCenter
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

/**
 * 特殊请求，在OKHttp发起最后的网络请求前，插入逻辑
 */
class SpecialCallServerStub(
    private val heyCenter: HeyCenter?
) :
    Interceptor {

    /**
     * Written by whichever request thread receives the conf version header and read by later
     * calls, hence volatile; it stays empty until first set.
     */
    @Volatile
    private var tapConfVersion = ""

    private val logger by lazy {
        heyCenter?.logger
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var realRequest = chain.request()
        var confVersion = tapConfVersion
        val attachInfo = realRequest.getAttachInfo()

        // A null attach info counts as enabled; without HeyCenter or providers, header rewriting
        // is skipped entirely.
        if ((attachInfo?.enabled ?: true) && heyCenter != null
            && heyCenter.requestHeaderProviders != null) {
            val builder = chain.request().newBuilder()
            // Providers run in order and header() replaces, so a later provider wins for the same
            // header name; URLs and old values come from the original request.
            heyCenter.requestHeaderProviders.forEach {
                val headers = it.getHeaders(realRequest.url().toString())
                headers.forEach {
                    if (it.value.isEmpty()) {
                        builder.removeHeader(it.key)
                    } else {
                        // Example: a provider value 2 with original header values a and b yields
                        // "2,a,b"; with no original header the result is just "2".
                        if (it.key == "TAP-APP-CONF-VER") {
                            tapConfVersion = it.value
                            confVersion = it.value
                            // 将原请求中同名Header的值拼接在后面
                            val oldConf =
                                    realRequest.headers(it.key).toMutableList()
                            val newField = buildString {
                                append(it.value)
                                oldConf.forEach {
                                    append(",")
                                    append(it)
                                }
                            }
                            builder.header(it.key, newField)
                        } else {
                            builder.header(it.key, it.value)
                        }
                    }
                }
            }
            realRequest = builder.build()
        }
        logger?.d("SpecialCallServerStub", "request online : url:${realRequest.url()},\n ", null)
        logger?.d(
            "SpecialCallServerStub",
            "request online:host" +
                    realRequest.url().host() + " \n" +
                    " headers " + realRequest.headers(),
            null
        )
        try {
            val response = chain.proceed(realRequest)

            // Each listener gets a lookup function that reads headers from the raw server
            // response.
            heyCenter?.responseHeaderListeners?.forEach {
                it.listen(realRequest.url().toString()) { headerName ->
                    return@listen response.header(headerName)
                }
            }

            val result = kotlin.jvm.internal.s_2.S(response, confVersion)
            logger?.d(
                "SpecialCallServerStub",
                "response online : code:${result.code()} ,url:${realRequest.url()}",
                null
            )
            logger?.d(
                "SpecialCallServerStub",
                "response online: host:" +
                        realRequest.url().host() + ",headers:${result.headers()}",
                null
            )
            return result
        } catch (e: Throwable) {
            logger?.e("SpecialCallServerStub", "call server failed", e)
            throw e
        }
    }

}

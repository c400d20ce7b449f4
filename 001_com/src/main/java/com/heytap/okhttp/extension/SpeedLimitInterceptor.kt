/*
 * Wraps request and response bodies in speed-tracking bodies when the client has speed limiting
 * enabled. When it is disabled, the chain proceeds with the request untouched. Otherwise, a
 * non-null request.d is rewrapped in a SpeedRequestBody under the same method request.b, and a
 * non-null response.c0 is rewrapped in a SpeedResponseBody. Both wrappers share the client
 * speedDispatcher's speedDetector and speedManager.
 */
package com.heytap.okhttp.extension

import com.heytap.okhttp.extension.speed.SpeedRequestBody
import com.heytap.okhttp.extension.speed.SpeedResponseBody
import net.jalvovia.interceptor.RealInterceptorChain
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

internal class SpeedLimitInterceptor(val client: OkHttpClient) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        if (!client.enableSpeedLimit()) {
            val interceptorChain = (chain as RealInterceptorChain)
            return interceptorChain.proceed(interceptorChain.request)
        }
        val interceptorChain = (chain as RealInterceptorChain)
        var request = interceptorChain.request
        val requestBody = request.d
        if (requestBody != null) {
            val newRequest = Request.Builder(request)
            val reportingRequest = SpeedRequestBody(requestBody, client.speedDispatcher.speedDetector, client.speedDispatcher.speedManager)
            newRequest.method(request.b, reportingRequest)
            request = newRequest.a()
        }
        // The chain's own timeouts are passed on unchanged, so only the request differs from a
        // plain proceed.
        val response = interceptorChain.proceed(request, interceptorChain.connectTimeout, interceptorChain.readTimeout, interceptorChain.writeTimeout)
        // When response.c0 is null, the original response is returned as it is.
        return response.c0?.let {
            val newResponse = Response.Builder(response)
            newResponse.g = SpeedResponseBody(it, client.speedDispatcher.speedDetector, client.speedDispatcher.speedManager)
            newResponse.a()
        } ?: response
    }
}

/*
 * Reports the outcome of each request to the HeyCenter's ServerHostSources component. intercept
 * passes the request down the chain. A returned response goes through reportResponse. A
 * ConnectException, a SocketTimeoutException, or a RouteException caused by either is reported as
 * a failure and then rethrown unchanged. Both paths end in reportFailure, which reports only when
 * DeviceInfo2 is present and enabled and ServerHostSources is present, and it passes the
 * TraceTag's targetIp, or an empty string when there is none.
 */
package com.heytap.okhttp.extension

import com.heytap.nearx.taphttp.core.HeyCenter
import net.jalvovia.interceptor.RealInterceptorChain
import java.net.ConnectException
import java.net.SocketTimeoutException
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.internal.connection.RouteException
import service.DeviceInfo2
import service.ServerHostSources
import trace.TraceTag
import app.util.CommonUtils

class ConnectionFailureInterceptor(val heyCenter: HeyCenter?) : Interceptor {


    override fun intercept(chain: Interceptor.Chain): Response {
        // The cast throws ClassCastException for any chain that is not a RealInterceptorChain.
        val interceptorChain = (chain as RealInterceptorChain)
        val request = interceptorChain.request
        try {
            val response = interceptorChain.proceed(request)
            reportResponse(request, response)
            return response
        } catch (e: ConnectException) {
            reportFailure(request, CommonUtils.nullToEmpty(e.toString()), false)
            throw e
        } catch (e: SocketTimeoutException) {
            heyCenter?.logger?.w("SpecialConnectionStub", "will mark failed when SocketTimeoutException")
            reportFailure(request, CommonUtils.nullToEmpty(e.toString()), false)
            throw e
        } catch (e: RouteException) {
            // Other route failures are rethrown without a report, so only connect and timeout
            // causes count against the host.
            if (e.cause is ConnectException || e.cause is SocketTimeoutException) {
                reportFailure(request, CommonUtils.nullToEmpty(e.toString()), false)
            }
            throw e
        }
    }

    fun reportResponse(request: Request, response: Response) {
        var isSuccess = true
        // Every response is reported. Example: a value of 503 gives isSuccess false with note "rsp
        // code 503", while 200 gives true with "rsp code 200".
        when (response.q) {
            501, 502, 503, 504, 399 -> isSuccess = false
        }
        reportFailure(request, "rsp code " + response.q, isSuccess)
    }

    fun reportFailure(request: Request, note: String, isSuccess: Boolean) {
        val deviceInfo2 = heyCenter?.getComponent(DeviceInfo2::class.java)
        var traceTag = TraceTag::class.java.cast(request.e.get(TraceTag::class.java))
        val serverHostSources = heyCenter?.getComponent(ServerHostSources::class.java)
        if (deviceInfo2 != null && deviceInfo2.isEnabled() && serverHostSources != null) {
            serverHostSources.reportResult(request.a.d, request.a.e, CommonUtils.nullToEmpty(traceTag?.targetIp), isSuccess, note)
        }
    }
}

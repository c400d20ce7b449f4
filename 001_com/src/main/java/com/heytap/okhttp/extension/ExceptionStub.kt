/*
 * Records stream failures in the per-call statistics. Both entry points append the exception's
 * class name and message to the call's error text. The QUIC path also flags the request for retry,
 * resets the stream allocation and reports the QUIC attempt as ended.
 */
package com.heytap.okhttp.extension

import com.jalrovik.fq.f
import com.heytap.nearx.taphttp.statitics.HttpStatHelper
import com.heytap.okhttp.extension.util.CallExtFunc
import com.heytap.okhttp.extension.util.RequestExtFunc
import okhttp3.OkHttpClient
import okhttp3.c
import okhttp3.p

object ExceptionStub {

    @JvmStatic
    fun httpStreamFailed(client: OkHttpClient, call: c, e: Exception) {
        val callStat = CallExtFunc.getCallStat(call)
        callStat?.let {
            it.httpStat.errorMessage.append(e.javaClass.name).append(":").append(e.message)
        }
    }

    @JvmStatic
    fun quicStreamFailed(
        client: OkHttpClient,
        call: c,
        request: p,
        streamAllocation: f,
        e: Exception,
    ) {
        RequestExtFunc.setQuicRetryStatus(request)
        streamAllocation.h()?.apply {
            x(e)
        }
        streamAllocation.r(null)
        val callStat = CallExtFunc.getCallStat(call)
        // When the call carries no statistics object, nothing is appended and nothing is reported
        // to HttpStatHelper.
        callStat?.let {
            it.httpStat.errorMessage.append(e.javaClass.name).append(":").append(e.message)
            client.heyCenter?.getComponent(HttpStatHelper::class.java)?.apply {
                // Runs before callQuicEnd, so the QUIC message is recorded before the end of the
                // attempt is reported with false.
                handleQuicMessage(it, e)
                callQuicEnd(it, false)
            }
        }
    }
}

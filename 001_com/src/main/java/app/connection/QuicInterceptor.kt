/*
 * Finds a healthy connection for the call, builds its codec, and passes the request, allocation,
 * codec and connection on to the next interceptor. The stream limit defaults to 1 and is read from
 * the QUIC config in HeyCenter only when that config is present and enabled. IOExceptions from
 * connecting are rethrown as RouteException.
 */
package app.connection

import com.heytap.nearx.taphttp.core.HeyCenter
import com.heytap.okhttp.extension.quicconfig.QuicConfigLogic
import java.io.IOException
import net.jalvovia.interceptor.HttpCodec
import net.jalvovia.interceptor.RealInterceptorChain
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.internal.connection.RouteException

class QuicInterceptor : Interceptor {
    val client: OkHttpClient

    constructor(client: OkHttpClient) {
        this.client = client
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val realInterceptorChain = chain as RealInterceptorChain
        val request = realInterceptorChain.request
        val call = realInterceptorChain.streamAllocation
        val eventListener = realInterceptorChain.eventListener
        val call2 = realInterceptorChain.call
        eventListener.l(call2)
        // True for every method other than GET, for example POST.
        val note: Boolean = !request.b.equals("GET")
        val pingIntervalMillis = this.client.pingIntervalMillis
        val retryOnConnectionFailure = this.client.retryOnConnectionFailure
        val codec: HttpCodec
        try {
            // Given the range check below, this stays 1. A configured value of 4 is ignored, and a
            // value of 1 leaves it unchanged.
            var maxConcurrentStreams = 1
            val center = this.client.heyCenter()
            if (center != null) {
                if (HeyCenter.getService(QuicConfigLogic::class.java) != null) {
                    val quicConfigLogic = HeyCenter.getService(QuicConfigLogic::class.java) as QuicConfigLogic
                    val quicConfigEntity = quicConfigLogic.loadData(center.context, center.logger)
                    if (quicConfigEntity != null && quicConfigEntity.enable != 0) {
                        // only a configured value of exactly 1 is taken over
                        if (quicConfigEntity.max_concurrent_streams >= 1 && quicConfigEntity.max_concurrent_streams <= 1) {
                            maxConcurrentStreams = quicConfigEntity.max_concurrent_streams
                        }
                    }
                }
            }
            codec = call.findHealthyConnection(
                chain,
                pingIntervalMillis,
                retryOnConnectionFailure,
                note,
                realInterceptorChain.request,
                maxConcurrentStreams
            ).newCodec(this.client, chain, call)
            // The codec is published under the allocation's lock so that other threads holding
            // that lock see it.
            synchronized(call.lock) {
                call.codec = codec
            }
        } catch (e: IOException) {
            // Wraps connection failures so that callers can treat them as route errors.
            throw RouteException(e)
        }
        return realInterceptorChain.proceed(request, call, codec, call.connection())
    }
}

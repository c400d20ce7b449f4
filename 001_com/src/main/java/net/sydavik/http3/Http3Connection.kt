/*
 * Wraps a native QUIC connection handle and opens HTTP/3 streams on it. Connector.connect builds
 * the peer address and server name from a route, calls QuicHelper.connect, and stores the https
 * flag and stream limit on the new object. newStream then opens a stream with the chain's read and
 * write timeouts, and registers a StreamDestructor for it with Destructor. Both paths map native
 * QUIC failures the same way: shutdown becomes ConnectionShutdownException, reset becomes
 * REFUSED_STREAM, and timeout, protocol or socket errors become QuicTimeoutRetryException.
 */
package net.sydavik.http3

import app.verify.util.VerifyUtils
import com.heytap.nearx.net.quic.Destructor
import com.heytap.nearx.net.quic.QuicConnectionShutdownException
import com.heytap.nearx.net.quic.QuicHelper
import com.heytap.nearx.net.quic.QuicProtocolException
import com.heytap.nearx.net.quic.QuicSocketException
import com.heytap.nearx.net.quic.QuicSocketTimeoutException
import com.heytap.nearx.net.quic.QuicStreamResetException
import com.heytap.nearx.net.quic.RustObject
import java.io.IOException
import okhttp3.g0_2
import okhttp3.internal.http2.ConnectionShutdownException
import okhttp3.internal.http2.ErrorCode
import okhttp3.internal.http2.StreamResetException
import okhttp3.internal.http3.QuicTimeoutRetryException
import okhttp3.v_2

class Http3Connection private constructor(
    @field:RustObject
    val handle: Long
) {

    /**
     * Starts at 1 and is replaced by maxStreamLimit in connect; other classes read it through the
     * synchronized getter.
     */
    private var streamLimit = 1

    /**
     * Each accessor that queries the native handle holds this object's lock, so such queries on
     * one connection run one at a time.
     */
    @Synchronized
    fun isZeroRttEnabled(): Boolean {
        return QuicHelper.checkZeroRttEnable(handle)
    }

    @Synchronized
    fun reportInfo(): String {
        return QuicHelper.reportInfo(handle)
    }

    @Synchronized
    fun isOpen(): Boolean {
        return !QuicHelper.isConnectionClosed(handle)
    }

    /**
     * Set in connect from request.c(), the same value passed to QuicHelper.connect.
     */
    var https = false

    @Synchronized
    fun getStreamLimit(): Int {
        return streamLimit
    }

    @Throws(IOException::class)
    fun newStream(
        headers: Map<String, String>,
        nofin: Boolean,
        chain: v_2.a_2
    ): Http3Stream {
        // The chain must be an nt.f_2; any other type fails here with ClassCastException before a
        // native stream is opened.
        val realChain = chain as nt.f_2
        val readTimeout = realChain.d()
        val writeTimeout = realChain.e()
        try {
            // Http3ExchangeCodec passes nofin as true when the request has no body.
            val stream: Long = QuicHelper.newStream(handle, headers, nofin, 3000)
            val http3Stream = Http3Stream(this, stream, nofin, readTimeout, writeTimeout)
            // Registers StreamDestructor(stream) with Destructor against the new Http3Stream,
            // which leaves freeing the native stream to that mechanism rather than to this class.
            Destructor.register(http3Stream, StreamDestructor(stream))
            return http3Stream
        } catch (e: QuicConnectionShutdownException) {
            val ioException = ConnectionShutdownException()
            ioException.initCause(e)
            throw ioException
        } catch (e: QuicStreamResetException) {
            // Only this branch throws without attaching the native exception as its cause.
            throw StreamResetException(ErrorCode.REFUSED_STREAM)
        } catch (e: QuicSocketTimeoutException) {
            // Timeout, protocol and socket failures all become the same retry exception carrying
            // the native message, so callers cannot tell them apart by type.
            val ioException = QuicTimeoutRetryException(ErrorCode.QUIC_TIMEOUT, e.message)
            ioException.initCause(e)
            throw ioException
        } catch (e: QuicProtocolException) {
            val ioException = QuicTimeoutRetryException(ErrorCode.QUIC_TIMEOUT, e.message)
            ioException.initCause(e)
            throw ioException
        } catch (e: QuicSocketException) {
            val ioException = QuicTimeoutRetryException(ErrorCode.QUIC_TIMEOUT, e.message)
            ioException.initCause(e)
            throw ioException
        }
    }

    object Connector {

        @Throws(IOException::class)
        fun connect(
            chain: v_2.a_2,
            route: g0_2,
            retry: Int,
            maxStreamLimit: Int
        ): Http3Connection {
            val inetSocketAddress = route.c
            val address = inetSocketAddress.address
            val hostAddress = address.hostAddress
            val addr = if (VerifyUtils.matchesPatternStripped(hostAddress)) {
                "$hostAddress:${route.a.a.e}"
            } else {
                "[$hostAddress]:${route.a.a.e}"
            }
            val server = route.a.a.d
            try {
                val request = (chain as nt.f_2).f
                val https = request.c()
                // The handle is wrapped only after the native connect returns, so a failing
                // connect never yields an Http3Connection.
                val handle: Long = QuicHelper.connect(addr, server, retry, https)
                val connection = Http3Connection(handle)
                connection.https = https
                // maxStreamLimit is stored as given, with no range check.
                connection.streamLimit = maxStreamLimit
                return connection
            } catch (e: QuicConnectionShutdownException) {
                val conExc = ConnectionShutdownException()
                conExc.initCause(e)
                throw conExc
            } catch (e: QuicStreamResetException) {
                throw StreamResetException(ErrorCode.REFUSED_STREAM)
            } catch (e: QuicSocketTimeoutException) {
                val ioException = QuicTimeoutRetryException(ErrorCode.QUIC_TIMEOUT, e.message)
                ioException.initCause(e)
                throw ioException
            } catch (e: QuicProtocolException) {
                val ioException = QuicTimeoutRetryException(ErrorCode.QUIC_TIMEOUT, e.message)
                ioException.initCause(e)
                throw ioException
            } catch (e: QuicSocketException) {
                val ioException = QuicTimeoutRetryException(ErrorCode.QUIC_TIMEOUT, e.message)
                ioException.initCause(e)
                throw ioException
            }
        }
    }

}

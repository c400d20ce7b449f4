/*
 * Holds the sockets, TLS handshake, negotiated protocol and Okio stream pair for one connection,
 * and builds them in two stages. connectSocket creates and connects the raw TCP socket, then wraps
 * it in a buffered source and sink. connectTls must come after it, because it layers an SSLSocket
 * over rawSocket, checks the host name and the certificate pinner, and then replaces source and
 * sink with streams over the TLS socket. close shuts both sockets quietly and nulls every field
 * that connectSocket and connectTls set.
 */
package app.connection

import com.heytap.common.bean.NetworkType
import core.NetUtils
import java.io.IOException
import java.net.ConnectException
import java.net.Proxy
import java.net.Socket
import java.security.cert.X509Certificate
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.SSLSocket
import okhttp3.Call
import okhttp3.CertificatePinner
import okhttp3.Handshake
import okhttp3.Protocol
import okhttp3.Route
import okio.BufferedSink
import okio.BufferedSource
import okio.Okio
import okio.RealBufferedSink
import platform.NetPlatform
import tls.HostnameChecker

open class RealConnection2 {
    /**
     * The low-level TCP socket.
     */
    var rawSocket: Socket? = null

    /**
     * The application layer socket: an [SSLSocket] layered over [rawSocket].
     */
    var socket: Socket? = null
    /**
     * Set only after the host-name check and the pinner check in connectTls both pass; stays null
     * when connectTls is not run.
     */
    var handshake: Handshake? = null
    /**
     * Stays null until connectTls runs; HTTP_1_1 is used when the platform reports no selected
     * protocol.
     */
    var protocol: Protocol? = null
    /**
     * connectTls rebinds source and sink to the TLS socket, so code that reads them before the
     * handshake must read them again afterwards.
     */
    var source
            : BufferedSource? = null
    var sink
            : BufferedSink? = null

    /**
     * Closes the TLS socket before the raw socket it sits on; closeQuietly keeps errors from
     * either close from being thrown.
     */
    open fun close() {
        NetUtils.closeQuietly(socket)
        NetUtils.closeQuietly(rawSocket)
        socket = null
        rawSocket = null
        handshake = null
        source = null
        sink = null
    }

    @Throws(IOException::class)
    open fun connectSocket(route: Route, connectTimeout: Int, readTimeout: Int, call: Call) {
        val proxy = route.b
        val address = route.a
        // DIRECT and HTTP proxy types get their socket from address.c.createSocket(); any other
        // proxy type, such as SOCKS, goes through Socket(proxy).
        rawSocket = if (proxy.type() == Proxy.Type.DIRECT || proxy.type() == Proxy.Type.HTTP) {
            address.c.createSocket()
        } else {
            Socket(proxy)
        }
        // Whatever value address.n held, it is DEFAULT from here on.
        if (NetworkType.DEFAULT != address.n) {
            address.n = NetworkType.DEFAULT
        }
        // The read timeout is set before connecting, so reads on the streams built below are
        // bounded from the start.
        rawSocket!!.soTimeout = readTimeout
        try {
            NetPlatform.instance.connectSocket(rawSocket, route.c, connectTimeout)
        } catch (e: ConnectException) {
            val ce = ConnectException("Failed to connect to ${route.c}")
            ce.initCause(e)
            kotlin.jvm.internal.n_2.f(call, "CONNECT_SOCKET_END", ce)
            throw ce
        }
        try {
            source = Okio.buffer(Okio.i(rawSocket!!))
            sink = RealBufferedSink(Okio.e(rawSocket!!))
        } catch (npe: NullPointerException) {
            // An NPE whose message is exactly "throw with null exception" is passed to n_2.f and
            // then rethrown as an IOException, so callers handle it as an I/O failure.
            if ("throw with null exception" == npe.message) {
                //note统计 建 socket 错误
                kotlin.jvm.internal.n_2.f(call, "CONNECT_SOCKET_END", npe)
                throw IOException(npe)
            }
        }
    }

    @Throws(IOException::class)
    open fun connectTls(route: Route, connectionSpecSelector: ConnectionSpecSelector) {
        val address = route.a
        val sslSocketFactory = address.i
        var success = false
        var sslSocket: SSLSocket? = null
        try {
            // 对 IP 主机名改用 address 中的备用主机名
            var host = address.a.d
            // The swapped host goes into socket creation, configureTls and the verifier below,
            // while the pinner check and both error messages still use address.a.d.
            if (NetUtils.isIpAddress(host) && !NetUtils.isEmpty(address.l)) {
                host = address.l
            }

            // Create the wrapper over the connected socket.
            //先创建一个sslSocket
            sslSocket = sslSocketFactory.createSocket(
                rawSocket, host, address.a.e, true
            ) as SSLSocket

            // Configure the socket's ciphers, TLS versions, and extensions.
            //检验规范
            val connectionSpec = connectionSpecSelector.selectConnectionSpec(sslSocket)
            // When connectionSpec.b is false, configureTls is skipped here and selectedProtocol is
            // skipped later, so protocol ends up HTTP_1_1.
            if (connectionSpec.b) {
                NetPlatform.instance.configureTls(sslSocket, host, address.e)
            }

            // Force handshake. This can throw!
            //这里真正开始握手
            sslSocket.startHandshake()
            val sslSession = sslSocket.session
            // Captured before any check; it is stored into handshake only after both the host-name
            // check and the pinner check pass.
            val unverifiedHandshake = Handshake.get(sslSession)

            // Verify that the socket's certificates are acceptable for the target host.
            if (!address.j.verify(host, sslSession)) {
                val peerCertificates = unverifiedHandshake.c
                if (!peerCertificates.isEmpty()) {
                    val cert = peerCertificates[0] as X509Certificate
                    throw SSLPeerUnverifiedException(
                        """
                            Hostname ${address.a.d} not verified:
                                certificate: ${CertificatePinner.b(cert)}
                                DN: ${cert.subjectDN.name}
                                subjectAltNames: ${HostnameChecker.allSubjectAltNames(cert)}
                            """.trimIndent()
                    )
                } else {
                    throw SSLPeerUnverifiedException(
                        "Hostname " + address.a.d + " not verified (no certificates)"
                    )
                }
            }

            // Check that the certificate pinner is satisfied by the certificates presented.
            address.k.check(address.a.d, unverifiedHandshake.c)

            // Success! Save the handshake and the ALPN protocol.
            val maybeProtocol = if (connectionSpec.b) {
                NetPlatform.instance.selectedProtocol(sslSocket)
            } else {
                null
            }
            // From here on, source and sink read and write through the TLS socket rather than the
            // raw one that connectSocket wrapped.
            socket = sslSocket
            //同步建立socket和TlsHandshake
            //构造内容搬运工
            source = Okio.buffer(Okio.i(socket!!))
            sink = Okio.buffer(Okio.e(socket!!))
            handshake = unverifiedHandshake
            protocol = if (maybeProtocol != null) Protocol.get(maybeProtocol) else Protocol.HTTP_1_1
            success = true
        } catch (e: AssertionError) {
            // Only assertion errors that NetUtils.isSocketAssertionError accepts become
            // IOException; every other AssertionError is rethrown unchanged.
            if (NetUtils.isSocketAssertionError(e)) {
                throw IOException(e)
            }
            throw e
        } finally {
            // afterHandshake runs whether or not the handshake succeeded. On any failure,
            // including a thrown exception, the SSL socket is closed quietly, while rawSocket
            // stays assigned.
            if (sslSocket != null) {
                NetPlatform.instance.afterHandshake(sslSocket)
            }
            if (!success) {
                NetUtils.closeQuietly(sslSocket)
            }
        }
    }
}

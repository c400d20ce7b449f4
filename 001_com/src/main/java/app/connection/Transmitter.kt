/*
 * Coordinates one call's use of a pooled RealConnection: finding or creating it, checking its
 * health, recording failures and releasing it when the exchange ends. acquireConnection adds a
 * weak CallReference to the connection's allocations list, and releaseConnectionNoEvents removes
 * it again; when that leaves the list empty, it may hand back a socket to close. Changes to shared
 * connection state happen while synchronized on connectionPool, and socket closes and listener
 * callbacks happen after that lock is released. A call normally goes through
 * findHealthyConnection, then exitExchange or trackFailure, then one of the release methods.
 */
package app.connection

import app.verify.util.VerifyUtils
import com.heytap.okhttp.extension.ExtendedEventListener
import core.Http3ResponseCode
import core.NetUtils
import java.io.IOException
import java.io.InterruptedIOException
import java.lang.ref.WeakReference
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.Socket
import java.net.SocketTimeoutException
import java.util.NoSuchElementException
import kotlin.collections.s_2
import net.jalvovia.interceptor.HttpCodec
import net.jalvovia.interceptor.RealInterceptorChain
import okhttp3.Address
import okhttp3.Call
import okhttp3.ConnectionPool
import okhttp3.EventListener
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Route
import okhttp3.internal.http2.ConnectionShutdownException
import okhttp3.internal.http2.ErrorCode
import okhttp3.internal.http2.StreamResetException
import okhttp3.internal.http3.QuicTimeoutRetryException
import trace.TraceTag

/**
 * 用于协调 call 的连接, connection, exchange, 管理 call 生命周期
 */
class Transmitter(
    val connectionPool: ConnectionPool,//连接池
    val address: Address,//request url 地址
    val call: Call,//app 层 的 call
    eventListenerParam: EventListener,//call 相关回调
    val callStackTrace: Any?
) {
    /**
     * The cast means any listener passed in must be an ExtendedEventListener, or construction
     * fails with ClassCastException.
     */
    val eventListener : ExtendedEventListener = eventListenerParam as ExtendedEventListener
    /**
     * Created once per transmitter, so its progress through the routes carries over between
     * findConnection calls.
     */
    val routeSelector = RouteSelector(
        address,
        Http3ResponseCode.instance.routeDatabase(connectionPool),
        call,
        eventListenerParam
    )

    /**
     * The current batch of candidate routes; replaced when it runs out or when the 399 rule
     * rewrites it.
     */
    var routeSelection: RouteSelector.Selection? = null
    var route: Route? = null

    /**
     * Set through acquireConnection and cleared by releaseConnectionNoEvents when this
     * transmitter's allocation entry is removed.
     */
    var connection: RealConnection? = null
    /**
     * Stays false while a newly built connection is still connecting, so releases before that
     * point fire no connectionReleased event; becomes true once the connection is put in the pool.
     */
    var reportedAcquired = false
    var released = false
    var canceled = false

    /**
     * While this is non-null, releaseConnectionNoEvents keeps the connection and findConnection
     * refuses to run.
     */
    var exchange: HttpCodec? = null

    //失败重试计数
    var refusedStreamCount = 0
    /**
     * Counts QUIC_TIMEOUT failures; unlike refusedStreamCount, findConnection does not reset it
     * when it builds a new connection.
     */
    var quicTimeoutCount = 0

    /**
     * Reset at the start of every findConnection call and set when the result came from the pool;
     * findHealthyConnection uses it to decide whether to bump the chain's retryCount.
     */
    var reusedConnection = false
    /**
     * RealConnection 设置对象 , 标记为使用过 , add Allocation
     */
    fun acquireConnection(connection: RealConnection, reportedAcquired: Boolean) {
        // A transmitter holds at most one connection, so acquiring while one is still held throws.
        if (this.connection != null) throw IllegalStateException()
        this.connection= connection
        this.reportedAcquired = reportedAcquired
        connection.allocations.add(CallReference(this, callStackTrace))
    }

    /**
     * Locks the transmitter itself, not connectionPool.
     */
    @Synchronized
    fun connection(): RealConnection? = connection

    /**
     * @param streamReset true 时该连接不再承载新的请求
     * @param cancel true 时标记为已释放
     * @param quiteTimeout true 时清除当前 exchange
     * @return 需要关闭的 socket
     */
    fun releaseConnectionNoEvents(streamReset: Boolean, cancel: Boolean,quiteTimeout : Boolean): Socket? {
        // Clearing exchange first is what lets the release go ahead; the exchange-ending paths
        // pass true here.
        if(quiteTimeout){
            exchange = null
        }
        if (cancel) this.released = true
        val connection = connection ?: return null
        if (streamReset) connection.noNewExchanges = true
        // A live exchange, or a connection that is neither released nor closed to new exchanges,
        // keeps the allocation and returns null. For example, streamReset=false and cancel=false
        // on a connection still accepting exchanges returns null and changes nothing.
        if (exchange != null) return null
        if (!released && !connection.noNewExchanges) return null
        val calls = connection.allocations
        var i = 0
        val size = calls.size
        // The search compares each weak reference by identity; if this transmitter is not in the
        // list, the allocation bookkeeping is out of step and IllegalStateException is thrown.
        while (i < size) {
            if (calls[i].get() === this) {
                calls.removeAt(i)
                this.connection = null
                // If the call was the last allocation, the connection is eligible for pooling.
                //从 Transmitter List 列表移除 , 释放连接完成
                if (calls.isEmpty()) {
                    // The idle time is stamped before the pool sees the connection; the socket
                    // goes back to the caller for closing outside the lock only when
                    // connectionBecameIdle returns true.
                    connection.idleAtNanos = System.nanoTime()
                    if (Http3ResponseCode.instance.connectionBecameIdle(connectionPool, connection)) {
                        return connection.socket
                    }
                }
                return null
            }
            ++i
        }
        throw IllegalStateException()
    }
    /**
     * Works in three phases. First it reuses the connection already held, or asks the pool for the
     * current address. Next it moves on to a fresh route batch, possibly rewritten by the 399
     * rule, and asks the pool again per route. Last it builds a new RealConnection, connects it
     * outside the lock, and registers it in the pool, possibly deduplicating against a coalesced
     * connection.
     */
    @Throws(IOException::class)
    fun findConnection(
        chain: Interceptor.Chain,
        connectTimeout: Int,
        retryEnabled: Boolean,
        request: Request,
        pingIntervalMillis: Int
   ): RealConnection {
        var foundPooledConnection: RealConnection? = null
        var releasedConnection: RealConnection? = null
        var selectedRoute: Route? = null
        var toClose: Socket? = null
        var routes: List<Route>? = null

        reusedConnection = false

        synchronized(connectionPool) {
            if (released) throw IllegalStateException("released")
            if (exchange != null) throw IllegalStateException("codec != null")
            if (canceled) throw IOException("Canceled")

            // Attempt to use an already-allocated connection. We need to be careful here because our
            // already-allocated connection may have been restricted from creating new streams.
            releasedConnection = connection
            // A held connection that is closed to new exchanges is released here. If the release
            // removes the allocation, connection becomes null and the search goes on; otherwise
            // the same connection is reused.
            toClose = if (releasedConnection != null && releasedConnection!!.noNewExchanges) {
                releaseConnectionNoEvents(false, false,true)
            } else {
                null
            }
            foundPooledConnection = connection
            if (foundPooledConnection != null) {
                releasedConnection = null
            }
            // A connection never reported as acquired is also not reported as released.
            if (!reportedAcquired) {
                releasedConnection = null
            }

            if (foundPooledConnection == null) {
                // Attempt to get a connection from the pool.
                selectedRoute = route
                if (selectedRoute == null) {
                   // The pool is asked only while retryCount is below 2, so from the third attempt
                   // on the search falls through to a new connection. The low bit of retryCount is
                   // passed as a flag, for example false for 0 and true for 1.
                   if((chain as RealInterceptorChain).retryCount<2){
                       Http3ResponseCode.instance.get(
                           connectionPool,
                           address,
                           this,
                           null,
                           (chain.retryCount and 1) == 1
                       )
                   }
                    if (connection != null) {
                        foundPooledConnection = connection
                        reusedConnection = true
                    }
                }
            }
        }
        // The close and the events run after the lock is released, as in the other release paths.
        NetUtils.closeQuietly(toClose)
        releasedConnection?.let { eventListener.connectionReleased(call, it) }
        if (reusedConnection) {
            foundPooledConnection?.let { eventListener.connectionAcquired(call, it) }
        }
        if (foundPooledConnection != null) {
            // A reused connection gets a copy of its own route with e set to -1, and routeSelected
            // is fired for that copy.
            val betterSelectedRoute = Route(connection!!.route)
            route = betterSelectedRoute
            betterSelectedRoute.e = -1
            eventListener.routeSelected(betterSelectedRoute)
            return foundPooledConnection!!
        }
        // check for routes
        var needNewRoutes = false
        // A new batch is fetched only when no route is pinned and the current batch is used up.
        if (selectedRoute == null) {
            val selection = routeSelection
            if (selection == null || !selection.hasNext()) {
                routeSelection = routeSelector.next()
                needNewRoutes = true
            }
        }
        // 399 时按 TAP-RETRY-IP 头指定的 IP 重新生成 route
        val newSelection: RouteSelector.Selection? = if (request.tag(TraceTag::class.java)?.statusCode == 399) {
            val retryIp = request.header("TAP-RETRY-IP")
            val traceTag = request.tag(TraceTag::class.java)
            val retry = traceTag?.retryState
            if ((retry?.count ?: 0) > 0) {
                throw InterruptedIOException("399 cant't retry more than once")
            }
            // The count is set before the header is validated, so even a header that fails
            // VerifyUtils.matchesAnyPattern uses up the single retry.
            retry?.count = 1
            if (retryIp != null) {
                val ips = retryIp.split(Regex(","))
                val targetIp: String? = s_2.R0(ips)
                if (targetIp != null && VerifyUtils.matchesAnyPattern(targetIp)) {
                    val fixedRoutes: List<Route>? = routeSelection?.getAll()?.map firstMap@ {
                        val address = it.a
                        val host = address.a.d
                        val proxy = it.b
                        val inetSocketAddress = it.c
                        var newAddress: InetAddress? = null
                        var newRoute = it
                        if (proxy.type() == Proxy.Type.DIRECT) {
                            // A target that matches matchesPatternStripped is parsed into bytes
                            // and keeps the original host name on the InetAddress; one matching
                            // only matchesCommonPattern goes through InetAddress.getByName.
                            if (VerifyUtils.matchesPatternStripped(targetIp)) {
                                val ipBytes = VerifyUtils.parseIpv4(targetIp)
                                newAddress = InetAddress.getByAddress(host, ipBytes)
                            } else if (VerifyUtils.matchesCommonPattern(targetIp)) {
                                newAddress = InetAddress.getByName(targetIp)
                            }
                            val newSocketAddress =
                                InetSocketAddress(newAddress, inetSocketAddress.port)
                            newRoute = Route(address, proxy, newSocketAddress)
                        }
                        return@firstMap newRoute
                    } ?: selectedRoute?.let {
                        val address = it.a
                        val host = address.a.d
                        val proxy = it.b
                        val inetSocketAddress = it.c
                        var newAddress: InetAddress? = null
                        var newRoute = it
                        if (proxy.type() == Proxy.Type.DIRECT) {
                            if (VerifyUtils.matchesPatternStripped(targetIp)) {
                                val ipBytes = VerifyUtils.parseIpv4(targetIp)
                                newAddress = InetAddress.getByAddress(host, ipBytes)
                            } else if (VerifyUtils.matchesCommonPattern(targetIp)) {
                                newAddress = InetAddress.getByName(targetIp)
                            }
                            val newSocketAddress =
                                InetSocketAddress(newAddress, inetSocketAddress.port)
                            newRoute = Route(address, proxy, newSocketAddress)
                        }
                        kotlin.jvm.internal.s_2.a0(newRoute)
                    }
                    if (fixedRoutes?.isNotEmpty() == true) RouteSelector.Selection(fixedRoutes) else null
                } else {
                    null
                }
            } else {
                null
            }
        } else {
            null
        }
        // A rewritten batch overrides any pinned route and forces the per-route pool lookup below
        // with the new routes.
        if (newSelection != null) {
            routeSelection = newSelection
            needNewRoutes = true
            selectedRoute = null
        }
        synchronized(connectionPool) {
            if (canceled) throw IOException("Canceled")

            if (needNewRoutes) {
                // Now that we have a set of IP addresses, make another attempt at getting a connection from
                // the pool. This could match due to connection coalescing.
                routes = routeSelection!!.getAll()
                for (i in 0 until routes!!.size) {
                    val route = routes!![i]
                    if((chain as RealInterceptorChain).retryCount<2){
                        Http3ResponseCode.instance.get(
                            connectionPool,
                            address,
                            this,
                            route,
                            (chain.retryCount and 1) == 1
                        )
                    }
                    // The first route that yields a pooled connection becomes this.route, and the
                    // loop stops there.
                    if (connection != null) {
                        foundPooledConnection = connection
                        this.route = route
                        reusedConnection = true
                        break
                    }
                }
            }
            if (!reusedConnection) {
                // The next untried route is taken by index, advancing nextRouteIndex; an exhausted
                // selection throws NoSuchElementException.
                if (selectedRoute == null) {
                    val selection = routeSelection!!
                    if (!selection.hasNext()) throw NoSuchElementException()
                    selectedRoute = selection.routes[selection.nextRouteIndex++]
                }
                // Create a connection and assign it to this allocation immediately.
                route = selectedRoute
                // REFUSED_STREAM tolerance restarts for each newly created connection.
                refusedStreamCount = 0
                val newConnection = RealConnection(connectionPool, selectedRoute!!)
                foundPooledConnection = newConnection
                // Acquired with reportedAcquired false, so a failed connect does not fire
                // connectionReleased for a connection that was never announced.
                acquireConnection(newConnection, false)
            }

        }


        // If we found a pooled connection on the 2nd time around, we're done.
        if (reusedConnection) {
            eventListener.routeSelected(route)
            eventListener.connectionAcquired(call, foundPooledConnection!!)
            return foundPooledConnection!!
        }
        // Do TCP + TLS handshakes.This is a blocking operation
        eventListener.routeSelected(route)
        // Runs outside the pool lock; if it throws, the new connection stays allocated to this
        // transmitter and the exception propagates.
        foundPooledConnection!!.connect(
            chain,
            connectTimeout,
            retryEnabled,
            call,
            eventListener,
            pingIntervalMillis
        )
        val routeDatabase = Http3ResponseCode.instance.routeDatabase(connectionPool)
        synchronized(routeDatabase) {
            //标记 route 可用
            routeDatabase.failedRoutes.remove(foundPooledConnection!!.route)
        }

        //合并连接
        synchronized(connectionPool) {
            reportedAcquired = true
            Http3ResponseCode.instance.put(connectionPool, foundPooledConnection)
            val protocol = foundPooledConnection!!.protocol
            // Coalescing applies to a multiplexed connection when the count returned by
            // connectionPool.a for this address and protocol has reached the limit: 4 for HTTP_3
            // and 2 otherwise. For example, a second HTTP/2 connection to the same address gives a
            // count of 2, which is at least 2, so deduplicate runs.
            val maxCanCoalescedConnections = if (protocol == Protocol.HTTP_3) 4 else 2
            val useCoalesce =
                foundPooledConnection!!.isMultiplexed() && connectionPool.a(
                    address,
                    protocol
                ) >= maxCanCoalescedConnections
            toClose = if (useCoalesce) {
                val connect =
                    Http3ResponseCode.instance.deduplicate(connectionPool, address, this,foundPooledConnection!!)
                // deduplicate may switch this.connection to another connection, so the result is
                // read again; the socket it returns is closed after the lock is released.
                foundPooledConnection = connection
                connect
            } else {
                null
            }
        }
        NetUtils.closeQuietly(toClose)

        eventListener.connectionAcquired(call, foundPooledConnection!!)
        return foundPooledConnection!!
    }

    /**
     * Return a connection for the next request to send. This will prefer pooled connections,
     * and repeats until a healthy connection is found.
     *
     * @param connectTimeout the timeout to use for connection attempts.
     * @param pingIntervalMillis the ping interval, passed on to [RealConnection.connect].
     * @param connectionRetryEnabled passed on to [RealConnection.connect].
     * @param doExtensiveHealthChecks `doExtensiveHealthChecks` true also probes the socket
     * with a short read before a pooled connection is used.
     */
    @Throws(IOException::class)
    fun findHealthyConnection(
        chain: Interceptor.Chain,
        connectTimeout: Int,
        connectionRetryEnabled: Boolean,
        doExtensiveHealthChecks: Boolean,
        request: Request,
        pingIntervalMillis: Int,
    ): RealConnection {
        //找到了后的连接
        while (true) {
            val candidate = findConnection(
                chain,
                connectTimeout,
                connectionRetryEnabled,request,pingIntervalMillis
                )

            // Confirm that the connection is good.
            //引用次数为 0 且非多路复用的新连接, 不做健康检查
            var isGoodCandidate: Boolean
            synchronized(connectionPool) {
                // A connection with routeCount 0 that is not multiplexed is returned with no
                // health check; the chain's retryCount still goes up if it came from the pool.
                if (candidate.routeCount == 0 && !candidate.isMultiplexed()) {
                    if(reusedConnection){
                        (chain as RealInterceptorChain).retryCount++
                    }
                    return candidate
                }
            }
            val http3Connection = candidate.http3Connection
            // HTTP/3 connections rely on their own isHealthy. Others are checked for socket state,
            // then HTTP/2 ping state, then, when requested, a probe read.
            isGoodCandidate = if (http3Connection != null) {
                http3Connection.isHealthy()
            } else run healthCheck@{
                val socket = candidate.socket!!
                if (socket.isClosed || socket.isInputShutdown || socket.isOutputShutdown) {
                    return@healthCheck false
                }
                val http2Connection = candidate.http2Connection
                if (http2Connection != null) {
                    val now = System.nanoTime()
                    synchronized(http2Connection) {
                        if (http2Connection.isShutdown) {
                            return@healthCheck false
                        }
                        // 未及时收到足够的 pong 时视为不健康
                        if (http2Connection.pongCount < http2Connection.pingCount &&
                            now >= http2Connection.pongDeadlineNanos
                        ) {
                            return@healthCheck false
                        }
                    }
                } else if (doExtensiveHealthChecks) {
                    try {
                        val readTimeout = socket.soTimeout
                        try {
                            // A 1 ms timeout keeps the probe from waiting for the normal read
                            // timeout; a true result from source.y() marks the socket unhealthy,
                            // and the finally block puts the original timeout back.
                            socket.soTimeout = 1
                            if (candidate.source!!.y()) {
                                return@healthCheck false
                            }
                        } finally {
                            socket.soTimeout = readTimeout
                        }
                    } catch (ignored: SocketTimeoutException) {
                        // Nothing to read yet: the socket is still usable.
                    } catch (e: IOException) {
                        return@healthCheck false
                    }
                }
                true
            }
            // An unhealthy candidate is released with noNewExchanges set, then the loop asks
            // findConnection again.
            if (!isGoodCandidate) {
                releaseConnection()
                continue
            }
            // Counts a pooled reuse on the chain; once retryCount reaches 2, findConnection stops
            // asking the pool.
            if(reusedConnection){
                (chain as RealInterceptorChain).retryCount++
            }
            return candidate
        }
    }
    /**
     * 释放连接 , 并标记该连接不再接收新的请求
     */
    fun releaseConnection() {
        var toClose: Socket? = null
        var releasedConnection: RealConnection? = null
        synchronized(connectionPool) {
            releasedConnection = this.connection
            // Passing streamReset true sets noNewExchanges, so this connection takes no further
            // exchanges even if the pool keeps it.
            toClose = releaseConnectionNoEvents(true, false,false)
            if (this.connection != null) {
                // The connection is still in use, so it is not reported as released.
                releasedConnection = null
            }
        }
        toClose?.let { NetUtils.closeQuietly(it) }
        releasedConnection?.let {
            eventListener.connectionReleased(call,it)
        }
    }

    /**
     * Marks the transmitter released, so the allocation is dropped once no exchange remains.
     * timeoutExit and connectionReleased fire only if the connection was actually let go.
     */
    fun releaseAndExitTimeout() {
        var toClose: Socket? = null
        var releasedConnection: RealConnection? = null
        synchronized(connectionPool) {
            releasedConnection = this.connection
            toClose = releaseConnectionNoEvents(false, true,false)
            if (this.connection != null) {
                releasedConnection = null
            }
        }
        toClose?.let { NetUtils.closeQuietly(it) }
        releasedConnection?.let {
            Http3ResponseCode.instance.timeoutExit(call, null)
            eventListener.connectionReleased(call,it)
        }
    }

    /**
     * Decides whether the route that failed should be given up (retryRoute); the same flag is
     * passed on as streamReset, so giving up the route also sets noNewExchanges on the connection.
     */
    fun trackFailure(e: IOException?) {
        var toClose: Socket? = null
        var releasedConnection: RealConnection? = null
        synchronized(connectionPool) {
            val retryRoute: Boolean
            when {
                e is StreamResetException -> {
                    val code = (e as StreamResetException).errorCode
                    if (code == ErrorCode.REFUSED_STREAM) {
                        // For example, the first REFUSED_STREAM makes the count 1, so retryRoute
                        // is false and the route is kept; the second makes it 2, so retryRoute is
                        // true and route is cleared. CANCEL keeps both; any other code clears the
                        // route.
                        ++refusedStreamCount
                        // Allow one REFUSED_STREAM on this connection before giving up the route.
                        retryRoute = refusedStreamCount > 1
                        if (retryRoute) route = null
                    } else if (code == ErrorCode.CANCEL) {
                        retryRoute = false
                    } else {
                        route = null
                        retryRoute = true
                    }
                }
                e is QuicTimeoutRetryException -> {
                    val code = (e as QuicTimeoutRetryException).errorCode
                    if (code == ErrorCode.REFUSED_STREAM) {
                        ++refusedStreamCount
                        // Allow one REFUSED_STREAM on this connection before giving up the route.
                        retryRoute = refusedStreamCount > 1
                        if (retryRoute) route = null
                    } else if (code == ErrorCode.QUIC_TIMEOUT) {
                        // The first QUIC_TIMEOUT gives retryRoute true but keeps route; the second
                        // and later ones also clear route.
                        if (++quicTimeoutCount > 1){
                            retryRoute =  quicTimeoutCount> 1
                            if (retryRoute) route = null
                        }else{
                            retryRoute = true
                        }
                    } else if (code == ErrorCode.CANCEL) {
                        retryRoute = false
                    } else {
                        route = null
                        retryRoute = true
                    }
                }

                // A non-multiplexed connection, or one that has shut down, fails its route. When
                // the route never completed a call, it is reported through
                // routeSelector.connectFailed and route is cleared.
                connection != null && (!connection!!.isMultiplexed()||e is ConnectionShutdownException)  -> {
                    // If this route hasn't completed a call, avoid it for new connections.
                    if (connection!!.routeCount == 0) {
                        val failedRoute = route
                        if (failedRoute != null && e != null) {
                            routeSelector.connectFailed(failedRoute, e)
                        }
                        route = null
                    }
                    retryRoute = true
                }

                else -> {
                    // Other errors on a multiplexed connection that has not shut down leave the
                    // route and the connection as they are.
                    retryRoute = false
                }
            }
            var connectionToClose = this.connection
            // The exchange is cleared here, so the allocation is dropped when retryRoute is true
            // or the transmitter was already released.
            toClose = releaseConnectionNoEvents(retryRoute, false,true)

            if (this.connection != null || !reportedAcquired) {
                // If the call is still using this connection, it's not eligible to be released.
                connectionToClose = null
            }

            releasedConnection = connectionToClose
        }

        toClose?.let { NetUtils.closeQuietly(it) }

        releasedConnection?.let {
            eventListener.connectionReleased(call,it)
        }
    }

    /**
     * 持有 call 的弱引用, 记录在连接的 allocations 中
     */
    class CallReference(referent: Transmitter, val callStackTrace: Any?) : WeakReference<Transmitter>(referent) {
    }

    /**
     * Throws unless exchange is the current one, then releases the allocation when
     * releaseConnectionNoEvents allows and finishes the call events. bodyComplete is passed as
     * streamReset, so a completed body also sets noNewExchanges on the connection.
     */
    fun exitExchange(
        bodyComplete: Boolean,
        exchange: HttpCodec?,
        bytesRead: Long,
        e: IOException?
    ){
        // Reported before any lock is taken, for whichever connection is held at that moment.
        eventListener.bodyBytesRead(call,bytesRead, connection)
        var releasedConnection: RealConnection? = null
        var toClose: Socket? = null
        var releasedCall = false
        synchronized(connectionPool){
            if(exchange==null || exchange!==this.exchange){
                throw IllegalStateException("expected ${this.exchange} but was $exchange")
            }
            if(!bodyComplete){
                // routeCount goes up only for incomplete bodies; findHealthyConnection and
                // trackFailure both act differently once it is non-zero.
                connection!!.routeCount++
            }
            val connectionToClose = this.connection
            releasedConnection = connectionToClose
            toClose = releaseConnectionNoEvents(bodyComplete, false, true)
            if (this.connection != null) {
                releasedConnection = null
            }
            releasedCall = released
        }

        toClose?.let { NetUtils.closeQuietly(it) }
        releasedConnection?.let {
            eventListener.connectionReleased(call, it)
        }
       // With an error, callFailed receives the exception returned by timeoutExit; without one,
       // timeoutExit and callEnd run only if the transmitter was already released.
       if(e!=null){
           val timeoutException = Http3ResponseCode.instance.timeoutExit(call,e)
           eventListener.callFailed(call,timeoutException)
       }else{
           if(releasedCall){
              Http3ResponseCode.instance.timeoutExit(call,null)
              eventListener.callEnd(call)
           }
       }
    }

    override fun toString(): String {
        // Goes through the synchronized connection() accessor and falls back to the address text
        // when no connection is held.
        return connection()?.toString() ?: address.toString()
    }

}

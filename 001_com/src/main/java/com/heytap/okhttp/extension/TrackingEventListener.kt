/*
 * Relays each OkHttp call lifecycle event to an optional delegate listener and an optional
 * EventDispatcher, then records the event in up to three helpers that exist only when an
 * HttpStatHelper is supplied. CallTrackHelper builds a per-call track record whose timings and
 * params are reported once a shared countdown reaches zero. HubbleContext adds counts and
 * durations to per-key entities in the shared HubbleCache and drives the process-wide
 * AlsaVanDetector bandwidth window. CallTimeRecorder stamps timestamps on the object returned by
 * n_2.s(call) and fills the metrics returned by n_2.n(call). Callbacks are expected in OkHttp
 * order (callStart, dnsStart, connectStart, headers, body, callEnd or callFailed), because later
 * steps subtract times stored by earlier ones.
 */
package com.heytap.okhttp.extension

import android.net.TrafficStats
import android.os.Build
import android.os.SystemClock
import androidx.lifecycle.getAttachInfo
import com.heytap.common.Event
import com.heytap.common.bean.DnsType
import com.heytap.common.util.ClockHolder
import com.heytap.nearx.taphttp.statitics.HttpStatHelper
import com.heytap.okhttp.extension.hubble.HubbleCache
import com.heytap.okhttp.extension.hubble.HubbleContext
import com.heytap.okhttp.extension.track.CallTimeRecorder
import com.heytap.okhttp.extension.track.CallTrackHelper
import com.heytap.okhttp.extension.track.bean.CallStage
import common.EventDispatcher
import app.connection.RealConnection
import format.FormatUtils
import kotlin.jvm.internal.n_2
import metrics.CallInfo
import metrics.CallMetrics
import metrics.ConnectionMetrics
import metrics.NetworkInfo
import metrics.TimingMetrics
import okhttp3.Call
import okhttp3.Connection
import okhttp3.EventListener
import okhttp3.Protocol
import okhttp3.RealCall
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import record.ConnectStage
import record.ConnectionInfo
import record.QuicError
import record.StageRecord
import record.TcpError
import record.ThreadStage
import util.NullUtils
import net.alsavan.AlsaVanDetector
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.SocketTimeoutException
import java.time.Clock
import java.util.LinkedHashMap
import java.util.LinkedHashSet

/**
 * All three constructor arguments may be null. With a null httpStat, none of trackHelper,
 * httpStatTracker or hubbleCallBinder is built, and every callback only forwards to delegate and
 * eventDispatcher. The helpers keep single-valued fields such as callStartTime and
 * connectStartTime, which each callStart or connectStart overwrites, so the timings describe
 * whichever call last drove this listener.
 */
class TrackingEventListener(
    val delegate: EventListener?,
    httpStat: HttpStatHelper?,
    val eventDispatcher: EventDispatcher?
) : EventListener() {

    /**
     * Routes that have failed at least once, each stored once by equality. The failure count
     * itself lives in the route's e field: incrementRouteFailCount raises it and getFailCount
     * reads it back, so this set only makes a route findable again.
     */
    var routeFailCounts: LinkedHashSet<Route> = LinkedHashSet()

    /**
     * Built only when httpStat is non-null. Every trackHelper?.apply block below runs with the
     * helper as receiver, so bare names such as logger, tracker, callStage, protocol and the *Time
     * fields refer to the helper, not to this listener or a callback parameter, unless written as
     * this.
     */
    val trackHelper: CallTrackHelper? = httpStat?.let {
        CallTrackHelper(it)
    }
    /**
     * http statistics tracker
     */
    val httpStatTracker: CallTimeRecorder? = httpStat?.let {
        CallTimeRecorder(it)
    }
    /**
     * The shared AlsaVanDetector is created lazily with double-checked locking. A HubbleContext
     * follows only if the detector reports enabled at construction time. Because this is a val, a
     * detector that is disabled at that moment turns off every hubble block for the listener's
     * whole lifetime.
     */
    val hubbleCallBinder: HubbleContext? = httpStat?.let {
        val logger = it.logger
        // The same double-checked creation recurs in most hubble blocks below. Whichever runs
        // first, in any listener, creates the detector with its own context's logger.
        if (AlsaVanDetector.instance == null) {
            synchronized(AlsaVanDetector::class.java) {
                if (AlsaVanDetector.instance == null) {
                    AlsaVanDetector.instance = AlsaVanDetector(logger)
                }
            }
        }
        if (AlsaVanDetector.instance?.enabled == true) HubbleContext(it) else null
    }

    /**
     * Opens a race whose outcomes arrive through onRaceTcpResult and onRaceQuicResult. It stores
     * raceStartTime and a fresh ThreadStage, and sets raceMode on the helper and on the current
     * connectionInfo. While raceMode stays true, connectStart attaches that same ThreadStage
     * object to every ConnectStage it creates.
     */
    fun onRaceStart(call: Call) {
        trackHelper?.apply {
            logger.d(logTag, "raceStart ")
            raceStartTime = SystemClock.uptimeMillis()
            threadStage = ThreadStage()
            connectionInfo?.raceMode = true
            raceMode = true
        }
    }

    /**
     * Records the TCP side of a race and takes part in the report countdown. A success only sets
     * the stage protocol, a failure also fills the error fields, and the countdown decrement runs
     * in both cases.
     */
    fun onRaceTcpResult(call: Call, success: Boolean, error: Throwable?, protocol: Protocol?) {
        trackHelper?.apply {
            logger.d(
                logTag,
                "raceTcpResult ${call.request().url} success= $success  protocol= ${protocol?.name}   ex ${error?.let { FormatUtils.throwableToJson(it) }}"
            )
            // Stage and start time come from threadStageLocal and raceStartTimeLocal, not from the
            // threadStage and raceStartTime fields set in onRaceStart. When no stage is found
            // there, nothing is recorded but sequenceNumber is still decremented.
            val stage = threadStageLocal?.get()
            val startTime = raceStartTimeLocal?.get()
            if (stage != null) {
                if (success) {
                    stage.protocol = protocol?.name
                }
                // A TcpError is attached even on success, so elapsedMs always shows how long this
                // side took. For example, a start time of 1000 ms uptime and a result at 1240 give
                // elapsedMs 240. The exception and cause fields are filled only when error is
                // non-null.
                val tcpError = TcpError()
                stage.tcpError = tcpError
                if (startTime != null) {
                    tcpError.elapsedMs = SystemClock.uptimeMillis() - startTime
                }
                if (error != null) {
                    stage.tcpError?.let {
                        it.failed = true
                        it.exceptionClass = error.javaClass.name
                        it.message = error.message
                        it.causeClass = error.cause?.javaClass?.name
                        it.causeMessage = error.cause?.message
                    }
                }
            }
            // sequenceNumber is a countdown shared by callEnd, callFailed and both race result
            // methods. Only the decrement that lands exactly on zero calls reportCallTrack, so the
            // record is reported once, after the last expected completion, whichever arrives last.
            if (sequenceNumber.decrementAndGet() == 0) {
                reportCallTrack()
            }
        }
    }

    /**
     * Returns the e value of the stored route equal to route. It returns 0 when route is null or
     * no equal route has been recorded. The scan is linear over the set, and the hashCode test
     * only short-cuts the equality check.
     */
    fun getFailCount(route: Route?): Int {
        var failCount = 0
        route?.let {
            val assoc = routeFailCounts.filter { it2 -> it2.hashCode() == it.hashCode() && it2 == it }
            if (assoc.isNotEmpty()) {
                failCount = assoc[0].e
            }
        }
        return failCount
    }

    /**
     * When the stream failed during socket or TLS connect, the time since connectStartTime is
     * recorded as a failed connect on connectionInfo, with failCount taken from failedConnCount.
     * Failures in other stages skip that part and only update the latest StageRecord.
     */
    fun onStreamFailed(call: Call, error: Exception) {
        trackHelper?.apply {
            logger.d(logTag, "streamFailed ${call.request().url},start recover judge:${FormatUtils.throwableToJson(error)}")
            // 把连接只部分建立成功即失败的时间也记录下
            if (CallStage.SOKCET_CONNECT.value() == callStage || CallStage.TLS_CONNECT.value() == callStage) {
                // For example, connectStartTime 5000 and a failure at 5320 give connectTime 320.
                // That value is appended to connectTimeList, like a successful connect in
                // connectEnd.
                connectTime = SystemClock.uptimeMillis() - connectStartTime
                connectTimeList.add(connectTime)

                connectionInfo?.let {
                    it.elapsedMs = connectTime
                    it.connectSuccess = false
                    it.exceptionClass = error.javaClass.name
                    it.exceptionMessage = error.message
                    it.causeClass = error.cause?.javaClass?.name
                    it.causeMessage = error.cause?.message
                    it.failCount = failedConnCount
                }
            }

            // Clearing connectStartTime re-arms the once-only assignment in connectStart. Without
            // it, the next stream's connect time would also include the failed attempt.
            connectStartTime = 0L
            // elapsedMs is measured from requestStartTime, which l(call) resets for each new
            // stream, so it covers only the latest stream. stage keeps the callStage reached at
            // failure.
            quicInfoList.lastOrNull()?.let {
                it.elapsedMs = SystemClock.uptimeMillis() - requestStartTime
                it.exceptionClass = error.javaClass.name
                it.exceptionMessage = error.message
                it.causeClass = error.cause?.javaClass?.name
                it.causeMessage = error.cause?.message
                it.success = false
                it.stage = callStage
            }
        }
    }

    /**
     * If an equal route is already stored, its e is raised. Otherwise the passed route object
     * itself gets e raised and is stored. So a route's first failure leaves it in the set with e
     * one higher, and later equal instances increment that stored object instead of themselves.
     */
    fun incrementRouteFailCount(route: Route?) {
        route?.let {
            val assoc = routeFailCounts.filter { it2 -> it2.hashCode() == it.hashCode() && it2 == it }
            if (assoc.isNotEmpty()) {
                assoc[0].e++
            } else {
                it.e++
                routeFailCounts.add(it)
            }
        }
    }

    /**
     * Success path: each sink is handled in its own independent block, so a missing helper never
     * skips the others. The track record is finalized, Hubble success counters and duration
     * buckets are updated, and the stat metrics are reported as a success.
     */
    override fun callEnd(call: Call) {
        delegate?.callEnd(call)
        eventDispatcher?.dispatch(Event.CALL_END, CallTagAccessor(call))
        trackHelper?.apply {
            logger.d(logTag, "callEnd ${call.request().url}")

            // retryCount is incremented by l(call) for every new stream, including the first. Any
            // call that reached l at least once therefore attaches the serialized quicInfoList as
            // retry_extra.
            quicInfoList.lastOrNull()?.let {
                it.elapsedMs = SystemClock.uptimeMillis() - requestStartTime
                if (retryCount > 0) {
                    tracker.addParam("retry_extra", FormatUtils.encodeExtra(quicInfoList.toString()))
                }
            }

            val requestFinish = SystemClock.uptimeMillis()
            // The helper's callStartTime comes from uptimeMillis in callStart, so call_time is
            // elapsed uptime in milliseconds. The hubble block's callStartTime is a separate,
            // wall-clock field on HubbleContext.
            val callDuration = requestFinish - callStartTime
            tracker.params["call_success"] = "true"
            tracker.addParam("call_time", callDuration.toString())
            logger.d(logTag, "call_time : ${callDuration.toString()}")
            logger.d(logTag, "callEnd ${call.request().url}")
            if (sequenceNumber.decrementAndGet() == 0) {
                reportCallTrack()
            }
        }
        // Inside this apply, callStartTime, callKey, logger, isFailed, networkType, isp and
        // protocol are HubbleContext fields. The counters go to the entity for callKey, which
        // connectStart or connectionAcquired built.
        hubbleCallBinder?.apply {
            val now = System.currentTimeMillis()
            val requestTime = now - callStartTime
            val cache = HubbleCache.instance
            val key = callKey
            val hubbleLogger = logger
            hubbleLogger.log("HubbleLog", "HubbleCache: onCallSuc key = $key", null)
            val entity = cache.getEntity(key, hubbleLogger)
            if (entity != null) {
                entity.call_cnt = entity.call_cnt + 1
                entity.call_suc_cnt = entity.call_suc_cnt + 1
                entity.call_tm = entity.call_tm + requestTime
                // The buckets are cumulative. A 420 ms call adds to the 500 ms, 1 s and 3 s
                // counters but not the 300 ms one. A call over 3000 ms only adds to call_cnt,
                // call_suc_cnt and call_tm.
                if (requestTime <= 300) {
                    entity.call_300ms_cnt = entity.call_300ms_cnt + 1
                    entity.call_500ms_cnt = entity.call_500ms_cnt + 1
                    entity.call_1s_cnt = entity.call_1s_cnt + 1
                    entity.call_3s_cnt = entity.call_3s_cnt + 1
                } else if (requestTime <= 500) {
                    entity.call_500ms_cnt = entity.call_500ms_cnt + 1
                    entity.call_1s_cnt = entity.call_1s_cnt + 1
                    entity.call_3s_cnt = entity.call_3s_cnt + 1
                } else if (requestTime <= 1000) {
                    entity.call_1s_cnt = entity.call_1s_cnt + 1
                    entity.call_3s_cnt = entity.call_3s_cnt + 1
                } else if (requestTime <= 3000) {
                    entity.call_3s_cnt = entity.call_3s_cnt + 1
                }
                // Success paths pass false to save, while the failure paths in connectFailed and
                // dnsEnd pass true. No save happens when getEntity returns null.
                cache.save(false, hubbleLogger)
            }
            // isFailed was set in callStart to true only when that call opened a bandwidth
            // detection window. Only such a call ends the window, passing its duration, end time,
            // network type, operator and protocol.
            if (isFailed) {
                val detectorLogger = logger
                if (AlsaVanDetector.instance == null) {
                    synchronized(AlsaVanDetector::class.java) {
                        if (AlsaVanDetector.instance == null) {
                            AlsaVanDetector.instance = AlsaVanDetector(detectorLogger)
                        }
                    }
                }
                AlsaVanDetector.instance?.endBandwidthDetect(
                    requestTime,
                    now,
                    networkType,
                    isp,
                    protocol
                )
            }
        }
        // endTime() runs on the n_2.s(call) object whether or not metrics exist. bodyTime is
        // readBodyEnd minus readBodyStart, which responseBodyStart and s(call, byteCount,
        // connection) stamp. isHttp3 on the recorded protocol chooses reportQuic or reportHttp,
        // and both are reported as a success.
        httpStatTracker?.let {
            n_2.s(call)?.endTime()
            n_2.n(call)?.let { metrics ->
                if (it.isHttp3(metrics.callInfo.protocol)) {
                    n_2.s(call)?.let { session ->
                        metrics.timingMetrics.bodyTime = session.readBodyEnd - session.readBodyStart
                        it.statHelper?.reportQuic(metrics, true)
                    }
                } else {
                    n_2.s(call)?.let { session ->
                        metrics.timingMetrics.bodyTime = session.readBodyEnd - session.readBodyStart
                        it.statHelper?.reportHttp(metrics, true)
                    }
                }
            }

        }
    }

    /**
     * Failure path. It runs the same three helper stages as callEnd but reports a failure. The
     * IOException is passed to the delegate, the dispatcher and the stat reporter.
     */
    override fun callFailed(call: Call, ioe: IOException) {
        delegate?.callFailed(call, ioe)
        eventDispatcher?.dispatch(Event.CALL_FAILED, CallTagAccessor(call), ioe)

        trackHelper?.apply {
            logger.d(logTag, "callFailed ${call.request().url} ex ${FormatUtils.throwableToJson(ioe)}")

            // Unlike callEnd, retry_extra is always attached on failure when any StageRecord
            // exists. The last record is marked failed at the stage reached.
            quicInfoList.lastOrNull()?.let {
                it.elapsedMs = SystemClock.uptimeMillis() - requestStartTime
                it.exceptionClass = ioe.javaClass.name
                it.exceptionMessage = ioe.message
                it.causeClass = ioe.cause?.javaClass?.name
                it.causeMessage = ioe.cause?.message
                it.success = false
                it.stage = callStage
                tracker.addParam("retry_extra", FormatUtils.encodeExtra(quicInfoList.toString()))
            }

            val requestFinish = SystemClock.uptimeMillis()
            val callDuration = requestFinish - callStartTime
            tracker.addParam("call_exception", ioe.toString())
            // Walks the cause chain into colon-prefixed simple class names. For example, an
            // IOException caused by a SocketTimeoutException yields
            // ":IOException:SocketTimeoutException". The result is written directly into params
            // under response_code, the same key that v(...) passes to addParam.
            var cause: Throwable? = ioe
            val errorMsgBuilder = StringBuilder()
            while (cause != null) {
                errorMsgBuilder.append(":")
                errorMsgBuilder.append(cause.javaClass.simpleName)
                cause = cause.cause
            }
            tracker.params["response_code"] = errorMsgBuilder.toString()
            tracker.params["call_success"] = "false"
            tracker.addParam("call_time", callDuration.toString())
            if (sequenceNumber.decrementAndGet() == 0) {
                reportCallTrack()
            }
        }
        // A call that failed before connectStart or connectionAcquired has an empty callKey. If
        // DNS had started, the failure is charged to dnsKey and the block returns without touching
        // the detector. Otherwise a key with an empty IP is built from the current network,
        // operator, method and host.
        hubbleCallBinder?.let hubble@{
            if (it.callKey.isEmpty()) {
                if (it.dnsKey.isNotEmpty()) {
                    HubbleCache.instance.onCallFail(
                        it.dnsKey,
                        it.logger
                    )
                    return@hubble
                }
                val method = call.request().method
                it.networkType = it.manager.getNetworkType()
                it.isp = it.manager.getOperatorName()
                val domainName = call.request().url.host()
                it.callKey = HubbleCache.instance.buildKey(
                    it.networkType,
                    it.isp,
                    method,
                    "",
                    domainName
                )
            }
            // onCallFail records the failure under callKey. The duration uses the wall-clock
            // hubble callStartTime.
            HubbleCache.instance.onCallFail(it.callKey, it.logger)
            val now = System.currentTimeMillis()
            val requestTime = now - it.callStartTime
            val logger = it.logger
            if (AlsaVanDetector.instance == null) {
                synchronized(AlsaVanDetector::class.java) {
                    if (AlsaVanDetector.instance == null) {
                        AlsaVanDetector.instance = AlsaVanDetector(logger)
                    }
                }
            }
            // While a detection window is running, any failure ends it with this call's duration.
            // Outside a window, a SocketTimeoutException stamps lastTriggerBandWidthDetectTime, so
            // a later callStart may open a window. Other errors are only logged.
            AlsaVanDetector.instance?.let { detector ->
                if (detector.inAlsaVanDetect) {
                    detector.endBandwidthDetect(requestTime, now, it.networkType, it.isp, it.protocol)
                } else if (ioe is SocketTimeoutException) {
                    detector.logger.d("AlsaVanLog", "AlsaVanDetectManager:checkFailReason timeout!!")
                    detector.lastTriggerBandWidthDetectTime = now
                } else {
                    detector.logger.d("AlsaVanLog", "AlsaVanDetectManager:checkFailReason other")
                }
            }
        }
        // reportError comes first. Then the read and write samples are refreshed and
        // fillTrackRecord runs, but only when n_2.s(call) yields a session. reportCall and
        // reportQuic or reportHttp always follow with success false.
        httpStatTracker?.let {
            n_2.s(call)?.endTime()
            n_2.n(call)?.let { metrics ->
                it.statHelper?.reportError(metrics, ioe)

                n_2.s(call)?.let { session ->
                    it.readTimeSample = session.readHeaderStart - session.writeHeaderStart
                    it.writeTimeSample = 0L
                    it.fillTrackRecord(metrics)
                }
                it.statHelper?.reportCall(metrics, false)
                if (it.isHttp3(metrics.callInfo.protocol)) {
                    it.statHelper?.reportQuic(metrics, false)
                } else {
                    it.statHelper?.reportHttp(metrics, false)
                }
            }

        }
    }

    /**
     * The first callback of a call. It sets the start time for each helper, fills the static track
     * params, decides whether this call opens a bandwidth detection window, and creates the stat
     * metrics.
     */
    override fun callStart(call: Call) {
        delegate?.callStart(call)
        eventDispatcher?.dispatch(Event.CALL_START, CallTagAccessor(call))

        trackHelper?.apply {
            logger.d(
                logTag,
                "callStart:${call.request().url} " +
                        "connectMode:${Request.ConnectMode.convert(call.request().getAttachInfo()?.connectMode)} " +
                        "reUseMode:${Request.ReUseMode.convert(call.request().getAttachInfo()?.reuseMode)} " +
                        "isZeroRtt:${call.request().c()}"
            )
            // carrier is kept on the helper so that l(call) can copy it into every ConnectionInfo
            // it creates for this call.
            callStartTime = SystemClock.uptimeMillis()
            carrier = networkManager?.getOperatorName().toString()
            tracker.addParam("method", call.request()?.method)
            tracker.params["sdk_version"] = "3.12.12.338.3"
            tracker.addParam("path", call.request()?.url?.f())
            tracker.addParam("package_name", apkInfo?.getPackageName())
            tracker.addParam("os_version", Build.VERSION.RELEASE)
            tracker.addParam("model", Build.MODEL)
            tracker.addParam("network_type", networkManager?.getNetworkType())
            tracker.addParam("network_connected", (networkManager?.isConnected())!!.toString())
            tracker.addParam("carrier", carrier)
            tracker.addParam("domain", call.request().url.host())
            tracker.addParam(
                "connect_mode",
                Request.ConnectMode.convert(call.request().getAttachInfo()?.connectMode).toString()
            )
        }
        // The hubble callStartTime uses wall-clock time because the detector compares it against
        // its own wall-clock fields, such as lastTriggerBandWidthDetectTime.
        hubbleCallBinder?.let {
            it.logger.d("HubbleLog", "HubbleCallBinder:onCallStart")
            it.callStartTime = System.currentTimeMillis()
            val logger = it.logger
            if (AlsaVanDetector.instance == null) {
                synchronized(AlsaVanDetector::class.java) {
                    if (AlsaVanDetector.instance == null) {
                        AlsaVanDetector.instance = AlsaVanDetector(logger)
                    }
                }
            }
            val detector = AlsaVanDetector.instance
            // started ends up true only when the detector exists and the locked check below opens
            // a new window. The result is stored in isFailed, which callEnd reads to decide
            // whether to end the window.
            var started = true
            if (detector != null) {
                val callStart = it.callStartTime
                val detectStarted: Boolean
                // All window checks and updates happen under the class lock, so two concurrent
                // callStart calls cannot both open a window.
                synchronized(AlsaVanDetector::class.java) {
                val lastTrigger = detector.lastTriggerBandWidthDetectTime
                // A window can open only when none is running and a trigger time has been
                // recorded. A trigger older than 300000 ms clears the detector. Otherwise a window
                // opens only if the last detection is also older than that slice. For example, a
                // trigger at 1000000, a call at 1100000 and lastDetectTime 700000 give gaps of
                // 100000 and 400000, so detection starts.
                if (!detector.inAlsaVanDetect && lastTrigger != 0L) {
                    val timeSlice = 300 * 1000L
                    if (callStart - lastTrigger > timeSlice) {
                        detector.logger.d(
                            "AlsaVanLog",
                            "AlsaVanDetectManager:checkAndStartCalculationBandwidth   The lastTrigger has timed out"
                        )
                        detector.clearData()
                        detectStarted = false
                    } else if (callStart - detector.lastDetectTime > timeSlice) {
                        detector.inAlsaVanDetect = true
                        detector.detectStartTime = callStart
                        // The window's starting point is the device-wide received byte total from
                        // TrafficStats, together with detectStartTime.
                        detector.callStartTotalRxBytes = TrafficStats.getTotalRxBytes()
                        detector.logger.d(
                            "AlsaVanLog",
                            "AlsaVanDetectManager:startBandwidthDetect\uff0c callStartTotalRxBytes = ${detector.callStartTotalRxBytes}"
                        )
                        detectStarted = true
                    } else {
                        detector.logger.d(
                            "AlsaVanLog",
                            "AlsaVanDetectManager:checkAndStartCalculationBandwidth   The lastDetectTime check less than timeSlice"
                        )
                        detectStarted = false
                    }
                } else {
                    detector.logger.d(
                        "AlsaVanLog",
                        "AlsaVanDetectManager:checkAndStartCalculationBandwidth   inAlsaVanDetect = ${detector.inAlsaVanDetect}; " +
                                "lastTriggerBandWidthDetectTime = ${detector.lastTriggerBandWidthDetectTime}"
                    )
                    // When a window is already running and started more than 30000 ms before this
                    // call, clearData abandons it. This call never opens a window on this branch.
                    if (detector.inAlsaVanDetect && callStart - detector.detectStartTime > 30000) {
                        detector.logger.d(
                            "AlsaVanLog",
                            "AlsaVanDetectManager:checkAndStartCalculationBandwidth    The last detect did not end within 30S --> clearData()"
                        )
                        detector.clearData()
                    }
                    detectStarted = false
                }
                }
                if (!detectStarted) {
                    started = false
                }
            } else {
                started = false
            }
            it.isFailed = started
        }

        // CallMetrics are created only when the stat config is enabled. They are stored in call.y
        // only when the call is a RealCall. With a disabled config or another Call type, no
        // metrics are attached here.
        httpStatTracker?.let {
            n_2.s(call)?.callStart = SystemClock.uptimeMillis()
            val urlKey = call.request().url
            var metrics: CallMetrics? = null
            it.statHelper?.let { helper ->
                val host = urlKey.host()
                val path = urlKey.f()
                val networkType = call.request().networkType()
                if (helper.statConfig.isEnabled()) {
                    val packageName = helper.apkInfo.getPackageName()
                    val netType = helper.networkManager.getNetworkType()
                    // ClockHolder.clock is used when it is a Clock. When it is null, a system
                    // default clock is installed for later calls, but this call still falls back
                    // to currentTimeMillis.
                    val clock = ClockHolder.clock
                    val millis: Long
                    if (clock != null && clock is Clock) {
                        millis = clock.millis()
                    } else {
                        if (clock == null) {
                            synchronized(ClockHolder::class.java) {
                                ClockHolder.clock = Clock.systemDefaultZone()
                            }
                        }
                        millis = System.currentTimeMillis()
                    }
                    val networkInfo = NetworkInfo(networkType.name)
                    val callInfo = CallInfo(packageName, netType, millis, "3.12.12.338.3", networkInfo)
                    val connectionMetrics = ConnectionMetrics(host, NullUtils.nullToEmpty(path), false)
                    val timingMetrics = TimingMetrics(host, NullUtils.nullToEmpty(path))
                    metrics = CallMetrics(callInfo, connectionMetrics, timingMetrics)
                    // connectionMetrics and timingMetrics share one uptime start. Later, l(call)
                    // moves only timingMetrics.startTime forward when it resets for another
                    // attempt.
                    connectionMetrics.startTime = SystemClock.uptimeMillis()
                    timingMetrics.startTime = connectionMetrics.startTime
                }
                if (metrics != null && call is RealCall) {
                    call.y = metrics
                }
            }
        }
    }

    /**
     * A connection attempt succeeded. The track and stat helpers get the connect duration, and
     * Hubble gets success counts, min/max times and buckets, plus a possible slow-connect trigger.
     */
    override fun connectEnd(
        call: Call,
        inetSocketAddress: InetSocketAddress,
        proxy: Proxy,
        protocol: Protocol?
    ) {
        delegate?.connectEnd(call, inetSocketAddress, proxy, protocol)
        val url = call.request().url.toString()
        eventDispatcher?.dispatch(
            Event.CONNECTION_END,
            CallTagAccessor(call),
            inetSocketAddress,
            proxy,
            protocol ?: Any(),
            url
        )

        trackHelper?.apply {
            logger.d(logTag, "connectEnd ${call.request().url}")

            // The explicit this is needed because the protocol parameter shadows the helper's
            // field inside apply. A null protocol becomes the string "null".
            this.protocol = protocol.toString()
            // connectStartTime is set only on the first attempt, so connectTime spans every
            // attempt of this measurement. For example, attempts starting at 1000 and 1400 that
            // finish at 1600 give 600. The per-attempt time, 200 here, goes to pendingStage from
            // attemptStartTime.
            connectTime = SystemClock.uptimeMillis() - connectStartTime
            connectTimeList.add(connectTime)

            totalConnCount++
            connectionInfo?.let {
                it.elapsedMs = connectTime
                it.connectSuccess = true
                it.failCount = failedConnCount
            }

            // quicInfo counts the successful attempt too. After two failed attempts and one
            // success, failCount is 3.
            quicInfo?.let {
                it.failCount = failedConnCount + 1
            }

            pendingStage?.let {
                it.elapsedMs = SystemClock.uptimeMillis() - attemptStartTime
            }
        }

        hubbleCallBinder?.let {
            val now = System.currentTimeMillis()
            val connectDuration = now - it.connectStartTime
            val cache = HubbleCache.instance
            val key = it.callKey
            val hubbleLogger = it.logger
            hubbleLogger.log("HubbleLog", "HubbleCache: onConnectSuc key = $key", null)
            val entity = cache.getEntity(key, hubbleLogger)
            // A connect_min_tm of 0 means no sample yet, so the first duration always becomes the
            // minimum. The buckets are cumulative, as in callEnd.
            if (entity != null) {
                entity.connect_suc_cnt = entity.connect_suc_cnt + 1
                entity.connect_tm = entity.connect_tm + connectDuration
                if (entity.connect_max_tm < connectDuration) {
                    entity.connect_max_tm = connectDuration
                }
                if (entity.connect_min_tm == 0L) {
                    entity.connect_min_tm = connectDuration
                } else if (entity.connect_min_tm > connectDuration) {
                    entity.connect_min_tm = connectDuration
                }
                if (connectDuration <= 300) {
                    entity.connect_300ms_cnt = entity.connect_300ms_cnt + 1
                    entity.connect_500ms_cnt = entity.connect_500ms_cnt + 1
                    entity.connect_1s_cnt = entity.connect_1s_cnt + 1
                    entity.connect_3s_cnt = entity.connect_3s_cnt + 1
                } else if (connectDuration <= 500) {
                    entity.connect_500ms_cnt = entity.connect_500ms_cnt + 1
                    entity.connect_1s_cnt = entity.connect_1s_cnt + 1
                    entity.connect_3s_cnt = entity.connect_3s_cnt + 1
                } else if (connectDuration <= 1000) {
                    entity.connect_1s_cnt = entity.connect_1s_cnt + 1
                    entity.connect_3s_cnt = entity.connect_3s_cnt + 1
                } else if (connectDuration <= 3000) {
                    entity.connect_3s_cnt = entity.connect_3s_cnt + 1
                }
            }

            val logger = it.logger
            if (AlsaVanDetector.instance == null) {
                synchronized(AlsaVanDetector::class.java) {
                    if (AlsaVanDetector.instance == null) {
                        AlsaVanDetector.instance = AlsaVanDetector(logger)
                    }
                }
            }
            AlsaVanDetector.instance?.let { detector ->
                detector.logger.d(
                    "AlsaVanLog",
                    "AlsaVanDetectManager:checkConnectTimeDelay delay = $connectDuration"
                )
                // A slow connect can arm detection only when no window is running and no trigger
                // is pending. A connect of 745 ms or more stamps lastTriggerBandWidthDetectTime,
                // which a later callStart checks. dnsEnd (348 ms) and responseHeadersStart (728
                // ms) apply the same rule to their own durations.
                if (!detector.inAlsaVanDetect && detector.lastTriggerBandWidthDetectTime == 0L && connectDuration >= 745L) {
                    detector.lastTriggerBandWidthDetectTime = now
                    detector.logger.d(
                        "AlsaVanLog",
                        "AlsaVanDetectManager:checkConnectTimeDelay delay = $connectDuration, connectDelayConfig = ${745L}"
                    )
                }
            }
        }

        // connectTimeSample holds the previous connect duration. Only when it is already positive
        // is the new value also written to stats.connectTime. For example, a first connect of 120
        // ms only sets the sample, and a second of 90 ms writes 90 to stats. timingMetrics always
        // gets the latest value.
        httpStatTracker?.let {
            n_2.s(call)?.connectEnd = SystemClock.uptimeMillis()
            n_2.n(call)?.let { metrics ->
                n_2.s(call)?.let { session ->
                    val value = session.connectEnd - session.connectStart
                    if (it.connectTimeSample > 0L) {
                        it.stats.connectTime = value
                    }
                    it.connectTimeSample = value
                    metrics.timingMetrics.connectTime = value
                }
            }
        }

    }

    /**
     * One failed connection attempt. The failure is counted in the track helper, Hubble's
     * connect_fail_cnt and the stat metrics. The call itself may still continue on another route.
     */
    override fun connectFailed(
        call: Call,
        inetSocketAddress: InetSocketAddress,
        proxy: Proxy,
        protocol: Protocol?,
        ioe: IOException
    ) {
        delegate?.connectFailed(call, inetSocketAddress, proxy, protocol, ioe)
        eventDispatcher?.dispatch(
            Event.CONNECTION_FAILED,
            CallTagAccessor(call),
            inetSocketAddress,
            proxy,
            ioe
        )

        trackHelper?.apply {
            logger.d(logTag, "connectFailed ${call.request().url} ex ${FormatUtils.throwableToJson(ioe)}")
            // Unlike connectEnd, the helper's protocol is overwritten only when the parameter is
            // non-null.
            protocol?.let {
                this.protocol = it.toString()
            }

            // failedConnCount is per stream and is reset in l(call). totalFailedIpCount and
            // totalConnCount are never reset in this listener.
            failedConnCount++
            totalFailedIpCount++
            totalConnCount++

            pendingStage?.let {
                it.elapsedMs = SystemClock.uptimeMillis() - attemptStartTime
                it.success = false
                it.exceptionClass = ioe.javaClass.name
                it.exceptionMessage = ioe.message
                it.causeClass = ioe.cause?.javaClass?.name
                it.causeMessage = ioe.cause?.message
                it.stage = callStage
            }

            quicInfo?.let {
                it.failCount = failedConnCount
            }

            connectionInfo?.let {
                it.connectSuccess = false
                it.failCount = failedConnCount
            }
        }

        // The failure is counted under the callKey built by connectStart for this attempt's IP.
        // The cache is then saved with true even when no entity was found.
        hubbleCallBinder?.let {
            val cache = HubbleCache.instance
            val key = it.callKey
            val hubbleLogger = it.logger
            hubbleLogger.log("HubbleLog", "HubbleCache: onConnectFail key = $key", null)
            val entity = cache.getEntity(key, hubbleLogger)
            if (entity != null) {
                entity.connect_fail_cnt = entity.connect_fail_cnt + 1
            }
            cache.save(true, hubbleLogger)
        }

        // An open connect or TLS interval is closed at the failure time so that later differences
        // are not taken against zero. An already stamped connectEnd or secureEnd is kept.
        httpStatTracker?.let {
            n_2.s(call)?.let { session ->
                val endTime = SystemClock.uptimeMillis()
                if (session.connectEnd == 0L) session.connectEnd = endTime
                if (session.secureStart > 0L && session.secureEnd == 0L) {
                    session.secureEnd = endTime
                }
            }
            n_2.n(call)?.let { metrics ->
                metrics.callInfo.destIp = n_2.m(call)?.values?.get("TARGET_IP") as? String ?: ""

                // QUIC_RTT is read only when the protocol recorded before the next line is HTTP/3,
                // with safe casts defaulting to 0. connectStart resets it to 0 for each attempt.
                // The following line then records this attempt's protocol, or "HTTP" when none is
                // given.
                if (it.isHttp3(metrics.callInfo.protocol)) {
                    metrics.timingMetrics.quicRtt = n_2.m(call)?.values?.get("QUIC_RTT") as? Long ?: 0L
                }

                metrics.callInfo.protocol = protocol?.name ?: "HTTP"
                // A snapshot of stats is appended to ipList before stats is reset, so each attempt
                // adds one entry. connectionAcquired does the same for the attempt that succeeds.
                metrics.connectionMetrics.ipList.add(it.stats.toString())
                it.stats.reset()
                if (it.statHelper != null) {
                    val hostAddress = NullUtils.nullToEmpty(inetSocketAddress.address?.hostAddress)
                    var dnsTypeInt: Int? = null
                    if (call is RealCall) {
                        var code = 0
                        // The DNS type code is read through a chain of fields on the RealCall. Any
                        // exception leaves it at 0 before DnsType.fromCode maps it. Each record is
                        // the host address, a colon and the type text.
                        try {
                            code = call.d.b.b().c.d
                        } catch (e: Exception) {
                        }
                        dnsTypeInt = code
                    }
                    val dnsType = DnsType.fromCode(NullUtils.unboxOrZero(dnsTypeInt))
                    metrics.connectionMetrics.dnsRecords.add(hostAddress + ":" + dnsType.text())
                    metrics.connectionMetrics.dnsCount += 1
                }
            }
        }
    }

    /**
     * Forwards to the delegate and writes a debug log. No other sink receives this event.
     */
    override fun f(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy?) {
        delegate?.f(call, inetSocketAddress, proxy)


        trackHelper?.apply {
            logger.d(logTag, "connectSocketEnd ${call.request().url}")
        }
    }

    /**
     * A connection attempt begins. It sets the attempt timers, adds a new ConnectStage, moves
     * callStage to socket connect, and builds the per-IP Hubble key.
     */
    override fun connectStart(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy) {
        delegate?.connectStart(call, inetSocketAddress, proxy)
        eventDispatcher?.dispatch(
            Event.CONNECTION_START,
            CallTagAccessor(call),
            inetSocketAddress,
            proxy
        )

        trackHelper?.apply {
            logger.d(logTag, "connectStart ${call.request().url}")
            destIp = inetSocketAddress.address.hostAddress
            // attemptStartTime is per attempt. connectEnd and connectFailed subtract it to get
            // pendingStage.elapsedMs.
            attemptStartTime = SystemClock.uptimeMillis()

            // only set once
            if (connectStartTime == 0L) {
                connectStartTime = attemptStartTime
            }

            connectionInfo?.let {
                it.host = destIp
                it.streamOpened = false

                // Each attempt gets its own ConnectStage, appended to connectionInfo and kept as
                // pendingStage for the matching end or failure callback. In race mode, every stage
                // shares the ThreadStage object from onRaceStart.
                val stage = ConnectStage()
                if (raceMode) {
                    stage.threadStage = threadStage
                }
                it.connectStages.add(stage)
                pendingStage = stage
            }

            quicInfo?.let {
                it.host = destIp
            }

            // Setting SOKCET_CONNECT here, and TLS_CONNECT in secureConnectStart, lets
            // onStreamFailed recognize a failure in the middle of a connect.
            callStage = CallStage.SOKCET_CONNECT.value()
        }

        hubbleCallBinder?.let {
            val method = call.request().method
            it.networkType = it.manager.getNetworkType()
            it.isp = it.manager.getOperatorName()
            val domainName = call.request().url.host()
            val destIp = inetSocketAddress.address.hostAddress
            val cache = HubbleCache.instance
            // callKey includes the destination IP, while dnsKey uses an empty IP, so connect,
            // header and call counters go to a per-IP entity. It is rebuilt on every attempt, so
            // after a retry the later counters move to the new IP's entity.
            it.callKey = cache.buildKey(
                it.networkType,
                it.isp,
                method,
                destIp,
                domainName
            )
            it.connectStartTime = System.currentTimeMillis()
            val key = it.callKey
            val hubbleLogger = it.logger
            hubbleLogger.log("HubbleLog", "HubbleCache: onConnectStart key = $key", null)
            val entity = cache.getEntity(key, hubbleLogger)
            if (entity != null) {
                entity.connect_cnt = entity.connect_cnt + 1
            }
        }

        // QUIC_RTT is reset per attempt so that connectFailed never reads an earlier attempt's
        // value.
        if (httpStatTracker != null) {
            n_2.s(call)?.connectStart = SystemClock.uptimeMillis()
            n_2.m(call)?.values?.put("QUIC_RTT", 0L)
        }

    }

    /**
     * OkHttp reports this for both newly built and pooled connections. It records the chosen IP,
     * the protocol, the idle intervals and the QUIC zero-RTT state, and it builds the Hubble key
     * if connectStart did not.
     */
    override fun connectionAcquired(call: Call, connection: Connection) {
        delegate?.connectionAcquired(call, connection)
        eventDispatcher?.dispatch(
            Event.CONNECTION_ACQUIRED,
            CallTagAccessor(call),
            (connection as RealConnection).route().socketAddress() ?: ""
        )

        trackHelper?.apply {
            logger.d(logTag, "connectionAcquired ${call.request().url}")
            val realConnection = connection as RealConnection
            destIp = realConnection.route()?.socketAddress()?.address?.hostAddress.toString()
            protocol = realConnection.protocol().toString()
            if (connection is RealConnection) {
                connectionInfo?.let {
                    // lastUseInterval is -1 when connection.s is negative; otherwise it is the
                    // difference from currentTimeMillis. idleInterval copies it when q is
                    // Long.MAX_VALUE; otherwise the nanoTime difference is converted to ms. For
                    // example, a gap of 2000000000 ns gives 2000.
                    it.lastUseInterval = if (connection.s < 0L) -1L else System.currentTimeMillis() - connection.s
                }
                connectionInfo?.let {
                    it.protocol = protocol
                }
                if (connection.q == Long.MAX_VALUE) {
                    connectionInfo?.let {
                        it.idleInterval = it.lastUseInterval!!
                    }
                } else {
                    connectionInfo?.let {
                        it.idleInterval = (System.nanoTime() - connection.q) / 1000000
                    }
                }
                // For HTTP/3, the QUIC connection id is recorded, or 0 when connection.i is null.
                // When both k() and c() are true, the connection is marked zero-RTT and parsing is
                // skipped. Otherwise the value from l() is parsed into connectionInfo.
                if (protocol == Protocol.HTTP_3.toString()) {
                    connectionInfo?.let { info ->
                        val quicConnection = connection.i
                        info.connectId = if (quicConnection != null) quicConnection.connectId else 0L
                        if (connection.k() && connection.c()) {
                            info.isZeroRtt = true
                        } else {
                            info.isZeroRtt = false
                            val connectProtocol = connection.l()
                            connectionInfo?.let {
                                parseQuicReportInfo(it, connectProtocol)
                            }
                            logger.d(logTag, "connectionAcquired connection:${connectionInfo?.connectId}")
                            logger.d(logTag, "connectionAcquired isZero : ${connectionInfo?.isZeroRtt}")
                            logger.d(logTag, "connectionAcquired isZeroSucc : ${connectionInfo?.zeroRttSucceeded}")
                        }
                    }
                }
            }
            connectionInfo?.let {
                it.host = destIp
                it.connectSuccess = true
            }
            quicInfo?.let {
                it.host = destIp
            }
        }

        // protocol is always refreshed for the detector's end call. A key is built only while
        // callKey is still empty, for instance when no connectStart preceded this call.
        hubbleCallBinder?.let {
            val realConnection = connection as RealConnection
            it.protocol = realConnection.protocol().name
            if (it.callKey.isNotEmpty()) {
                it.logger.d(
                    "HubbleLog",
                    "HubbleCallBinder: connectionAcquired: callKey.isNotEmpty callKey = ${it.callKey}"
                )
            } else {
                it.logger.d("HubbleLog", "HubbleCallBinder: connectionAcquired")
                val method = call.request().method
                it.networkType = it.manager.getNetworkType()
                it.isp = it.manager.getOperatorName()
                val domainName = call.request().url.host()
                val destIp = realConnection.route().socketAddress().address?.hostAddress.toString()
                it.callKey = HubbleCache.instance.buildKey(
                    it.networkType,
                    it.isp,
                    method,
                    destIp,
                    domainName
                )
            }
        }

        // The acquired route's network goes to n_2.E before the metrics are touched. As in
        // connectFailed, stats is snapshotted into ipList and reset. Here the DNS type code comes
        // directly from the route's d field, and the route's network name is added to networkInfo.
        httpStatTracker?.let {
            val realConnection = connection as RealConnection
            n_2.E(call, realConnection.route().address().network)
            val ip = NullUtils.nullToEmpty(realConnection.route().socketAddress().address?.hostAddress)
            n_2.n(call)?.let { metrics ->
                metrics.callInfo.destIp = ip
                metrics.callInfo.setProtocolName(NullUtils.nullToEmpty(realConnection.protocol()?.name))
                metrics.connectionMetrics.ipList.add(it.stats.toString())
                it.stats.reset()
                if (it.statHelper != null) {
                    val hostAddress = NullUtils.nullToEmpty(realConnection.route().socketAddress().address?.hostAddress)
                    val dnsType = DnsType.fromCode(NullUtils.unboxOrZero(realConnection.route().d))
                    val network = realConnection.route().address().network
                    metrics.connectionMetrics.dnsRecords.add(hostAddress + ":" + dnsType.text())
                    metrics.connectionMetrics.dnsCount += 1
                    metrics.callInfo.networkInfo.networks.add(network.name)
                }
                // A resolved host name replaces the domain name that dnsStart put in
                // timingMetrics.host.
                val hostName = realConnection.route().socketAddress().address?.hostName
                if (hostName != null) {
                    metrics.timingMetrics.host = hostName
                }
            }
            // The acquired IP is also copied into the request's attach info, so it is recorded
            // there as well as in the metrics.
            call.request().getAttachInfo()?.setDestIp(NullUtils.nullToEmpty(ip))
        }
    }

    /**
     * Forwards, dispatches and logs only. No timing or counter is touched.
     */
    override fun connectionReleased(call: Call, connection: Connection?) {
        delegate?.connectionReleased(call, connection)
        eventDispatcher?.dispatch(Event.CONNECTION_RELEASED, CallTagAccessor(call), connection)

        trackHelper?.apply {
            logger.d(logTag, "connectionReleased ${call.request().url}")
        }
    }

    /**
     * DNS lookup finished. An empty address list counts as a DNS failure for Hubble, while a
     * non-empty one records success timing and may arm the detector.
     */
    override fun dnsEnd(call: Call, domainName: String, inetAddressList: List<InetAddress>) {
        delegate?.dnsEnd(call, domainName, inetAddressList)
        eventDispatcher?.dispatch(Event.DNS_END, CallTagAccessor(call), domainName, inetAddressList)

        trackHelper?.apply {
            logger.d(logTag, "dnsEnd ${call.request().url}")
            // dnsTime is overwritten on each lookup, so it holds only the most recent one.
            dnsTime = SystemClock.uptimeMillis() - dnsStartTime
        }

        hubbleCallBinder?.let {
            val cache = HubbleCache.instance
            val key = it.dnsKey
            val hubbleLogger = it.logger
            if (inetAddressList.isNotEmpty()) {
                val now = System.currentTimeMillis()
                val dnsDuration = now - it.dnsStartTime
                hubbleLogger.log("HubbleLog", "HubbleCache: onDnsSuc key = $key", null)
                val entity = cache.getEntity(key, hubbleLogger)
                if (entity != null) {
                    entity.dns_suc_cnt = entity.dns_suc_cnt + 1
                    entity.dns_tm = entity.dns_tm + dnsDuration
                    if (entity.dns_max_tm < dnsDuration) {
                        entity.dns_max_tm = dnsDuration
                    }
                    // As in connectEnd, a dns_min_tm of 0 means no sample yet.
                    if (entity.dns_min_tm == 0L) {
                        entity.dns_min_tm = dnsDuration
                    } else if (entity.dns_min_tm > dnsDuration) {
                        entity.dns_min_tm = dnsDuration
                    }
                }
                val logger = it.logger
                if (AlsaVanDetector.instance == null) {
                    synchronized(AlsaVanDetector::class.java) {
                        if (AlsaVanDetector.instance == null) {
                            AlsaVanDetector.instance = AlsaVanDetector(logger)
                        }
                    }
                }
                AlsaVanDetector.instance?.let { detector ->
                    detector.logger.d(
                        "AlsaVanLog",
                        "AlsaVanDetectManager:checkDnsTimeDelay delay = $dnsDuration"
                    )
                    if (!detector.inAlsaVanDetect && detector.lastTriggerBandWidthDetectTime == 0L && dnsDuration >= 348L) {
                        detector.lastTriggerBandWidthDetectTime = now
                        detector.logger.d(
                            "AlsaVanLog",
                            "AlsaVanDetectManager:checkDnsTimeDelay delay = $dnsDuration, dnsDelayConfig = ${348L}"
                        )
                    }
                }
            } else {
                // An empty result is counted as dns_fail_cnt under dnsKey, and the cache is saved
                // with true.
                hubbleLogger.log("HubbleLog", "HubbleCache: onDnsFail key = $key", null)
                val entity = cache.getEntity(key, hubbleLogger)
                if (entity != null) {
                    entity.dns_fail_cnt = entity.dns_fail_cnt + 1
                }
                cache.save(true, hubbleLogger)
            }
        }

        // Uses the same previous-sample rule as connectEnd: stats.dnsTime is written only when an
        // earlier DNS duration is already in dnsTimeSample.
        httpStatTracker?.let {
            n_2.s(call)?.dnsEnd = SystemClock.uptimeMillis()
            n_2.n(call)?.let { metrics ->
                n_2.s(call)?.let { session ->
                    val value = session.dnsEnd - session.dnsStart
                    if (it.dnsTimeSample > 0L) {
                        it.stats.dnsTime = value
                    }
                    it.dnsTimeSample = value
                    metrics.timingMetrics.dnsTime = value
                }
            }
        }
    }

    /**
     * DNS lookup begins. callStage moves to NDS, and dnsKey is built with an empty IP, so DNS
     * counters are kept per network, operator, method and host.
     */
    override fun dnsStart(call: Call, domainName: String) {
        delegate?.dnsStart(call, domainName)
        eventDispatcher?.dispatch(Event.DNS_START, CallTagAccessor(call), domainName)

        trackHelper?.apply {
            logger.d(logTag, "dnsStart ${call.request().url}")
            dnsStartTime = SystemClock.uptimeMillis()
            callStage = CallStage.NDS.value()
        }

        hubbleCallBinder?.let {
            val method = call.request().method
            it.networkType = it.manager.getNetworkType()
            it.isp = it.manager.getOperatorName()
            val host = call.request().url.host()
            val cache = HubbleCache.instance
            it.dnsKey = cache.buildKey(it.networkType, it.isp, method, "", host)
            it.dnsStartTime = System.currentTimeMillis()
            val key = it.dnsKey
            val hubbleLogger = it.logger
            hubbleLogger.log("HubbleLog", "HubbleCache: onDnsStart key = $key", null)
            val entity = cache.getEntity(key, hubbleLogger)
            if (entity != null) {
                entity.dns_cnt = entity.dns_cnt + 1
            }
        }

        // timingMetrics.host starts as the domain name. connectionAcquired may later replace it
        // with the resolved host name.
        if (httpStatTracker != null) {
            n_2.s(call)?.dnsStart = SystemClock.uptimeMillis()
            n_2.n(call)?.let { metrics ->
                metrics.timingMetrics.host = domainName
            }
        }
    }

    /**
     * A new stream begins. retryCount is raised, requestStartTime restarted and failedConnCount
     * cleared, and a fresh StageRecord and ConnectionInfo become quicInfo and connectionInfo.
     * Elapsed values written later by onStreamFailed, callEnd and callFailed are therefore
     * measured from the latest stream.
     */
    override fun l(call: Call) {
        delegate?.l(call)

        trackHelper?.apply {
            logger.d(logTag, "newSteam:${call.request().url}")
            retryCount++

            requestStartTime = SystemClock.uptimeMillis()
            failedConnCount = 0

            val record = StageRecord()
            quicInfoList.add(record)
            quicInfo = record

            // The new ConnectionInfo starts with raceMode false and streamOpened true. onRaceStart
            // and connectStart change these for the stream's attempts.
            val connInfo = ConnectionInfo()
            connInfo.carrier = carrier
            connInfo.raceMode = false
            connInfo.streamOpened = true
            connectionExtras.add(connInfo)
            connectionInfo = connInfo

        }
        httpStatTracker?.let {
            n_2.n(call)?.let { metrics ->
                if (metrics.callInfo.connectStages.size > 1) {
                    // This block runs only when the metrics already list more than one connect
                    // stage. The previous attempt is flushed by fillTrackRecord, and then the
                    // samples, stats, protocol name, start time and timing counters are cleared so
                    // the next attempt starts from zero.
                    it.fillTrackRecord(metrics)
                    it.dnsTimeSample = 0L
                    it.connectTimeSample = 0L
                    it.tlsTimeSample = 0L
                    it.readTimeSample = 0L
                    it.writeTimeSample = 0L
                    it.stats.reset()
                    metrics.callInfo.setProtocolName("")
                    metrics.timingMetrics.startTime = SystemClock.uptimeMillis()
                    val timingMetrics = metrics.timingMetrics
                    timingMetrics.dnsTime = 0L
                    timingMetrics.connectTime = 0L
                    timingMetrics.headerTime = 0L
                    timingMetrics.events.setLength(0)
                }
            }
        }
    }

    /**
     * The time since requestBodyStart is appended to writeBodyTimeList, and the byte count becomes
     * request_body_size.
     */
    override fun requestBodyEnd(call: Call, byteCount: Long) {
        delegate?.requestBodyEnd(call, byteCount)
        eventDispatcher?.dispatch(Event.REQUEST_BODY_END, CallTagAccessor(call), byteCount)


        trackHelper?.apply {
            logger.d(logTag, "requestBodyEnd ${call.request().url}")

            writeBodyTime = SystemClock.uptimeMillis() - writeBodyStartTime
            writeBodyTimeList.add(writeBodyTime)

            tracker.addParam("request_body_size", byteCount.toString())
        }

        if (httpStatTracker != null) {
            n_2.s(call)?.writeBodyEnd = SystemClock.uptimeMillis()
        }
    }

    /**
     * callStage moves to WRITE_BODY, so a failure from here on is attributed to body writing.
     */
    override fun requestBodyStart(call: Call) {
        delegate?.requestBodyStart(call)
        eventDispatcher?.dispatch(Event.REQUEST_BODY_START, CallTagAccessor(call))


        trackHelper?.apply {
            logger.d(logTag, "requestBodyStart ${call.request().url}")
            writeBodyStartTime = SystemClock.uptimeMillis()

            callStage = CallStage.WRITE_BODY.value()
        }

        if (httpStatTracker != null) {
            n_2.s(call)?.writeBodyStart = SystemClock.uptimeMillis()
        }
    }

    /**
     * Forwards and logs only. Neither the dispatcher nor the stat tracker sees this event.
     */
    override fun o(call: Call, success: Boolean) {
        delegate?.o(call, success)

        trackHelper?.apply {
            logger.d(logTag, "requestEnd ${call.request().url}")
        }
    }

    /**
     * writeHeaderTime is the time since requestHeadersStart, appended to writeHeaderTimeList.
     */
    override fun requestHeadersEnd(call: Call, request: Request) {
        delegate?.requestHeadersEnd(call, request)
        eventDispatcher?.dispatch(Event.REQUEST_HEADER_END, CallTagAccessor(call), request)

        trackHelper?.apply {
            logger.d(logTag, "requestHeadersEnd ${call.request().url}")

            writeHeaderTime = SystemClock.uptimeMillis() - writeHeaderStartTime
            writeHeaderTimeList.add(writeHeaderTime)
        }

        if (httpStatTracker != null) {
            n_2.s(call)?.writeHeaderEnd = SystemClock.uptimeMillis()
        }
    }

    /**
     * writeHeaderStartTime also serves as the base for responseWaitTime in responseHeadersStart.
     * The Hubble headerStartTime starts the header timing that responseHeadersStart ends.
     */
    override fun requestHeadersStart(call: Call) {
        delegate?.requestHeadersStart(call)
        eventDispatcher?.dispatch(Event.REQUEST_HEADER_START, CallTagAccessor(call))

        trackHelper?.apply {
            logger.d(logTag, "requestHeadersStart ${call.request().url}")

            // quicInfo's host is refreshed from destIp, which connectStart or connectionAcquired
            // set, because a pooled connection skips connectStart.
            quicInfo?.let {
                it.host = destIp
            }

            writeHeaderStartTime = SystemClock.uptimeMillis()

            callStage = CallStage.WRITE_HEADER.value()
        }
        hubbleCallBinder?.let {
            it.headerStartTime = System.currentTimeMillis()
            val cache = HubbleCache.instance
            val key = it.callKey
            val hubbleLogger = it.logger
            hubbleLogger.log("HubbleLog", "HubbleCache: onHeaderStart key = $key", null)
            val entity = cache.getEntity(key, hubbleLogger)
            if (entity != null) {
                entity.header_cnt = entity.header_cnt + 1
            }
        }

        if (httpStatTracker != null) {
            n_2.s(call)?.writeHeaderStart = SystemClock.uptimeMillis()
        }
    }

    /**
     * Body-end work is done here rather than in responseBodyEnd(call, byteCount), which does
     * nothing in this class. The delegate receives both forms, and the dispatcher event carries
     * only the byte count.
     */
    override fun s(call: Call, byteCount: Long, connection: Connection) {
        delegate?.responseBodyEnd(call, byteCount)
        delegate?.s(call, byteCount, connection)
        eventDispatcher?.dispatch(Event.RESPONSE_BODY_END, CallTagAccessor(call), byteCount)

        trackHelper?.apply {
            logger.d(logTag, "responseBodyEnd ${call.request().url}")

            // readBodyTime is the time since responseBodyStart. The byte count is stored as
            // response_body_size.
            readBodyTime = SystemClock.uptimeMillis() - readBodyStartTime
            readBodyTimeList.add(readBodyTime)

            tracker.addParam("response_body_size", byteCount.toString())
            // protocol is the helper's string, set by connectEnd or connectionAcquired. For
            // HTTP/3, QUIC info is parsed again at body end. The zero-RTT message only logs a
            // mismatch between k()/c() and the recorded isZeroRtt and changes nothing.
            val isHttp3 = protocol == Protocol.HTTP_3.toString()
            if (connection is RealConnection && isHttp3) {
                val connectProtocol = connection.l()
                connectionInfo?.let {
                    parseQuicReportInfo(it, connectProtocol)
                    if (connection.k() && connection.c() && !it.isZeroRtt) {
                        logger.d(logTag, "!!0rtt status error!! responseBodyEnd")
                    }
                    logger.d(logTag, "responseBodyEnd isZeroSucc : ${it.zeroRttSucceeded}")
                }
            }
        }
        if (httpStatTracker != null) {
            n_2.s(call)?.readBodyEnd = SystemClock.uptimeMillis()
        }
    }

    /**
     * callStage moves to READ_BODY. readBodyStartTime and the session's readBodyStart open the
     * interval that s(call, byteCount, connection) closes.
     */
    override fun responseBodyStart(call: Call) {
        delegate?.responseBodyStart(call)
        eventDispatcher?.dispatch(Event.RESPONSE_BODY_START, CallTagAccessor(call))

        trackHelper?.apply {
            logger.d(logTag, "responseBodyStart ${call.request().url}")
            readBodyStartTime = SystemClock.uptimeMillis()

            callStage = CallStage.READ_BODY.value()
        }

        if (httpStatTracker != null) {
            n_2.s(call)?.readBodyStart = SystemClock.uptimeMillis()
        }
    }

    /**
     * Forwards and logs only.
     */
    override fun u(call: Call, success: Boolean, response: Response?) {
        delegate?.u(call, success, response)

        trackHelper?.apply {
            logger.d(logTag, "responseEnd ${call.request().url}")
        }
    }

    /**
     * Response headers received. The status code goes to the attach info even when no helper
     * exists. The track helper records the header read time and response code, and the stat
     * tracker may report the call.
     */
    override fun v(call: Call, response: Response, connection: Connection) {
        delegate?.v(call, response, connection)
        eventDispatcher?.dispatch(Event.RESPONSE_HEADER_END, CallTagAccessor(call), response)

        val request = call.request()
        val statusCode = NullUtils.unboxOrZero(response.code())
        request.getAttachInfo()?.let {
            it.statusCode = statusCode
        }

        trackHelper?.apply {
            logger.d(logTag, "responseHeadersEnd ${call.request().url}")

            readHeaderTime = SystemClock.uptimeMillis() - readHeaderStartTime
            readHeaderTimeList.add(readHeaderTime)

            tracker.addParam("response_code", response.code().toString())
            // X-IP-Source is stored as an empty string when the response lacks that header.
            val ipSource = response.headers().get("X-IP-Source") ?: ""
            tracker.addParam("response_code", response.code().toString())
            tracker.params["X-IP-Source"] = ipSource

            // The HTTP/3 handling matches s(call, byteCount, connection): QUIC info is parsed
            // again and a zero-RTT mismatch is only logged.
            val isHttp3 = protocol == Protocol.HTTP_3.toString()
            if (connection is RealConnection && isHttp3) {
                val connectProtocol = connection.l()
                connectionInfo?.let {
                    parseQuicReportInfo(it, connectProtocol)
                    if (connection.k() && connection.c() && !it.isZeroRtt) {
                        logger.d(logTag, "!!0rtt status error!! responseHeadersEnd")
                    }
                    logger.d(logTag, "responseHeadersEnd connection:${it.connectId}")
                    logger.d(logTag, "responseHeadersEnd isZeroSucc : ${it.zeroRttSucceeded}")
                }
            }

        }

        httpStatTracker?.let {
            n_2.s(call)?.readHeaderEnd = SystemClock.uptimeMillis()

            n_2.n(call)?.let { metrics ->
                val responseCode = NullUtils.unboxOrZero(response.code())

                if (it.statHelper != null) {
                    metrics.connectionMetrics.headers.append("Code-$responseCode")
                    metrics.timingMetrics.events.append("Code-$responseCode")
                }

                // For HTTP/3 only, headerTime spans writeHeaderStart to readHeaderEnd. An event
                // under id 10008 then reports dns, connect, header and total times, where total is
                // measured from timingMetrics.startTime. writeTimeSample gets the same span for
                // every protocol.
                n_2.s(call)?.let { session ->
                    if (it.isHttp3(metrics.callInfo.protocol)) {
                        val timingMetrics = metrics.timingMetrics
                        timingMetrics.headerTime = session.readHeaderEnd - session.writeHeaderStart
                        it.statHelper?.let { helper ->
                            timingMetrics.endTime = SystemClock.uptimeMillis()
                            metrics.timingMetrics.isHttp3 = true
                            metrics.callInfo.networkConnected = helper.networkManager.isConnected()
                            val extras: MutableMap<String, String> = LinkedHashMap()
                            metrics.appendExtras(extras)
                            metrics.appendCommon(extras)
                            extras["dns_time"] = metrics.timingMetrics.dnsTime.toString()
                            extras["connect_time"] = metrics.timingMetrics.connectTime.toString()
                            extras["header_time"] = metrics.timingMetrics.headerTime.toString()
                            extras["total_time"] =
                                (metrics.timingMetrics.endTime - metrics.timingMetrics.startTime).toString()
                            helper.reportEvent("10008", extras)
                        }
                    }
                    it.writeTimeSample = session.readHeaderEnd - session.writeHeaderStart
                }

                // 30x redirects are not reported
                if (responseCode < 300 || responseCode > 399) {
                    // Apart from the redirect rule, only a response that reaches this point fills
                    // the track record, reports the call and sets completed. For example, a 302
                    // then a 200 gives a single report.
                    it.fillTrackRecord(metrics)
                    it.statHelper?.reportCall(metrics, true)
                    metrics.completed = true
                }
            }
        }
    }

    /**
     * Response headers begin. This closes the wait since headers were written and the Hubble
     * header timing, and it may arm the detector when the header delay is long.
     */
    override fun responseHeadersStart(call: Call) {
        delegate?.responseHeadersStart(call)
        eventDispatcher?.dispatch(Event.RESPONSE_HEADER_START, CallTagAccessor(call))

        trackHelper?.apply {
            logger.d(logTag, "responseHeadersStart ${call.request().url}")
            readHeaderStartTime = SystemClock.uptimeMillis()

            // For example, headers written at 2000 and a response starting at 2150 give
            // responseWaitTime 150.
            responseWaitTime = readHeaderStartTime - writeHeaderStartTime
            responseWaitTimeList.add(responseWaitTime)

            callStage = CallStage.READ_HEADER.value()
        }
        hubbleCallBinder?.let {
            val now = System.currentTimeMillis()
            // headerDuration is measured from requestHeadersStart's headerStartTime. A value of
            // 728 ms or more can arm the detector under the same conditions as a slow connect.
            val headerDuration = now - it.headerStartTime
            val cache = HubbleCache.instance
            val key = it.callKey
            val hubbleLogger = it.logger
            hubbleLogger.log("HubbleLog", "HubbleCache: onHeaderSuc key = $key", null)
            val entity = cache.getEntity(key, hubbleLogger)
            if (entity != null) {
                entity.header_suc_cnt = entity.header_suc_cnt + 1
                entity.header_tm = entity.header_tm + headerDuration
            }

            val logger = it.logger
            if (AlsaVanDetector.instance == null) {
                synchronized(AlsaVanDetector::class.java) {
                    if (AlsaVanDetector.instance == null) {
                        AlsaVanDetector.instance = AlsaVanDetector(logger)
                    }
                }
            }
            AlsaVanDetector.instance?.let { detector ->
                detector.logger.d(
                    "AlsaVanLog",
                    "AlsaVanDetectManager:checkHeaderTimeDelay delay = $headerDuration"
                )
                if (!detector.inAlsaVanDetect && detector.lastTriggerBandWidthDetectTime == 0L && headerDuration >= 728L) {
                    detector.lastTriggerBandWidthDetectTime = now
                    detector.logger.d(
                        "AlsaVanLog",
                        "AlsaVanDetectManager:checkHeaderTimeDelay delay = $headerDuration, headerDelayConfig = ${728L}"
                    )
                }
            }
        }

        httpStatTracker?.let {
            n_2.s(call)?.readHeaderStart = SystemClock.uptimeMillis()
            // readTimeSample is the span from writeHeaderStart to readHeaderStart. It is refreshed
            // only when the call has metrics.
            if (n_2.n(call) != null) {
                n_2.s(call)?.let { session ->
                    it.readTimeSample = session.readHeaderStart - session.writeHeaderStart
                }
            }
        }
    }

    /**
     * TLS handshake begins. callStage moves to TLS_CONNECT, which onStreamFailed treats as a
     * partial connect, and the session's secureStart lets connectFailed close the TLS interval.
     */
    override fun secureConnectStart(call: Call) {
        delegate?.secureConnectStart(call)
        eventDispatcher?.dispatch(Event.SECURE_CONNECT_START, CallTagAccessor(call))

        trackHelper?.apply {
            logger.d(logTag, "secureConnectStart ${call.request().url}")
            secureStartTime = SystemClock.uptimeMillis()

            callStage = CallStage.TLS_CONNECT.value()
        }

        if (httpStatTracker != null) {
            n_2.s(call)?.secureStart = SystemClock.uptimeMillis()
        }
    }

    /**
     * Writes a debug log only; nothing is recorded.
     */
    fun logConnectProtocol(
        protocol: String,
        connectTimeout: Int,
        retryCount: Int,
        route: Route?
    ) {
        trackHelper?.apply {
            logger.d(
                logTag,
                "connect_protocol =" + protocol + " connectTimeout=" + connectTimeout + " retryCount=" + retryCount + "  route=" + route
            )
        }
    }

    /**
     * Records the QUIC side of a race, as onRaceTcpResult does for TCP. A success sets the stage
     * protocol to "quic", a QuicError always holds the elapsed time, and the countdown is
     * decremented whether or not a stage is found.
     */
    fun onRaceQuicResult(call: Call, success: Boolean, error: Throwable?) {
        trackHelper?.apply {
            logger.d(
                logTag,
                "raceQuicResult ${call.request().url} success= $success   ex ${error?.let { FormatUtils.throwableToJson(it) }}"
            )
            val stage = threadStageLocal?.get()
            val startTime = raceStartTimeLocal?.get()
            if (stage != null) {
                if (success) {
                    stage.protocol = "quic"
                }
                val quicError = QuicError()
                stage.quicError = quicError
                if (startTime != null) {
                    quicError.elapsedMs = SystemClock.uptimeMillis() - startTime
                }
                if (error != null) {
                    stage.quicError?.let {
                        it.failed = true
                        it.exceptionClass = error.javaClass.name
                        it.message = error.message
                        it.causeClass = error.cause?.javaClass?.name
                        it.causeMessage = error.cause?.message
                    }
                }
            }
            if (sequenceNumber.decrementAndGet() == 0) {
                reportCallTrack()
            }
        }
    }

    /**
     * Does nothing. Body-end handling is in s(call, byteCount, connection).
     */
    override fun responseBodyEnd(call: Call, byteCount: Long) {
    }
}

/*
 * Collects timing, connection and QUIC statistics for a call and reports them as one tracking
 * event. The constructor picks a TrackAdapter from what the HttpStatHelper and runtime offer;
 * parseQuicReportInfo fills a DnsRequest from a packed QUIC stats string; reportCallTrack, when
 * the rate helper allows it, copies the public fields into the adapter and sends the event. Fields
 * are plain mutable properties with no locking, so they must hold their final values before
 * reporting.
 */
package com.heytap.okhttp.extension.track

import com.heytap.nearx.taphttp.statitics.HttpStatHelper
import com.heytap.nearx.taphttp.statitics.StatRateHelper
import com.heytap.okhttp.extension.track.bean.CallStage
import com.oplus.nearx.track.TrackApi
import app.timeout.AcLogger
import app.timeout.DnsRequest
import app.timeout.ServerHostSources
import app.timeout.QuicInfo
import c5.AppContext
import track.TrackAdapter
import track.TrackApiAdapter
import track.NoOpTrackAdapter
import track.TrackAdapterImpl
import track.CloudTrackAdapter
import track.HeytapTrackAdapter
import com.heytap.common.Logger
import app.account.util.toTrackValue
import okhttp3.Protocol
import java.util.concurrent.atomic.AtomicInteger
import com.heytap.common.manager.ApkInfoManager
import ba.IApkInfo
import com.heytap.nearx.taphttp.core.HeyCenter

class CallTrackHelper(helper: HttpStatHelper) {
    /** 每个链接的总耗时 */
    var dnsTime = 0L
    var connectTime = 0L
    var connectTimeList = mutableListOf<Long>()
    var tlsTime = 0L
    var tlsTimeList = mutableListOf<Long>()
    var tlsVersion: String? = null
    var writeHeaderTime = 0L
    var writeHeaderTimeList = mutableListOf<Long>()
    var writeBodyTime = 0L
    var writeBodyTimeList = mutableListOf<Long>()
    var readHeaderTime = 0L
    var readHeaderTimeList = mutableListOf<Long>()
    var readBodyTime = 0L
    var readBodyTimeList = mutableListOf<Long>()

    var requestTime = 0L
    var requestTimeList = mutableListOf<Long>()

    /**
     * Starts at -1 and is reported as is, so a report showing -1 means the field was never set.
     */
    var retryCount = -1

    var dnsStartTime = 0L
    var connectStartTime: Long = 0L
    var secureStartTime: Long = 0L
    var secureEndTime: Long = 0L
    var writeHeaderStartTime = 0L
    var writeHeaderEndTime = 0L
    var writeBodyStartTime = 0L
    var writeBodyEndTime = 0L
    var requestStartTime = 0L
    var requestEndTime = 0L
    var protocol: String = ""

    /** 每个链接的基础信息 */
    var connectionInfo: DnsRequest? = null
    val connectionExtras = mutableListOf<DnsRequest>()
    val quicInfoList = mutableListOf<QuicInfo>()
    var quicInfo: QuicInfo? = null

    var callStartTime = 0L
    var destIp = ""
    var host = ""
    /**
     * Reported only when the connection is not marked as reused; -1 is its starting value, and
     * null makes the value passed to the tracker null.
     */
    var tlsReuse: Int? = -1

    private val logger: Logger

    private val tracker: TrackAdapter

    var statRateHelper: StatRateHelper

    var callStage = CallStage.UNKNWON.value()
    var pendingStage: ServerHostSources? = null

    var stageReporter: AcLogger? = null

    val apkInfoManager: ApkInfoManager?
    private val apkInfo: IApkInfo? by lazy { HeyCenter.getService(IApkInfo::class.java) }

    /**
     * The thread id is read once at construction, so log lines written from other threads still
     * show the creating thread's id.
     */
    private val tag = "CallTrackHelper ${Thread.currentThread().id}"
    var isRace = false
    private var sequenceNumber = AtomicInteger(1)

    var totalFailedIpCount = 0
    private var failedConnCount = 0
    var totalConnCount = 0

    var threadStartTimes = ThreadLocal<Long>()
    var threadStages = ThreadLocal<ServerHostSources?>()

    init {
        logger = helper.logger

        val context = helper.context
        // Adapter choice in order: a stat handler from the helper wins; otherwise TrackApiAdapter,
        // then HeytapTrackAdapter, then CloudTrackAdapter, each only if its check passes;
        // NoOpTrackAdapter is the fallback, so tracker is never null.
        tracker = helper.statHandler?.let { TrackAdapterImpl(context, it, logger) }
            ?:
            //当且仅当nearx-track-api被依赖，才使用TrackApiAdapter
            //这里通过对 TrackApi 的引用获取nearx-track-api是否被依赖
            if (kotlin.runCatching { TrackApi.check() }.isSuccess) {
                TrackApiAdapter(logger)
            } else {
                if (AppContext.isHeytapTrackAvailable()) {
                    HeytapTrackAdapter(logger)
                } else if (AppContext.isCloudTrackAvailable(context)) {
                    CloudTrackAdapter(context, logger)
                } else {
                    NoOpTrackAdapter()
                }
            }

        statRateHelper = helper.statRateHelper

        apkInfoManager = helper.apkInfoManager

    }

    fun parseQuicReportInfo(record: DnsRequest, info: String) {
        logger.d(tag, "setQuicReportInfo $info")
        // Strings without the leading "##" are ignored, leaving the record, including its
        // protocol, unchanged.
        if (info.startsWith("##")) {
            val infoSubStr = info.substring(2)
            // At least 17 semicolon-separated integers are needed; fewer fields throw
            // IndexOutOfBoundsException and non-numeric fields throw NumberFormatException,
            // neither caught here, and because protocol is set first a failure leaves the record
            // partly filled. Example: "##10;8;2;..." gives sentPackets 10, receivedPackets 8,
            // lostPackets 2.
            val inputs = infoSubStr.split(';')
            //设置链接协议为 http3
            record.protocol = Protocol.HTTP_3.toString()
            record.sentPackets = inputs[0].toInt()
            record.receivedPackets = inputs[1].toInt()
            record.lostPackets = inputs[2].toInt()
            record.sentBytes = inputs[3].toInt()
            record.receivedBytes = inputs[4].toInt()
            record.lostBytes = inputs[5].toInt()
            record.smoothedRtt = inputs[6].toInt()
            record.minRtt = inputs[7].toInt()
            record.rttVariance = inputs[8].toInt()
            record.congestionWindow = inputs[9].toInt()
            record.deliveryRate = inputs[10].toInt()
            record.handshakeTime = inputs[11].toInt()
            // Only the value 1 marks zero RTT; 0 or any other number gives false.
            record.isZeroRtt = inputs[12].toInt() == 1
            record.idleTimeout = inputs[13].toInt()
            record.maxStreams = inputs[14].toInt()
            record.maxDatagramSize = inputs[15].toInt()
            record.version = inputs[16].toInt()
        }
    }

    fun reportCallTrack() {
        // The rate helper gates every report; onReported is called only on the path that goes on
        // to send.
        if (!statRateHelper.shouldReport()) return

        val trackMap = tracker
        trackMap.add("dns_time", "$dnsTime")
        trackMap.add("connect_time", "$connectTime")
        // Each list is sent as its toString form, for example "[12, 30]", passed through
        // toTrackValue.
        trackMap.add("connect_time_list", (connectTimeList.toString()).let { toTrackValue(it) })
        trackMap.add("tls_time", "$tlsTime")
        trackMap.add("tls_time_list", (tlsTimeList.toString()).let { toTrackValue(it) })

        trackMap.add("write_header_time", "$writeHeaderTime")
        trackMap.add("write_header_time_list", (writeHeaderTimeList.toString()).let { toTrackValue(it) })
        trackMap.add("write_body_time", "$writeBodyTime")
        trackMap.add("write_body_time_list", (writeBodyTimeList.toString()).let { toTrackValue(it) })
        trackMap.add("request_time", "$requestTime")
        trackMap.add("request_time_list", (requestTimeList.toString()).let { toTrackValue(it) })
        trackMap.add("read_header_time", "$readHeaderTime")
        trackMap.add("read_header_time_list", (readHeaderTimeList.toString()).let { toTrackValue(it) })
        trackMap.add("read_body_time", "$readBodyTime")
        trackMap.add("read_body_time_list", (readBodyTimeList.toString()).let { toTrackValue(it) })

        trackMap.add("dest_ip", "$destIp")
        trackMap.add("protocol", "$protocol")

        trackMap.add("conn_extra", (connectionExtras.toString()).let { toTrackValue(it) })
        trackMap.add("is_race", "$isRace")

        trackMap.add("total_failed_ip_count", "$totalFailedIpCount")
        trackMap.add("total_conn_count", "$totalConnCount")

        trackMap.add("retry_count", "${retryCount}")
        // Written straight into properties; when connectionInfo is null the template yields the
        // text "null".
        trackMap.properties["is_reuse"] = "${connectionInfo?.isReuse}"
        trackMap.add("tls_version", tlsVersion)
        trackMap.add("tap_glsb_key", apkInfoManager?.glsbKeyProvider?.invoke())
        // tls_reuse is added when connectionInfo is null or its isReuse is not true.
        if (connectionInfo?.let { it.isReuse } != true) {
            trackMap.add("tls_reuse", tlsReuse?.toString())
        }
        // The report is recorded with the rate helper before the event is sent.
        statRateHelper.onReported()

        tracker.report(20214, "10000", "10012")
    }
}

/*
 * Holds one call's DNS, connect, TLS, write and read time samples, all starting at zero, and
 * appends them to a TrackRecord's callStat lists when fillTrackRecord is called.
 */
package com.heytap.okhttp.extension.track

import com.heytap.nearx.taphttp.statitics.HttpStatHelper
import yb.TrackRecord
import yb.StatBucket
import okhttp3.Protocol

class CallTimeRecorder(private val statHelper: HttpStatHelper) {

    var dnsTimeSample = 0L

    var connectTimeSample = 0L

    var tlsTimeSample = 0L

    var writeTimeSample = 0L

    var readTimeSample = 0L

    var stats = StatBucket()

    init {
        // 读取当前线程 id，结果未使用
        Thread.currentThread().id
    }

    fun isHttp3(protocol: String) = protocol == Protocol.HTTP_3.toString()

    /**
     * Each call appends one value per list, so calling it twice for one record adds duplicate
     * samples.
     */
    fun fillTrackRecord(record: TrackRecord) {
        record.callStat.dnsTimes.add(dnsTimeSample)
        record.callStat.connectTimes.add(connectTimeSample)
        record.callStat.tlsTimes.add(tlsTimeSample)
        record.callStat.writeTimes.add(writeTimeSample)
        record.callStat.readTimes.add(readTimeSample)
    }
}

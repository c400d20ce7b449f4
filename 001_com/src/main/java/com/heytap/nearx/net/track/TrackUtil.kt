/*
 * Probes which tracking SDK is usable; each check runs inside runCatching, so a missing class or a
 * failing call yields false.
 */
package com.heytap.nearx.net.track

import android.content.Context
import com.heytap.nearx.track.NearxTrackHelper
import com.heytap.statistics.NearMeStatistics
import com.oplus.nearx.track.TrackApi

object TrackUtil {
    /**
     * Setting this false makes hasV3 return false without touching the V3 SDK.
     */
    var enableV3 = true

    fun hasV1(context: Context) =
        runCatching {
            NearMeStatistics.isSwitchOn(context)
        }.getOrDefault(false)

    fun hasV2() =
        runCatching {
            NearxTrackHelper.hasInit
        }.getOrDefault(false)

    // Throws when the V3 track SDK is absent, which reports it as unavailable.
    fun hasV3() =
        runCatching {
            if (enableV3) {
                TrackApi.getInstance(20214L)
            }
            enableV3
        }.getOrDefault(false)

    /**
     * Registers the builder's result on the TrackApi instance with the same id that V3TrackAdapter
     * reports to.
     */
    fun initTrackV3() {
        val trackBuilder = TrackApi.b_2.a_2("YOUR_APP_ID", "YOUR_APP_KEY")
        TrackApi.getInstance(20214L).j(trackBuilder.a())
    }
}

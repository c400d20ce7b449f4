package com.heytap.nearx.track.internal.common.content

import android.app.Application
import com.heytap.nearx.track.ApkBuildInfo
import com.heytap.nearx.track.internal.common.TrackEnv

/**
 * The tracker's process-wide settings. The application is set once when the tracker starts, before
 * any store or provider key is used.
 */
object GlobalConfigHelper {
    lateinit var application: Application

    /** The server environment the tracker uploads to; release unless set at start. */
    var env: TrackEnv = TrackEnv.RELEASE

    /** The build information (region, area code, ids) the tracker was started with. */
    lateinit var apkBuildInfo: ApkBuildInfo
}

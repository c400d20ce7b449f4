package com.heytap.nearx.track.internal.common.content

import android.app.Application

/**
 * The tracker's process-wide settings. The application is set once when the tracker starts, before
 * any store or provider key is used.
 */
object GlobalConfigHelper {
    lateinit var application: Application
}

@file:JvmName("TrackExtKt")

package com.heytap.nearx.track.internal.extension

import android.os.Build
import android.os.UserManager
import android.util.Log
import com.heytap.common.LogLevel
import com.heytap.common.Logger
import com.heytap.nearx.track.internal.common.content.GlobalConfigHelper
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/** The tracker's log; its lines go to the Android log under "Track.<tag>". */
internal val logger = Logger(LogLevel.LEVEL_DEBUG, "Track.")

private val ioExecutor: Executor by lazy { Executors.newSingleThreadExecutor() }

/** Runs the task on the tracker's own background thread, one task after another. */
fun executeIO(task: Runnable) {
    ioExecutor.execute(task)
}

/**
 * False while the device user is still locked (before the first unlock after boot), when
 * credential-protected storage such as the tracker's databases and preferences can't be opened.
 */
internal fun isUserUnlocked(): Boolean {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
        return true
    }
    val userManager = GlobalConfigHelper.application.getSystemService(UserManager::class.java)
    return userManager == null || userManager.isUserUnlocked
}

/** A debug line kept for analysing what the tracker recorded and sent. */
internal fun printLogForAnalysis(message: String, tag: String) {
    logger.d(tag, message)
}

@JvmName("printThisLogForAnalysis")
internal fun String.printLogForAnalysis(tag: String) {
    printLogForAnalysis(this, tag)
}

internal fun Throwable.getStackMsg(): String = Log.getStackTraceString(this)

/*
 * Filters and formats the log lines of the network libraries. Each of the five level methods first
 * offers the raw format and arguments to the hook. It then compares the configured level by enum
 * order. Only lines that pass both checks get their text built and written.
 */
package com.heytap.common

import android.util.Log
import logging.Logger2

/**
 * Logger of the network libraries: writes lines at or above [logLevel] to the Android log under
 * "[tagPrefix]tag", unless the hook set by [setLogHook] takes the line (returns true).
 */
class Logger(private val logLevel: LogLevel, private val tagPrefix: String = "") {

    private var logHook: Logger2.Callback? = null

    fun setLogHook(hook: Logger2.Callback) {
        logHook = hook
    }

    /**
     * With no arguments, the format is written as is, so a literal % in it is kept. A format that
     * does not fit its arguments makes String.format throw, and the raw format is written instead
     * of failing.
     */
    private fun text(format: String, obj: Array<out Any?>): String =
        if (obj.isEmpty()) format else runCatching { String.format(format, *obj) }.getOrDefault(format)

    fun v(tag: String, format: String, throwable: Throwable? = null, vararg obj: Any?) {
        // The hook is asked before the level check, so it sees even lines below logLevel. After
        // that, enum order decides: with LEVEL_INFO, for example, d returns here while i goes on
        // to Log.i.
        if (logHook?.verbose(tag, format, throwable, *obj) == true || logLevel > LogLevel.LEVEL_VERBOSE) {
            return
        }
        Log.v(tagPrefix + tag, text(format, obj), throwable)
    }

    fun d(tag: String, format: String, throwable: Throwable? = null, vararg obj: Any?) {
        if (logHook?.debug(tag, format, throwable, *obj) == true || logLevel > LogLevel.LEVEL_DEBUG) {
            return
        }
        Log.d(tagPrefix + tag, text(format, obj), throwable)
    }

    fun i(tag: String, format: String, throwable: Throwable? = null, vararg obj: Any?) {
        if (logHook?.info(tag, format, throwable, *obj) == true || logLevel > LogLevel.LEVEL_INFO) {
            return
        }
        Log.i(tagPrefix + tag, text(format, obj), throwable)
    }

    fun w(tag: String, format: String, throwable: Throwable? = null, vararg obj: Any?) {
        if (logHook?.warn(tag, format, throwable, *obj) == true || logLevel > LogLevel.LEVEL_WARNING) {
            return
        }
        Log.w(tagPrefix + tag, text(format, obj), throwable)
    }

    fun e(tag: String, format: String, throwable: Throwable? = null, vararg obj: Any?) {
        if (logHook?.error(tag, format, throwable, *obj) == true || logLevel > LogLevel.LEVEL_ERROR) {
            return
        }
        Log.e(tagPrefix + tag, text(format, obj), throwable)
    }
}

/*
 * Adapts the logging library's callback to a wrapped logger instance: each of the five levels
 * forwards tag, format and throwable to one method of that logger and returns that call's Boolean
 * result.
 */
package app.network

import logging.Logger2

class LogAdapter(val logger: barcode.Logger2) : Logger2.Callback {

    override fun info(
        tag: String,
        format: String?,
        throwable: Throwable?,
        vararg arguments: Any?
    ): Boolean {
        // The vararg arguments are not passed on, here or in the other four levels; only tag,
        // format and throwable reach the logger.
        return logger.i(tag, format, throwable)
    }

    override fun warn(
        tag: String,
        format: String?,
        throwable: Throwable?,
        vararg arguments: Any?
    ): Boolean {
        return logger.w(tag, format, throwable)
    }

    override fun error(
        tag: String,
        format: String?,
        throwable: Throwable?,
        vararg arguments: Any?
    ): Boolean {
        return logger.e(tag, format, throwable)
    }

    override fun verbose(
        tag: String,
        format: String?,
        throwable: Throwable?,
        vararg arguments: Any?
    ): Boolean {
        return logger.v(tag, format, throwable)
    }

    override fun debug(
        tag: String,
        format: String?,
        throwable: Throwable?,
        vararg arguments: Any?
    ): Boolean {
        return logger.d(tag, format, throwable)
    }
}

/*
 * Holds a timestamp and a timeout as mutable Longs, both defaulting to zero.
 */
package app.timeout

data class TimeOutInfo(var timeStamp: Long = 0, var timeOut: Long = 0)

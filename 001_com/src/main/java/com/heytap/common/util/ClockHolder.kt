package com.heytap.common.util

import java.time.Clock

/** The clock [currentMillis] reads; set to the system clock on first use, or by tests. */
object ClockHolder {
    @Volatile
    var clock: Clock? = null
}

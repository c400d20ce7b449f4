package com.heytap.httpdns.webkit.extension.util

/** How much HTTP DNS logs, from everything (LEVEL_VERBOSE) to nothing (LEVEL_NONE). */
enum class DnsLogLevel {
    LEVEL_VERBOSE,
    LEVEL_DEBUG,
    LEVEL_INFO,
    LEVEL_WARNING,
    LEVEL_ERROR,
    LEVEL_NONE
}

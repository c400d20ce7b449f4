package com.heytap.httpdns.webkit.extension.util

/** Which HTTP DNS servers the app uses. */
enum class DnsEnv {
    RELEASE,
    TEST,
    DEV
}

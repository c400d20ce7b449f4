package com.platform.usercenter.network.trace

/**
 * How much of a traced request may be logged: everything in clear text, or only the part that
 * carries no encrypted fields.
 */
enum class LogScope {
    LOG_ALL,
    LOG_CLEARTEXT_PART
}

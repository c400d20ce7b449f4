/*
 * Holds the shared host set that Http3Interceptor updates from alt-svc, and tests whether
 * QuicHelper loads.
 */
package net.sydavik.http3

import com.heytap.nearx.net.quic.QuicHelper

object Http3Support {

    @JvmField
    val http3Hosts = mutableSetOf<String>()

    init {
        isQuicAvailable()
    }

    fun isQuicAvailable(): Boolean {
        // Returns true only if referencing QuicHelper's class throws nothing.
        return runCatching { QuicHelper::class.java }.isSuccess
    }
}

package com.heytap.nearx.track.internal.common.content

import java.util.UUID

/**
 * The session that recorded events belong to: one id per process, made on first use.
 */
object SessionIdHelper {
    private val processSessionId: String by lazy { UUID.randomUUID().toString() }

    fun getSessionId(): String = processSessionId
}

/*
 * Lists the environments; TEST and DEV count as debug, and testUpdateUrl appends the checkUpdate
 * path to s_2.C0().
 */
package com.oplus.nearx.cloudconfig

import kotlin.jvm.internal.s_2

enum class Env {
    RELEASE,
    TEST,
    DEV;

    fun isDebug(): Boolean {
        return when (this) {
            TEST, DEV -> true
            else -> false
        }
    }

    fun testUpdateUrl(): String {
        return "${s_2.C0()}/v2//checkUpdate"
    }
}

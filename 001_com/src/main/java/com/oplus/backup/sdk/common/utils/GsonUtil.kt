/*
 * Wraps one shared, lazily created Gson instance so callers can turn objects into JSON and back
 * through static calls.
 */
package com.oplus.backup.sdk.common.utils

import com.google.gson.Gson
import java.lang.reflect.Type

object GsonUtil {

    private val gson: Gson by lazy { Gson() }

    @JvmStatic
    fun <T> fromJson(str: String?, type: Type): T {
        return gson.fromJson(str, type)
    }

    @JvmStatic
    fun toJson(any: Any): String {
        return gson.toJson(any)
    }
}

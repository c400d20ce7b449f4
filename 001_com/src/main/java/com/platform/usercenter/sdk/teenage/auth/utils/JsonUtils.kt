/*
 * Wraps Gson to convert lists and objects to and from JSON, creating a new Gson for each call.
 */
package com.platform.usercenter.sdk.teenage.auth.utils

import com.google.gson.Gson
import com.platform.usercenter.tools.Preconditions

object JsonUtils {

    fun <T> arrayToString(list: List<T>?): String {
        val gson = Gson()
        return gson.toJson(list)
    }

    fun <T> stringToArray(json: String?, factory: Class<Array<T>>): List<T> {
        val gson = Gson()
        val list = gson.fromJson(json, factory)
        // A null json yields null from Gson, so an empty ArrayList comes back instead.
        return ArrayList(list?.let { listOf(*it) }.orEmpty())
    }

    fun <T> stringToClass(json: String?, factory: Class<T>): T? {
        return Gson().fromJson(json, factory)
    }

    fun toJson(obj: Any?): String {
        // Null gives an empty string here, while arrayToString passes null to Gson and gets
        // "null".
        return if (obj == null) {
            ""
        } else {
            Gson().toJson(Preconditions.checkNotNull(obj))
        }
    }
}

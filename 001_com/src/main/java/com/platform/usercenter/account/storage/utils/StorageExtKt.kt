/*
 * Lets callers parse JSON into a reified generic type, including parameterized ones.
 */
package com.platform.usercenter.account.storage.utils

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

inline fun <reified T> Gson.fromJson(json: String): T {
    return fromJson<T>(json, object : TypeToken<T>() {}.type)
}

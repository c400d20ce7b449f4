/*
 * Collects query parameters and appends them when build is called.
 */
package com.platform.usercenter.configcenter.cloudconfig

import android.net.Uri

/**
 * Appends query parameters to a url, in the order given.
 */
class UrlBuilder(private val url: String) {

    /**
     * Insertion-ordered: a repeated key keeps its first position but takes the latest value.
     */
    private val params = LinkedHashMap<String, String>()

    fun addParam(map: Map<String, String>?): UrlBuilder {
        // A null map is ignored.
        map?.let { params.putAll(it) }
        return this
    }

    fun build(): String {
        val builder = Uri.parse(url).buildUpon()
        // Uri.Builder encodes each key and value as it appends them.
        params.forEach { (key, value) -> builder.appendQueryParameter(key, value) }
        return builder.build().toString()
    }
}

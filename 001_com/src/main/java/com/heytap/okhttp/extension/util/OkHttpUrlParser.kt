/*
 * Adapts OkHttp's HttpUrl to IUrlParser: validity is delegated to UrlUtil, and parsing builds an
 * HttpUrl and copies its parts into a UrlInfo.
 */
package com.heytap.okhttp.extension.util

import ba.IUrlParser
import kt.UrlUtil
import z9.UrlInfo
import okhttp3.HttpUrl

/**
 * the parser extension of okhttp's httpUrl
 */
internal class OkHttpUrlParser : IUrlParser {

    override fun isValid(url: String): Boolean = UrlUtil.isValid(url)

    /**
     * Any exception while parsing or building yields null rather than propagating.
     */
    override fun parse(url: String): UrlInfo? = try {
        HttpUrl.Builder().run {
            parse(null, url)
            build()
        }.run {
            UrlInfo(scheme, username, password, host, port, pathSegments, s(), fragment, this.url)
        }
    } catch (ex: Exception) {
        null
    }
}

/*
 * Builds the upload URL by appending the request's params to its base URL, then logs the URL when
 * logging is enabled.
 */
package com.oplus.nearx.track.internal.upload.net.control

import com.oplus.nearx.track.internal.common.content.AcLogger
import com.oplus.nearx.track.internal.utils.LogConfig
import java.net.MalformedURLException
import java.net.URL
import app.track.TrackRequest

abstract class BaseNetworkControl(id: Long, val request: TrackRequest) {

    @Throws(MalformedURLException::class)
    fun buildUrl(): URL {
        // The separator starts as '?', or as '&' if the base already has a query, and is '&' after
        // the first param; for example "h/a" with b=2 gives "h/a?b=2".
        var p = '?'
        var url = request.url.orEmpty()
        if (url.contains("?")) {
            p = '&'
        }
        request.params.forEach {
            url += "$p${it.key}=${it.value}"
            p = '&'
        }
        val requestUrl = URL(url)
        if (AcLogger.isEnabled) {
            LogConfig.logger.info("TrackUpload", "sendRequest url=[$requestUrl]")
        }
        return requestUrl
    }
}

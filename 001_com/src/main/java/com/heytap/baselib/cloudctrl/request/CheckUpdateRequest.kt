/*
 * Builds a check-update request from the configured items, product id and device match conditions,
 * sends it to updateUrl as a gzipped, URL-safe Base64 query parameter, and decodes the gzipped
 * reply. requestUpdateConfig builds the request object in the lambda given to Observable.just,
 * moves to the io scheduler, then maps it through sendCheckUpdateRequest. An IOException, a
 * timeout, an unsuccessful reply or an empty body is not thrown to the caller; each yields a
 * CheckUpdateConfigResponse built with -1.
 */
package com.heytap.baselib.cloudctrl.request

import com.heytap.baselib.cloudctrl.bean.CheckUpdateConfigItem
import com.heytap.baselib.cloudctrl.bean.CheckUpdateConfigRequest
import com.heytap.baselib.cloudctrl.bean.CheckUpdateConfigResponse
import com.heytap.baselib.cloudctrl.device.MatchConditions
import com.heytap.baselib.cloudctrl.observable.Observable
import com.heytap.baselib.cloudctrl.observable.Scheduler
import com.heytap.baselib.cloudctrl.util.Base64
import com.heytap.baselib.net.ICloudHttpClient
import com.heytap.baselib.net.IRequest
import com.heytap.common.Logger
import okio.GzipSink
import okio.GzipSource
import okio.buffer
import okio.sink
import okio.source
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.concurrent.TimeoutException

class CheckUpdateRequest(
    private val client: ICloudHttpClient,
    private val logger: Logger,
    private val updateUrl: String,
    private val productId:Long,
    private val items: List<CheckUpdateConfigItem>,
    private val matchConditions: MatchConditions
) {

    fun requestUpdateConfig(): Observable<CheckUpdateConfigResponse> {
        return Observable.just({ CheckUpdateConfigRequest(items, matchConditions.package_name, matchConditions.version_code,
            matchConditions.build_number, matchConditions.channel_id, matchConditions.platform_brand,matchConditions.platform_os_version,
            matchConditions.platform_android_version, matchConditions.model,productId,matchConditions.regionCode) })
            .observeOn(Scheduler.io())
            .map { sendCheckUpdateRequest(it) }
    }

    private fun sendCheckUpdateRequest(request: CheckUpdateConfigRequest): CheckUpdateConfigResponse {
        // The ADAPTER encoding is gzipped before Base64, so the server must Base64-decode, gunzip,
        // then decode.
        val requestBody = CheckUpdateConfigRequest.ADAPTER.encode(request).gzip()
        val baseUrl = updateUrl
        // The URL-safe alphabet is used because the result is placed in a query string, where '+'
        // and '/' would be misread.
        val base64Body = Base64.getUrlEncoder().encodeToString(requestBody)
        val url = toUrl(baseUrl, base64Body)

        val httpRequest = IRequest.Builder()
            .url(url)
            .build()

        try {
            val response = client.sendRequest(httpRequest)
            // A non-success or bodiless reply falls through to the -1 response without being
            // logged.
            if (response.isSuccess && response.body() != null) {
                return CheckUpdateConfigResponse.ADAPTER.decode(response.body()!!.unGzip()).also {
                    "url: ${httpRequest.url} \n request: $request \n response $it".print()
                }
            }
        } catch (e: IOException) {
            "url: ${httpRequest.url} , request: $request \n error :$e ".error()
        } catch (e: TimeoutException) {
            "url: ${httpRequest.url} , request: $request \n error :$e  ".error()
        }
        return CheckUpdateConfigResponse(-1)
    }

    /**
     * For example "host/path" becomes "host/path?body=X", while "host/path?a=1" becomes
     * "host/path?a=1&body=X".
     */
    private fun toUrl(url: String, base64Body: String) =
        if (url.contains("?")) {
            "$url&body=$base64Body"
        } else {
            "$url?body=$base64Body"
        }


    private fun ByteArray.gzip(): ByteArray = ByteArrayOutputStream(size).use { os ->
        GzipSink(os.sink()).buffer().use {
            // The inner use closes the gzip sink before toByteArray, which writes the gzip
            // trailer; reading os before that would give an incomplete stream.
            it.write(this)
        }
        os.toByteArray()
    }

    private fun ByteArray.unGzip(): ByteArray {
        // The whole decompressed payload is read into memory at once.
        val source = GzipSource(ByteArrayInputStream(this).source()).buffer()
        val bytes = source.readByteArray()
        source.close()
        return bytes
    }


    private fun Any.print(tag: String = "CheckUpdateRequest") =
        logger.d(tag, "$this")

    private fun Any.error(tag: String = "CheckUpdateRequest") =
        logger.e(tag, "$this")

}

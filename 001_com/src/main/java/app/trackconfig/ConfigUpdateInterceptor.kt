/*
 * OkHttp interceptor that tells the gateway which configuration versions this process holds and
 * acts on the versions the gateway reports back. Before proceeding, it collects product versions
 * from every registered app id into a TAP-APP-CONF-VER request header. If the response carries
 * that header, ids containing compass_ are updated in place on every app. Other products are
 * queued on the default TrackApi's upload handler after a random delay. The response itself is
 * returned as received.
 */
package app.trackconfig

import com.oplus.nearx.track.TrackApi
import com.oplus.nearx.track.internal.common.content.ContextManager
import com.oplus.nearx.track.internal.upload.TrackUploadManager
import com.oplus.nearx.track.internal.utils.LogConfig.logger
import okhttp3.Interceptor
import okhttp3.Response
import kotlin.random.Random

class ConfigUpdateInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
        val tapConfVersions = mutableMapOf<String, String>()
        val regions = ContextManager.getAppIds()
        regions?.forEach {
            val trackApi = TrackApi.getInstance(it)
            trackApi.remoteConfigManager.getProductVersions().forEach { entry ->
                logger.info("CloudCtrlUpdateInterceptor", "appId=[$it] productVersion=$entry")
                // When several app ids report the same product, the last one visited sets the
                // value sent in the header.
                tapConfVersions[entry.first] = entry.second.toString()
            }
        }

        /**
         * 格式为：productId:version,productId:version
         */
        val versionStr = tapConfVersions.map { "${it.key}:${it.value}" }.joinToString(",")
        val response = chain.proceed(request.header("TAP-APP-CONF-VER", versionStr).build())
        var result = response.headers.get("TAP-APP-CONF-VER")
        result ?: return response

        logger.info("GatewayUpdate", "gateway exists update, result=[$result]")
        result.split(",").forEach {
            val item = it.split(":")
            // Entries without a colon are skipped, and a version that does not parse becomes 0, so
            // "123:x" is scheduled as version 0.
            if (item.size < 2) {
                return@forEach
            }
            val productId = item.first()
            val version = item[1].toIntOrNull() ?: 0
            if (productId.contains("compass_")) {
                try {
                    ContextManager.getAppIds()?.forEach {
                        TrackApi.getInstance(it).remoteConfigManager.updateProductVersion(productId, version)
                    }
                } catch (t: Throwable) {
                    logger.debug("CloudCtrlUpdateInterceptor", "Throwable error=[$t]")
                }
                return@forEach
            }
            val trackApi =
                TrackApi.getDefaultInstance() ?: run {
                    logger.warn("CloudCtrlUpdateInterceptor", "trackApi for app is null")
                    return@forEach
                }

            val uploadManager = trackApi.getUploadManager() as TrackUploadManager
            // The delay is drawn from 0 up to, but excluding, 600000 ms, so each update starts at
            // some point within ten minutes.
            val delay = Random.nextLong(0L, 600000L)
            if (productId == "50351") {
                uploadManager.taskHandler.scheduleConfigUpdate(50351, delay, productId, version)
                return@forEach
            }
            uploadManager.taskHandler.scheduleConfigUpdate(1281, delay, productId, version)
        }
        return response
    }



}

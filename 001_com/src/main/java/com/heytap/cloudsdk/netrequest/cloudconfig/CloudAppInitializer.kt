/*
 * Makes two blocking calls to the cloud init service: one loads the DNS config into the shared
 * CloudAppConfig holder, and the other sends an init request. Each call turns its response into a
 * success flag and a message. Failures are logged and returned with their reason, while an
 * IOException from execute() reaches the caller. Both calls block the calling thread until the
 * response arrives.
 */
package com.heytap.cloudsdk.netrequest.cloudconfig

import com.heytap.cloudsdk.netrequest.CloudAppBaseResponse
import com.heytap.cloudsdk.netrequest.proxy.CloudAppRequestMgr
import com.heytap.cloudsdk.netrequest.service.CloudAppInitService
import cloud.torranor.CloudAppConfig
import java.io.IOException
import json.JsonUtil
import logging.LogUtil
import retrofit2.Response

object CloudAppInitializer {

    private const val LOG_TAG = "Interceptor.CloudAppInit"
    private const val SUCCESS_CODE = 200
    private const val SUCCESS_RESPONSE_CODE = 200

    @JvmStatic
    @Throws(IOException::class)
    fun fetchAppConfig(refresh: Boolean): ConfigResult {
        val inMemoryConfig = CloudAppConfig.Holder.instance.serverConfig
        // The network is skipped only when a cached config with DNS settings exists and refresh is
        // false, so passing true always refetches.
        if (inMemoryConfig != null && inMemoryConfig.cloudHttpDns != null && !refresh) {
            LogUtil.logInfo(LOG_TAG, "configResponse in memory, return!")
            return ConfigResult(true, "")
        }
        val response = CloudAppRequestMgr.getCloudSpecialService(CloudAppInitService::class.java).getDnsConfig().execute()
        LogUtil.logDebug(LOG_TAG, "getAppConfig..." + JsonUtil.toJson(response.body()))
        // The HTTP status must be 200; a 404, for example, yields the message "configResponse
        // code:404".
        if (SUCCESS_CODE != response.code()) {
            val errorMsg = "configResponse code:" + response.code()
            LogUtil.logCloudError(LOG_TAG, errorMsg)
            return ConfigResult(false, errorMsg)
        }
        // A body whose own code isn't 200 fails even when HTTP succeeded, so two separate codes
        // are checked.
        val baseResponse = response.body() as CloudAppBaseResponse<*>?
        if (baseResponse == null || baseResponse.code != SUCCESS_RESPONSE_CODE) {
            val errorMsg = "configResponse body is:" + response.body()
            LogUtil.logCloudError(LOG_TAG, errorMsg)
            return ConfigResult(false, errorMsg)
        }
        val configData = baseResponse.data
        if (configData == null) {
            val errorMsg = "configResponse body is:" + response.body()
            LogUtil.logCloudError(LOG_TAG, errorMsg)
            return ConfigResult(false, errorMsg)
        }
        val appConfig = CloudAppConfig.Holder.instance
        // Caching the data lets the next call with refresh false return early. The cast throws if
        // the data is of another type.
        appConfig.serverConfig = configData as CloudAppServerConfig
        return ConfigResult(true, "")
    }

    /**
     * Runs the same HTTP-status and body-code checks as fetchAppConfig, but keeps nothing from the
     * body on success.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun requestCloudInit(): InitResult {
        val response: Response<out Any> = CloudAppRequestMgr.getCloudSpecialService(CloudAppInitService::class.java).requestInit().execute() ?: run {
            LogUtil.logCloudError(LOG_TAG, "initResponse is null!")
            return InitResult(false, "initResponse is null!")
        }
        if (SUCCESS_CODE != response.code()) {
            val errorMsg = "initResponse code:" + response.code()
            LogUtil.logCloudError(LOG_TAG, errorMsg)
            return InitResult(false, errorMsg)
        }
        val baseResponse = response.body() as CloudAppBaseResponse<*>?
        if (baseResponse == null || baseResponse.code != SUCCESS_RESPONSE_CODE) {
            val errorMsg = "initResponse body is:" + response.body()
            LogUtil.logCloudError(LOG_TAG, errorMsg)
            return InitResult(false, errorMsg)
        }
        return InitResult(true, "")
    }

    /**
     * A success carries an empty message, and a failure carries the error text that was logged.
     */
    open class ConfigResult(
        @JvmField val success: Boolean,
        @JvmField val message: String
    )

    open class InitResult(
        @JvmField val success: Boolean,
        @JvmField val message: String
    )
}

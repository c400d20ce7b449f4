/*
 * Queries a remote service for a configuration, synchronously inside call, and stores the outcome
 * in the given VelneVexConfigHolder. The request carries the device brand, model, a version name
 * and the privacy-acceptance flag. On success the response data becomes the holder's config. On
 * failure the holder's config is set to null, and call returns whatever the holder then holds.
 */
package ui.click

import android.os.Build
import com.heytap.cloudsdk.velnevex.net.bean.GalraVikConfig
import com.heytap.cloudsdk.netrequest.proxy.CloudAppNetReqProxy
import com.heytap.cloudsdk.netrequest.proxy.CloudAppRequestMgr
import java.util.concurrent.Callable
import app.account.util.AccountUtils
import app.util4.JsonUtils
import galravik.api.GalraVikApi
import cloudutil.DeviceInfoProvider

class VelneVexConfigQuery(val manager: VelneVexConfigHolder) : Callable<GalraVikConfig?> {

    override fun call(): GalraVikConfig? {
        val config = manager
        AccountUtils.logCloudDebug("GalraVikRepository", "queryVelneVexConfig call.")
        val request = GalraVikConfig.Request()

        //Here we set the device infos.
        request.brand = Build.BRAND
        request.deviceBuildModel = Build.MODEL
        request.osVersion = DeviceInfoProvider.getVersionName()
        val isPrivacyAccepted = DeviceInfoProvider.isPrivacyAccepted()

        request.exp = isPrivacyAccepted
        val executeRequest =
            CloudAppNetReqProxy.execute(
                CloudAppRequestMgr.getCloudDefaultService(GalraVikApi::class.java)
                    .fetchVelneVexConfig(request)
            )
        AccountUtils.logCloudDebug(
            "GalraVikRepository", "queryVelneVexConfig: code = " + executeRequest.code + ", msg = " + executeRequest.errmsg
        )

        // A failed request overwrites any config the holder already had, rather than keeping the
        // previous value.
        val isSucceed = executeRequest.isSucceed
        val response =
            if (isSucceed) {

                AccountUtils.logCloudDebug("GalraVikRepository", "config result:" + executeRequest.data)
                executeRequest.data
            }
            else null
        //Here we attribute the executeRequest data (config) to the Holders config.
        config.config = response

        AccountUtils.logCloudDebug(
            "GalraVikManager",
            "queryGalraVikConfig:" + JsonUtils.toJson(config.config)
        )
        return config.config
    }
}

package com.platform.usercenter.sdk.verifysystembasic.static_

import android.os.Build
import com.heytap.webpro.common.exception.HandleException
import com.heytap.webpro.utils.ScoreMap
import com.platform.usercenter.AppContextHolder
import com.platform.usercenter.sdk.teenage.auth.static_.UwsHeaderInterceptorImpl
import com.platform.usercenter.tools.device.UCDeviceInfoUtil
import exceptions.ExecuteException
import org.json.JSONObject
import service.BasicInfoService

/**
 * The basic-info service of the verify pages' uws bridge: the H5 header (open ids, package and the
 * caller's deviceId) and the client's basic info by the page's score.
 */
class UwsBasicInfoServiceImpl(private val deviceId: String) : BasicInfoService {

    @Throws(ExecuteException::class)
    override fun getH5HeaderInfo(): JSONObject {
        try {
            return UwsHeaderInterceptorImpl(deviceId).getH5HeaderInfo(AppContextHolder.mContext, "")
        } catch (e: HandleException) {
            throw ExecuteException(e.message)
        }
    }

    /**
     * Fields a page sees by its score: the model and package from 0, the deviceId and region from 80.
     */
    override fun getBasicInfoBySore(score: Int): Map<String, String> {
        val scoreMap = ScoreMap<String>()
        scoreMap.put(0, mapOf(
                "model" to Build.MODEL,
                "packagename" to AppContextHolder.mContext.packageName))
        scoreMap.put(80, mapOf("deviceId" to deviceId, "deviceRegion" to UCDeviceInfoUtil.getCurRegion()))
        return scoreMap.getMapByScore(score)
    }
}

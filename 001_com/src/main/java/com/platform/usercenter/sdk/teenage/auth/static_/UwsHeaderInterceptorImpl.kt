/*
 * Adds a deviceId field to the H5 header JSON that the parent interceptor builds.
 */
package com.platform.usercenter.sdk.teenage.auth.static_

import android.content.Context
import com.heytap.webpro.common.exception.HandleException
import com.platform.usercenter.account.bizuws.interceptor.BizUwsHeaderInterceptor
import org.json.JSONObject

/**
 * 服务器的附加参数
 */
class UwsHeaderInterceptorImpl(
    var deviceId: String
) :
    BizUwsHeaderInterceptor() {
    @Throws(HandleException::class)
    override fun getH5HeaderInfo(context: Context, url: String): JSONObject {
        val headerInfoJson = super.getH5HeaderInfo(context, url)
        // JSONObject.put replaces any existing "deviceId" key, so the constructor value always
        // wins over the parent's.
        headerInfoJson.put("deviceId", deviceId)
        return headerInfoJson
    }
}

package com.platform.account.acwebview.executor

import android.text.TextUtils
import androidx.annotation.Keep
import com.google.gson.Gson
import com.heytap.webview.extension.jsapi.b_2
import com.heytap.webview.extension.jsapi.d_2
import com.heytap.webview.extension.jsapi.g_2
import com.heytap.webview.extension.jsapi.h_2
import com.platform.account.base.data.AcSourceInfo
import com.platform.account.webview.executor.base.BaseJsApiExecutor
import app.executor.AppExecutors
import app.json2.TypeToken
import org.json.JSONObject
import app.executor2.SourceInfoHelper
import app.trace.AcTraceManager

@Keep
@g_2(method = "statisticsDCS", product = "vip")
class StatisticsExecutor : BaseJsApiExecutor() {

    private fun onStatistic(logTag: String, logEventID: String, sourceInfo: AcSourceInfo, logMap: Map<String?, String?>?) {
        AcTraceManager.getSingleInstance().uploadEvent(
            logTag, logEventID, null, null, sourceInfo, logMap
        )
    }

    override fun handleJsApi(
        h5Fragment: d_2?,
        args: h_2?,
        callback: b_2?
    ) {
        AppExecutors.getInstance().backgroundExecutor().execute {
            try {
                val logTag = args!!.c("logTag", "")
                var logEventID = args.c("eventID", "")
                if (TextUtils.isEmpty(logEventID)) {
                    logEventID = args.c("eventId", "")
                }
                if (TextUtils.isEmpty(logTag) || TextUtils.isEmpty(logEventID)) {
                    throw java.lang.IllegalArgumentException("logTag or eventID is empty")
                }
                val logMapJson = args.b("logMap")
                val map = Gson().fromJson<Any?>(logMapJson, MapTypeToken().type) as Map<String?, String?>?
                    ?: throw java.lang.IllegalArgumentException("map is null")
                val sourceInfo = SourceInfoHelper.getSourceInfo(h5Fragment)
                onStatistic(logTag, logEventID, sourceInfo, map)
                callback!!.a(JSONObject())
            } catch (e: Exception) {
                callback!!.b(3, e.message?:"")
            }
        }
    }

    private class MapTypeToken : TypeToken<Map<String?, String?>?>()
}

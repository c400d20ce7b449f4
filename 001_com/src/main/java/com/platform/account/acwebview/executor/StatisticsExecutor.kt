/*
 * Answers the "statisticsDCS" call by uploading a trace event on a background thread. It reads the
 * tag, event id and logMap from the arguments and parses logMap with Gson into a string map. It
 * adds source info from the host and passes everything to the trace manager. Any exception,
 * including a missing field, becomes a failure with code 3 and the exception message.
 */
package com.platform.account.acwebview.executor

import android.text.TextUtils
import androidx.annotation.Keep
import com.google.gson.Gson
import com.heytap.webview.extension.jsapi.ApiCallback
import com.heytap.webview.extension.jsapi.JsApiHost
import com.heytap.webview.extension.jsapi.JsApi
import com.heytap.webview.extension.jsapi.ApiArguments
import com.platform.account.base.data.AcSourceInfo
import com.platform.account.webview.executor.base.BaseJsApiExecutor
import app.executor.AppExecutors
import app.json2.TypeToken
import org.json.JSONObject
import app.executor2.SourceInfoHelper
import app.trace.AcTraceManager

@Keep
@JsApi(method = "statisticsDCS", product = "vip")
class StatisticsExecutor : BaseJsApiExecutor() {

    private fun onStatistic(logTag: String, logEventID: String, sourceInfo: AcSourceInfo, logMap: Map<String?, String?>?) {
        AcTraceManager.InstanceHolder.INSTANCE.uploadEvent(
            logTag, logEventID, null, null, sourceInfo, logMap
        )
    }

    override fun handleJsApi(
        h5Fragment: JsApiHost?,
        args: ApiArguments?,
        callback: ApiCallback?
    ) {
        // All work, including the callback, runs off the calling thread.
        AppExecutors.Holder.instance.backgroundExecutor().execute {
            try {
                val logTag = args!!.getString("logTag", "")
                var logEventID = args.getString("eventID", "")
                if (TextUtils.isEmpty(logEventID)) {
                    // The event id is read from "eventID" first; "eventId" is used only when that
                    // is empty.
                    logEventID = args.getString("eventId", "")
                }
                if (TextUtils.isEmpty(logTag) || TextUtils.isEmpty(logEventID)) {
                    throw java.lang.IllegalArgumentException("logTag or eventID is empty")
                }
                val logMapJson = args.getString("logMap")
                // Gson returns null for a null logMap string, which leads to the "map is null"
                // error. Malformed JSON throws and is caught below.
                val map = Gson().fromJson<Any?>(logMapJson, MapTypeToken().type) as Map<String?, String?>?
                    ?: throw java.lang.IllegalArgumentException("map is null")
                val sourceInfo = SourceInfoHelper.getSourceInfo(h5Fragment)
                onStatistic(logTag, logEventID, sourceInfo, map)
                callback!!.success(JSONObject())
            } catch (e: Exception) {
                callback!!.fail(3, e.message?:"")
            }
        }
    }

    /**
     * Its type gives the Gson parse above the nullable string-to-string map target.
     */
    private class MapTypeToken : TypeToken<Map<String?, String?>?>()
}

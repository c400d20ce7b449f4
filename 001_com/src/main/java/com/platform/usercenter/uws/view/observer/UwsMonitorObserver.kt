/*
 * Gathers WebView monitoring data and page-load timing for a UwsWebExtFragment and reports them
 * through a sampled trace upload. The constructor registers the observer on the fragment's
 * lifecycle, so onCreate records the baseline time for page_stay_time. reportWebViewTime and
 * reportPageTime each build an ordered map of string fields. reportIfSampled then reads a sample
 * rate from the public service provider's config and hands the map to uploadLog only when the
 * sample check passes. uploadLog adds a fixed tag and event id before reporting. Exceptions in
 * lookup, parsing or reporting are logged rather than thrown.
 */
package com.platform.usercenter.uws.view.observer

import androidx.lifecycle.LifecycleOwner

import com.torlevex.usercenter.api.provider.IPublicServiceProvider
import com.platform.usercenter.tools.datastructure.EmptyStringChecker
import com.platform.usercenter.trace.rumtime.RuntimeTraceHelper
import com.platform.usercenter.uws.util.UrlUtils
import com.platform.usercenter.uws.view.UwsWebExtFragment

import device.DeviceInfoUtils

import log.Logger2

import org.json.JSONObject

import router.RouteManager

import sample.SampleChecker

import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit

class UwsMonitorObserver(private val mFragment: UwsWebExtFragment) : UwsBaseObserver() {

    /**
     * Holds System.nanoTime() from onCreate. It stays 0 until onCreate runs.
     */
    private var createTime = 0L

    init {
        // Without this registration onCreate never fires and createTime is never set.
        mFragment.addLifecycleObserver(this)
    }

    private fun buildWebViewMap(): MutableMap<String, String>? {
        // Returns null when either the WebView or its client is missing, and the callers then skip
        // reporting entirely.
        if (mFragment.mWebView == null || mFragment.mWebViewClient == null) {
            return null
        }
        return LinkedHashMap<String, String>().apply {
            put("business", "webview_monitor")
            val nullWebview = (mFragment.mWebView == null)
            put("webview_is_null", if (nullWebview) "1" else "0")
            val originalUrl = getCurrentUrl()
            // gray is "1" when UrlUtils.normalizeUrl changes the shown URL.
            val hitGray = !nullWebview && originalUrl != UrlUtils.normalizeUrl(originalUrl)
            put("url_path", originalUrl)
            put("gray", if (hitGray) "1" else "0")
            // Example: createTime 1_000_000_000 ns and now 3_500_000_000 ns gives "2500".
            put("page_stay_time", TimeUnit.NANOSECONDS.toMillis(System.nanoTime().minus(createTime)).toString())
            put("fragment_path", mFragment::class.java.simpleName)
            // Gives "true" once the client has recorded a non-zero page start time.
            put("page_start", (mFragment.mWebViewClient?.pageStartTime != 0L).toString())
        }
    }

    private fun buildTimeConsumeMap(url: String): MutableMap<String, String>? {
        val webViewClient = mFragment.mWebViewClient
        if (webViewClient == null) {
            return null
        }
        return LinkedHashMap<String, String>().apply {
            put("business", "h5_time_consume")
            put("url_path", url)
            put("net_type", DeviceInfoUtils.getNetworkName(mFragment.context))
            put("operate_id", DeviceInfoUtils.getOperators(mFragment.context))
            val start = webViewClient.pageStartTime
            val now = System.nanoTime()
            // Both values come from System.nanoTime(), so the difference is in nanoseconds.
            val time = now - start
            val timeMs = TimeUnit.NANOSECONDS.toMillis(time)
            put("time_ms", "${timeMs}")
            // Buckets the time into whole seconds capped at 5. For example, 3400 ms gives "3", 999
            // ms gives "0" and 7200 ms gives "5".
            put("time_rank", if (timeMs >= 5000) "5" else "${timeMs / 1000}")
            put("fragment_path", mFragment::class.java.simpleName)
        }
    }

    /**
     * 获取监控埋点采样率
     */
    private fun getSampleRate(monitorSample: String?) =
        if (EmptyStringChecker.isEmpty(monitorSample)) 0.2 else JSONObject(monitorSample).optDouble("webview", 0.2)

    private fun getCurrentUrl(): String {
        return mFragment.mWebView?.curShowUrl ?: ""
    }

    private fun reportIfSampled(it: MutableMap<String, String>) {
        try {
            // A failed lookup or cast throws here, and the catch below logs it, so nothing is
            // uploaded.
            val provider =
                RouteManager.instance().route("/PublicService/provider").navigation() as IPublicServiceProvider
            val rate = getSampleRate(provider.getConfigValue("monitorSample"))
            if (SampleChecker.isSampled(rate)) {
                uploadLog(it)
            }
        } catch (e: Throwable) {
            Logger2.error("UwsMonitorObserver", e.message)
        }
    }

    private fun uploadLog(map: MutableMap<String, String>) {
        try {
            // These fields are written into the caller's map itself.
            map["log_tag"] = "106"
            map["event_id"] = "10607100001"
            RuntimeTraceHelper.Impl.instance.report(map)
        } catch (e: Throwable) {
            Logger2.error("UwsMonitorObserver", e.message)
        }
    }

    fun reportPageTime(url: String) {
        // Timing is reported only when the finished URL is still the one shown, so loads for pages
        // already left are dropped.
        if (getCurrentUrl() == url) {
            buildTimeConsumeMap(url)?.let { reportIfSampled(it) }
        }
    }

    fun reportWebViewTime() {
        buildWebViewMap()?.let { reportIfSampled(it) }
    }

    override fun onCreate(owner: LifecycleOwner) {
        createTime = System.nanoTime()
    }

    companion object

}

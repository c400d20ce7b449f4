/*
 * Measures how long the WebView pages in a UwsWebExtFragment take to load and stay open, and
 * uploads sampled statistics about them. At construction it registers itself on the fragment's
 * lifecycle, so onCreate records mCreateTime. onPageFinish builds a load-time map from the
 * fragment's pageStartTime. onPreDestroy builds a stay-time and state map, then drops the
 * fragment. Both maps pass through uploadData, which reads a sample rate from cloud config and
 * forwards only sampled maps to the statistics uploader. The two collect methods return null once
 * mFragment is cleared.
 */
package com.platform.usercenter.account.bizuws.utils

import androidx.lifecycle.LifecycleOwner
import com.alibaba.android.arouter.launcher.ARouter
import com.platform.usercenter.account.api.provider.IPublicServiceProvider
import com.platform.usercenter.account.bizuws.gray.UwsGrayHelper
import com.platform.usercenter.account.init.AccountInitApi
import com.platform.usercenter.account.uws.view.UwsWebExtFragment
import com.platform.usercenter.uws.view.observer.UwsBaseObserver
import com.platform.usercenter.tools.algorithm.SampleHelper
import com.platform.usercenter.tools.datastructure.StringUtil
import com.platform.usercenter.tools.device.UCDeviceInfoUtil
import com.platform.usercenter.tools.log.UCLogUtil
import com.platform.usercenter.tracker.annotation.IgnoreTrace
import org.json.JSONObject
import java.util.concurrent.TimeUnit

@IgnoreTrace
class UwsMonitorObserver(fragment: UwsWebExtFragment?) : UwsBaseObserver() {

    companion object {
        private const val TAG = "UwsMonitorObserver"
        private const val DEFAULT_SAMPLE_RATE = 0.2
        private const val LOG_EVENT_ID_106 = "10607100001"
        private const val LOG_TAG_106 = "106"
    }

    /**
     * Supplies the WebView, the URL and pageStartTime; it is cleared in onPreDestroy, after which
     * no further data is collected.
     */
    private var mFragment: UwsWebExtFragment? = fragment
    /**
     * Set from System.nanoTime() in onCreate and stays 0 until then; page_stay_time is measured
     * from it.
     */
    private var mCreateTime: Long = 0L

    init {
        // Without this registration onCreate never runs and the stay time has no start point.
        mFragment?.addLifecycleObserver(this)
    }

    override fun onCreate(owner: LifecycleOwner) {
        mCreateTime = System.nanoTime()
    }

    /**
     * 当前进入的url页面加载完成,要统计此URL
     */
    fun onPageFinish(url: String) {
        // A finish event for any URL other than the one the WebView currently shows is ignored.
        if (getUrlString() == url) {
            collectLoadData(url)?.run {
                uploadData(this)
            }
        }
    }


    fun onPreDestroy() {
        // 先采集数据,再释放fragment
        val monitorData = collectMonitorData()
        // After this, onPageFinish uploads nothing because collectLoadData returns null.
        mFragment = null
        monitorData?.run {
            uploadData(this)
        }
    }

    /**
     * Returns null when the fragment has been released; otherwise returns a map of h5_time_consume
     * fields.
     */
    private fun collectLoadData(urlPath: String): MutableMap<String, String>? {
        mFragment?.let { fragment ->
            mutableMapOf<String, String>().let { map ->
                val b = "h5_time_consume"
                map["business"] = b
                map["url_path"] = urlPath
                val netType: String =
                    UCDeviceInfoUtil.getNetworkName(fragment.context?.applicationContext)
                map["net_type"] = netType
                val operateId: String = UCDeviceInfoUtil.getOperators(fragment.context)
                map["operate_id"] = operateId
                val startTime = fragment.pageStartTime
                val end = System.nanoTime()
                // Because pageStartTime is subtracted from System.nanoTime(), it must come from
                // the same nanosecond clock.
                val elapsed = TimeUnit.NANOSECONDS.toMillis(end - startTime)
                map["time_ms"] = "$elapsed"
                // 按秒分档,5秒及以上归为5
                val rank = if (elapsed >= 5000L) 5L else elapsed / 1000
                map["time_rank"] = "$rank"
                val simpleName = fragment.javaClass.simpleName
                map["fragment_path"] = simpleName
                return map
            }
        }
        return null
    }

    private fun collectMonitorData(): MutableMap<String, String>? {
        mFragment?.run {
            // This is only logged; the map is still built, with webview_is_null set to "1" and
            // gray left at "0".
            if (mWebView == null) {
                UCLogUtil.d(TAG, "webview is null")
            }
            return mutableMapOf<String, String>().let {
                // 业务
                it["business"] = "webview_monitor"
                // 组件是否销毁
                it["webview_is_null"] = (if (mWebView == null) "1" else "0")
                // url路径
                val url = getUrlString()
                var gray = false
                // A page counts as gray when UwsGrayHelper returns a URL different from the shown
                // one.
                if (mWebView != null) {
                    val grayUrl = UwsGrayHelper.getGrayUrl(url)
                    gray = url != grayUrl
                }
                it["url_path"] = url
                it["gray"] = if (gray) "1" else "0"
                val startTime = mCreateTime
                val end = System.nanoTime()
                // Time from lifecycle onCreate to onPreDestroy, in milliseconds.
                val elapsed = TimeUnit.NANOSECONDS.toMillis(end - startTime)
                it["page_stay_time"] = "$elapsed"
                // fragment路径
                it["fragment_path"] = javaClass.simpleName
                // Stored as "true" or "false", unlike the "1"/"0" flags above; it is true only
                // when a page start time has been recorded.
                val startFlag = pageStartTime > 0
                it["page_start"] = "$startFlag"
                it
            }
        }
        return null
    }

    private fun getUrlString(): String {
        mFragment?.run {
            // Falls through to the empty result when the fragment, the WebView or its shown URL is
            // missing.
            if (mWebView != null && mWebView.curShowUrl != null) {
                return mWebView.curShowUrl
            }
        }
        return ""
    }

    private fun uploadData(map: MutableMap<String, String>) {
        try {
            // Any failure here, such as a failed lookup, a failed cast or invalid config JSON, is
            // caught and logged, and the map is dropped.
            val provider =
                ARouter.getInstance().build("/acPublicService/provider")
                    .navigation() as IPublicServiceProvider
            val cloudConfig = provider.getCloudConfig("monitorSample")
            val rate = getSampleRateByConfig(cloudConfig)
            // The map is uploaded only when SampleHelper accepts this rate.
            if (SampleHelper.isSampled(rate)) {
                uploadDataInner(map)
            }
        } catch (e: Throwable) {
            UCLogUtil.d(TAG, e.message)
        }
    }

    private fun uploadDataInner(map: MutableMap<String, String>) {
        try {
            // Adds the log tag and event id to the caller's map in place before uploading it.
            map["log_tag"] = LOG_TAG_106
            map["event_id"] = LOG_EVENT_ID_106
            AccountInitApi.getStatisticsImpl().upload(map)
        } catch (e: Throwable) {
            UCLogUtil.d(TAG, e.message)
        }
    }

    /**
     * Empty config gives 0.2; {"webview":0.5} gives 0.5; JSON without a "webview" key gives 0.2;
     * JSON that can't be parsed throws into uploadData's catch.
     */
    private fun getSampleRateByConfig(config: String?): Double {
        if (StringUtil.isEmpty(config)) {
            return DEFAULT_SAMPLE_RATE
        }
        val configObj = JSONObject(config)
        return configObj.optDouble("webview", DEFAULT_SAMPLE_RATE)
    }
}

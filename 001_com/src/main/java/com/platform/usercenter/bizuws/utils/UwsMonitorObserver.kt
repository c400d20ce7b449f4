/*
 * Collects web page monitoring data for a UwsWebExtFragment and uploads it through
 * ARouter-resolved providers at a cloud-configured sample rate. The observer registers on the
 * fragment's lifecycle when constructed, and onCreate records the creation time. onPageFinish
 * sends a load-timing record only when the finished URL equals the web view's shown URL.
 * onPreDestroy sends a stay-time record and then drops the fragment, so later calls collect
 * nothing. Both records pass through uploadData, which checks the sample rate, and then
 * uploadDataInner, which tags and sends them; any failure is only logged.
 */
package com.platform.usercenter.bizuws.utils

import androidx.lifecycle.LifecycleOwner
import com.alibaba.android.arouter.launcher.ARouter
import com.platform.usercenter.account.api.provider.ICommonExtProvider
import com.platform.usercenter.account.api.provider.IPublicServiceProvider
import com.platform.usercenter.account.bizuws.gray.UwsGrayHelper
import com.platform.usercenter.tools.algorithm.SampleHelper
import com.platform.usercenter.tools.datastructure.StringUtil
import com.platform.usercenter.tools.device.UCDeviceInfoUtil
import com.platform.usercenter.tools.log.UCLogUtil
import com.platform.usercenter.uws.view.UwsWebExtFragment
import com.platform.usercenter.uws.view.observer.UwsBaseObserver
import java.util.concurrent.TimeUnit
import org.json.JSONException
import org.json.JSONObject

/**
 * Only this module can construct it. A null fragment leaves no lifecycle registration, and every
 * later collection returns null.
 */
class UwsMonitorObserver internal constructor(private var mFragment: UwsWebExtFragment?) :
    UwsBaseObserver() {

    companion object {
        private const val TAG = "UwsMonitorObserver"
        private const val LOG_EVENT_ID_MONITOR = "monitor"
        private const val LOG_TAG_TAG = "tech"
        private const val DEFAULT_SAMPLE_RATE = 1.0
    }

    private var mCreateTime: Long = 0

    init {
        mFragment?.addLifecycleObserver(this)
    }

    override fun onCreate(owner: LifecycleOwner) {
        // nanoTime is monotonic, so later subtractions give durations rather than wall-clock
        // times.
        mCreateTime = System.nanoTime()
    }

    fun onPageFinish(url: String) {
        if (getUrlString() == url) {
            val logData = collectLoadData(url)
            if (logData != null) {
                uploadData(logData)
            }
        }
    }

    fun onPreDestroy() {
        // Data is collected before mFragment is cleared, because collection returns null without a
        // fragment. Clearing it afterwards stops a later call from uploading again.
        val monitorData = collectMonitorData()
        mFragment = null
        if (monitorData != null) {
            uploadData(monitorData)
        }
    }

    private fun collectLoadData(url: String): MutableMap<String, String>? {
        val fragment = mFragment ?: return null
        // LinkedHashMap keeps keys in insertion order for the upload.
        val logData: MutableMap<String, String> = LinkedHashMap()
        logData["business"] = "h5_time_consume"
        logData["url_path"] = url
        val currentUrl = fragment.mWebView.curShowUrl
        logData["url_current_path"] = currentUrl
        val networkType = UCDeviceInfoUtil.getNetworkName(
            if (fragment.getContext() != null) {
                fragment.getContext()!!.applicationContext
            } else {
                null
            }
        )
        logData["net_type"] = networkType
        val operationInfo = UCDeviceInfoUtil.getOperators(fragment.getContext())
        logData["operate_id"] = operationInfo
        val finishTime =
            TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - (fragment.mWebViewClient?.pageStartTime ?: 0L))
        logData["time_ms"] = finishTime.toString()
        logData["time_rank"] =
            (if (finishTime >= 5000) "5" else (finishTime / 1000).toString()).toString()
        val simpleName = fragment.javaClass.simpleName
        logData["pid"] = simpleName

        return logData
    }

    private fun collectMonitorData(): MutableMap<String, String>? {
        val fragment = mFragment ?: return null
        // The missing web view is only logged, and the record is still built with webview_is_null
        // set to "1".
        if (fragment.mWebView == null) {
            UCLogUtil.d(TAG, "webview is null")
        }
        val logData: MutableMap<String, String> = LinkedHashMap()
        logData["business"] = "webview_monitor"

        val isNull = fragment.mWebView == null
        logData["webview_is_null"] = if (isNull) "1" else "0"
        val startUrl = getUrlString()
        // Counts as gray when UwsGrayHelper maps the start URL to a different URL; it is always
        // false without a web view.
        val isGray: Boolean = if (!isNull) {
            (startUrl != UwsGrayHelper.getGrayUrl(startUrl))
        } else {
            false
        }
        logData["url_path"] = startUrl // url 开始时的地址
        logData["gray"] = (if (isGray) "1" else "0").toString() //当前地址是否走了 交易灰度
        val stayTime = System.nanoTime() - mCreateTime
        logData["page_stay_time"] = TimeUnit.NANOSECONDS.toMillis(stayTime).toString()
        val simpleName = fragment!!::class.java.simpleName
        logData["fragment_path"] = simpleName
        logData["page_start"] =
            ((fragment.mWebViewClient?.pageStartTime ?: 0L) > 0).toString() // 正常为true，桥接异常为false
        return logData
    }

    private fun getUrlString(): String {
        val fragment = mFragment
        // Returns the shown URL only when the fragment, web view and URL are all present,
        // otherwise "".
        return if (fragment != null && fragment.mWebView != null && fragment.mWebView.curShowUrl != null) {
            fragment.mWebView.curShowUrl
        } else {
            ""
        }
    }

    private fun uploadData(logData: MutableMap<String, String>) {
        try {
            // A null navigation result throws, and the catch below only logs it, so nothing is
            // uploaded.
            val sample = ARouter.getInstance().build("/PublicService/provider")
                .navigation()
                ?: throw NullPointerException("null cannot be cast to non-null type com.torlevex.usercenter.api.provider.IPublicServiceProvider")
            val isOpen = (sample as IPublicServiceProvider).getCloudConfig("monitorSample")
            // The cloud value "monitorSample" supplies the rate, and SampleHelper decides whether
            // this record is sent.
            if (SampleHelper.isSampled(getSampleRateByConfig(isOpen))) {
                uploadDataInner(logData)
            }
        } catch (throwable: Throwable) {
            UCLogUtil.d(TAG, throwable.message)
        }
    }

    private fun uploadDataInner(params: MutableMap<String, String>) {
        try {
            // These tags are written into the caller's map itself, not a copy.
            params["log_tag"] = LOG_TAG_TAG
            params["event_id"] = LOG_EVENT_ID_MONITOR
            params["obus_id"] = "127900"
            val upload = ARouter.getInstance().build("/CommonBusiness/CommonExtProvider").navigation()
                ?: throw NullPointerException("null cannot be cast to non-null type com.torlevex.usercenter.api.provider.ICommonExtProvider")
            (upload as ICommonExtProvider).upload(params)
        } catch (throwable: Throwable) {
            UCLogUtil.d(TAG, throwable.message)
        }
    }

    @Throws(JSONException::class)
    private fun getSampleRateByConfig(sampleString: String?): Double {
        // An empty config uses rate 1.0. Otherwise the "webview" number is used, so
        // {"webview":0.2} gives 0.2, and a missing key falls back to 1.0. Text that is not JSON
        // throws, which uploadData catches.
        return if (StringUtil.isEmpty(sampleString)) {
            DEFAULT_SAMPLE_RATE
        } else {
            val json = JSONObject(sampleString)
            json.optDouble("webview", DEFAULT_SAMPLE_RATE)
        }
    }

}

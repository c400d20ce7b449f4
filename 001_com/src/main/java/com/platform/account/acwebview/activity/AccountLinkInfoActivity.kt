/*
 * Opens a URL from its intent in AccountWebViewActivity inside a transparent routed activity, and
 * relays the page's result back through an EventBus channel named by the caller's callback id.
 * Each instance is pushed onto a shared static stack on create and removed on destroy.
 * WebViewResultCallback holds the activity weakly. When the web container reports success or
 * error, the callback builds a DefaultResultData and calls finishWithResult, which posts the data
 * and then finishes the activity. Launches from other packages are also recorded as an entrance
 * trace event.
 */
package com.platform.account.acwebview.activity

import android.content.res.Resources
import android.os.Bundle
import android.view.WindowManager
import androidx.core.content.ContextCompat
import app.env.PackageUtils
import app.livedata.EventBus
import app.trace.AcTraceManager
import app.util3.CommonUtils
import app.util4.JsonUtils
import account.lifecycle.WindowInsetsUtils
import account.nearlog.LogUtil2
import activitymgr.ActivityHelper
import com.alibaba.android.arouter.facade.annotation.Route
import com.ixlalor.account.R
import com.platform.account.base.data.AcSourceInfo
import com.platform.account.base.data.DefaultResultData
import com.platform.account.base.ui.AcBaseActivity
import com.platform.account.webview.api.IWebViewCallback
import com.platform.account.webview.api.WebViewError
import com.platform.account.webview.api.WebViewManager
import com.platform.account.webview.api.config.WebViewConfig
import color.ColorResolver
import java.lang.ref.WeakReference
import java.util.Stack
import init.AcInitHelper
import app.common.ui.DpConverter

@Route(path = "/account_acwebview/account_link_info", name = "容器")
class AccountLinkInfoActivity : AcBaseActivity() {

    companion object {
        /**
         * The push in onCreate runs before the intent checks, so instances that finish early are
         * still pushed and are removed again in onDestroy.
         */
        val activityStack: Stack<AccountLinkInfoActivity> = Stack()

        /**
         * The data is posted even when the stack is empty, but the activity is finished only while
         * the stack holds at least one instance.
         */
        fun finishWithResult(activity: AccountLinkInfoActivity, data: DefaultResultData?, dispatcher: String) {
            EventBus.Holder.INSTANCE.with<DefaultResultData?>(dispatcher).post(data)
            if (!activityStack.isEmpty()) {
                activity.finish()
            }
        }
    }

    override fun isSupportToolbar(): Boolean {
        return false
    }

    /**
     * Every resource lookup, including the colors read in onCreate, goes through the DpConverter
     * wrapper.
     */
    override fun getResources(): Resources {
        return DpConverter.wrapResources(this, super.getResources())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val window = window
        // The status bar color is set again below, and the later value from ac_transparent is the
        // one that stays.
        window.statusBarColor = 0
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.navigationBarColor = ColorResolver.getAttrColor(this, R.attr.couiColorBackgroundWithCard)
        window.statusBarColor = resources.getColor(R.color.ac_transparent)
        WindowInsetsUtils.applyStatusBarTheme(window, this)
        AcInitHelper.Holder.INSTANCE.applyTheme(this)
        window.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.ac_drawable_transparent))

        // 管理activity栈
        activityStack.push(this)

        // A null intent returns without calling finish, so the activity stays open.
        val intent = intent ?: return
        if (!intent.hasExtra("extra_key_param")) {
            LogUtil2.logWarningTagged("AccountLinkInfoActivity", " no key_param")
            finish()
            return
        }

        // Having the key is not enough: a null or empty value also logs a warning and finishes the
        // activity.
        val url = intent.extras?.getString("extra_key_param", null)
        if (url.isNullOrEmpty()) {
            LogUtil2.logWarningTagged("AccountLinkInfoActivity", "url is null")
            finish()
            return
        }

        val webViewConfig = WebViewConfig()
        webViewConfig.url = url

        // When callback_id is absent this default is used, and the value names the EventBus
        // channel that receives the result.
        var dispatcher : String = "default_result_type"
        intent.extras?.getString("callback_id", "default_result_type")?.let { dispatcher = it }
        webViewConfig.setIsPanel(intent.getBooleanExtra("is_panel", false))

        // A null container intent fails the !! and throws before the trace step runs; the
        // launching intent's source info is forwarded as JSON.
        startActivity(
            WebViewManager.getInstance("account").getWebContainerIntent(
                this,
                AccountWebViewActivity::class.java,
                webViewConfig,
                null,
                WebViewResultCallback(WeakReference<AccountLinkInfoActivity>(this), dispatcher)
            )!!.also {
                it.putExtra("extra_source_info", JsonUtils.toJson(AcSourceInfo.parseByIntent(getIntent())))
            }
        )

        try {
            // A null calling package throws on !! and is caught below, so no trace is recorded;
            // launches from this app's own package are skipped as well.
            val callingPkg : String = ActivityHelper.getCallingPackageName(this)!!
            if (!callingPkg.equals(this.packageName, ignoreCase = true)) {
                val sourceInfo : AcSourceInfo = AcSourceInfo(callingPkg, PackageUtils.getVersionName(this, callingPkg), "", "", "")
                sourceInfo.appTraceId = ""
                // The event label is the action, then "--", then the URL; for example, action VIEW
                // and URL u give "VIEW--u", and a null action gives "--u".
                AcTraceManager.InstanceHolder.INSTANCE.recordEvent(sourceInfo, null, CommonUtils.buildEntranceStatEvent("AccountLinkInfoActivity", (getIntent().action ?: "") + "--" + url))
            }
        } catch (e : Exception) {
            LogUtil2.logWarningTagged("AccountLinkInfoActivity", "entrance trace failed")
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing an instance that is not on the stack leaves the stack unchanged.
        if (!activityStack.isEmpty()) {
            activityStack.remove(this)
        }
    }

    class WebViewResultCallback(
        val mActivityRef: WeakReference<AccountLinkInfoActivity>,
        val mDispatcher: String
    ) : IWebViewCallback {
        override fun onError(
            errorCode: Int,
            message: String?
        ) {
            LogUtil2.logInfoTagged("AccountLinkInfoActivity", "onError, send msg to target, errorCode = $errorCode, message = $message")
            // CANCELED and any unknown code both map to code 2 "cancel". RESULT_IS_NULL maps to
            // code -1 "done", the same as onSuccess but with empty resultData.
            val dataItem: DefaultResultData = if (errorCode == WebViewError.CANCELED.errorCode) {
                val data = DefaultResultData()
                data.code = 2
                data.message = "cancel"
                data.resultData = ""
                data
            } else if (errorCode == WebViewError.RESULT_IS_NULL.errorCode) {
                val data = DefaultResultData()
                data.code = -1
                data.message = "done"
                data.resultData = ""
                data
            } else {
                val data = DefaultResultData()
                data.code = 2
                data.message = "cancel"
                data.resultData = ""
                data
            }

            // If the activity has already been collected, nothing is posted, so listeners on the
            // dispatcher channel receive no result.
            val activity = mActivityRef.get()
            if (activity != null) {
                finishWithResult(
                    activity,
                    dataItem,
                    mDispatcher
                )
            }
        }

        override fun onSuccess(data: String?) {
            LogUtil2.logInfoTagged("AccountLinkInfoActivity", "onSuccess, send msg to target")
            val dataResult = DefaultResultData()
            dataResult.code = -1
            dataResult.message = "done"
            // The page's data is passed through unchanged and may be null.
            dataResult.resultData = data
            val activity = mActivityRef.get()
            if (activity != null) {
                finishWithResult(
                    activity,
                    dataResult,
                    mDispatcher
                )
            }
        }
    }
}

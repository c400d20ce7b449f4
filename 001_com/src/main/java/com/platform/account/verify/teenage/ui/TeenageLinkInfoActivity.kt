/*
 * Entry activity for the teenage verification flow that shows no toolbar. On creation it styles
 * the window and reads the caller's scene, package, process token, messenger and optional app info
 * from the intent. It builds the source info from these, records trace events, and then observes
 * the configured verification URL. setSourceInfo must run before the trace calls, because both
 * trace methods read sourceInfo. WebViewCallback ends the flow: it reports the exit result through
 * reportExit and finishes the activity.
 */
package com.platform.account.verify.teenage.ui

import android.app.Activity
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.os.Messenger
import android.text.TextUtils
import android.view.WindowManager
import androidx.core.content.ContextCompat
import activitymgr.ActivityHelper
import app.env.PackageUtils
import color.ColorResolver
import app.config.ConfigRepository
import app.install.Patterns
import app.common.ui.DpConverter
import account.nearlog.LogUtil2
import account.observer.ResultObserver
import init.AcInitHelper
import app.util3.CommonUtils
import app.trace.AcTraceManager
import account.lifecycle.WindowInsetsUtils
import com.ixlalor.account.R
import com.platform.account.base.data.AcSourceInfo
import com.platform.account.base.data.AppInfo
import com.platform.account.base.data.BizAppInfo
import com.platform.account.support.ui.AcBaseBizActivity
import com.platform.account.webview.api.IWebViewCallback
import java.lang.ref.WeakReference
import java.util.Collections
import java.util.HashMap
import java.util.UUID

class TeenageLinkInfoActivity : AcBaseBizActivity() {
    /**
     * These fields are filled from intent extras in onCreate and fall back to an empty string when
     * an extra is absent.
     */
    var scene: String = ""
    var messenger: Messenger? = null
    private var appInfo: AppInfo? = null
    var packageParam: String = ""
    var processToken: String = ""

    /**
     * Every resource lookup in this activity, including the status bar color read in onCreate,
     * goes through the wrapper from DpConverter.wrapResources.
     */
    override fun getResources(): Resources {
        return DpConverter.wrapResources(this, super.getResources())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val statusBarColor = Color.TRANSPARENT
        val window = window
        window.statusBarColor = statusBarColor
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.navigationBarColor = ColorResolver.getAttrColor(this, R.attr.couiColorBackgroundWithCard)
        // Replaces the transparent value set above, so the status bar ends up with ac_color_white;
        // only the last assignment to statusBarColor takes effect.
        val statusBarColor2 = resources.getColor(R.color.ac_color_white)
        window.statusBarColor = statusBarColor2
        WindowInsetsUtils.applyStatusBarTheme(window, this)
        // Applies the shared theme and then swaps the window background for a transparent
        // drawable.
        initTheme()
        intent?.let { intent ->
            messenger = intent.getParcelableExtra<Messenger>("key_messenger")
            scene = intent.getStringExtra("KEY_SCENE_PARAM") ?: ""
            packageParam = intent.getStringExtra("KEY_PACKAGE_PARAM") ?: ""
            processToken = intent.getStringExtra("KEY_PROCESS_TOKEN_PARAM") ?: ""
            // A malformed app info string is swallowed, leaving appInfo null, so the bizAppId,
            // bizAppKey, sdkVersionName and sdkType used below become null.
            if (intent.hasExtra(Patterns.InnerKeys.value)) {
                try {
                    appInfo = AppInfo.fromJson(intent.getStringExtra(Patterns.InnerKeys.value))
                } catch (e: Exception) {
                }
            }
        }
        // Source info is only replaced when a package extra was given; otherwise sourceInfo keeps
        // whatever the base activity provides.
        if (!TextUtils.isEmpty(packageParam)) {
            val packageName = packageParam
            val appName = PackageUtils.getAppLabel(this, packageParam)
            val bizAppId = appInfo?.bizAppId
            val bizAppKey = appInfo?.bizAppKey
            // The UUID's 36 characters lose their four hyphens, giving "teenage_" followed by 32
            // lowercase hex characters, so each launch gets its own instance id.
            val instanceId = "teenage_" + UUID.randomUUID().toString().replace("-", "").lowercase()
            val sdkVersionName = appInfo?.sdkVersionName
            val sdkType = appInfo?.sdkType
            val infoData = BizAppInfo(packageName, appName, bizAppId, bizAppKey, instanceId, sdkVersionName, sdkType)
            setSourceInfo(AcSourceInfo(infoData))
        }
        // Any failure while tracing is caught and only logged, so the verification URL lookup
        // below still runs.
        try {
            reportBackgroundEntry()
            val callingPackageName = ActivityHelper.getCallingPackageName(this)
            // Record the entrance only when started from another app
            if (!callingPackageName.equals(packageName, ignoreCase = true)) {
                AcTraceManager.InstanceHolder.INSTANCE.recordEvent(sourceInfo, null, CommonUtils.buildEntranceStatEvent("TeenageLinkInfoActivity", getIntent().action ?: ""))
            }
        } catch (e: Exception) {
            LogUtil2.logWarningTagged("TeenageLinkInfoActivity", "entrance trace failed")
        }
        // The lookup is keyed by "child.account.url" and scoped to the source info, and the
        // observer is tied to this activity's lifecycle. When the call returns null, nothing is
        // observed.
        val data = ConfigRepository.SingletonHolder.instance.observeVerificationUrl("child.account.url", sourceInfo)
        data?.observe(this, ResultObserver(this, 12))
    }

    private fun reportBackgroundEntry() {
        // Holds exactly the six entries set below; the map is wrapped as unmodifiable before it is
        // recorded.
        val map = HashMap<String, String?>(6)
        map["type"] = "background"
        map["event_id"] = "entry"
        map["biz_appid"] = sourceInfo.bizAppId
        map["sdkVersion"] = sourceInfo.sdkVersionName
        map["scene"] = scene
        map["log_tag"] = "teen_verify"
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(sourceInfo, null, Collections.unmodifiableMap(map))
    }

    /**
     * Public so that WebViewCallback can report the result. For example, onError(403, null)
     * records result_id "fail", err_code "403" and an empty err_msg.
     */
    fun reportExit(success: Boolean, errorCode: String, errorMsg: String) {
        val map = HashMap<String, String?>(6)
        map["type"] = "background"
        map["event_id"] = "exit"
        map["result_id"] = if (success) "success" else "fail"
        map["err_code"] = errorCode
        map["err_msg"] = errorMsg
        map["log_tag"] = "teen_verify"
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(sourceInfo, null, Collections.unmodifiableMap(map))
    }

    private fun initTheme() {
        AcInitHelper.Holder.INSTANCE.applyTheme(this)
        val window = window
        window.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.ac_drawable_transparent))
    }

    override fun isSupportToolbar(): Boolean {
        return false
    }

    /**
     * Holds the activity weakly, so a callback that outlives the activity does not keep it alive.
     * If the activity is already gone, both the report and the finish are skipped.
     */
    class WebViewCallback(private val reference: WeakReference<TeenageLinkInfoActivity>) : IWebViewCallback {
        override fun onSuccess(result: String?) {
            val activity = reference.get()
            activity?.reportExit(true, "", "")
            val activity2: Activity? = reference.get()
            activity2?.finish()
        }

        override fun onError(code: Int, message: String?) {
            val activity = reference.get()
            activity?.reportExit(false, code.toString(), message ?: "")
            val activity2: Activity? = reference.get()
            activity2?.finish()
        }
    }

}

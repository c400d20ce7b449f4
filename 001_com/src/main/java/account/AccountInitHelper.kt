/*
 * Holds host-side hooks for the account module: a one-time inheritance of CTA consent and small
 * adapters that implement the push, feedback, upgrade and tracing interfaces. inheritCtaStatus
 * records a flag once consent has been accepted, so repeated calls become no-ops. The adapters
 * take shared configuration from PushServiceLocator and hand work to the feedback, upgrade and
 * tracking libraries. TraceCallback is the most involved: it checks init and CTA state, sets the
 * upload switch, syncs the tracked user id from the data-center provider, and then passes the
 * event on.
 */
package account

import android.app.Activity
import android.content.Context
import android.support.v4.media.RouteLogOutlines
import android.support.v4.media.session.BundleLogOutlines
import android.text.TextUtils
import account.nearlog.LogUtil2
import account.prefs2.SharedPrefsHelper
import app.common.io.AccountStdIdUtil
import app.config.ConfigRepository
import app.cta.CtaManager
import app.feedback.FeedbackManager
import app.prinodor.core.ActivityTracker
import app.status.AppStatus
import com.heytap.msp.push.HeytapPushManager
import com.oplus.nearx.track.TrackApi
import com.oplus.nearx.track.internal.common.content.b_2
import com.oplus.nearx.track.internal.storage.sp.SharePreferenceHelper
import com.platform.account.api.ICoreProvider
import com.platform.account.base.permission.AcPermissionsManager
import com.platform.account.upgrade.AcUpgradeManager
import feedbackconfig.FeedbackUrls
import feedbackcore.FeedbackContextHolder
import feedbacklog.FeedbackLogger
import feedbackui.FeedbackActivityLauncher
import services.PushClient
import services.PushHandlerRegistry
import services.PushLogger
import services.PushRegistry
import java.util.Objects

object AccountInitHelper {
    @JvmStatic
    fun inheritCtaStatus(c: Context, useDataCenter: Boolean) {
        if (!useDataCenter) {
            LogUtil2.logInfoTagged("AccountInitHelper", "not need inherit form cta status")
            return
        }
        // Reads the inherit flag from the private "account_sp" preferences. A missing key counts
        // as false.
        if (SharedPrefsHelper.getFrom(c.getSharedPreferences("account_sp", Context.MODE_PRIVATE), "key_cta_status_inherit", false)) {
            LogUtil2.logInfoTagged("AccountInitHelper", "cta status already inherited")
            return
        }
        LogUtil2.logInfoTagged("AccountInitHelper", "inherit cta status start")
        // Consent is accepted before the flag is written, so if acceptAll throws, the flag stays
        // unset and the next call tries again.
        CtaManager.getInstance().acceptAll(c)
        LogUtil2.logInfoTagged("AccountInitHelper", "put key_cta_status_inherit key")
        SharedPrefsHelper.put(c, "key_cta_status_inherit", true)
    }

    class PushIdProvider : PushClient {
        override fun getRegisterId(): String? {
            // Throws NullPointerException if no push config is present, before the register id is
            // requested.
            Objects.requireNonNull(PushServiceLocator.pushConfig)
            return HeytapPushManager.getRegisterID()
        }
    }

    class AccountCallback : ActivityTracker() {
    }

    class FeedbackOpener : PushHandlerRegistry {
        /**
         * Does nothing for a null activity. Otherwise it initialises feedback, then opens the
         * detail page for detailId, but only when the feedback context is available.
         */
        override fun openFeedbackRedirect(activity: Activity?, code: String?, appId: String?, detailId: String?) {
            val hostManager = PushServiceLocator.pushConfig
            val feedbackManager = FeedbackManager.Holder.INSTANCE
            Objects.requireNonNull(feedbackManager)
            if (activity != null) {
                feedbackManager.initFeedback(activity, null)
                val contextHolder = FeedbackContextHolder.from(activity)
                val path = BundleLogOutlines.concat("/detail?homePage=detail&detailId=", detailId)
                if (contextHolder.context != null) {
                    // Opens the launcher with a request value of 100 and a path that carries
                    // detailId as a query parameter.
                    FeedbackActivityLauncher.open(activity, false, true, appId, path, 100, false)
                } else {
                    FeedbackLogger.logError("FeedbackHelper", "[openFeedbackRedirect] context must not be null")
                }
            }
        }

        override fun openFeedbackWithCode(activity: Activity?, code: String?, appId: String?) {
            val hostManager = PushServiceLocator.pushConfig
            val feedbackManager = FeedbackManager.Holder.INSTANCE
            Objects.requireNonNull(feedbackManager)
            if (activity != null) {
                feedbackManager.initFeedback(activity, null)
                if (FeedbackContextHolder.from(activity).context != null) {
                    val appContext: Context = FeedbackActivityLauncher.appContext
                    val baseUrl = FeedbackUrls.baseUrl
                    // Opens the plain feedback home page instead of a detail page.
                    FeedbackActivityLauncher.open(activity, false, false, appId, "/feedback?homeNull=true", 100, false)
                } else {
                    FeedbackLogger.logError("FeedbackHelper", "[openFeedbackWithCode] activity must not be null")
                }
            }
        }
    }

    class SelfUpgrader : PushRegistry {
        override fun checkSelfUpgrade(ctx: Context, eventFrom: Int) {
            val context = ctx.applicationContext
            // Apps that do not declare REQUEST_INSTALL_PACKAGES in their manifest skip the upgrade
            // check completely.
            if (!AcPermissionsManager.getInstance().isDeclaredInManifest(context, "android.permission.REQUEST_INSTALL_PACKAGES")) {
                LogUtil2.logWarningTagged("AccountInitHelper", "don't need self upgrade")
                return
            }
            val check = PushServiceLocator.pushConfig
            val acUpgradeManager = AcUpgradeManager.getInstance()
            var guid = AccountStdIdUtil.getGuid(context.applicationContext)
            // A null or empty guid becomes "", so checkUpgrade never gets null.
            if (TextUtils.isEmpty(guid)) {
                guid = ""
            }
            acUpgradeManager.checkUpgrade(ctx, eventFrom, guid)
        }
    }

    class TraceCallback : PushLogger {
        override fun trace(eventGroup: String?, upname: String?, data: Map<String?, String?>?) {
            val traceManager = PushServiceLocator.loginConfig
            // The event is dropped, with only a log line, if tracing is not initialised or CTA is
            // not passed.
            if (!traceManager.initialized) {
                LogUtil2.logInfoTagged("AcHostTraceManager", "init failed! not upload")
            } else if (!CtaManager.getInstance().isCtaPassed(traceManager.application)) {
                LogUtil2.logInfoTagged("AcHostTraceManager", "cta not pass! not upload")
            } else {
                val active = AppStatus.isActive()
                val interactive = traceManager.powerManager.isInteractive
                // upload is switched off only when the app is inactive, the screen is off and the "data_upload" config is set
                val uploadDisabled = !active && !interactive &&
                        ConfigRepository.SingletonHolder.instance.readConfig("data_upload", false, Boolean::class.javaObjectType)
                if (uploadDisabled) {
                    LogUtil2.logInfoTagged("AcHostTraceManager", "disable upload")
                }
                Objects.requireNonNull(TrackApi.w)
                // Sets the tracking upload switch to the opposite of uploadDisabled, so an
                // inactive app with the screen off and "data_upload" set turns it off.
                b_2.g = !uploadDisabled
                // If no data-center provider is found, the stored user id is left unchanged.
                val provider = RouteLogOutlines.findProvider("/acDataCenter/DataCenterProvider") as ICoreProvider?
                if (provider != null) {
                    val ssoid = provider.dbUserInfo.ssoid
                    // An empty ssoid clears the user id in memory and removes the "user_id" key. A
                    // non-empty ssoid stores it in both places. Neither happens unless
                    // trackApi.a() returns true.
                    if (TextUtils.isEmpty(ssoid)) {
                        val trackApi = traceManager.trackApi
                        if (trackApi.a()) {
                            trackApi.m = ""
                            SharePreferenceHelper.c(trackApi.q).removeKey("user_id")
                        }
                    } else {
                        val trackApi = traceManager.trackApi
                        Objects.requireNonNull(trackApi)
                        if (trackApi.a()) {
                            trackApi.m = ssoid
                            SharePreferenceHelper.c(trackApi.q).b("user_id", ssoid)
                        }
                    }
                }
                // Runs on every path that gets past the two guards, even when upload is disabled.
                traceManager.trackApi.l(eventGroup, upname, data)
            }
        }
    }
}

/*
 * Resolves package names for the verify flow, checks whether a target app can serve it, and
 * launches the account app's verify screen. reqPkgName is process-wide shared state that
 * getBusinessPkgName prefers over the caller's own package. isIntentAvailable and checkHasMetaInfo
 * let a caller check a target before startAccountApk hands it the parameters and a reply
 * Messenger.
 */
package com.platform.usercenter.sdk.teenage.auth.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Messenger
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig
import com.platform.usercenter.tools.ApkInfoHelper
import com.platform.usercenter.tracker.annotation.IgnoreTrace

@IgnoreTrace
object ApkInfoUtil {

    /**
     * Empty means unset; any non-empty value overrides the context's package in
     * getBusinessPkgName.
     */
    @JvmStatic
    var reqPkgName: String = ""

    fun getBusinessPkgName(context: Context): String {
        return reqPkgName.ifEmpty { context.packageName }
    }

    /**
     * True only when the running package equals the account package reported by ApkInfoHelper;
     * getProductStr picks its product string from this.
     */
    fun hostIsAc(context: Context): Boolean {
        return ApkInfoHelper.getPackageName(context) == ApkInfoHelper.getUcAcPackage(context)
    }

    fun getProductStr(context: Context): String {
        return if (hostIsAc(context)) "account" else "ACCOUNT_VERIFY"
    }

    /**
     * The account app that answers the verify action.
     */
    fun getPkgName(context: Context): String {
        return ApkInfoHelper.getUcAcPackage(context)
    }

    fun isIntentAvailable(context: Context, intent: Intent): Boolean {
        // True when the package manager resolves at least one activity for the intent.
        return context.packageManager.queryIntentActivities(intent, 0).isNotEmpty()
    }

    /**
     * Whether the app declares the verify SDK in its meta-data; false when it is not installed.
     */
    fun checkHasMetaInfo(context: Context, pkgName: String): Boolean {
        return try {
            val appInfo = context.packageManager.getApplicationInfo(pkgName, PackageManager.GET_META_DATA)
            appInfo.metaData?.containsKey("verify_system_basic") == true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /**
     * Starts the account app's verify screen; it replies through the handler's Messenger.
     */
    fun startAccountApk(intent: Intent, context: Context, handler: Handler, param: VerifyBusinessParamConfig) {
        // Starting an activity from a non-Activity context needs NEW_TASK; assigning flags
        // replaces any flags already set on the intent.
        if (context !is Activity) {
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
        }
        intent.putExtra("key_verify_param", param)
        intent.putExtra("key_messenger", Messenger(handler))
        context.startActivity(intent)
    }
}

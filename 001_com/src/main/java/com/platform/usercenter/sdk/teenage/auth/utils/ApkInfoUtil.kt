package com.platform.usercenter.sdk.teenage.auth.utils

import android.content.Context
import com.platform.usercenter.tools.ApkInfoHelper
import com.platform.usercenter.tracker.annotation.IgnoreTrace

@IgnoreTrace
object ApkInfoUtil {

    @JvmStatic
    var reqPkgName: String = ""

    fun getBusinessPkgName(context: Context): String {
        // Until reqPkgName is set to a non-empty value, the host app's own package name is
        // returned.
        return reqPkgName.ifEmpty { context.packageName }
    }

    fun hostIsAc(context: Context): Boolean {
        return ApkInfoHelper.getPackageName(context) == ApkInfoHelper.getUcAcPackage(context)
    }

    fun getProductStr(context: Context): String {
        return if (hostIsAc(context)) "account" else "ACCOUNT_VERIFY"
    }
}

package com.platform.usercenter.account.third

import android.content.Context
import android.content.pm.PackageManager

/**
 * The third-party sign-in apps; each is offered only when its app is installed.
 */
enum class ThirdType(private val packageName: String) {
    WEI_XIN(""),
    LN(""),
    FB(""),
    KOU_KOU(""),
    GG("");

    /** The icon of this app's sign-in entry; set by the screen that lists them. */
    var logoId: Int = 0

    fun isApkAvailable(context: Context?): Boolean {
        if (context == null) {
            return false
        }
        return try {
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }
}

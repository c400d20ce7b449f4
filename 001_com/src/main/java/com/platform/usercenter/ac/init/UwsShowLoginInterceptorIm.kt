/*
 * Handles the web bridge's request to show the login page by opening an account activity inside
 * this app. jump2LoginPage asks the lazily resolved account core provider whether an account
 * exists and picks a request code. reSign then builds an intent for ACCOUNT_ACTION carrying that
 * code and the JSON app description from pkgJson, and starts it through IPCInjector.
 */
package com.platform.usercenter.ac.init

import android.content.Context
import android.content.Intent
import com.alibaba.android.arouter.launcher.ARouter
import com.heytap.webpro.jsbridge.interceptor.impl.ShowLoginInterceptor
import com.platform.usercenter.account.provider.IAccountCoreProvider
import com.platform.usercenter.tools.ApkInfoHelper
import com.platform.usercenter.tools.algorithm.XORUtils
import com.platform.usercenter.tracker.annotation.IgnoreTrace
import com.platform.usercenter.tracker.inject.ARouterProviderInjector
import com.platform.usercenter.tracker.inject.IPCInjector
import org.json.JSONObject

/**
 * These request codes are sent as an intent extra: REQTOKEN when an account already exists,
 * REQRESIGNIN when none does.
 */
private const val REQTOKEN = 0xAAAA
private const val REQRESIGNIN = 0xBBBB
private const val APP_VERSION = "appVersion"
private const val PACKAGE_NAME = "packageName"
private const val A_S = ""
private const val A_C = ""
private const val E_A_K = ""
private const val E_T_K = ""

private const val ACCOUNT_ACTION = "com.veldatia.action.activity.open.interface"

@IgnoreTrace
class UwsShowLoginInterceptorIm : ShowLoginInterceptor() {

    private val accountCoreProvider by lazy {
        val postcard = ARouter.getInstance().build("/account_core/account_base_main")
        val result = postcard.navigation()
        ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Core", "", false)
        return@lazy result as IAccountCoreProvider
    }

    /**
     * Serialises this app's package name and its version code, read through ApkInfoHelper, into a
     * JSON string that travels as an intent extra.
     */
    private fun pkgJson(context: Context): String {
        val packageName = context.packageName
        val versionCode = ApkInfoHelper.getVersionCode(context, packageName)
        val jsonObject: JSONObject = JSONObject()
        jsonObject.put(XORUtils.encrypt("", 8), packageName)
        jsonObject.put(XORUtils.encrypt("", 8), "")
        jsonObject.put(PACKAGE_NAME, packageName)
        jsonObject.put(APP_VERSION, versionCode)
        return jsonObject.toString()
    }

    private fun reSign(context: Context, requestCode: Int) {
        val intent1 = Intent(ACCOUNT_ACTION)
        intent1.putExtra(XORUtils.encrypt("", 8), pkgJson(context))
        intent1.putExtra(XORUtils.encrypt("", 8), requestCode)
        // Restricting the intent to this app's own package means that only an activity declared in
        // this app can resolve ACCOUNT_ACTION.
        intent1.setPackage(context.packageName);
        IPCInjector.injectStartActivity(context, intent1, "Account", "Core", "UwsShowLoginInterceptorIm", "startActivity", false)
    }

    override fun jump2LoginPage(context: Context) {
        if (accountCoreProvider.checkHasAccount()) {
            reSign(context, REQTOKEN)
        } else {
            reSign(context, REQRESIGNIN)
        }
    }
}

/*
 * Routes account-module navigation requests. Only web pages are actually opened: an ARouter
 * postcard is built for the in-app browser route with the URL as an extra. Instant-app and oaps
 * requests are only logged.
 */
package com.platform.usercenter.ac.init

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.alibaba.android.arouter.launcher.ARouter
import com.platform.usercenter.account.router.interfaces.IRouterService
import com.platform.usercenter.tools.log.UCLogUtil
import com.platform.usercenter.tracker.annotation.IgnoreTrace
import com.platform.usercenter.tracker.inject.ARouterProviderInjector

@IgnoreTrace
class AccountRouterService : IRouterService {

    var TAG: String = "AccountRouterService"

    /**
     * This is an ordinary member function, not a constructor, so it runs only when something calls
     * it.
     */
    fun AccountRouterService() {
        UCLogUtil.w(TAG, "AccountRouterService")
    }

    override fun openInstant(context: Context, packageName: String, url: String) {
        UCLogUtil.w(TAG, "openInstant")
    }

    override fun openOaps(context: Context, url: String) {
        UCLogUtil.w(TAG, "openOaps")
    }

    override fun openWebView(context: Context, webUrl: String) {
        val postcard = ARouter.getInstance().build("/webloading/innerbrowser").withString("extra_url", webUrl)
        // An Activity can start the browser in its own task; any other context needs
        // FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (context is Activity) {
        } else {
            // application 上下文尝试以新的 task栈打开
            postcard.withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        postcard.navigation(context)
        // The tracker labels are passed only after navigation has been triggered, together with
        // the same postcard.
        ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Core", "AccountRouterService", false)
    }

}

/*
 * Runs a one-shot job that may warm up HTTP DNS and then initializes HeyInitializer with the
 * configured context and logger. The warm-up is gated only when CallbackHolder holds a callback.
 * That callback's target supplies the app context and power manager used for the checks.
 * Initialization runs whether or not the warm-up happens.
 */
package com.heytap.okhttp.extension

import android.content.SharedPreferences
import com.heytap.common.Logger
import com.heytap.common.util.CallbackHolder
import com.heytap.httpdns.HttpDnsCore
import com.heytap.httpdns.HttpDnsDao
import com.heytap.nearx.taphttp.core.HeyCenter
import com.heytap.trace.TraceHelper
import com.platform.account.init.AccountInitProvider
import app.dialog.dispatch.UserCenterItemHandler
import initializer.HeyInitializer
import app.privacy.PrivacyManager
import java.util.concurrent.ExecutorService

class HttpDnsWarmUpTask(
    private val httpDnsCore: HttpDnsCore,
    private val config: HeyConfig,
    center: HeyCenter,
    dao: HttpDnsDao,
    preferences: SharedPreferences,
    trace: TraceHelper,
    service: ExecutorService,
    private val logger: Logger
) : Runnable {
    override fun run() {
        val handler = CallbackHolder.callback
        // Defaults to true, so the warm-up proceeds when no callback is registered.
        var canWarmUp = true

        if (handler != null) {
            val accountInitProvider = (handler as UserCenterItemHandler)
                .target as AccountInitProvider
            val isEuGuardServiceAvailable =
                PrivacyManager.getInstance().getServiceState(accountInitProvider.appContext) == 1
            val isScreenInteractive = accountInitProvider.powerManager.isInteractive

            // Warm-up needs both the privacy service state check and an interactive screen.
            canWarmUp = isEuGuardServiceAvailable && isScreenInteractive
        }

        if (canWarmUp) {
            httpDnsCore.warmUp()
        }

        // 初始化
        HeyInitializer.instance.init(config.context, logger)
    }
}

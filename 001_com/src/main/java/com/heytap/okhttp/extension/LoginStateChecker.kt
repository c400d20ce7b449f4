/*
 * Reports whether the user counts as active for cloud config work, based on privacy service
 * availability and whether the device is interactive.
 */
package com.heytap.okhttp.extension

import com.heytap.nearx.net.UserStateProvider
import com.platform.account.init.AccountInitProvider
import app.privacy.PrivacyManager
import app.dialog.dispatch.UserCenterItemHandler
import com.heytap.common.util.CallbackHolder

internal class LoginStateChecker : UserStateProvider {

    override fun isUserActive(): Boolean {
        // When no callback is set, the check passes and the user is treated as active.
        var active = true
        CallbackHolder.callback?.let {
            // The callback must be a UserCenterItemHandler whose target is an AccountInitProvider.
            // The non-short-circuit and evaluates both conditions.
            val initProvider = (it as UserCenterItemHandler).target as AccountInitProvider
            active = active and
                    (PrivacyManager.getInstance()!!
                        .isServiceAvailable(initProvider.application) == 1)
            active = active and
                    (initProvider.powerManager.isInteractive)
        }
        return active
    }
}

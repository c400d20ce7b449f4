/*
 * Receives the login-result broadcast and passes the decoded UserEntity to the callback at most
 * once. onReceive ignores null intents, stops early once the callback has been cleared, and acts
 * only on BROADCAST_USERCENTER_ACCOUNT_LOGIN. handleLoginResult Base64-decodes the entity extra,
 * parses it, invokes the callback and then clears it.
 */
package com.platform.usercenter.ui.auth

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.nearme.aidl.UserEntity
import com.platform.usercenter.utils.NotificationConstants
import com.platform.usercenter.callback.Callback
import com.heytap.usercenter.accountsdk.helper.Base64Helper
import com.platform.usercenter.tools.log.UCLogUtil
import com.platform.usercenter.tracker.annotation.IgnoreTrace
import com.platform.usercenter.tracker.inject.BroadcastInjector

/**
 * 用来接收登录结果的广播
 */
@IgnoreTrace
class AuthLoginReceiver(var callback: Callback<UserEntity>?) : BroadcastReceiver() {

    companion object {
        @Deprecated("")
        private const val TAG: String = "AuthLoginReceiver"
    }

    private fun handleLoginResult(intent: Intent) {
        val extra: String? = intent.getStringExtra("extra_broadcast_action_userentity_key")
        // If fromGson returns null, the callback is neither called nor cleared, so a later
        // broadcast can still deliver a result.
        val entity = UserEntity.fromGson(Base64Helper.base64Decode(extra))
        entity?.let {
            UCLogUtil.i(TAG, "onReceive login result, code = ${it.result} , msg = ${it.resultMsg}")
            callback?.callback(it)
            // Cleared after the first delivery; the null check in onReceive then turns later
            // broadcasts into no-ops, although the receiver stays registered.
            callback = null
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        BroadcastInjector.injectOnReceive("Account", "Diff_Ui", "AuthLoginReceiver", intent)
        if (intent == null) {
            UCLogUtil.e(TAG, "receive null intent")
            return
        }
        // callback is a public var, so a caller can also clear or replace it from outside.
        if (callback === null) {
            UCLogUtil.e(TAG, "callback is null, return")
            return
        }
        when (intent.action) {
            NotificationConstants.BROADCAST_USERCENTER_ACCOUNT_LOGIN -> {
                handleLoginResult(intent)
            }
            else -> {}
        }
    }
}

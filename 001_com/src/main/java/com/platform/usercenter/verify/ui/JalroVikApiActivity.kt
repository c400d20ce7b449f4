/*
 * Receives an authorization result through the JalroVik SDK base activity and passes it on to the
 * wallet real-name screen. onResp copies code, auth code and message into a VerifyAuthResponse. It
 * then parses the result's state string as JSON into a WalletStateBean to get the
 * face-verification flag and package name. Finally it launches the target by action through
 * IPCInjector and finishes itself. Each lifecycle callback reports to ActivityInjector before
 * calling super.
 */
package com.platform.usercenter.verify.ui

import android.content.Intent
import android.os.Bundle

import com.jalrovik.sdk.android.bean.AuthResponse
import com.jalrovik.sdk.android.openapi.JalroVikApiActivityBase
import com.platform.usercenter.data.VerifyAuthResponse
import com.platform.usercenter.data.WalletStateBean
import com.platform.usercenter.tools.json.JsonUtil
import com.platform.usercenter.tools.log.UCLogUtil
import com.platform.usercenter.tracker.annotation.IgnoreTrace
import com.platform.usercenter.tracker.inject.ActivityInjector
import com.platform.usercenter.tracker.inject.IPCInjector

/**
 * 接收钱包授权结果并跳转实名认证页
 */
@IgnoreTrace
class JalroVikApiActivity : JalroVikApiActivityBase() {
    override fun onResp(authResponse: AuthResponse) {
        UCLogUtil.i(TAG, "onResp**** success")
        val authResponseBean = VerifyAuthResponse(
                authResponse.code,
                authResponse.authCode,
                authResponse.message)
        UCLogUtil.i(TAG, "state = " + authResponse.state)
        // The state string carries the wallet flags as JSON. The face-verification flag and
        // package name below are read straight from the parsed object.
        val walletStateBean = JsonUtil.stringToClass(
                authResponse.state, WalletStateBean::class.java)
        // The target is resolved by this action string rather than by class, so any activity that
        // handles the action can receive the extras.
        val intent = Intent("com.veldatia.action.activity.START_WALLET_REAL_NAME")
        intent.putExtra("INIT_TYPE", 10)
        intent.putExtra("AuthResponse", authResponseBean)
        intent.putExtra("verify_name_need_face", walletStateBean.needFaceVerify)
        intent.putExtra("verify_name_package", walletStateBean.packageName)
        IPCInjector.injectStartActivity(this@JalroVikApiActivity,
                intent,
                "Account",
                "Verify",
                "JalroVikApiActivity",
                "startActivity", false)
        // Finishing right after the launch keeps this relay activity off the back stack.
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The tracking hook runs before super, so the event is recorded before the base class
        // handles creation.
        ActivityInjector.injectOnCreate("Account", "Verify", "JalroVikApiActivity", intent.extras)
        super.onCreate(savedInstanceState)
    }

    override fun onStart() {
        ActivityInjector.injectOnStart("Account", "Verify", "JalroVikApiActivity")
        super.onStart()
    }

    override fun onResume() {
        ActivityInjector.injectOnResume("Account", "Verify", "JalroVikApiActivity")
        super.onResume()
    }

    override fun onPause() {
        ActivityInjector.injectOnPause("Account", "Verify", "JalroVikApiActivity")
        super.onPause()
    }

    override fun onStop() {
        ActivityInjector.injectOnStop("Account", "Verify", "JalroVikApiActivity")
        super.onStop()
    }

    override fun onDestroy() {
        ActivityInjector.injectOnDestroy("Account", "Verify", "JalroVikApiActivity")
        super.onDestroy()
    }

    companion object {
        const val TAG = "JalroVikApiActivity"
    }
}

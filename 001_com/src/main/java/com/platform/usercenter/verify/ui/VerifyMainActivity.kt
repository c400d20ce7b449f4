/*
 * Runs a wallet-backed real-name check for the package named in the intent extras and reports the
 * outcome back to that package. onCreate injects dependencies, validates the setup in
 * checkSupport, then branches on INIT_TYPE. With 0 it fetches a server signature and hands off to
 * the wallet SDK through sendAuth. With 10 it reads a returned auth response and sends its auth
 * code to the server. Error and final outcomes go through finishAndResultNotify, which broadcasts
 * a JSON VerifyNameResult to the caller and finishes. checkSupport must run before preVerifyInfo,
 * because it fills walletRealNameKey.
 */
package com.platform.usercenter.verify.ui

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.MotionEvent
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.jalrovik.sdk.android.JalroVikAuthApi
import com.jalrovik.sdk.android.bean.AuthRequest
import com.platform.usercenter.account.utils.BroadcastHelper
import com.platform.usercenter.basic.core.mvvm.Resource
import com.platform.usercenter.data.VerifyAuthResponse
import com.platform.usercenter.data.VerifyNameResult
import com.platform.usercenter.data.WalletStateBean
import com.platform.usercenter.provider.ComponentException
import com.platform.usercenter.tools.ApkInfoHelper
import com.platform.usercenter.tools.json.JsonUtil
import com.platform.usercenter.tools.log.UCLogUtil
import com.platform.usercenter.tracker.annotation.IgnoreTrace
import com.platform.usercenter.tracker.inject.ActivityInjector
import com.platform.usercenter.verify.di.VerifyCoreComponent
import com.platform.usercenter.verify.di.VerifyInject
import com.platform.usercenter.verify.viewmodel.VerifyNameModel
import javax.inject.Inject

@IgnoreTrace
class VerifyMainActivity : AppCompatActivity() {

    companion object {
        const val TAG = "VerifyMainActivity"
    }

    @Inject
    lateinit var factory: ViewModelProvider.Factory

    private lateinit var verifyCoreComponent: VerifyCoreComponent

    /**
     * Created lazily through the injected factory, so it must not be read before injectComponent
     * sets the lateinit factory, or the read throws.
     */
    private val verifyViewModel by viewModels<VerifyNameModel> {
        factory
    }
    /**
     * Defaults to false; it decides whether a server error forwards nextProcessToken to the
     * caller.
     */
    private val needFaceVerify by lazy {
        intent.getBooleanExtra("verify_name_need_face", false)
    }
    /**
     * A missing extra gives 0, the pre-verify path. Values other than 0 and 10 match no branch, so
     * the activity stays open without a result.
     */
    private val initType by lazy {
        intent.getIntExtra("INIT_TYPE", 0)
    }
    /**
     * An absent extra becomes an empty string, which checkSupport rejects.
     */
    private val fromPkg by lazy {
        intent.getStringExtra("verify_name_package") ?: ""
    }

    /**
     * Set only by checkSupport from the app's own meta-data; preVerifyInfo uses it to register
     * with the wallet SDK.
     */
    private var walletRealNameKey: String = ""

    /**
     * Checks run in order, and the first failure broadcasts an error, finishes and returns false.
     * Code 4001 covers a missing key or an unsupported wallet, and 4003 covers a missing caller
     * package.
     */
    private fun checkSupport(): Boolean {
        // The default of "" makes an absent meta-data entry fall through to the empty-key check,
        // which reports the same 4001 as a missing package.
        walletRealNameKey = try {
            ApkInfoHelper.getMetaData(this, this.packageName).getString("walletRealNameKey", "")
        } catch (e: PackageManager.NameNotFoundException) {
            finishAndResultNotify("4001", "‘key’ is empty")
            return false
        }
        if (walletRealNameKey.isEmpty()) {
            finishAndResultNotify("4001", "‘key’ is empty")
            return false
        }
        if (fromPkg.isEmpty()) {
            UCLogUtil.i(TAG, "verify_name_package is empty")
            finishAndResultNotify(
                "4003", "intent parameter ‘verify_name_package’ is empty"
            )
            return false
        }

        if (!JalroVikAuthApi.isSupport(this)) {
            UCLogUtil.i(TAG, "wallet isSupport false")
            finishAndResultNotify("4001", "wallet not Support")
            return false
        }

        return true
    }

    /**
     * setPackage limits the broadcast to the caller package; nextProcessToken stays null unless
     * passed.
     */
    private fun finishAndResultNotify(errorCode: String, errorMsg: String, nextProcessToken: String? = null) {
        val intent = Intent("RESULT_FOR_START_WALLET_REAL_NAME")
        intent.setPackage(fromPkg)
        val errorResult = VerifyNameResult(errorCode, errorMsg, nextProcessToken)
        intent.putExtra("WALLET_EXTRA_JSON", JsonUtil.toJson(errorResult))
        BroadcastHelper.sendBroadcast(this, intent)
        finish()
    }

    /**
     * Loading states are ignored, so only success or error ends the activity. Success always
     * reports code "0".
     */
    private fun nameVerifyInfo(authCode: String) {
        verifyViewModel.nameVerifyInfo(authCode, "WALLET").observe(this) {
            if (Resource.isSuccessed(it.status)) {
                finishAndResultNotify("0", it.message ?: "")
            } else if (Resource.isError(it.status)) {
                finishAndResultNotify(
                    it.code.toString(), it.message ?: "", if (needFaceVerify) it.data?.errorData?.nextProcessToken else null
                )
            }
        }
    }

    /**
     * The app registers with the wallet SDK before the signed auth request is sent.
     */
    private fun preVerifyInfo() {
        try {
            UCLogUtil.i(TAG, "wallet init")
            JalroVikAuthApi.registerApp(this, walletRealNameKey)

            val walletState = WalletStateBean(needFaceVerify, fromPkg)
            UCLogUtil.i(TAG, "wallet pre")
            // The same walletState JSON goes to the server and into the AuthRequest state, so both
            // carry the same face flag and caller package.
            verifyViewModel.preVerifyInfo("real_name_info", JsonUtil.toJson(walletState), "WALLET")
                .observe(this) {
                    if (Resource.isSuccessed(it.status)) {
                        it.data?.let { sign ->
                            JalroVikAuthApi.sendAuth(
                                this,
                                AuthRequest.Builder().state(JsonUtil.toJson(walletState))
                                    .timeStamp(sign.timeStamp)
                                    .sign(sign.sign)
                                    .build()
                            )
                            UCLogUtil.i(TAG, "account page finish")
                            // This finish sends no result broadcast to the caller.
                            finish()
                        } ?: finishAndResultNotify("4004", "server sign is null")
                    } else if (Resource.isError(it.status)) {
                        finishAndResultNotify(it.code.toString(), it.message ?: "")
                    }
                }
        } catch (e: ComponentException) {
            // The exception is only logged; the activity is neither finished nor reported in this
            // case.
            UCLogUtil.e(TAG, e)
        }
    }

    /**
     * Back counts as a cancel (4002). finish() inside finishAndResultNotify closes the activity,
     * so super is not needed.
     */
    override fun onBackPressed() {
        finishAndResultNotify("4002", "cancel")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracking hooks run before super in each lifecycle method.
        ActivityInjector.injectOnCreate(
            "Account",
            "Verify",
            TAG,
            intent.extras
        )
        // 初始化dagger component
        verifyCoreComponent = VerifyInject.get().provideVerifyCoreComponentFactory().create()
        // Injection happens before super.onCreate and before any view model access.
        verifyCoreComponent.injectComponent(this)
        super.onCreate(savedInstanceState)
        // On failure checkSupport has already broadcast and finished, so onCreate only returns.
        if (!checkSupport()) {
            return
        }
        UCLogUtil.i(TAG, "initType==$initType")
        when (initType) {
            0 -> {
                preVerifyInfo()
            }
            10 -> {
                // The safe cast yields null for a missing or mismatched extra, so the run block is
                // skipped and the activity stays open.
                val authResponse = intent.getSerializableExtra("AuthResponse") as? VerifyAuthResponse
                UCLogUtil.i(TAG, "AUTH_RESPONSE is --" + authResponse?.authCode)
                authResponse?.run {
                    // A code of "0" counts as wallet approval; any other code and message are
                    // forwarded to the caller unchanged.
                    if (code == "0") {
                        nameVerifyInfo(authCode)
                    } else {
                        UCLogUtil.i(TAG, "onResp error" + JsonUtil.toJson(this))
                        finishAndResultNotify(code, message)
                    }
                }
            }
        }
    }

    /**
     * Only delegates to the default handling.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        return super.onTouchEvent(event)
    }

    /**
     * Reports the destroy event to the tracker under the same Account/Verify labels used by every
     * lifecycle hook.
     */
    override fun onDestroy() {
        ActivityInjector.injectOnDestroy(
            "Account",
            "Verify",
            TAG
        )
        super.onDestroy()
    }

    /**
     * Pause, resume, start and stop follow the same pattern: tracker call first, then super.
     */
    override fun onPause() {
        ActivityInjector.injectOnPause(
            "Account",
            "Verify",
            TAG
        )
        super.onPause()
    }

    override fun onResume() {
        ActivityInjector.injectOnResume(
            "Account",
            "Verify",
            TAG
        )
        super.onResume()
    }

    override fun onStart() {
        ActivityInjector.injectOnStart(
            "Account",
            "Verify",
            TAG
        )
        super.onStart()
    }

    override fun onStop() {
        ActivityInjector.injectOnStop(
            "Account",
            "Verify",
            TAG
        )
        super.onStop()
    }
}

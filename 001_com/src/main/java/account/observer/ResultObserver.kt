/*
 * A single observer that dispatches each emitted value to one of fourteen UI handlers chosen by
 * `kind`, casting both the target and the value to the types that handler expects. Kinds 0 to 12
 * each serve one screen: app settings, login/register, verify, other verify methods, biometric,
 * password, SMS, scan confirm, third-party bind, a text view, user center, safe devices and
 * teenage link. Any other kind handles safe-verification dialog events. A wrong target or value
 * type throws `ClassCastException` on the first emission. Some branches ignore a null value, while
 * others cast to non-null types and would throw on it.
 */
package account.observer

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.lifecycle.Observer

import com.bumptech.glide.Glide
import com.ixlalor.account.R
import com.platform.account.acwebview.api.AccountWebViewManager
import com.platform.account.base.basic.Resource
import com.platform.account.base.basic.Status
import com.platform.account.db.record.table.AcLoginRecord
import com.platform.account.settings.ui.AccountAppSettingActivity
import com.platform.account.sign.chain.sendvalidcode.bean.SendValidCodeType
import com.platform.account.sign.common.activity.AccountSignInBaseActivity
import com.platform.account.sign.common.bean.AccountLoginRegisterState
import com.platform.account.sign.config.bean.LoginRegisterTitleInfo
import com.platform.account.sign.config.bean.LoginRegisterTypeId
import com.platform.account.sign.config.bean.LoginUserInfoResponse
import com.platform.account.sign.dialog.verifymethod.AccountOtherVerifyMethodPanelFragment
import com.platform.account.support.newnet.bean.AcNetResponse
import com.platform.account.userinfo.ui.AcUserCenterFragment
import com.platform.account.userinfo.ui.AcUserSettingSafeInsideActivity
import com.platform.account.verify.teenage.ui.TeenageLinkInfoActivity
import com.platform.account.verify.teenage.ui.TeenageWebViewActivity
import com.platform.account.verify.verifysystembasic.data.InnerVerifyResultData
import com.platform.account.webview.api.WebViewManager
import com.platform.account.webview.api.config.WebViewConfig
import com.platform.usercenter.old.safe.SafeVerificationActivity2
import com.platform.usercenter.old.safe.event.DialogValidateOperateEvent
import com.platform.usercenter.old.safe.parser.SafeGetVerificationStatusProtocol

import loginregister.LoginRegisterMainFragment
import phonelogin.SmsInputFragment
import thirdparty.ThirdBindFragment
import login.biometric.BiometricLoginFragment
import account.pwdlogin.ui.AccountPwdLoginChildFragment
import app.base.ui.BaseVerifyFragment
import app.common.ui.ToastUtils
import app.common.ui.KeyboardUtils
import app.component.ProviderRouter
import app.verify.util.VerifyUtils
import app.teenage.TeenageAuthCallback
import signin.scan.ScanConfirmFragment
import account.nearlog.LogUtil2
import theme.ThemeUtils
import inboundsms.InboundSmsFragment
import verifymessage.MessengerSender
import loginregister2.LoginRegisterErrors

import java.lang.ref.WeakReference

/**
 * `kind` is fixed per instance and selects both the target type and the value type; no state is
 * kept between emissions.
 */
class ResultObserver(
    private val target: Any?,
    private val kind: Int
) : Observer<Any?> {

    /**
     * Reacts to each emitted value. All effects are calls on the target or on helpers; nothing is
     * returned.
     */
    override fun onChanged(t: Any?) {
        when (kind) {
            0 -> {
                val target = target as AccountAppSettingActivity.AccountAppSettingFragment
                val setpoint = t as Resource<String>
                // Only `SUCCESS` opens a web page, using the data as the URL; any other status
                // shows the resource's message as a toast.
                if (Status.SUCCESS == setpoint.status) {
                    AccountWebViewManager.openWebView2(target.requireActivity(), setpoint.data, null)
                } else {
                    ToastUtils.show(target.requireActivity(), setpoint.message)
                }
            }
            1 -> {
                val target = target as LoginRegisterMainFragment
                // A null record means no earlier login is known, and the current login way stays
                // as it is.
                val loginRecord: AcLoginRecord? = t as AcLoginRecord?
                loginRecord?.let { record ->
                    val recordBindType = record.bindType
                    // The login way is switched only when the record's `bindType` differs from the
                    // current main type id, so an equal one causes no replacement.
                    if (target.loginRegisterConfigViewModel.getMainTypeId() != recordBindType) {
                        target.loginRegisterConfigViewModel.replaceLoginWay(target.sourceInfo, recordBindType)
                    }
                }
            }
            2 -> {
                val target = target as BaseVerifyFragment
                val sendCodeType = t as String
                // `valueOf` throws `IllegalArgumentException` for a string that is not a
                // `SendValidCodeType` constant name, so the emitter must send enum names.
                when (SendValidCodeType.valueOf(sendCodeType)) {
                    // For voice and WhatsApp, the code is sent again from this fragment and the
                    // no-code dialog is dismissed if one exists.
                    SendValidCodeType.VOICE, SendValidCodeType.WHATSAPP -> {
                        target.sendValidCode(sendCodeType)
                        target.noReceiveCodeDialog?.dismiss()
                    }
                    SendValidCodeType.INBOUND_SMS -> {
                        // Inbound SMS opens `InboundSmsFragment` with the account and country
                        // code; the host activity must be an `AccountSignInBaseActivity` or the
                        // cast below throws.
                        val args = Bundle()
                        args.putString("EXTRA_PHONE_NUMBER_KEY", target.getAccount())
                        args.putString("EXTRA_CALLING_CODE_KEY", target.getCountryCode())
                        (target.requireActivity() as AccountSignInBaseActivity).addFragment(
                            InboundSmsFragment::class.java, true, args
                        )
                    }
                    else -> Unit
                }
            }
            3 -> {
                val target = this.target as AccountOtherVerifyMethodPanelFragment
                val response = t as AcNetResponse<com.platform.account.sign.dialog.verifymethod.bean.AcOtpTypeResponse, Any>
                // All handling is delegated to `handleOtpTypeResponse`, with the panel as its
                // first argument.
                AccountOtherVerifyMethodPanelFragment.handleOtpTypeResponse(target, response)
            }
            4 -> {
                val target = target as BiometricLoginFragment
                val loginRegisterState = t as AccountLoginRegisterState
                // The button label follows the start flag on every emission: the in-progress text
                // while started, the fingerprint login text otherwise.
                if (loginRegisterState.isStart) {
                    target.loginButton.setText(R.string.ac_string_ui_onekey_login_dialog_ing)
                } else {
                    target.loginButton.setText(R.string.ac_string_ui_finger_login)
                }
                // The chain error is only inspected once the flow has finished.
                if (loginRegisterState.isFinish) {
                    val loginRegisterChainError =
                        loginRegisterState.getLoginRegisterResult().loginRegisterChainError
                    // Changed biometrics fall back to the phone login of the shared source.
                    val shouldVerifyBySms = LoginRegisterErrors.biometricChanged == loginRegisterChainError
                    // Only the `biometricChanged` error switches to phone login; any other chain
                    // error keeps the current login way.
                    if (shouldVerifyBySms) {
                        target.chainManager.replaceLoginWay(
                            target.sharedViewModel.sourceInfo, LoginRegisterTypeId.PHONE.type
                        )
                    }
                }
            }
            5 -> {
                val target = target as AccountPwdLoginChildFragment
                val loginRecord: AcLoginRecord? = t as AcLoginRecord?
                if (loginRecord != null) {
                    LogUtil2.logInfoTagged(
                        "AccountPwdLoginChildFragment",
                        "initAccountStyleWithLoginRecord~~"
                    )
                    val maskAccount = loginRecord.accountIdMask
                    // The `EMAIL` bind type sets account type 2 with the email hint. Any other
                    // bind type is handled as a phone number, with account type 4, the record's
                    // country code and the phone hint.
                    if (LoginRegisterTypeId.EMAIL.type == loginRecord.bindType) {
                        target.accountInput.setHint(target.getString(R.string.ac_string_input_email_hint))
                        target.accountInput.setAccountType(2)
                        target.accountInput.setInputText(maskAccount)
                    } else {
                        // The maximum phone count comes from the masked string's length, for
                        // example 11 for an 11-character mask.
                        target.accountInput.setMaxInputPhoneCount(maskAccount.length)
                        target.accountInput.setAccountType(4)
                        target.accountInput.setCountryCallingCode(loginRecord.country)
                        target.accountInput.setInputText(maskAccount)
                        target.accountInput.setHint(target.getString(R.string.ac_string_input_phone_hint))
                    }
                    // Focus moves to the password field and the keyboard is shown, because the
                    // account field has just been filled from the record.
                    target.passwordInput.editText.isFocusable = true
                    target.passwordInput.editText.requestFocus()
                    KeyboardUtils.showKeyboard(target.requireActivity())
                }
            }
            6 -> {
                val target = target as SmsInputFragment
                val loginRegisterState = t as AccountLoginRegisterState
                // `isStart` is copied on every emission, so any state that is not started sets
                // `loggingIn` back to false before the button refreshes.
                target.loggingIn = loginRegisterState.isStart
                target.updateLoginButton()
            }
            7 -> {
                val target = target as ScanConfirmFragment
                val info = t as LoginRegisterTitleInfo?
                info?.let {
                    target.accountDescText.setText(it.descTextRes)
                    // Night mode uses `blankBrandUrl` and day mode uses `brandUrl`.
                    val logoUrl: String?
                    if (ThemeUtils.isNightMode(target.requireContext())) {
                        logoUrl = it.blankBrandUrl
                    } else {
                        logoUrl = it.brandUrl
                    }
                    // A null or empty URL shows the brand text instead of the image. Otherwise
                    // Glide loads the URL into the logo view, bound to the fragment's lifecycle.
                    if (TextUtils.isEmpty(logoUrl)) {
                        target.brandLogoDefaultText.setText(it.brandTextRes)
                        target.brandLogoDefaultText.visibility = View.VISIBLE
                        target.brandLogo.visibility = View.GONE
                    } else {
                        target.brandLogoDefaultText.visibility = View.GONE
                        target.brandLogo.visibility = View.VISIBLE
                        Glide.with(target).load(logoUrl).into(target.brandLogo)
                    }
                }
            }
            8 -> {
                val target = target as ThirdBindFragment
                val sendValidCode = t as String
                // This follows the same dispatch as kind 2, but the inbound SMS arguments come
                // from the account input, also carry `checkExtendInfo`, and are added with `false`
                // instead of `true`.
                when (SendValidCodeType.valueOf(sendValidCode)) {
                    SendValidCodeType.VOICE, SendValidCodeType.WHATSAPP -> {
                        target.sendValidCode(sendValidCode)
                        // `helper` is dismissed only when it is non-null.
                        target.helper?.dismiss()
                    }
                    SendValidCodeType.INBOUND_SMS -> {
                        val args = Bundle()
                        args.putString("extra_check_extend_info", target.checkExtendInfo)
                        args.putString("EXTRA_PHONE_NUMBER_KEY", target.accountInput.getInputText())
                        args.putString(
                            "EXTRA_CALLING_CODE_KEY",
                            target.accountInput.getCountryCallingCode()
                        )
                        (target.requireActivity() as AccountSignInBaseActivity).addFragment(
                            InboundSmsFragment::class.java, false, args
                        )
                    }
                    else -> {}
                }
            }
            9 -> {
                val target = target as TextView
                val loginUserInfoResponse = t as LoginUserInfoResponse
                // The view is hidden once user info is available; an unavailable response leaves
                // its visibility unchanged rather than showing it again.
                if (loginUserInfoResponse.isAvailable()) {
                    target.visibility = View.GONE
                }
            }
            10 -> {
                val target = target as AcUserCenterFragment
                val webUrl = t as String?
                if (TextUtils.isEmpty(webUrl)) {
                    ToastUtils.show(
                        ProviderRouter.InstanceHolder.instance.appContext,
                        "get url is null"
                    )
                    LogUtil2.logVerboseTagged(
                        "AcUserCenterFragment",
                        "get url is null"
                    )
                } else {
                    // The page opens only while the fragment is resumed; a URL that arrives at any
                    // other time is dropped, not queued.
                    target.takeIf { it.isResumed }?.let {
                        AccountWebViewManager.openWebViewWithCallback(
                            target.requireActivity(),
                            webUrl,
                            null,
                            false,
                            null
                        )
                    }
                }
            }
            11 -> {
                val target = target as AcUserSettingSafeInsideActivity
                val response = t as AcNetResponse<*, *>
                val safeList = response.data as List<*>?
                if (response.isSuccess && safeList?.isNotEmpty() == true) {
                    target.emptyStateView.visibility = View.GONE
                } else {
                    target.emptyStateView.visibility = View.VISIBLE
                    target.emptyStateView.e()
                }

                val adapter = target.safeAdapter
                // The adapter receives `response.data` for success and failure alike, including
                // null.
                val list = response.data as List<*>?
                adapter.setData(list)
            }
            12 -> {
                val target = target as TeenageLinkInfoActivity
                val url = t as String?
                if (!TextUtils.isEmpty(url)) {
                    // Parameters join with & when the URL already contains ?, and otherwise start
                    // with ?. For example, "p?a=1" becomes "p?a=1&appPkg=X&appScene=Y", and "p"
                    // becomes "p?appPkg=X&appScene=Y".
                    var actualUrl = when {
                        url != null && url.contains("?") -> "$url&appPkg=${target.packageParam}&appScene=${target.scene}"
                        else -> "$url?appPkg=${target.packageParam}&appScene=${target.scene}"
                    }
                    // `processToken` is appended only when non-empty, and always after the two
                    // fixed parameters, so a leading & is correct here.
                    if (!TextUtils.isEmpty(target.processToken)) {
                        actualUrl += "&processToken=${target.processToken}"
                    }
                    val webConfig = WebViewConfig()
                    webConfig.url = actualUrl
                    webConfig.setIsPanel(true)
                    // The callback reaches the activity only through a `WeakReference`, and
                    // `messenger` is passed alongside it.
                    val intent: Intent? =
                        WebViewManager.getInstance("account").getWebContainerIntent(
                            target,
                            TeenageWebViewActivity::class.java,
                            webConfig,
                            null,
                            TeenageAuthCallback(
                                target.messenger,
                                TeenageLinkInfoActivity.WebViewCallback(WeakReference(target))
                            )
                        )
                    // A null intent starts nothing, and the activity stays open.
                    if (intent != null) {
                        target.startActivity(intent)
                    }
                } else {
                    // Without a URL the flow ends here: the exit is traced, a failed result with
                    // an empty message and `Data(null, false)` is sent through the messenger, and
                    // the activity finishes.
                    target.reportExit(
                        false,
                        "TEENAGE_VERIFY_RESULT_CODE_FAILED", "get url is null"
                    )
                    MessengerSender.sendResult(
                        target.messenger, InnerVerifyResultData(
                            "TEENAGE_VERIFY_RESULT_CODE_FAILED",
                            "",
                            InnerVerifyResultData.Data(null, false)
                        )
                    )
                    target.finish()
                }
            }
            else -> {
                val target = target as SafeVerificationActivity2
                val event = t as DialogValidateOperateEvent?
                event?.let {
                    // The flags are checked in this order, and only the first true one acts. An
                    // event with both `startRequest` and `fail` set just shows the loading dialog.
                    when {
                        it.startRequest -> target.showLoadingDialog(false, R.string.ac_string_common_loading)
                        it.endRequest -> target.dismissLoadingDialog()
                        it.reshowDialog -> {
                            val reShowData =
                                it.reShowDialogTag as SafeGetVerificationStatusProtocol.GetSafeVerificationStatusResult
                            target.verifySession.showDialog(target, reShowData)
                        }
                        it.fail -> {
                            target.traceSdkExit(
                                "fail",
                                "-323047",
                                it.failReson
                            )
                            // Two known fail reasons map to token-invalid and cancel results with
                            // localized messages; any other reason is sent as a failed result
                            // carrying the reason itself.
                            when (it.failReson) {
                                "VERIFY_RESULT_CODE_TOKEN_INVALID" -> VerifyUtils.sendTokenInvalidResult(
                                    target.getString(R.string.ac_string_diff_uc_safe_verification_validate_result_token_invalid),
                                    target.resultEntity, target.messenger
                                )
                                "VERIFY_RESULT_CODE_CANCEL" -> VerifyUtils.sendCancelResult(
                                    target.getString(R.string.ac_string_diff_uc_safe_verification_validate_result_cancel),
                                    target.resultEntity, target.messenger
                                )
                                else -> VerifyUtils.sendFailedResult(
                                    it.failReson,
                                    target.resultEntity, target.messenger
                                )
                            }
                            // The exit runs after the result is sent in all three fail cases.
                            target.exitWithAnimation()
                        }
                        else -> Unit
                    }
                }
            }
        }
    }
}

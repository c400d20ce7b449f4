/*
 * Each override casts target to the one type it serves, with no type check. An instance therefore
 * works only for the callback that matches its target, and any other callback throws
 * ClassCastException when it fires. Overrides either delegate to the target's own members or build
 * UI from the target's context.
 */
package app.dialog.dispatch

import android.os.Bundle
import android.text.Editable
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentResultListener
import androidx.preference.Preference
import account.nearlog.NearLogger
import app.avatar2.AvatarPickerFragment
import app.cta.ConfirmListener
import app.dialog.ConfirmDialogBuilder
import app.family.ui.FamilyQuitDialogListener
import app.family.ui.FamilyShareDialogListener
import app.family.ui.FamilyShareListFragment
import app.userinfo.callback.UserCenterObserver
import app.avatar2.DialogButtonListener
import app.account.ui3.AccountRequestHelper
import app.common.ui.DialogManager
import app.verify.util.VerifyUtils
import account.logout.ui.AcLogoutViewModel
import account.nearlog.LogUtil2
import account.ui.AcBiometricSelectAccountFragment
import account.ui.DialogClickListener
import com.garberex.appcompat.edittext.COUIInputView
import com.garberex.appcompat.input.COUILockScreenPwdInputLayout
import com.ixlalor.account.R
import com.platform.account.country.AcGetCountryCallingCodeDelegate
import com.platform.account.country.bean.Country
import com.platform.account.country.ui.SelectCountryPanelFragment
import com.platform.account.sign.boot.AcVelneVexActivity
import com.platform.account.sign.logout.data.AcLogoutStepResult
import com.platform.account.userinfo.ui.AcUserCenterFragment
import com.platform.usercenter.old.api.bean.CommonResponse
import com.platform.usercenter.old.safe.parser.SafeQueryValidateResultProtocol
import com.platform.usercenter.safe.SafeVerificationContainerActivity
import com.platform.usercenter.support.observer.SelectCountryH5Observer
import countryapi.ResultCallback
import io.reactivex.rxjava3.functions.Consumer

/**
 * Shared listener that forwards each callback to the object it was created for.
 */
class DelegatingListener(
    val target: Any,
    // Unused: each callback serves one target type
    val kind: Int
) : COUIInputView.g_2, FragmentResultListener, NearLogger.LogWriter, Consumer<Any>,
    ResultCallback<Any?>, Preference.OnPreferenceClickListener, DialogManager.DialogFactory, com.jalrovik.callback.ResultCallback<Any?>,
    AvatarPickerFragment.AvatarResultCallback, AcGetCountryCallingCodeDelegate.CountryCallback,
    ConfirmListener {

    /**
     * When n0.p0 is set, calls z(true) once the length reaches minInputCount and z(false) below
     * it; for example, with minInputCount 4, three characters give z(false) and four give z(true).
     */
    override fun a(editable: Editable) {
        val layout = target as COUILockScreenPwdInputLayout
        val inputView = layout.n0
        if (inputView.p0) {
            if (inputView.minInputCount <= editable.length) {
                layout.z(true)
            } else {
                layout.z(false)
            }
            // Text longer than maxCount is cut back in place; with maxCount 6, a seven-character
            // entry keeps its first six characters.
            if (editable.length > layout.n0.maxCount) {
                layout.n0.editText.setText(editable.subSequence(0, layout.n0.maxCount))
            }
        }
        // Forward to the listener set on the layout
        layout.q0?.a(editable)
    }

    /**
     * Only logs the final step's code; the owner is only cast here.
     */
    override fun accept(o: Any) {
        val owner = target as AcLogoutViewModel
        val result = o as AcLogoutStepResult
        // The logout chain has run its last step, which already handed its result on.
        LogUtil2.logInfoTagged("AcLogoutViewModel", "logout steps end, code=" + result.code)
    }

    /**
     * Builds the confirmation for removing login records; the possibly null bundle passes
     * unchanged to DialogClickListener together with the fragment and 0.
     */
    override fun createDialog(bundle: Bundle?): androidx.appcompat.app.AlertDialog {
        val fragment = target as AcBiometricSelectAccountFragment
        val builder = ConfirmDialogBuilder(fragment.requireContext())
        builder.setTitle(R.string.ac_string_userinfo_history_remove_item_login_records_title)
        builder.setMessage(R.string.ac_string_userinfo_history_remove_item_login_records_conternt)
        builder.setPositiveButton(R.string.ac_string_remove, DialogClickListener(fragment, bundle, 0))
        builder.setNegativeButton(R.string.ac_string_ui_cancel, DialogButtonListener.CANCEL)
        return builder.create()
    }

    /**
     * Every line is written at debug level through the target's logger.
     */
    override fun write(tag: String, msg: String) {
        (target as NearLogger).logger.d(tag, msg)
    }

    /**
     * Results that arrive while the observer is not resumed are dropped; a null country falls back
     * to DEFAULT_COUNTRY before being copied into the base Country type.
     */
    override fun onResult(country: Country?) {
        val observer = target as SelectCountryH5Observer
        if (observer.isResumed) {
            val selected = country ?: AcGetCountryCallingCodeDelegate.DEFAULT_COUNTRY
            val baseCountry = com.platform.account.base.data.Country(
                selected.name,
                selected.language, selected.mobilePrefix
            )
            observer.callback.onResult(baseCountry)
        }
    }

    /**
     * Neither the request key nor the result bundle is read; any result delivered to this listener
     * removes the picker.
     */
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        // the authority dialog was backed out of: the avatar picker goes away
        (target as AvatarPickerFragment).removeSelf()
    }

    /**
     * Admins get the stop-sharing dialog with FamilyShareDialogListener kind 1, and other members
     * get the quit dialog with kind 0. Cancel buttons have no listener, and returning true marks
     * the click as handled.
     */
    override fun onPreferenceClick(preference: Preference): Boolean {
        with(target as FamilyShareListFragment.FamilyShareListPrefFragment) {
            if (isAdmin) {
                ConfirmDialogBuilder(
                    requireContext()
                ).apply {
                    setTitle(R.string.ac_string_family_stop_title)
                    setMessage(R.string.ac_string_family_stop_family_share_hint)
                    setPositiveButton(
                        R.string.ac_string_family_stop,
                        FamilyShareDialogListener(this@with, 1)
                    )
                    setNegativeButton(
                        R.string.ac_string_ui_cancel, null
                    )
                    show()
                }
            } else {
                ConfirmDialogBuilder(
                    requireContext()
                ).apply {
                    setTitle(R.string.ac_string_family_quit_title)
                    setMessage(R.string.ac_string_family_quit_family_share_hint)
                    setPositiveButton(
                        R.string.ac_string_runtime_warning_dialog_cancel,
                        FamilyQuitDialogListener(this@with, 0)
                    )
                    setNegativeButton(
                        R.string.ac_string_ui_cancel, null
                    )
                    show()
                }
            }
        }
        return true
    }

    override fun onAvatarResult(code: Int) {
        val fragment = target as AcUserCenterFragment
        // Re-observes userInfo only while the fragment is attached with a live view and the code
        // equals -327001; any other code, or a detached fragment, is ignored.
        if (fragment.isAdded && !fragment.isDetached && !fragment.isRemoving && fragment.view != null && code == -327001) {
            fragment.userInfoStateViewModel.userInfo.observe(fragment, UserCenterObserver(fragment, 1))
        }
    }

    override fun onConfirm() {
        // kind 7: the trusted-device dialog was confirmed on the boot screen; the agreement page opens
        val activity = target as AcVelneVexActivity
        AccountRequestHelper.observeRequest(activity, "", "", activity)
    }

    /**
     * Every outcome reports a result through the activity's messenger. A null response sends the
     * network-error text, a success with data sends the ticket number, and codes 3031 and 3040
     * send the token-invalid message. Any other failure, including a success with null data, sends
     * the server message.
     */
    override fun onResult(o: Any?) {
        val activity = target as SafeVerificationContainerActivity
        val response = o as CommonResponse<*>?
        if (response != null) {
            val data = response.data
            if (response.isSuccess && data != null) {
                val verifyResult = activity.verifyResult
                // Assumes the payload is a QueryValidateResultResult; any other type throws
                // ClassCastException.
                verifyResult.ticketNo = (data as SafeQueryValidateResultProtocol.QueryValidateResultResult).ticketNo
                verifyResult.isSuccess = true
                // Empty strings clear any message or code left from an earlier attempt.
                verifyResult.resultMessage = ""
                verifyResult.errorCode = ""
                VerifyUtils.sendResultMessage(verifyResult, activity.messenger)
            } else {
                if (3031 == response.code || 3040 == response.code) {
                    VerifyUtils.sendTokenInvalidResult(
                        activity.getString(R.string.ac_string_diff_uc_safe_verification_validate_result_token_invalid),
                        activity.verifyResult,
                        activity.messenger
                    )
                    // Only the token-invalid path dismisses the loading dialog, and it returns
                    // early so the activity is not finished twice.
                    activity.dismissLoadingDialog()
                    activity.finishWithTransition()
                    return
                }
                VerifyUtils.sendFailedResult(response.message, activity.verifyResult, activity.messenger)
            }
        } else {
            VerifyUtils.sendFailedResult(
                activity.getString(R.string.ac_string_ui_dialog_net_error_title),
                activity.verifyResult,
                activity.messenger
            )
        }
        activity.finishWithTransition()
    }

    /**
     * The item is cast to Country, so any other type throws before the panel's callback is
     * reached.
     */
    override fun onSuccess3(item: Any?) {
        (target as SelectCountryPanelFragment).callBack.onSuccess3(item as Country)
    }
}

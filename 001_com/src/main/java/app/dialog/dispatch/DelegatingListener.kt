package app.dialog.dispatch

import android.os.Bundle
import android.text.Editable
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentResultListener
import androidx.preference.Preference
import account.nearlog.NearLogger
import app.dialog.ConfirmDialogBuilder
import app.family.ui.FamilyQuitDialogListener
import app.family.ui.FamilyShareDialogListener
import app.family.ui.FamilyShareListFragment
import app.userinfo.callback.UserCenterObserver
import bindresult.BindResultListener
import velnevex.GuideController
import velnevex.GuideFragment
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
import dialoghost.DialogHelper
import kotlin.jvm.internal.s_2
import loginrecords.CancelClickListener
import loginrecords.LoginRecordsFragment
import loginrecords.RemoveRecordsClickListener
import logoutflow.StepConsumer
import logoutstep.LogoutStepDispatcher
import logoutstep.LogoutStepOwner
import selection.ItemSelectListener
import startup.LoginLauncher

/**
 * Shared listener that forwards each callback to the object it was created for.
 */
class DelegatingListener(
    val target: Any,
    // Selects the branch taken in onFinish
    val kind: Int
) : COUIInputView.g_2, FragmentResultListener, NearLogger.LogWriter, StepConsumer,
    ItemSelectListener, Preference.OnPreferenceClickListener, DialogHelper.DialogCreator, ResultCallback,
    GuideFragment.OnGuideFinishListener, BindResultListener, AcGetCountryCallingCodeDelegate.CountryCallback {

    override fun a(editable: Editable) {
        val layout = target as COUILockScreenPwdInputLayout
        val inputView = layout.n0
        if (inputView.p0) {
            if (inputView.minInputCount <= editable.length) {
                layout.z(true)
            } else {
                layout.z(false)
            }
            if (editable.length > layout.n0.maxCount) {
                layout.n0.editText.setText(editable.subSequence(0, layout.n0.maxCount))
            }
        }
        // Forward to the listener set on the layout
        layout.q0?.a(editable)
    }

    override fun accept(o: Any?) {
        val owner = target as LogoutStepOwner
        val result = o as AcLogoutStepResult
        LogoutStepDispatcher().dispatch(owner, result)
    }

    override fun onCreateDialog(bundle: Bundle?): androidx.appcompat.app.AlertDialog {
        val fragment = target as LoginRecordsFragment
        val builder = ConfirmDialogBuilder(fragment.requireContext())
        builder.setTitle(R.string.ac_string_userinfo_history_remove_item_login_records_title)
        builder.setMsg(R.string.ac_string_userinfo_history_remove_item_login_records_conternt)
        builder.setOk(R.string.ac_string_remove, RemoveRecordsClickListener(fragment, bundle, 0))
        builder.setCancel(R.string.ac_string_ui_cancel, CancelClickListener.INSTANCE)
        return builder.create()
    }

    override fun write(tag: String, msg: String) {
        (target as NearLogger).mLogWriter.write(tag, msg)
    }

    override fun onCountryResult(country: Country?) {
        val observer = target as SelectCountryH5Observer
        if (observer.mWaitingCountry) {
            val selected = country ?: AcGetCountryCallingCodeDelegate.DEFAULT_COUNTRY
            val baseCountry = com.platform.account.base.data.Country(
                selected.name,
                selected.language, selected.mobilePrefix
            )
            observer.mCountryCallback.onCountrySelected(baseCountry)
        }
    }

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        (target as GuideFragment).handleFragmentResult()
    }

    override fun onPreferenceClick(preference: Preference): Boolean {
        with(target as FamilyShareListFragment.FamilyShareListPrefFragment) {
            if (isAdmin) {
                ConfirmDialogBuilder(
                    requireContext()
                ).apply {
                    setTitle(R.string.ac_string_family_stop_title)
                    setMsg(R.string.ac_string_family_stop_family_share_hint)
                    setOk(
                        R.string.ac_string_family_stop,
                        FamilyShareDialogListener(this@with, 1)
                    )
                    setCancel(
                        R.string.ac_string_ui_cancel, null
                    )
                    create()
                }
            } else {
                ConfirmDialogBuilder(
                    requireContext()
                ).apply {
                    setTitle(R.string.ac_string_family_quit_title)
                    setMsg(R.string.ac_string_family_quit_family_share_hint)
                    setOk(
                        R.string.ac_string_runtime_warning_dialog_cancel,
                        FamilyQuitDialogListener(this@with, 0)
                    )
                    setCancel(
                        R.string.ac_string_ui_cancel, null
                    )
                    create()
                }
            }
        }
        return true
    }

    override fun onBindResult(code: Int) {
        val fragment = target as AcUserCenterFragment
        if (fragment.isAdded && !fragment.isDetached && !fragment.isRemoving && fragment.view != null && code == -327001) {
            fragment.userInfoStateViewModel.forceRefreshBaseData().observe(fragment, UserCenterObserver(fragment, 1))
        }
    }

    override fun onFinish() {
        when (kind) {
            5 -> {
                val activity = (target as GuideController).mContext as FragmentActivity
                LoginLauncher.launch(activity, "", "", activity)
            }

            else -> {
                val activity = target as AcVelneVexActivity
                LoginLauncher.launch(activity, "", "", activity)
            }
        }
    }

    override fun onResult(o: Any?) {
        val activity = target as SafeVerificationContainerActivity
        val response = o as CommonResponse<*>?
        if (response != null) {
            val data = response.data
            if (response.isSuccess && data != null) {
                val verifyResult = activity.verifyResult
                verifyResult.ticketNo = (data as SafeQueryValidateResultProtocol.QueryValidateResultResult).ticketNo
                verifyResult.isSuccess = true
                verifyResult.resultMessage = ""
                verifyResult.errorCode = ""
                s_2.y0(verifyResult, activity.messenger)
            } else {
                if (3031 == response.code || 3040 == response.code) {
                    s_2.z0(
                        activity.getString(R.string.ac_string_diff_uc_safe_verification_validate_result_token_invalid),
                        activity.verifyResult,
                        activity.messenger
                    )
                    activity.start()
                    activity.finishWithTransition()
                    return
                }
                s_2.x0(response.message, activity.verifyResult, activity.messenger)
            }
        } else {
            s_2.x0(
                activity.getString(R.string.ac_string_ui_dialog_net_error_title),
                activity.verifyResult,
                activity.messenger
            )
        }
        activity.finishWithTransition()
    }

    override fun onItemSelected(item: Any?) {
        SelectCountryPanelFragment.handleCountrySelected(target as SelectCountryPanelFragment, item as Country)
    }
}

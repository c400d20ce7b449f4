/*
 * Dispatches one click to a behavior chosen by the integer kind fixed at construction, casting the
 * untyped target to the type that kind expects. Kinds 0 through 8 each drive a different widget,
 * activity, fragment or view holder, and every other kind falls through to a
 * ModifyPwdButtonPreference listener. If a kind is paired with a target of another type, the cast
 * throws a ClassCastException, and only when the click arrives. The invite and birthday branches
 * start asynchronous work whose results come back through LiveData observers bound to a fragment
 * or its view lifecycle.
 */
package p3

import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.text.TextUtils
import android.view.View
import app.loginrecord.SelectRecordAdapter
import com.heytap.cloudsdk.velnevex.GalraVikTrackHelper
import com.garberex.appcompat.emptypage.COUIEmptyStatusPage
import com.garberex.appcompat.searchhistory.COUIFlowLayout
import com.garberex.appcompat.searchhistory.d_2
import com.garberex.appcompat.snackbar.COUINotificationSnackBar
import com.heytap.cloudsdk.velnevex.GalraVikActivity
import com.linecorp.linesdk.widget.LoginButton
import com.ixlalor.account.R
import com.platform.account.sign.login.record.AcLoginRecordPanelFragment
import com.platform.account.userinfo.widget.ModifyPwdButtonPreference
import app.family.ui.FamilyInviteMemberFragment
import app.family.ui.FamilyShareListFragment
import account.usercenter.UpdateUserBirthdayTask
import account.nearlog.LogUtil2
import com.garberex.appcompat.dialog.COUIRotatingDialogBuilder
import app.account.callbacks.BiometricResultObserver
import ui.click.MultiCallbackHandler
import userinfo.dialog.BirthdayDialogFragment
import animation.FadeInterpolator
import app.common.ui.ToastUtils

/**
 * Routes a click to the handler selected by [kind] for the given [target].
 */
class ClickRouter(val target: Any?, val kind: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val emptyStatusPage = target as COUIEmptyStatusPage
                // Nothing runs when y is null.
                emptyStatusPage.y?.a()
            }

            1 -> {
                val coUIFlowLayout = target as COUIFlowLayout
                // Both paths end in f(). The else path first resets l0 and m0 to -1, which the
                // clamping below turns into default start alphas.
                if (coUIFlowLayout.e()) {
                    coUIFlowLayout.f()
                } else {
                    coUIFlowLayout.l0 = -1f
                    coUIFlowLayout.m0 = -1f
                    coUIFlowLayout.f()
                }
                val f3 = coUIFlowLayout.m0
                val f4 = coUIFlowLayout.l0
                // A negative stored alpha means no value. expand_button_alpha then starts at 0 and
                // fold_button_alpha starts at 1. For example, m0 = 0.4 animates expand from 0.4 to
                // 1, while m0 = -1 animates it from 0 to 1.
                val ofFloat = PropertyValuesHolder.ofFloat(
                    "expand_button_alpha",
                    *floatArrayOf(if (f3 < 0f) 0f else f3, 1f)
                )
                val ofFloat2 = PropertyValuesHolder.ofFloat(
                    "fold_button_alpha",
                    *floatArrayOf(if (f4 < 0f) 1f else f4, 0f)
                )
                // One animator drives both properties together over 300 ms, so the expand and fold
                // buttons cross-fade in step.
                val valueAnimator = ValueAnimator()
                valueAnimator.setValues(
                    ofFloat, ofFloat2
                )
                valueAnimator.interpolator = FadeInterpolator()
                valueAnimator.setDuration(300L)
                valueAnimator.addUpdateListener(
                    com.garberex.appcompat.progressbar.a_2(coUIFlowLayout, 1)
                )
                valueAnimator.addListener(d_2(coUIFlowLayout))
                valueAnimator.start()
                coUIFlowLayout.e0.add(valueAnimator)
                val o0 = coUIFlowLayout.o0
                // o0 is optional and gets the same clicked view after the animation has started.
                o0?.onClick(view)
            }

            2 -> {
                val coUINotificationSnackBar = target as COUINotificationSnackBar
                // J0 is handed z0 rather than the clicked view, and c() runs whether or not J0 is
                // set.
                coUINotificationSnackBar.J0?.onClick(coUINotificationSnackBar.z0)
                coUINotificationSnackBar.c()
            }

            3 -> {
                val galraVikActivity = target as GalraVikActivity
                // The tracked value is the new checked state, not the previous one.
                val a2 = !galraVikActivity.syncCard.isChecked()
                galraVikActivity.syncCard.setChecked(a2)
                galraVikActivity.updateButtonText()
                GalraVikTrackHelper.onSwitchClickEvent("sync", a2)
            }

            4 -> {
                LoginButton.a(target as LoginButton, view)
            }

            5 -> {
                val acFamilyInviteMemberFragment = target as FamilyInviteMemberFragment
                val string = "AcFamilyInviteMemberFragment"
                LogUtil2.logInfoTagged(string, "invite")

                val countryCallingCode = acFamilyInviteMemberFragment.inputView.countryCallingCode
                val userAccount =
                    acFamilyInviteMemberFragment.inputView.editText.couiEditTexttNoEllipsisText
                // TextUtils.isEmpty treats both null and zero-length text as empty. In that case
                // the branch stops with a toast before any dialog or request is created.
                if (TextUtils.isEmpty(userAccount)) {
                    ToastUtils.show(
                        acFamilyInviteMemberFragment.context, R.string.ac_string_family_share_invite_toast_please_input_correct_account
                    )
                    return
                }
                val requireContext = acFamilyInviteMemberFragment.requireContext()
                val sendingAccountMsg = acFamilyInviteMemberFragment.getString(R.string.ac_string_family_sending)
                // The rotating dialog is built and stored in the fragment's dialog field. The
                // observer f is built once and shared by both send paths below.
                acFamilyInviteMemberFragment.dialog =
                    COUIRotatingDialogBuilder(requireContext, sendingAccountMsg).create()
                val f = androidx.biometric.f_2(acFamilyInviteMemberFragment, 1)
                if (userAccount.contains("@")) {
                    val liveData = acFamilyInviteMemberFragment.viewModel.sendInvite(
                        countryCallingCode, "", userAccount,
                        acFamilyInviteMemberFragment.sourceInfo.packageName
                    )
                    // Binding to viewLifecycleOwner removes the observer when the fragment's view
                    // is destroyed, even if the fragment itself lives on.
                    val owner = acFamilyInviteMemberFragment.viewLifecycleOwner
                    liveData.observe(owner, f)
                    return
                }
                val liveData2 = acFamilyInviteMemberFragment.viewModel.sendInvite(
                    countryCallingCode,
                    userAccount, "",
                    acFamilyInviteMemberFragment.sourceInfo.packageName
                )
                val viewLifecycleOwner2 = acFamilyInviteMemberFragment.viewLifecycleOwner
                liveData2.observe(viewLifecycleOwner2, f)
            }

            6 -> {
                val familyShareListFragment = target as FamilyShareListFragment
                val requireActivity = familyShareListFragment.requireActivity()
                // Closing is delegated to the host activity's back handling instead of popping
                // this fragment directly.
                requireActivity.onBackPressed()
            }

            7 -> {
                val selectViewHolder = target as SelectRecordAdapter.SelectViewHolder
                val aLoginHelper = selectViewHolder.clickListener
                // Without a clickListener the click is ignored.
                if (aLoginHelper != null) {
                    aLoginHelper.onItemClick(view, selectViewHolder.position, null)
                }
            }

            8 -> {
                val birthdayDialogFragment = target as BirthdayDialogFragment
                // The same curDate value is handed to both the update task and the result
                // observer.
                val createDate = birthdayDialogFragment.dateView.curDate

                val updateUserBirthdayTask = UpdateUserBirthdayTask(
                    birthdayDialogFragment.viewModel,
                    createDate,
                    birthdayDialogFragment.userInfo
                )
                val liveData = updateUserBirthdayTask.liveData

                val liveDataObserver = BiometricResultObserver(
                    birthdayDialogFragment,
                    createDate, 1
                )
                // The observer is bound to the dialog fragment itself rather than to a view
                // lifecycle.
                liveData.observe(
                    birthdayDialogFragment,
                    liveDataObserver
                )
            }

            else -> {
                (target as ModifyPwdButtonPreference).listener.onClick()
            }
        }
    }
}

/*
 * Routes a click by kind to the one target type that kind expects, so a mismatched pair throws
 * ClassCastException on click. Kinds 0 to 7 each have their own branch, and any other value treats
 * the target as ScanConfirmFragment and backs out of its activity.
 */
package app.view.click

import android.view.View
import androidx.biometric.l_2
import com.garberex.appcompat.dialog.COUIRotatingDialogBuilder
import app.family.ui.FamilyInviteMemberSuccessFragment
import phonelogin.SmsInputFragment
import account.nearlog.LogUtil2
import com.customer.feedback.sdk.widget.ContainerView
import com.heytap.cloudsdk.velnevex.GalraVikActivity
import com.heytap.webview.extension.activity.StyleFragment
import com.linecorp.linesdk.widget.LoginButton
import com.ixlalor.account.R
import com.platform.account.base.widget.AccountCardSingleInputView
import com.platform.account.security.ui.AcLoggedDeviceAuthActivity
import security.LoadSourceInfoTask
import signin.scan.ScanConfirmFragment

/**
 * Click listener shared by several screens; the kind selects which target handles the click.
 */
class ClickDispatcher(
    val target: Any,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            // The click is ignored when l0 is null.
            0 -> (target as ContainerView).l0?.onClick(v)
            1 -> (target as GalraVikActivity).onBackPressed()
            2 -> {
                val fragment = target as StyleFragment
                // With no host attached, the fragment is not popped.
                fragment.host?.pop(fragment)
            }
            3 -> LoginButton.a(target as LoginButton, v)
            4 -> {
                val inputView = target as AccountCardSingleInputView
                val type = inputView.accountType
                // Only account types 1 and 4 forward the click; every other type ignores it.
                if (type == 1 || type == 4) {
                    inputView.loginRecordClickListener?.onClick(v)
                }
            }
            5 -> (target as FamilyInviteMemberSuccessFragment).requireActivity().onBackPressed()
            6 -> {
                val activity = target as AcLoggedDeviceAuthActivity
                LogUtil2.logInfoTagged("AcLoggedDeviceAuthActivity", "callLoggedDeviceAuth")
                val observer = l_2(activity, 1)
                val string = activity.getString(R.string.ac_string_ui_loading)
                // The loading dialog is only created and stored at this point; this code does not
                // show it.
                activity.dialog = COUIRotatingDialogBuilder(activity, string).create()
                val viewModel = activity.viewModel
                val sourceInfo = activity.sourceInfo
                // Each click starts a new LoadSourceInfoTask whose LiveData is observed under the
                // activity's lifecycle.
                LoadSourceInfoTask(viewModel, sourceInfo).liveData.observe(activity, observer)
            }
            7 -> (target as SmsInputFragment).requireActivity().onBackPressed()
            else -> (target as ScanConfirmFragment).requireActivity().onBackPressed()
        }
    }
}

/*
 * Runs one of several view-level tasks, chosen by kind, on a single untyped target: invoking a
 * lambda, executing each stored item, showing a logout-failure toast, focusing an edit text and
 * opening its soft keyboard, or fading out a loading view. ThreadHelper posts kind 0 to the main
 * handler.
 */
package tasks

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager
import app.account.config.ItemListStore
import app.common.ui.ToastUtils
import app.ui.HideOnAnimationEndListener
import com.garberex.appcompat.edittext.COUIEditText
import com.ixlalor.account.R
import com.platform.account.userinfo.widget.AccountPageLoadingView
import account.logout.ui.AcLogoutViewModel

class ViewTaskRunnable(
    val target: Any,
    val kind: Int,
) : Runnable {
    // kind selects which posted task runs against target
    override fun run() {
        // Any kind other than 0..3 expects an AccountPageLoadingView.
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val action = target as () -> Unit
                action()
                return
            }
            1 -> {
                val entries = (target as ItemListStore).items
                for (entry in entries) {
                    // Items run in list order on the calling thread, and an exception from one
                    // skips all the items after it.
                    entry.execute()
                }
                return
            }
            2 -> {
                val process = target as AcLogoutViewModel
                val activity: Activity = process.logoutActivity
                val messageResId =
                    R.string.ac_string_com_dialog_logout_fail_of_findphone_error
                ToastUtils.show(activity, activity.getString(messageResId))
                return
            }
            3 -> {
                val view = target as COUIEditText
                view.requestFocus()
                val imm = view.context
                    .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // Focus is requested first because showSoftInput acts on the view that holds input
                // focus. SHOW_IMPLICIT is only a request, which the system may decline.
                imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
                return
            }
            else -> {
                val view = target as AccountPageLoadingView
                // The view fades to fully transparent over 200 ms, and the listener is told when
                // the animation ends.
                view.animate()
                    .alpha(0.0f)
                    .setDuration(200L)
                    .setListener(HideOnAnimationEndListener(view))
                    .start()
                return
            }
        }
    }
}

/*
 * Routes a dialog button click to one of three behaviours picked by clickType, casting the two
 * untyped constructor values to whatever that branch needs. Type 0 records a cancel trace event
 * and finishes the fragment's activity, type 1 opens a URL in a viewing activity, and any other
 * value hands the click to a callback.
 */
package app.dialog2

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import com.platform.account.trustdevice.api.bean.TrustDeviceCodeBean
import com.platform.account.trustdevice.ui.AcMibeRixCodeFragment
import com.platform.account.userinfo.observer.CaptureObserver
import com.platform.account.userinfo.operate.api.bean.AcUserCenterDialogResponse
import kotlin.jvm.internal.s_2
import app.trace.AcTraceManager
import operate.dialog.OperateDialogAgent

class DialogClickListener(val any: Any, val any2: Any, val clickType: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // If clickType does not fit the real types of any and any2, the casts throw
        // ClassCastException at click time, not at construction.
        when(clickType) {
            0 -> {
                val fragment = any as AcMibeRixCodeFragment
                val mibeRixCodeBean = any2 as TrustDeviceCodeBean
                AcTraceManager.InstanceHolder.INSTANCE.recordEvent(fragment.sourceInfo, null, s_2.y(mibeRixCodeBean.messageTraceId, "change_password", "dialog_change_password_cancle"))
                fragment.finishActivity()
            }
            1 -> {
                val captureObserver = any as CaptureObserver
                val url = any2 as String
                val intent = Intent(Intent.ACTION_VIEW)
                intent.addCategory("android.intent.category.DEFAULT")
                intent.setData(Uri.parse(url))
                // Starting only when some activity resolves the intent avoids
                // ActivityNotFoundException; the dialog is dismissed either way.
                if (intent.resolveActivity(captureObserver.activity.getPackageManager()) != null) {
                    captureObserver.activity.startActivity(intent)
                }
                dialog.dismiss()
            }
            else -> {
                val buttonClickCallback = any as OperateDialogAgent.ButtonClickCallback
                // Only the first button content is passed on, so an empty list throws
                // IndexOutOfBoundsException.
                buttonClickCallback.onButtonClick(dialog, which, (any2 as kotlin.collections.List<AcUserCenterDialogResponse.BtnContent>)[0] )
            }
        }
    }

}

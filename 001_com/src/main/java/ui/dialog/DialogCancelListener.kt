/*
 * Reacts to a dialog being cancelled by casting target to the screen type that type selects, then
 * closing or reporting on that screen. target must match type, because every branch casts without
 * checking.
 */
package ui.dialog

import android.content.DialogInterface
import com.heytap.upgrade.UpgradeSDK
import com.platform.account.sign.invalid.AcLoginTokenInvalidActivity
import com.platform.account.upgrade.ui.AcUpgradeActivity
import com.platform.account.verify.verifysystembasic.ui.VerifySysCancelDialogFragment
import com.platform.account.verify.verifysystembasic.ui.VerifySystemBasicMainActivity

class DialogCancelListener(
  val target: Any?,
  /** Selects which kind of target is handled on cancel. */
  val type: Int, ) : DialogInterface.OnCancelListener {

  override fun onCancel(dialog: DialogInterface?) {
    when (type) {
      // Type 0 expects an AcLoginTokenInvalidActivity and passes its own stored loginResult back
      // to onLoginResult.
      0 -> {
        val holder: AcLoginTokenInvalidActivity =
          target as AcLoginTokenInvalidActivity
        holder.onLoginResult(holder.loginResult)
      }
      // Type 1 expects an AcUpgradeActivity. A running download for its packageName is cancelled
      // first, then the activity finishes without animation.
      1 -> {
        val holder = target as AcUpgradeActivity
        val upgradeSdk = UpgradeSDK.instance
        if (upgradeSdk.isDownloading(holder.packageName)) {
          upgradeSdk.cancelDownload(holder.packageName)
        }
        holder.finishWithoutAnimation()
      }
      else -> {
        val holder: VerifySysCancelDialogFragment =
          target as VerifySysCancelDialogFragment
        holder.dismiss()
        if (holder.activity is VerifySystemBasicMainActivity) {
          holder.activity?.finish()
        }
      }
    }
  }
}

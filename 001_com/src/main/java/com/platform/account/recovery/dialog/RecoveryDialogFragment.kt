/*
 * Shows a bottom-anchored dialog that offers to install an app for recovery, using the label and
 * the optional icon bytes from its arguments. The hosting context must implement IRecovery. The
 * install button uploads a trace, dismisses the dialog and calls startRestore. Every other
 * dismissal, whether from the cancel button, the back key or a home result, leads onDismiss to
 * call cancel. isClickInstall is what tells the two paths apart, so it must be set before the
 * dialog is dismissed. Build instances through newInstance so the arguments bundle is attached.
 */
package com.platform.account.recovery.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import app.userinfo.BaseUserinfoDialogFragment
import com.platform.account.base.log.AccountLogUtil
import com.platform.account.recovery.callback.IRecovery
import com.platform.account.recovery.observer.HomeDispatchObserver
import com.platform.usercenter.provider.AccountTrace
import com.platform.account.userinfo.MyGuideInstallTrace
import com.platform.account.userinfo.R

private const val TAG = "RecoveryDialogFragment"
private const val HOME_RESULT = "home_result"

class RecoveryDialogFragment : BaseUserinfoDialogFragment() {
    companion object {
        const val RECOVERY_LABEL = "recovery_label"
        const val RECOVERY_ICON = "recovery_icon"
        const val FROM_PKG = "from_pkg"

        fun newInstance(args: Bundle): RecoveryDialogFragment {
            val recoveryDialogFragment = RecoveryDialogFragment()
            recoveryDialogFragment.arguments = args
            return recoveryDialogFragment
        }
    }

    private var mRecovery: IRecovery? = null

    /**
     * Set only by the install button; onDismiss reads it to decide whether the dismissal means
     * cancellation.
     */
    private var isClickInstall = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Failing fast at attach time means the later callbacks can count on mRecovery being set.
        if (context is IRecovery) {
            mRecovery = context
        } else {
            throw IllegalArgumentException("please implement IRecovery")
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val recoveryLabel = requireArguments().getString(RECOVERY_LABEL)
        // Encoded image bytes. When they are absent the image view is hidden. Bytes that fail to
        // decode give a null bitmap, which leaves the view visible but empty.
        val recoveryIcon = requireArguments().getByteArray(RECOVERY_ICON)
        val builder = COUIAlertDialogBuilder(requireContext())
        val view = LayoutInflater.from(requireContext())
                .inflate(R.layout.ac_layout_dialog_userinfo_recovery, null)
        if (recoveryIcon != null) {
            val decodeByteArray = BitmapFactory.decodeByteArray(recoveryIcon, 0, recoveryIcon.size)
            (view.findViewById(R.id.recovery_icon_img) as ImageView).setImageBitmap(decodeByteArray)
        } else {
            AccountLogUtil.i(TAG, "icon is null")
            (view.findViewById(R.id.recovery_icon_img) as ImageView).visibility = View.GONE
        }


        // 设置Title的内容
        return builder.setTitle(getString(R.string.ac_string_diff_recovery_title, recoveryLabel))
                // 设置Content消息
                .setMessage(getString(R.string.ac_string_diff_recovery_content, recoveryLabel))
                //设置弹窗在底部
                .setWindowGravity(Gravity.BOTTOM)
                .setView(view)
                // 设置安装按钮
                .setPositiveButton(
                        R.string.ac_string_diff_recovery_install
                ) { dialog, _ ->
                    isClickInstall = true
                    // isClickInstall was set just above, so the onDismiss triggered by the next
                    // dismiss skips cancel.
                    AccountTrace.upload(MyGuideInstallTrace.installBtn())
                    // 关闭窗体
                    dialog.dismiss()
                    mRecovery?.startRestore()
                }.setNegativeButton(R.string.ac_string_ui_cancel) { dialog, _ ->
                    // 关闭窗体
                    dialog.dismiss()
                }
                // 创建并返回AlertDialog
                .create().apply {
                    // Handles only the back key's UP event and dismisses on release. The DOWN
                    // event returns false and is left to default handling.
                    setOnKeyListener { dialog, keyCode, event ->
                        if (event.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                            dialog?.dismiss()
                            true
                        } else {
                            false
                        }
                    }
                }.also {
                    // Listens on the parent fragment manager for a home_result bundle, scoped to
                    // this fragment's lifecycle. A true flag closes the dialog, which counts as a
                    // cancel because install was not clicked.
                    parentFragmentManager.setFragmentResultListener(HOME_RESULT, this) { requestKey, result ->
                        if (result.getBoolean(HOME_RESULT)) {
                            AccountLogUtil.i(TAG, "click home")
                            dismiss()
                        }
                    }
                    lifecycle.addObserver(HomeDispatchObserver(this, true, userInfo))
                }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (!isClickInstall) {
            mRecovery?.cancel()
        }
    }
}

/*
 * Handles a confirming dialog click for one of four dialog kinds, picked by the action code fixed
 * at construction, with any value other than 0, 1 or 2 taking the last branch. Two branches
 * confirm a JavaScript result or store a marker string; the upgrade branch starts a download and
 * swaps dialogs while it runs. The last branch maps the clicked item to a password-change mode,
 * reads the old and new passwords from the activity's inputs, and sends them through either a
 * codec-and-interceptor path when isOverseaOp is set or the view model's LiveData, both reporting
 * to one ActivityResultHandler.
 */
package com.heytap.webview.extension.fragment

import android.content.DialogInterface
import android.text.TextUtils
import android.webkit.JsResult
import com.heytap.upgrade.UpgradeSDK
import com.platform.account.upgrade.ui.AcUpgradeActivity
import com.platform.account.userinfo.ui.modifypwd.AcModifyPasswordActivity
import androidx.core.content.d_2
import app.upgrade2.DownloadTask
import app.upgrade3.DownloadNotifier
import app.signin.ActivityResultHandler
import app.config7.HashUtils
import app.config7.TeaStringCodec
import app.util3.CommonUtils
import account.nearlog.LogUtil2
import app.context.AppContext
import com.oplus.epona.interceptor.PasswordUpdateStep
import kotlinx.coroutines.Md5Hashing
import java.util.concurrent.atomic.AtomicReference

/**
 * Dialog click listener shared by several dialogs; [action] selects the handler run for [target].
 */
class MixedActionDialogListener(
    val target: Any,
    val action: Int,
) : DialogInterface.OnClickListener {
    override fun onClick(
        dialog: DialogInterface,
        which: Int,
    ) {
        when (action) {
            0 -> {
                val jsResult = target as JsResult
                jsResult.confirm()
                dialog.dismiss()
            }

            1 -> {
                (target as AtomicReference<String>).set("dialog_positive")
            }

            2 -> {
                val activity = target as AcUpgradeActivity
                dialog.dismiss()
                CommonUtils.buildSelfUpgradeClickEvent()
                val upgradeSdk = UpgradeSDK.instance
                upgradeSdk.startDownload(
                    DownloadTask.create(
                        activity.packageName,
                        activity.upgradeInfo,
                        DownloadNotifier(activity),
                    ),
                )
                // Dialog 1004 is replaced by 1002 only if the SDK reports the package as
                // downloading right after startDownload; otherwise the dialogs are left unchanged.
                if (upgradeSdk.isDownloading(activity.packageName)) {
                    activity.removeDialog(1004)
                    activity.showDialog(1002)
                }
            }

            else -> {
                val activity = target as AcModifyPasswordActivity
                LogUtil2.logInfoTagged(
                    "AcModifyPasswordActivity",
                    "showBottomModifyAlertDialog which = $which",
                )
                // which selects the mode: 0 gives VIA_RESET_PASSWORD_REFRESH_TOKEN with report
                // code "2", 1 gives VIA_RESET_PASSWORD with "1"; any other index leaves clickEvent
                // empty and returns before any input is read or sent.
                var clickEvent = ""
                if (which == 0) {
                    d_2.o0(AppContext.createReportMap("2"))
                    clickEvent = "VIA_RESET_PASSWORD_REFRESH_TOKEN"
                } else if (which == 1) {
                    d_2.o0(AppContext.createReportMap("1"))
                    clickEvent = "VIA_RESET_PASSWORD"
                }
                if (TextUtils.isEmpty(clickEvent)) {
                    return
                }
                val currentInputText = activity.oldPasswordInput.editText.couiEditTexttNoEllipsisText
                val newPassword = activity.newPasswordInput.editText.couiEditTexttNoEllipsisText
                // The same handler serves both paths below: PasswordUpdateStep receives it as a
                // constructor argument, and the view-model path uses it as the LiveData observer.
                val result =
                    ActivityResultHandler(
                        activity,
                        clickEvent,
                        1,
                    )
                if (activity.isOverseaOp) {
                    val teaStringCodec = TeaStringCodec()
                    activity.passwordChecker = teaStringCodec
                    val passwordVerifyInterceptor =
                        PasswordUpdateStep(
                            activity,
                            newPassword,
                            clickEvent,
                            result,
                        )
                    // marker and data are set on the codec before update() is called.
                    teaStringCodec.marker = passwordVerifyInterceptor
                    teaStringCodec.data = currentInputText
                    // The old password goes through md5Hex and that hex through sha256Hex; if
                    // either call throws or the result is empty, encryptedPasswd falls back to the
                    // raw input text before update() is called.
                    var encryptedPasswd: String? = ""
                    try {
                        encryptedPasswd =
                            HashUtils.sha256Hex(
                                Md5Hashing.md5Hex(currentInputText),
                            )
                    } catch (ignore: Exception) {
                    }
                    if (TextUtils.isEmpty(encryptedPasswd)) {
                        encryptedPasswd = currentInputText
                    }
                    passwordVerifyInterceptor.update(encryptedPasswd)
                } else {
                    // When isOverseaOp is not set, the view model takes the old and new text, the
                    // click event and the caller's package name, and result observes the returned
                    // LiveData on the activity's lifecycle.
                    activity.viewModel
                        .updateLoginPassword(
                            currentInputText,
                            newPassword,
                            clickEvent,
                            activity.getSourceInfo().packageName,
                        ).observe(activity, result)
                }
            }
        }
    }
}

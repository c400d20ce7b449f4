/*
 * Handles a confirming dialog click for one of six dialog kinds, picked by the action code fixed
 * at construction; any value other than 0 to 4 takes the last branch, and target must match that
 * branch's cast. Branches confirm a JavaScript result, mark a fragment's outcome as accepted,
 * finish an activity, log an invalid token, store a marker string, or record a successful-verify
 * event and start loading verify info observed on the activity's lifecycle.
 */
package com.heytap.webview.extension.fragment

import android.content.DialogInterface
import android.webkit.JsResult
import androidx.biometric.l_2
import app.dialog.AuthorityDialogFragment
import app.trace.AcTraceManager
import app.util.CommonUtils
import com.platform.account.deeplink.ui.MarketDialogActivity
import com.platform.account.sign.invalid.AcLoginTokenInvalidActivity
import com.platform.account.userinfo.observer.CaptureObserver
import account.nearlog.LogUtil2
import verify.call.VerifyCaller
import java.util.concurrent.atomic.AtomicReference

/**
 * Dialog click listener shared by several dialogs; [action] selects the handler run for [target].
 */
class ConfirmDialogListener(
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
                val fragment = target as AuthorityDialogFragment
                // dismissResult is set to true before dismiss(), so it already holds the accepted
                // value when the dialog closes.
                fragment.dismissResult = true
                fragment.dialog?.dismiss()
            }

            2 -> {
                val marketDialogActivity = target as MarketDialogActivity
                dialog.dismiss()
                marketDialogActivity.finish()
            }

            3 -> {
                (target as AcLoginTokenInvalidActivity).logTokenInvalid()
            }

            4 -> {
                (target as AtomicReference<String>).set("dialog_positive")
            }

            else -> {
                val observer = target as CaptureObserver
                AcTraceManager.InstanceHolder.INSTANCE.recordEvent(
                    observer.sourceInfo,
                    null,
                    CommonUtils.pkVerifyDialogClickEvent("success"),
                )
                LogUtil2.logInfoTagged("CaptureObserver", "startOperateVerify...")
                VerifyCaller
                    .loadVerifyInfo(observer.sourceInfo.packageName)
                    .observe(
                        observer.activity,
                        l_2(observer, 9),
                    )
                // The dialog is dismissed only after the verify-info observer has been registered
                // against observer.activity.
                dialog.dismiss()
            }
        }
    }
}

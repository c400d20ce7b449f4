/*
 * Handles the button clicks of several unrelated dialogs with one DialogInterface.OnClickListener.
 * The constructor's type picks a branch, and that branch casts target and extra to the objects it
 * needs, so each type must be paired with matching argument types or the cast throws
 * ClassCastException. Branch 0 turns a picked list item into a call to the fragment's
 * checkAppAndShowDialog with a title and message built for it. The other branches record trace
 * events, report a cancelled registration to a chain callback, deny a permission or close the
 * screen.
 */
package app.avatar2

import account.nearlog.AccountUtils
import android.content.DialogInterface
import app.login.handler.ChainCallback
import app.trace.AcTraceManager
import app.util.CommonUtils
import com.ixlalor.account.R
import com.platform.account.security.ui.AcFingerprintLockscreenActivity
import com.platform.account.sign.chain.component.ILoginRegisterStartParam
import com.platform.account.trustdevice.api.bean.TrustDeviceCodeBean
import com.platform.account.trustdevice.ui.AcMibeRixCodeFragment
import com.platform.account.userinfo.data.AcModifyNickNameBean
import loginregister2.LoginRegisterErrors
import support.PermissionDialogHelper
import userinfo.dialog.NicknameDialogFragment
import collection.CollectionUtils
import java.util.Collections
import kotlin.jvm.internal.s_2

/**
 * Click listener shared by several dialogs; [type] selects which dialog's handling runs.
 */
class DialogClickListener(@JvmField val target: Any?, @JvmField val extra: Any?, @JvmField val type: Int) :
    DialogInterface.OnClickListener {
    /**
     * which is the index the dialog reports for the clicked item or button; only branch 0 reads
     * it.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (type) {
            0 -> {
                val fragment = target as AvatarPickerFragment
                val items = extra as List<*>
                dialog.dismiss()
                // getString and requireActivity below need an attached fragment, so nothing runs
                // once it has detached; the dialog is dismissed in either case.
                if (fragment.isAdded && fragment.activity != null) {
                    // The last entry is the cancel item
                    if (which == items.size - 1) {
                        dialog.cancel()
                    } else {
                        val message: String
                        val featureName: String
                        val permissionInfo: String
                        // Indices 0 and 2 share the camera package and name but use different
                        // message strings, while index 1 asks for the gallery package according to
                        // isCameraAvailable. With a four-item list, which 3 is the last item and
                        // takes the cancel path above, so the else branch here is reached only
                        // with five or more items.
                        when (which) {
                            0 -> {
                                permissionInfo =
                                    com.platform.usercenter.utils.PackageNameUtil.getCameraPackageName(fragment.requireActivity())
                                featureName = fragment.getString(R.string.ac_string_userinfo_camera)
                                message = String.format(
                                    fragment.getString(R.string.ac_string_userinfo_mba_alert_take_photo),
                                    featureName
                                )
                            }

                            1 -> {
                                permissionInfo = com.platform.usercenter.utils.PackageNameUtil.getGalleryPackage(fragment.isCameraAvailable)
                                featureName = fragment.getString(R.string.ac_string_userinfo_gallery)
                                message = String.format(
                                    fragment.getString(R.string.ac_string_userinfo_mba_alert_choose_photo),
                                    featureName
                                )
                            }

                            2 -> {
                                permissionInfo =
                                    com.platform.usercenter.utils.PackageNameUtil.getCameraPackageName(fragment.requireActivity())
                                featureName = fragment.getString(R.string.ac_string_userinfo_camera)
                                message = String.format(
                                    fragment.getString(R.string.ac_string_userinfo_mba_alert_dranoro),
                                    featureName
                                )
                            }

                            else -> {
                                message = ""
                                permissionInfo = ""
                                featureName = ""
                            }
                        }
                        // The title is formed by putting featureName into a format string, and
                        // which and featureName are forwarded unchanged together with the package
                        // name chosen above.
                        fragment.checkAppAndShowDialog(
                            String.format(fragment.getString(R.string.ac_string_userinfo_mba_title), featureName),
                            message,
                            permissionInfo,
                            which,
                            featureName
                        )
                    }
                }
            }

            // Records a trace event built from extra as the event key with the action "cancel",
            // under the fragment's sourceInfo.
            1 -> {
                val host = target as AcFingerprintLockscreenActivity.FingerprintLockscreenFragment
                val eventKey = extra as String?
                AcTraceManager.InstanceHolder.INSTANCE.recordEvent(
                    host.sourceInfo,
                    null,
                    CollectionUtils.buildDialogTrace(eventKey, "cancel")
                )
            }

            // The start parameter may be null and is used only in the debug log; the result
            // reaches the caller only through onFinish with registerFreezeCancel.
            2 -> {
                val startParam = target as ILoginRegisterStartParam?
                val callback = extra as ChainCallback
                AccountUtils.logDebugWithParam(
                    "RegisterValidProcessViewPresenter",
                    startParam,
                    "doAccountState register Freeze cancel"
                )
                callback.onFinish(LoginRegisterErrors.registerFreezeCancel)
            }

            // A null callback is allowed and skipped by the safe call, but the click event for key
            // with the value "OFF" is still built and passed on either way.
            3 -> {
                val callback = target as PermissionDialogHelper.PermissionDialogCallback?
                val key = extra as String?
                dialog.dismiss()
                callback?.onDenied()
                androidx.core.content.d_2.o0(CommonUtils.permissionDialogClickEvent(key, "OFF"))
            }

            // The trace event is built from the code bean's messageTraceId and two fixed strings,
            // and it is recorded before finishActivity is called.
            4 -> {
                val fragment = target as AcMibeRixCodeFragment
                val codeBean = extra as TrustDeviceCodeBean
                AcTraceManager.InstanceHolder.INSTANCE.recordEvent(
                    fragment.sourceInfo,
                    null,
                    s_2.y(codeBean.messageTraceId, "show_code", "dialog_show_code_complete")
                )
                fragment.finishActivity()
            }

            else -> {
                val fragment = target as NicknameDialogFragment
                val nickNameBean = extra as AcModifyNickNameBean
                val traceManager = AcTraceManager.InstanceHolder.INSTANCE
                // This branch passes the fragment's userInfo as the source argument of
                // recordEvent, where the other branches use sourceInfo.
                val sourceInfo = fragment.userInfo
                val updateNameRestrictMsg = nickNameBean.updateNameRestrictMsg
                // The capacity matches the six fixed keys written below; the map is passed as an
                // unmodifiable view, so recordEvent cannot change it.
                val map = HashMap<String, String>(6)
                map["event_id"] = "nickname_rule_dialog_btn"
                map["type"] = "click"
                map["event_result"] = "page"
                map["page_mode"] = "native_page"
                map["rule_days"] = updateNameRestrictMsg
                map["log_tag"] = "self_page"
                traceManager.recordEvent(sourceInfo, null, Collections.unmodifiableMap(map))
                dialog.cancel()
            }
        }
    }
}

/*
 * Handles a dialog click for one of four dialog kinds, picked by the action code fixed at
 * construction, with any value other than 0, 1 or 2 taking the last branch; target must match that
 * branch's cast. Branches cancel a JavaScript prompt, forward a three-button dialog's pressed
 * button by name, start revoking a family invite behind a loading dialog with a report event, or
 * store a marker string.
 */
package com.heytap.webview.extension.fragment

import android.content.DialogInterface
import android.webkit.JsPromptResult
import androidx.biometric.k_2
import androidx.core.content.d_2
import com.ixlalor.account.R
import dialog2.ThreeButtonDialogFragment
import family2.RevokeInviteTask
import app.family.ui.FamilyMemberFragment
import java.util.Collections
import java.util.HashMap
import java.util.concurrent.atomic.AtomicReference

/**
 * Dialog click listener shared by several dialogs; [action] selects the handler run for [target].
 */
class PromptResultDialogListener(
    val target: Any,
    val action: Int,
) : DialogInterface.OnClickListener {
    override fun onClick(
        dialog: DialogInterface,
        which: Int,
    ) {
        when (action) {
            0 -> {
                val promptResult = target as JsPromptResult
                promptResult.cancel()
                dialog.dismiss()
            }

            1 -> {
                val fragment = target as ThreeButtonDialogFragment
                // which is mapped to a button name, e.g. DialogInterface.BUTTON_POSITIVE (-1)
                // gives "btnPositive"; an index matching none of the three constants gives an
                // empty name, which is still dispatched.
                val kindOfAction =
                    when (which) {
                        DialogInterface.BUTTON_NEGATIVE -> {
                            "btnNegative"
                        }

                        DialogInterface.BUTTON_NEUTRAL -> {
                            "btnNeutral"
                        }

                        DialogInterface.BUTTON_POSITIVE -> {
                            "btnPositive"
                        }

                        else -> {
                            ""
                        }
                    }
                // buttonPressed is set before dispatchClickEvent, so it is already true while the
                // event is handled.
                fragment.buttonPressed = true
                fragment.dispatchClickEvent(kindOfAction)
            }

            2 -> {
                val prefFragment = target as FamilyMemberFragment.FamilyMemberPrefFragment
                prefFragment.showLoadingDialog(R.string.ac_string_family_revoking_invite)
                // The map is sized for its four entries and wrapped unmodifiable before it is
                // passed on.
                val reportParams = HashMap<String, String?>(4)
                reportParams["method_id"] = "revoke_invite"
                reportParams["log_tag"] = "104"
                reportParams["event_id"] = "104003"
                reportParams["className"] = "AcFamilyMemberFragment"
                d_2.o0(Collections.unmodifiableMap(reportParams))
                RevokeInviteTask(
                    prefFragment.viewModel,
                    prefFragment.selectedMember.memberSsoid,
                    prefFragment.sourceInfo.packageName,
                ).liveData
                    .observe(
                        prefFragment.viewLifecycleOwner,
                        k_2(prefFragment, 2),
                    )
            }

            else -> {
                (target as AtomicReference<String>).set("dialog_positive")
            }
        }
    }
}

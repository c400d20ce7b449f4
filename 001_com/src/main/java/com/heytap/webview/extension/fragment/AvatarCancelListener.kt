/*
 * Routes a dialog cancel to one of three targets picked by the kind code given at construction.
 * Kind 0 cancels a JavaScript dialog result. Kind 1 has the avatar picker fragment record a
 * cancel-button trace event and remove itself. Any other kind cancels the upgrade on the upgrade
 * activity.
 */
package com.heytap.webview.extension.fragment

import android.content.DialogInterface
import android.webkit.JsResult
import app.avatar2.AvatarPickerFragment
import com.platform.account.upgrade.ui.AcUpgradeActivity
import app.trace.AcTraceManager
import java.util.Collections
import java.util.HashMap

/**
 * target must have the type that matches kind, or the cast in onCancel throws ClassCastException.
 */
class AvatarCancelListener(
    private val target: Any,
    private val kind: Int
) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) {
        when (kind) {
            0 -> (target as JsResult).apply { cancel() }
            1 -> (target as AvatarPickerFragment).apply {
                val params = HashMap<String, String>(6)
                params["event_id"] = "cancel_btn"
                params["log_tag"] = "avatar_modification"
                params["type"] = "click"
                params["event_result"] = "page"
                params["page_mode"] = "native_page"
                params["origin"] = origin
                // The parameter map is wrapped read-only before it reaches the recorder, and the
                // event is recorded before removeSelf runs.
                AcTraceManager.InstanceHolder.INSTANCE.recordEvent(
                    sourceInfo,
                    null,
                    Collections.unmodifiableMap(params)
                )
                removeSelf()
            }
            else -> (target as AcUpgradeActivity).apply { cancelUpgrade() }
        }
    }
}

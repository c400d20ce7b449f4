/*
 * Panel content for the bottom sheet. It hides the drag handle and button bar, then nests an
 * AcWebViewWebExtFragment in the panel's content area, passing its own arguments plus "is_panel"
 * true and "need_status_bar" false. Back key releases are forwarded to that fragment's
 * checkWebBack.
 */
package com.platform.usercenter.ac.webview.ui

import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.FragmentManager
import com.heytap.nearx.uikit.widget.panel.NearPanelFragment
import com.platform.usercenter.ac.webview.R
import log.Logger

internal class WebExtPanelFragment : NearPanelFragment() {

    override fun initView(view: View) {
        super.initView(view)
        draggableLinearLayout.setBackgroundColor(resources.getColor(R.color.ac_panel_global_bg))
        draggableLinearLayout.dragView.visibility = View.GONE
        draggableLinearLayout.btnBarLayout.visibility = View.GONE

        val acWebExtFragment = AcWebViewWebExtFragment()
        // requireArguments throws if no arguments were set; the activity always sets the intent
        // extras before showing the panel.
        val args = requireArguments()
        args.putBoolean("is_panel", true)
        args.putBoolean("need_status_bar", false)
        acWebExtFragment.arguments = args
        // 添加返回键的监听事件。这里注意要在replace之前
        setDialogOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event != null) {
                if (event.action == KeyEvent.ACTION_UP) {
                    // Acting only on ACTION_UP calls checkWebBack once per press, not once for the
                    // down event and again for the up event.
                    acWebExtFragment.checkWebBack()
                }
            }
            // Returning false leaves the key unconsumed, so the dialog's own handling of the event
            // still runs.
            false
        }
        val fragmentManager: FragmentManager = childFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        try {
            fragmentTransaction.replace(contentResId, acWebExtFragment)
                .addToBackStack(null)
            fragmentTransaction.commitAllowingStateLoss()
        } catch (e: Exception) {
            Logger.error("WebExtPanelFragment", e.message)
        }
    }
}

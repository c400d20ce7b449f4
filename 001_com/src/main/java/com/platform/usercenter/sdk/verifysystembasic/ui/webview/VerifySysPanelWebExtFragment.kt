/*
 * Hosts one VerifySysBasicWebExtFragment in panel mode inside a draggable panel whose drag handle
 * and button bar are hidden. The panel's own arguments, with key_is_panel forced to true, become
 * the child's arguments. The child is placed in the content container through the child fragment
 * manager, and back key releases are routed to its checkWebBack.
 */
package com.platform.usercenter.sdk.verifysystembasic.ui.webview

import android.content.Context
import android.content.DialogInterface
import android.view.KeyEvent
import android.view.View

import androidx.fragment.app.FragmentTransaction

import com.garberex.appcompat.panel.COUIPanelFragment
import com.platform.usercenter.tools.log.UCLogUtil
import com.platform.usercenter.tracker.annotation.IgnoreTrace
import com.platform.usercenter.verifysystembasic.R

@IgnoreTrace
class VerifySysPanelWebExtFragment : COUIPanelFragment() {
    
    override fun initView(view: View?) {
        super.initView(view)
        getDraggableLinearLayout().setBackgroundColor(resources.getColor(R.color.ac_panel_global_bg))
        getDraggableLinearLayout().dragView.visibility = View.GONE
        getDraggableLinearLayout().btnBarLayout.visibility = View.GONE
        val fragment = VerifySysBasicWebExtFragment()
        val bundle = requireArguments()
        // The same Bundle object is shared, so the flag is also set on this panel's own arguments.
        bundle.putBoolean("key_is_panel", true)
        fragment.arguments = bundle
        setDialogOnKeyListener(DialogInterface.OnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event != null) {
                if (event.action == KeyEvent.ACTION_UP) {
                    fragment.checkWebBack()
                }
            }
            // Returning false leaves the key unconsumed for the dialog's default handling; only
            // ACTION_UP calls checkWebBack, so each press acts once.
            false
        })
        val childFragmentManager = childFragmentManager
        val transaction: FragmentTransaction = childFragmentManager.beginTransaction()
        try {
            // addToBackStack makes this first page count as one entry, which the child's backStack
            // treats as the bottom of the stack.
            transaction.replace(contentResId, fragment).addToBackStack(null)
            transaction.commitAllowingStateLoss()
        } catch (e: Exception) {
            UCLogUtil.e("VerifySysBasicWebExtFragment", e.message)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }
}

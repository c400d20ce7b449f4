/*
 * Fills the bottom-sheet panel with the web fragment. On view setup it styles the panel, hides the
 * drag handle and button bar, and builds an AcWebViewWebExtFragment. That fragment takes this
 * fragment's arguments plus "is_panel" = true and "need_status_bar" = false. It is placed in the
 * panel content area through the child fragment manager. A back-key listener on the dialog
 * forwards releases to the web fragment, and every lifecycle callback reports to FragmentInjector
 * before calling super.
 */
package com.platform.usercenter.webview.ui

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.garberex.appcompat.panel.COUIPanelFragment
import com.platform.usercenter.account.base.R
import com.platform.usercenter.tools.log.UCLogUtil
import com.platform.usercenter.tracker.annotation.IgnoreTrace
import com.platform.usercenter.tracker.inject.FragmentInjector

private const val TAG = "WebExtPanelFragment"

/**
 * 自定义的panelFragment
 */
@IgnoreTrace
class WebExtPanelFragment : COUIPanelFragment() {

    override fun initView(contentView: View?) {
        super.initView(contentView)
        draggableLinearLayout.setBackgroundColor(
            resources.getColor(R.color.ac_panel_global_bg)
        )
        // INVISIBLE keeps the handle's space in the layout, while GONE removes the button bar
        // entirely.
        draggableLinearLayout.dragView.visibility = View.INVISIBLE
        draggableLinearLayout.btnBarLayout.visibility = View.GONE
        val webViewWebExtFragment = AcWebViewWebExtFragment()
        // Throws if no arguments were set. The activity passes its intent extras, which are
        // non-null whenever panel mode is on, because isPanel requires extras.
        val bundle = requireArguments()
        bundle.putBoolean("is_panel", true)
        bundle.putBoolean("need_status_bar", false)
        webViewWebExtFragment.arguments = bundle
        // Acts only on key-up, so one press triggers checkWebBack once. Returning false leaves the
        // event unconsumed for other handlers.
        setDialogOnKeyListener { dialog: DialogInterface?, keyCode: Int, keyEvent: KeyEvent? ->
            if (keyCode == KeyEvent.KEYCODE_BACK
                && keyEvent != null && keyEvent.action == KeyEvent.ACTION_UP
            ) {
                webViewWebExtFragment.checkWebBack()
            }
            false
        }
        val fm = childFragmentManager
        val ft = fm.beginTransaction()
        try {
            // Put in the panel's content container and added to the child back stack. A failed
            // commit is logged and leaves the panel empty.
            ft.replace(contentResId, webViewWebExtFragment)
                .addToBackStack(null)
            ft.commitAllowingStateLoss()
        } catch (e: Exception) {
            UCLogUtil.e(TAG, e.message)
        }
    }

    override fun onAttach(context: Context) {
        // Reports the attach before the superclass runs.
        FragmentInjector.injectOnAttach("Account", "Common", "WebExtPanelFragment")
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        FragmentInjector.injectOnCreate("Account", "Common", "WebExtPanelFragment", arguments)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        FragmentInjector.injectOnCreateView("Account", "Common", "WebExtPanelFragment")
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroy() {
        FragmentInjector.injectOnDestroy("Account", "Common", "WebExtPanelFragment")
        super.onDestroy()
    }

    override fun onDestroyView() {
        FragmentInjector.injectOnDestroyView("Account", "Common", "WebExtPanelFragment")
        super.onDestroyView()
    }

    override fun onPause() {
        FragmentInjector.injectOnPause("Account", "Common", "WebExtPanelFragment")
        super.onPause()
    }

    override fun onResume() {
        FragmentInjector.injectOnResume("Account", "Common", "WebExtPanelFragment")
        super.onResume()
    }

    override fun onStart() {
        FragmentInjector.injectOnStart("Account", "Common", "WebExtPanelFragment")
        super.onStart()
    }

    override fun onStop() {
        FragmentInjector.injectOnStop("Account", "Common", "WebExtPanelFragment")
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        FragmentInjector.injectOnViewCreated("Account", "Common", "WebExtPanelFragment")
        super.onViewCreated(view, savedInstanceState)
    }
}

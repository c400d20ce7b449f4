/*
 * Panel fragment that hosts TeenageWebViewFragment as a child inside the bottom-sheet panel. It
 * hides the drag handle and the button bar, and it hands its own arguments unchanged to the web
 * fragment. Releasing the back key sends the press to the web view's back handling.
 */
package com.platform.account.verify.teenage.ui

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.view.KeyEvent
import android.view.View
import account.nearlog.LogUtil2
import com.platform.account.base.dialog.BaseCOUIPanelFragment
import webview.TeenageWebViewFragment

class TeenagePanelWebViewFragment : BaseCOUIPanelFragment() {

    @SuppressLint("InflateParams")
    override fun initView(view: View?) {
        super.initView(view)
        draggableLinearLayout.dragView.visibility = View.GONE
        draggableLinearLayout.btnBarLayout.visibility = View.GONE
        val webView = TeenageWebViewFragment()
        // requireArguments throws when the panel was created without arguments, so the host must
        // always set a bundle.
        webView.arguments = requireArguments()
        // Reacts only to ACTION_UP of the back key, so one press reaches checkWebViewBack once.
        // The listener returns false, so the dialog's own key handling still runs afterwards.
        setDialogOnKeyListener(DialogInterface.OnKeyListener { _, i, keyEvent ->
            if (i == KeyEvent.KEYCODE_BACK && keyEvent != null && keyEvent.action == KeyEvent.ACTION_UP) {
                webView.checkWebViewBack()
            }
            false
        })
        val fm = childFragmentManager
        val ft = fm.beginTransaction()
        // If commit throws, for example after the host state has been saved, the error is only
        // logged and the panel stays empty.
        try {
            ft.replace(contentResId, webView, null)
            ft.addToBackStack(null)
            ft.commit()
        } catch (e: Exception) {
            LogUtil2.logWarningTagged(TAG, e.message)
        }
    }

    companion object {
        private const val TAG = "TeenagePanelWebViewFragment"

        /** The panel's dialog key handling (the listener set in initView), for a key listener that holds the panel. */
        @JvmStatic
        fun onDialogKey(fragment: TeenagePanelWebViewFragment, dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
            // Returns false when no listener has been set yet, for instance before initView has
            // run.
            return fragment.dialogOnKeyListener?.onKey(dialog, keyCode, event) ?: false
        }
    }
}

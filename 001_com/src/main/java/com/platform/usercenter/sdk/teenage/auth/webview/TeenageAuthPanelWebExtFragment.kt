/*
 * Shows the web verification page inside a bottom-sheet panel. initView hides the panel's drag
 * handle and button bar, places a VerifySysBasicWebExtFragment in the panel content area, and
 * routes the Back key to that fragment. The child fragment receives the panel's own argument
 * Bundle with KEY_PANEL set to true. Each lifecycle override reports to FragmentInjector with the
 * same module and page names before calling super.
 */
package com.platform.usercenter.sdk.teenage.auth.webview

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.garberex.appcompat.panel.COUIPanelFragment
import com.platform.usercenter.tools.log.UCLogUtil
import com.platform.usercenter.tracker.annotation.IgnoreTrace
import com.platform.usercenter.tracker.inject.FragmentInjector
import com.platform.usercenter.verifysystembasic.R

@IgnoreTrace
class TeenageAuthPanelWebExtFragment : COUIPanelFragment() {

    override fun initView(root: View?) {
        super.initView(root)
        getDraggableLinearLayout().setBackgroundColor(resources.getColor(R.color.ac_panel_global_bg))
        draggableLinearLayout.dragView.visibility = View.GONE
        draggableLinearLayout.btnBarLayout.visibility = View.GONE
        val fragment = VerifySysBasicWebExtFragment()
        // requireArguments throws if the panel was created without arguments; the activity sets
        // them from the intent extras. This same Bundle object is changed here and shared with the
        // child.
        val bundle = requireArguments()
        bundle.putBoolean(TeenageAuthWebExtActivity.KEY_PANEL, true)
        fragment.arguments = bundle
        // Back is forwarded only on ACTION_UP, so one press calls checkWebBack once rather than on
        // both key down and key up. Returning false leaves the event unconsumed, so the dialog's
        // own key handling still runs.
        setDialogOnKeyListener(DialogInterface.OnKeyListener { _, keyCode, event ->

            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (event?.action == KeyEvent.ACTION_UP) {
                    fragment!!.checkWebBack()
                }
            }

            false
        })

        // The child replaces whatever is in contentResId and is added to the back stack.
        // commitAllowingStateLoss lets the commit go through even after state is saved. Any thrown
        // exception is only logged with TAG, which leaves the panel without its web content.
        val transaction = childFragmentManager.beginTransaction()
        try {
            transaction.replace(contentResId, fragment!!)
                .addToBackStack(null)

            transaction.commitAllowingStateLoss()
        } catch (e: Exception) {
            UCLogUtil.e(TAG, e.message)
        }

    }

    override fun onAttach(context: Context) {
        // Each tracking hook in these overrides runs before the matching super call.
        FragmentInjector.injectOnAttach("Account", "Verify", "TeenageAuthPanelWebExtFragment")
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        FragmentInjector.injectOnCreate("Account", "Verify", "TeenageAuthPanelWebExtFragment", arguments)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        FragmentInjector.injectOnCreateView("Account", "Verify", "TeenageAuthPanelWebExtFragment")
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroy() {
        FragmentInjector.injectOnDestroy("Account", "Verify", "TeenageAuthPanelWebExtFragment")
        super.onDestroy()
    }

    override fun onDestroyView() {
        FragmentInjector.injectOnDestroyView("Account", "Verify", "TeenageAuthPanelWebExtFragment")
        super.onDestroyView()
    }

    override fun onPause() {
        FragmentInjector.injectOnPause("Account", "Verify", "TeenageAuthPanelWebExtFragment")
        super.onPause()
    }

    override fun onResume() {
        FragmentInjector.injectOnResume("Account", "Verify", "TeenageAuthPanelWebExtFragment")
        super.onResume()
    }

    override fun onStart() {
        FragmentInjector.injectOnStart("Account", "Verify", "TeenageAuthPanelWebExtFragment")
        super.onStart()
    }

    override fun onStop() {
        FragmentInjector.injectOnStop("Account", "Verify", "TeenageAuthPanelWebExtFragment")
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        FragmentInjector.injectOnViewCreated("Account", "Verify", "TeenageAuthPanelWebExtFragment")
        super.onViewCreated(view, savedInstanceState)
    }

}

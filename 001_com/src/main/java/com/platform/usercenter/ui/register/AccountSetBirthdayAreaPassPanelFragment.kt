/*
 * A panel that embeds AccountSetBirthdayAreaPassFragment and passes on this panel's arguments
 * unchanged. It consumes outside touches, refuses drags, hides the drag handle, and handles the
 * back key itself through the navigation controller. Each lifecycle callback first reports its
 * stage to FragmentInjector under the same three fixed strings, and only then calls super.
 */
package com.platform.usercenter.ui.register

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.navigation.fragment.NavHostFragment

import com.garberex.appcompat.panel.COUIPanelFragment
import com.platform.usercenter.account.R
import com.platform.usercenter.tech_support.visit.annotation.VisitPage
import com.platform.usercenter.tools.ui.KeyboardUtils
import com.platform.usercenter.tracker.annotation.IgnoreTrace
import com.platform.usercenter.tracker.inject.FragmentInjector

@IgnoreTrace
@VisitPage(pageType = "native_dialog", pid = "AccountSetBirthdayAreaPassPanelFragment")
class AccountSetBirthdayAreaPassPanelFragment : COUIPanelFragment() {

    @SuppressLint("ClickableViewAccessibility")
    override fun initView(panelView: View) {
        super.initView(panelView)
        val mInnerFragment = AccountSetBirthdayAreaPassFragment().apply {
            arguments = this@AccountSetBirthdayAreaPassPanelFragment.arguments
        }
        // replace swaps out whatever is already in the panel's content container, so repeated
        // calls leave a single inner fragment, tagged with this panel's class name.
        childFragmentManager.beginTransaction()
            .replace(
                contentResId,
                mInnerFragment, "AccountSetBirthdayAreaPassPanelFragment"
            ).commit()
        // Returning true marks every touch outside the panel as consumed.
        setOutSideViewOnTouchListener { _: View?, _: MotionEvent? -> true }
        // The drag listener answers false for every drag attempt.
        setPanelDragListener {
            false
        }
        // Only ACTION_UP of the back key acts, so one press navigates once, and a null event is
        // ignored. The keyboard is hidden first. Then the nav controller goes up one destination,
        // and if there is nowhere to go up to, the activity finishes. The listener always returns
        // false, leaving the key event unconsumed.
        setDialogOnKeyListener { _: DialogInterface?, keyCode: Int, event: KeyEvent? ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event != null) {
                if (event.action == KeyEvent.ACTION_UP) {
                    KeyboardUtils.hideSoftInput(requireActivity())
                    if (!NavHostFragment.findNavController(this).navigateUp()) {
                        requireActivity().finish()
                    }
                }
            }
            false
        }
        // INVISIBLE hides the drag handle but keeps its space in the layout.
        draggableLinearLayout.dragView.visibility = View.INVISIBLE
        draggableLinearLayout.setBackgroundColor(resources.getColor(R.color.ac_panel_global_bg))
    }

    /**
     * Every lifecycle override follows this order, reporting to the injector before calling super.
     */
    override fun onAttach(context: Context) {
        FragmentInjector.injectOnAttach("Account", "Login", "AccountSetBirthdayAreaPassPanelFragment")
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        FragmentInjector.injectOnCreate("Account", "Login", "AccountSetBirthdayAreaPassPanelFragment", arguments)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        FragmentInjector.injectOnCreateView("Account", "Login", "AccountSetBirthdayAreaPassPanelFragment")
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroy() {
        FragmentInjector.injectOnDestroy("Account", "Login", "AccountSetBirthdayAreaPassPanelFragment")
        super.onDestroy()
    }

    override fun onDestroyView() {
        FragmentInjector.injectOnDestroyView("Account", "Login", "AccountSetBirthdayAreaPassPanelFragment")
        super.onDestroyView()
    }

    override fun onPause() {
        FragmentInjector.injectOnPause("Account", "Login", "AccountSetBirthdayAreaPassPanelFragment")
        super.onPause()
    }

    override fun onResume() {
        FragmentInjector.injectOnResume("Account", "Login", "AccountSetBirthdayAreaPassPanelFragment")
        super.onResume()
    }

    override fun onStart() {
        FragmentInjector.injectOnStart("Account", "Login", "AccountSetBirthdayAreaPassPanelFragment")
        super.onStart()
    }

    override fun onStop() {
        FragmentInjector.injectOnStop("Account", "Login", "AccountSetBirthdayAreaPassPanelFragment")
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The view-created stage is also reported before super.onViewCreated runs.
        FragmentInjector.injectOnViewCreated("Account", "Login", "AccountSetBirthdayAreaPassPanelFragment")
        super.onViewCreated(view, savedInstanceState)
    }
}

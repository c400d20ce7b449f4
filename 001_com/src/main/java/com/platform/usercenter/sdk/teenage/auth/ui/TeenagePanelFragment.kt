/*
 * Shows the teenage verification page inside a panel. The panel's drag bar and toolbar are hidden,
 * and a TeenageFragment for the given URL fills its content as a child fragment. newFragment
 * stores the URL under KEY_URL, and initView reads it back and builds the content. The remaining
 * overrides only report lifecycle events to FragmentInjector.
 */
package com.platform.usercenter.sdk.teenage.auth.ui

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.garberex.appcompat.panel.COUIPanelFragment
import com.platform.usercenter.tracker.annotation.IgnoreTrace
import com.platform.usercenter.tracker.inject.FragmentInjector
import com.platform.usercenter.verifysystembasic.R

/**
 * 面板
 */
@IgnoreTrace
class TeenagePanelFragment : COUIPanelFragment() {

    companion object {
        const val KEY_URL = "KEY_URL"
        /**
         * The URL is the only argument, and initView passes it unchanged to
         * TeenageFragment.newFragment.
         */
        fun newFragment(url: String): TeenagePanelFragment {
            val fragment = TeenagePanelFragment()
            val bundle = Bundle()
            bundle.putString(KEY_URL, url)
            fragment.arguments = bundle
            return fragment
        }
    }


    /**
     * The lint check is suppressed because mainView is inflated without a parent and attached by
     * hand to contentView below.
     */
    @SuppressLint("InflateParams")
    override fun initView(view: View?) {
        super.initView(view)
        //隐藏拖动条
        dragView.visibility = View.INVISIBLE
        view?.setBackgroundColor(resources.getColor(R.color.teenage_auth_bg_white))
        val toolbarHeader = toolbar
        toolbarHeader.visibility = View.GONE
        val arguments = arguments
        // Missing arguments or a missing key give an empty URL.
        val url = arguments?.getString(KEY_URL) ?: ""
        val inflater = LayoutInflater.from(activity)
        val mainView: View = inflater.inflate(R.layout.fragment_teenage_main, null, false)
        // commit() only schedules the transaction, which runs later on the main thread after
        // mainView has been added below; the target container has to be in the hierarchy by then.
        // Using childFragmentManager ties TeenageFragment to this panel's lifecycle.
        childFragmentManager
            .beginTransaction()
            .replace(R.id.panel_layout_container, TeenageFragment.newFragment(url))
            .commit()
        (contentView as? ViewGroup)?.addView(mainView)
        // Hides the drag bar through the panel's own method as well as through the visibility set
        // above.
        hideDragView()
    }

    override fun onAttach(context: Context) {
        // Each lifecycle override reports to FragmentInjector with the same three labels before
        // calling super.
        FragmentInjector.injectOnAttach("Account", "Verify", "TeenagePanelFragment")
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        FragmentInjector.injectOnCreate("Account", "Verify", "TeenagePanelFragment", arguments)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        FragmentInjector.injectOnCreateView("Account", "Verify", "TeenagePanelFragment")
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onStart() {
        FragmentInjector.injectOnStart("Account", "Verify", "TeenagePanelFragment")
        super.onStart()
    }

    override fun onResume() {
        FragmentInjector.injectOnResume("Account", "Verify", "TeenagePanelFragment")
        super.onResume()
    }

    override fun onPause() {
        FragmentInjector.injectOnPause("Account", "Verify", "TeenagePanelFragment")
        super.onPause()
    }

    override fun onStop() {
        FragmentInjector.injectOnStop("Account", "Verify", "TeenagePanelFragment")
        super.onStop()
    }

    override fun onDestroyView() {
        FragmentInjector.injectOnDestroyView("Account", "Verify", "TeenagePanelFragment")
        super.onDestroyView()
    }

    override fun onDestroy() {
        FragmentInjector.injectOnDestroy("Account", "Verify", "TeenagePanelFragment")
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        FragmentInjector.injectOnViewCreated("Account", "Verify", "TeenagePanelFragment")
        super.onViewCreated(view, savedInstanceState)
    }
}

/*
 * Shows a non-cancelable alert dialog about a frozen account during login, titled with the text
 * passed to newInstance. The unfreeze button looks up the account core provider by router path,
 * opens the passed link in its web page, and then uploads a trace event. The cancel button only
 * dismisses the dialog and uploads its own trace event. Both buttons tag their events with dialog
 * type "1", and every lifecycle override reports to FragmentInjector under the
 * Account/Login/FrozenFragment tags before calling the superclass.
 */
package com.platform.usercenter.ui.freeze

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.alibaba.android.arouter.launcher.ARouter
import com.platform.usercenter.account.base.FreezeDialogTrace
import com.platform.usercenter.account.R
import com.platform.usercenter.account.provider.IAccountCoreProvider
import com.platform.usercenter.provider.AccountTrace
import com.platform.usercenter.tech_support.visit.annotation.VisitPage
import com.platform.usercenter.tracker.annotation.IgnoreTrace
import com.platform.usercenter.tracker.inject.ARouterProviderInjector
import com.platform.usercenter.tracker.inject.FragmentInjector
import com.platform.usercenter.ui.BaseInjectDialogFragment

/**
 * 冻结账号弹窗
 */
@VisitPage(pid = "FrozenFragment")
@IgnoreTrace
class FrozenFragment : BaseInjectDialogFragment() {
    /**
     * newInstance writes these argument keys and onCreateDialog reads them back from arguments.
     */
    companion object {
        const val TAG = "FrozenFragment"
        const val DATA_KEY: String = "DATA_KEY"
        const val URL_KEY: String = "URL_KEY"
        /**
         * Trace tag for this dialog; the refresh-token freeze dialog reports with "2" instead.
         */
        private const val DIALOG_TYPE = "1"

        /**
         * Both strings go into the arguments bundle, so they survive fragment recreation; the
         * fragment reads no other input.
         */
        fun newInstance(content: String, linkUrl: String): FrozenFragment {
            val args = Bundle()
            args.putString(DATA_KEY, content)
            args.putString(URL_KEY, linkUrl)
            val fragment = FrozenFragment()
            fragment.arguments = args
            return fragment
        }
    }


    /**
     * Builds, shows and returns the dialog; a missing DATA_KEY argument gives an empty title.
     * setCancelable(false) keeps back presses from closing it, so the user leaves through one of
     * the two buttons.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog =
            COUIAlertDialogBuilder(requireContext())
                .setTitle(arguments?.getString(DATA_KEY)?:"")
                .setCancelable(false)
                .setPositiveButton(R.string.ac_ui_unfreeze_button) { dialog, _ ->
                    dialog.dismiss()
                    // The dialog is already dismissed at this point; with no arguments or no URL
                    // nothing opens, but the unfreeze trace below is still uploaded.
                    arguments?.run {
                        val url = getString(URL_KEY)
                        if (url != null) {
                            try {
                                // The result is used only if it implements IAccountCoreProvider,
                                // and any exception from the lookup or the launch is dropped, so
                                // the click still ends with the trace upload.
                                val postcard = ARouter.getInstance().build("/account_core/account_base_main")
                                val navigation = postcard.navigation()
                                // Reports the navigation to the tracker whether or not a provider
                                // came back.
                                ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Login", "FrozenFragment", false)
                                val account = navigation as? IAccountCoreProvider
                                if (account != null) {
                                    account.startWebExtActivity(requireContext(), url, true)
                                    // The API call is reported only after startWebExtActivity
                                    // returns without throwing.
                                    ARouterProviderInjector.injectApiInvoke(null, "Account", "Login", "FrozenFragment",
                                        "IAccountCoreProvider", "startWebExtActivity", false)
                                }
                            } catch (e: Exception) {
                            }
                        }
                    }
                    //    登录：冻结解冻弹窗
                    AccountTrace.upload(FreezeDialogTrace.unfreezeBtn(DIALOG_TYPE))
                }
                .setNegativeButton(R.string.ac_ui_cancel) { dialog, _ ->
                    dialog.dismiss()
                    //    登录：冻结解冻弹窗
                    AccountTrace.upload(FreezeDialogTrace.cancelQuitBtn(DIALOG_TYPE))
                }
                .setCancelable(false)
                .show()
        return dialog
    }

    /**
     * Each lifecycle callback from here on reports first and then delegates to super, so the
     * tracker sees the event before the base class handles it.
     */
    override fun onAttach(context: Context) {
        FragmentInjector.injectOnAttach("Account", "Login", "FrozenFragment")
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        FragmentInjector.injectOnCreate("Account", "Login", "FrozenFragment", arguments)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        FragmentInjector.injectOnCreateView("Account", "Login", "FrozenFragment")
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroy() {
        FragmentInjector.injectOnDestroy("Account", "Login", "FrozenFragment")
        super.onDestroy()
    }

    override fun onDestroyView() {
        FragmentInjector.injectOnDestroyView("Account", "Login", "FrozenFragment")
        super.onDestroyView()
    }

    override fun onPause() {
        FragmentInjector.injectOnPause("Account", "Login", "FrozenFragment")
        super.onPause()
    }

    override fun onResume() {
        FragmentInjector.injectOnResume("Account", "Login", "FrozenFragment")
        super.onResume()
    }

    override fun onStart() {
        FragmentInjector.injectOnStart("Account", "Login", "FrozenFragment")
        super.onStart()
    }

    override fun onStop() {
        FragmentInjector.injectOnStop("Account", "Login", "FrozenFragment")
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        FragmentInjector.injectOnViewCreated("Account", "Login", "FrozenFragment")
        super.onViewCreated(view, savedInstanceState)
    }
}

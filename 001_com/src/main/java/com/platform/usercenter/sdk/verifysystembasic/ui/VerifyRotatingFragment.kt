/*
 * Shows a progress-style alert dialog whose title and cancelability come from the arguments Bundle
 * that newInstance fills. onCreateDialog reads both keys when the dialog is built. onCancel also
 * closes the host, but only when the host is VerifySystemBasicMainActivity. Each lifecycle
 * override calls FragmentInjector with the same three labels before calling super.
 */
package com.platform.usercenter.sdk.verifysystembasic.ui

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.platform.usercenter.tracker.annotation.IgnoreTrace
import com.platform.usercenter.tracker.inject.FragmentInjector
import com.platform.usercenter.verifysystembasic.R

@IgnoreTrace
class VerifyRotatingFragment : DialogFragment() {

    companion object {
        val TAG: String = VerifyRotatingFragment::class.java.simpleName

        /**
         * Values travel in the arguments Bundle so they are still there when the fragment is
         * re-created. title is later passed to setTitle(Int), so it must be a string resource id,
         * not text.
         */
        fun newInstance(title: Int, isCancel: Boolean): VerifyRotatingFragment {
            val bundle = Bundle()
            val verifyRotatingFragment = VerifyRotatingFragment()
            bundle.putInt(TITLE, title)
            bundle.putBoolean(IS_CANCEL, isCancel)
            verifyRotatingFragment.arguments = bundle
            return verifyRotatingFragment
        }

        const val TITLE = "title"
        const val IS_CANCEL = "isCancel"
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A missing IS_CANCEL entry means false, so the dialog cannot be cancelled.
        // requireArguments throws when no arguments were set, so the fragment has to come from
        // newInstance.
        val isCancel = requireArguments().getBoolean(IS_CANCEL, false)
        // Only the style and the title are set on this dialog; no message or buttons are added
        // here.
        val dialog = COUIAlertDialogBuilder(requireContext(), R.style.COUIAlertDialog_Progress).create()
        // Set on the fragment, which applies it to the dialog it shows.
        isCancelable = isCancel

        if (arguments != null) {
            dialog.setTitle(requireArguments().getInt(TITLE))
        }
        return dialog
    }

    /**
     * When a cancelable dialog is cancelled, VerifySystemBasicMainActivity is finished along with
     * it. Under any other host, only the dialog closes.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        if (activity is VerifySystemBasicMainActivity) {
            activity?.finish()
        }
    }

    override fun onAttach(context: Context) {
        // Every lifecycle override below follows the same pattern: first FragmentInjector, with
        // the fixed labels and the class name, then super.
        FragmentInjector.injectOnAttach("Account", "Verify", "VerifyRotatingFragment")
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        FragmentInjector.injectOnCreate("Account", "Verify", "VerifyRotatingFragment", arguments)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        FragmentInjector.injectOnCreateView("Account", "Verify", "VerifyRotatingFragment")
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroy() {
        FragmentInjector.injectOnDestroy("Account", "Verify", "VerifyRotatingFragment")
        super.onDestroy()
    }

    override fun onDestroyView() {
        FragmentInjector.injectOnDestroyView("Account", "Verify", "VerifyRotatingFragment")
        super.onDestroyView()
    }

    override fun onPause() {
        FragmentInjector.injectOnPause("Account", "Verify", "VerifyRotatingFragment")
        super.onPause()
    }

    override fun onResume() {
        FragmentInjector.injectOnResume("Account", "Verify", "VerifyRotatingFragment")
        super.onResume()
    }

    override fun onStart() {
        FragmentInjector.injectOnStart("Account", "Verify", "VerifyRotatingFragment")
        super.onStart()
    }

    override fun onStop() {
        FragmentInjector.injectOnStop("Account", "Verify", "VerifyRotatingFragment")
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        FragmentInjector.injectOnViewCreated("Account", "Verify", "VerifyRotatingFragment")
        super.onViewCreated(view, savedInstanceState)
    }
}

/*
 * Shows a loading dialog whose title and cancelability come from arguments set in newInstance.
 * onCreateDialog builds the dialog with COUIAlertDialogBuilder in a rotating style. It then
 * applies the title resource and sets the fragment's isCancelable from the stored flag. The other
 * overrides only report lifecycle events to FragmentInjector before deferring to DialogFragment.
 */
package com.platform.usercenter.sdk.teenage.auth.ui

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.platform.usercenter.tracker.annotation.IgnoreTrace
import com.platform.usercenter.tracker.inject.FragmentInjector
import com.platform.usercenter.verifysystembasic.R

/**
 * Verify Loading Dialog
 *
 */
@IgnoreTrace
class VerifyRotatingFragment : DialogFragment() {

    companion object {
        /**
         * The simple class name, usable as the fragment tag when showing or finding the dialog.
         */
        val TAG: String = VerifyRotatingFragment::class.java.simpleName
        const val TITLE = "title"
        const val IS_CANCEL = "isCancel"
        /**
         * title is a string resource id, not text. The returned fragment is always non-null
         * despite the nullable type.
         */
        fun newInstance(title: Int, isCancel: Boolean): VerifyRotatingFragment? {
            val bundle = Bundle()
            val fragment = VerifyRotatingFragment()
            bundle.putInt(TITLE, title)
            bundle.putBoolean(IS_CANCEL, isCancel)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // An absent flag means the dialog cannot be cancelled.
        val isCancel = requireArguments().getBoolean(IS_CANCEL, false)
        val builder: COUIAlertDialogBuilder =
            COUIAlertDialogBuilder(requireContext(), R.style.COUIAlertDialog_Rotating).apply {
                // When the dialog itself is dismissed, the fragment is dismissed as well, so the
                // fragment manager does not keep it without its dialog.
                setOnDismissListener {
                    dismiss()
                }
            }
        val rotatingDialog: Dialog = builder.create()
        // Set on the fragment rather than the builder, because DialogFragment passes the flag to
        // its dialog, where it governs back presses and outside touches.
        isCancelable = isCancel
        if (arguments != null) {
            // setTitle with an Int looks the value up as a resource, so 0 or an id that is not a
            // string resource fails at runtime.
            rotatingDialog.setTitle(requireArguments().getInt(TITLE))
        }
        return rotatingDialog
    }

    override fun onAttach(context: Context) {
        // Each lifecycle override reports to FragmentInjector with the same three labels before
        // calling super.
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

    override fun onStart() {
        FragmentInjector.injectOnStart("Account", "Verify", "VerifyRotatingFragment")
        super.onStart()
    }

    override fun onResume() {
        FragmentInjector.injectOnResume("Account", "Verify", "VerifyRotatingFragment")
        super.onResume()
    }

    override fun onPause() {
        FragmentInjector.injectOnPause("Account", "Verify", "VerifyRotatingFragment")
        super.onPause()
    }

    override fun onStop() {
        FragmentInjector.injectOnStop("Account", "Verify", "VerifyRotatingFragment")
        super.onStop()
    }

    override fun onDestroyView() {
        FragmentInjector.injectOnDestroyView("Account", "Verify", "VerifyRotatingFragment")
        super.onDestroyView()
    }

    override fun onDestroy() {
        FragmentInjector.injectOnDestroy("Account", "Verify", "VerifyRotatingFragment")
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        FragmentInjector.injectOnViewCreated("Account", "Verify", "VerifyRotatingFragment")
        super.onViewCreated(view, savedInstanceState)
    }
}

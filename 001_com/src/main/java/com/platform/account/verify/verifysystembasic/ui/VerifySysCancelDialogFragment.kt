/*
 * Shows an alert dialog whose title and cancelability come from the fragment arguments "title" and
 * "isCancel"; when the user cancels it, the hosting activity is finished.
 */
package com.platform.account.verify.verifysystembasic.ui

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.ixlalor.account.R
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder

class VerifySysCancelDialogFragment : DialogFragment() {

    companion object {
        val TAG = VerifySysCancelDialogFragment::class.java.simpleName
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // requireArguments throws IllegalStateException when the fragment was created without
        // arguments, so callers must always supply a Bundle; a missing "isCancel" key means not
        // cancelable.
        val isCancel = requireArguments().getBoolean("isCancel", false)
        val builder =
            COUIAlertDialogBuilder(requireContext(), R.style.COUIAlertDialog_Rotating_Cancelable)
        val dialog = builder.create()
        // Set on the fragment, which applies it to the dialog it shows.
        isCancelable = isCancel

        arguments?.let {
            // "title" must hold a string resource id; getInt yields 0 when the key is absent.
            it.getInt("title").let { title ->
                dialog.setTitle(title)
            }
        }
        return dialog
    }

    /**
     * onCancel fires only for a cancelable dialog, so with isCancel false the activity is not
     * finished this way.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        activity?.finish()
    }
}

/*
 * Shows a rotating spinner loading dialog whose cancelability and title come from the fragment
 * arguments, and dismisses the fragment when the spinner is cancelled.
 */
package com.platform.usercenter.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.heytap.nearx.uikit.widget.dialog.NearRotatingSpinnerDialog;

/**
 * 旋转加载等待弹窗
 */
public class RotatingFragment extends DialogFragment {


    /**
     * Dismissing the fragment on cancel closes it together with its dialog.
     */
    private void onSpinnerCancel(DialogInterface dialog) {
        dismiss();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Throws IllegalStateException when no arguments were set; a missing key means not
        // cancellable.
        boolean isCancel = requireArguments().getBoolean("isCancel", false);
        NearRotatingSpinnerDialog dialog = new NearRotatingSpinnerDialog(requireContext(),
                isCancel, this::onSpinnerCancel);
        if (getArguments() != null) {
            // The title is read as a string resource id.
            dialog.setTitle(requireArguments().getInt("title"));
        }
        return dialog;
    }


}

/*
 * Dialog fragment showing a rotating spinner; newInstance stores the title and cancelability as
 * arguments, and onCreateDialog reads them back to build the dialog.
 */
package com.platform.usercenter.ac.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.heytap.nearx.uikit.widget.dialog.NearRotatingSpinnerDialog;

@Deprecated
public class RotatingFragment extends DialogFragment {
    public static final String TAG = RotatingFragment.class.getSimpleName();

    private void dismissOnCancel(DialogInterface dialog) {
        dismiss();
    }

    /**
     * title is an int handed to the dialog's setTitle(int); isCancel sets both the dialog's own
     * flag and the fragment's cancelability.
     */
    public static RotatingFragment newInstance(int title, boolean isCancel) {
        Bundle args = new Bundle();
        RotatingFragment fragment = new RotatingFragment();
        args.putInt("title", title);
        args.putBoolean("isCancel", isCancel);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        boolean isCancel = requireArguments().getBoolean("isCancel", false);
        // dismissOnCancel is given to the spinner as its cancel listener, so cancelling also
        // dismisses this fragment.
        NearRotatingSpinnerDialog rotatingSpinnerDialog = new NearRotatingSpinnerDialog(requireContext(), isCancel, RotatingFragment.this::dismissOnCancel);
        // Fragment cancelability governs back-press and outside-touch cancelling of the shown
        // dialog; when the argument is missing it defaults to false.
        setCancelable(isCancel);
        if (getArguments() != null) {
            rotatingSpinnerDialog.setTitle(requireArguments().getInt("title"));
        }
        return rotatingSpinnerDialog;
    }
}

/*
 * Shows an indeterminate spinner as the custom view of an alert dialog. A second constructor also
 * sets cancelability and a cancel listener, and setMax and setProgress pass straight to the bar.
 */
package com.heytap.nearx.uikit.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A waiting dialog: a rotating spinner under its title.
 */
public class NearRotatingSpinnerDialog extends AlertDialog {
    private final ProgressBar progressBar;

    public NearRotatingSpinnerDialog(Context context) {
        super(context);
        progressBar = new ProgressBar(context);
        // Indeterminate mode makes the bar keep animating without any progress value.
        progressBar.setIndeterminate(true);
        FrameLayout frame = new FrameLayout(context);
        // Wrap-content size inside the frame keeps the spinner at its natural size, centred in the
        // dialog.
        frame.addView(progressBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setView(frame);
    }

    /**
     * Delegating to the one-argument constructor first means the spinner view already exists
     * before the cancel settings are applied.
     */
    public NearRotatingSpinnerDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        this(context);
        setCancelable(cancelable);
        setOnCancelListener(cancelListener);
    }

    public void setMax(int max) {
        progressBar.setMax(max);
    }

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
    }
}

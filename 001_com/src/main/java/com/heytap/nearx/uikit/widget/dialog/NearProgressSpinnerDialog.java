/*
 * Shows a determinate progress bar as the custom view of an alert dialog. The constructor builds
 * the bar inside a frame and hands it to the dialog, and callers then drive the bar through setMax
 * and setProgress.
 */
package com.heytap.nearx.uikit.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A progress dialog: a horizontal bar that shows how far a task has gone, under its title.
 */
public class NearProgressSpinnerDialog extends AlertDialog {
    private final ProgressBar progressBar;

    public NearProgressSpinnerDialog(Context context) {
        super(context);
        // The horizontal style draws a filled track, so the values from setMax and setProgress
        // show as a proportion of the bar's width.
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        FrameLayout frame = new FrameLayout(context);
        // Full width lets the bar span the dialog, and the frame centres it vertically.
        frame.addView(progressBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setView(frame);
    }

    public void setMax(int max) {
        progressBar.setMax(max);
    }

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
    }
}

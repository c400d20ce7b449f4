package com.ixlalor.account.view.loading;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;

/**
 * Shows a screen's loading dialog while a request runs, and hands the request's outcome to the main
 * thread once the dialog is gone.
 */
public class LoadingController {
    private final Dialog dialog;
    private final Handler main = new Handler(Looper.getMainLooper());

    public LoadingController(Dialog dialog) {
        this.dialog = dialog;
    }

    public void showLoading() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void hideLoading() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Closes the dialog and runs the task on the main thread.
     */
    public void post(final Runnable task) {
        main.post(() -> {
            hideLoading();
            task.run();
        });
    }
}

/*
 * Handles back-key or outside-tap cancellation of the logout dialog shown when there is no cloud
 * data. It records a trace event and then reports choice "4" to LogoutDialogHelper.
 */
package account.logout.dialog;

import android.content.DialogInterface;

import androidx.lifecycle.s_2;

import account.logout.ui.AcLogoutViewModel;
import app.trace.AcTraceManager;

public final class CancelListener implements DialogInterface.OnCancelListener {

    public final LogoutDialogHelper owner;

    public CancelListener(LogoutDialogHelper owner) {
        this.owner = owner;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        LogoutDialogHelper helper = owner;
        // "1" when the helper holds cloud data, "0" otherwise.
        String dialogType = helper.hasCloudData ? "1" : "0";
        AcTraceManager traceManager = AcTraceManager.InstanceHolder.INSTANCE;
        AcLogoutViewModel viewModel = helper.dialogState;
        traceManager.recordEvent(
                viewModel.sourceInfo, null,
                s_2.m(dialogType, viewModel.phoneNumber, "4")
        );
        // Choice "4" is handled as a back cancel: cloudTipsState becomes 4 and -322015 is
        // reported.
        helper.handleCloudChoice("4");
    }
}

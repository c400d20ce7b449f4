/*
 * Handles clicks on the delete-all text: it records trace events built from the fragment's login
 * type and main type id, then opens the fragment's remove-all confirmation dialog.
 */
package account.ui;

import android.view.View;

import app.common.ui.ViewClickCallback;
import app.context.AppContext;
import app.trace.AcTraceManager;

public class DeleteAllClickListener extends ViewClickCallback {

    public DeleteAllClickListener(AcBiometricSelectAccountFragment fragment) {
        this.fragment = fragment;
    }

    public final AcBiometricSelectAccountFragment fragment;

    @Override
    public void onViewClick(View v) {
        AcTraceManager traceManager = AcTraceManager.InstanceHolder.INSTANCE;
        traceManager.recordEvent(fragment.getSourceInfo() ,null, AppContext.buildDeleteAllEvent(fragment.loginType,
                "2"));
        traceManager.recordEvent(fragment.getSourceInfo(), null, androidx.core.content.d_2.O(fragment.activityUtil.getMainTypeId(),
                "delete_all"));
        // removeAllDialogAgent is assigned in onViewCreated, so this click relies on the view
        // having been created.
        fragment.removeAllDialogAgent.show();
        traceManager.recordEvent(fragment.getSourceInfo(), null, AppContext.buildDeleteAllDoneEvent(fragment.loginType,
                "2"));

    }
}

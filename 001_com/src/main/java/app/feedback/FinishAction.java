/*
 * Serves as the dialog's finish callback, closing the feedback activity held by the shared
 * PermissionHelper.
 */
package app.feedback;

import dialogs.DnsResponse;

public class FinishAction implements DnsResponse.FinishCallback {

    public final PermissionHelper helper;

    public FinishAction(PermissionHelper helper) {
        this.helper = helper;
    }

    @Override
    public void finishActivity() {
        helper.activity.finish();
    }
}

/*
 * Serves as the dialog's cancel callback, closing the feedback activity held by the shared
 * PermissionHelper.
 */
package app.feedback;

import dialogs.DnsResponse;

public class CancelAction implements DnsResponse.CancelCallback {

    public final PermissionHelper helper;

    public CancelAction(PermissionHelper helper) {
        this.helper = helper;
    }

    @Override
    public void finishActivity() {
        helper.activity.finish();
    }
}

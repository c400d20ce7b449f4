/*
 * Dispatches a dialog button click by the which code fixed at construction, casting the untyped
 * target and payload to the types each case expects. Code 0 is the CTA confirm button that
 * CtaManager.showCtaDialog wires up; any other code forwards the click to an operate dialog
 * callback.
 */
package app.cta;

import android.content.Context;
import android.content.DialogInterface;

import com.platform.account.userinfo.operate.api.bean.AcUserCenterDialogResponse;

import java.util.List;

import account.prefs.AccountPrefsUtil;
import operate.dialog.OperateDialogAgent;

public final class ConfirmDialogClickListener implements DialogInterface.OnClickListener {
    public final int which;
    public final Object target;
    public final Object payload;

    public ConfirmDialogClickListener(Object target, Object payload, int which) {
        this.which = which;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // "which" selects the dialog this listener was created for
        switch (this.which) {
            case 0: {
                Context context = (Context) this.target;
                ConfirmListener listener = (ConfirmListener) this.payload;
                // The flag is saved before onConfirm, so later showCtaDialog calls, which read
                // cta_startup_tip_nomore, confirm without showing the dialog.
                AccountPrefsUtil.saveBoolean(context, "cta_startup_tip_nomore", true);
                listener.onConfirm();
                return;
            }
            // The payload must be a List with at least two entries, because element 1 is passed as
            // the button content; a shorter list throws IndexOutOfBoundsException.
            default:
                ((OperateDialogAgent.ButtonClickCallback) this.target).onButtonClick(dialogInterface, i,
                        (AcUserCenterDialogResponse.BtnContent) ((List) this.payload).get(1));
                return;
        }
    }
}

/*
 * Cancel listener whose mode picks the behaviour: mode 0 ignores the cancel, while any other mode
 * casts target to a DialogInterface.OnClickListener and reports the cancel to it as a click with
 * which set to 0.
 */
package app.account.ui2;

import android.content.DialogInterface;

public final class ChainedCancelListener implements DialogInterface.OnCancelListener {
    public final int mode;
    public final Object target;

    public ChainedCancelListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        switch (mode) {
            case 0:
                return;
            default:
                ((DialogInterface.OnClickListener) target).onClick(dialog, 0);
                return;
        }
    }
}

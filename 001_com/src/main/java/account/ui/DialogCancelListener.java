/*
 * Dialog button listener whose behaviour is fixed by kind: NO_OP (0) ignores the click, while any
 * other kind, such as CANCEL (1), cancels the dialog.
 */
package account.ui;

import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnClickListener {

    public final static DialogCancelListener NO_OP = new DialogCancelListener(0);
    public final static DialogCancelListener CANCEL = new DialogCancelListener(1);

    public final int kind;

    public DialogCancelListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                break;
            default:
                // cancel
                dialog.cancel();
        }
    }
}

/*
 * Cancels the dialog on click, which reaches FullNameDialogFragment's onCancel and so finishes the
 * host activity.
 */
package userinfo.dialog;

import android.content.DialogInterface;

public final class FullNameCancelListener implements DialogInterface.OnClickListener {
    public static final FullNameCancelListener instance = new FullNameCancelListener();

    @Override
    public final void onClick(final DialogInterface dialog, int which) {
        dialog.cancel();
    }
}

/*
 * Closes the dialog on click with dismiss(), which does not trigger cancel listeners, so no
 * onCancel handler runs.
 */
package userinfo.dialog;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnClickListener {

    public static final DismissListener instance = new DismissListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

/*
 * Cancels the dialog on click, which, unlike dismiss(), reaches the fragment's onCancel and so
 * finishes the activity.
 */
package userinfo.dialog;

import android.content.DialogInterface;

public final class NicknameCancelListener implements DialogInterface.OnClickListener {
    public static final NicknameCancelListener instance = new NicknameCancelListener();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}

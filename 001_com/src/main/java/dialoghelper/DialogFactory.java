/*
 * Wraps the platform-styled alert dialog builder so each failure dialog of the upgrade screen gets
 * the same two buttons with shared string resources.
 */
package dialoghelper;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.ixlalor.account.R;

/** Builds the upgrade screen's failure dialogs: a title, a message, "retry" and "cancel". */
public final class DialogFactory {

    public static Dialog create(Context context, String title, String message,
                                DialogInterface.OnClickListener retryListener,
                                DialogInterface.OnClickListener cancelListener) {
        // Retry is the positive button and cancel the negative one; create() only builds the
        // dialog, so the caller still has to show it.
        return new COUIAlertDialogBuilder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.ac_string_common_retry, retryListener)
                .setNegativeButton(R.string.ac_string_ui_cancel, cancelListener)
                .create();
    }
}

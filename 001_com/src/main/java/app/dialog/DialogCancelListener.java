/*
 * Forwards a dialog cancel to the context if it implements CancelCallback, passing the index given
 * at construction. Any other context ignores the cancel.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;

public class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final int index;
    public final Context context;

    public DialogCancelListener(Context context, int i) {
        this.context = context;
        this.index = i;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        if (context instanceof CancelCallback) {
            CancelCallback callback = (CancelCallback) context;
            callback.onCancelled(index);
        }
    }
}

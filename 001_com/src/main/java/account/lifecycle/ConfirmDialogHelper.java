package account.lifecycle;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Asks the user to confirm opening the settings page of the target app. The positive button
 * opens it and reports -5 to the callback; the negative button reports -3.
 */
public class ConfirmDialogHelper {

    /** Receives the dialog's result code and message. */
    public interface Callback {
        void onResult(int code, String msg);
    }

    public final Context context;
    /** The package name of the app whose settings page the confirm opens. */
    public final String target;
    public final Callback callback;

    public ConfirmDialogHelper(Context context, String target, Callback callback) {
        this.context = context;
        this.target = target;
        this.callback = callback;
    }

    /** Shows the confirm dialog with the given title and message. */
    public AlertDialog show(CharSequence title, CharSequence message) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new PositiveClickListener(this))
                .setNegativeButton(android.R.string.cancel, new NegativeClickListener(this))
                .create();
        dialog.show();
        return dialog;
    }
}

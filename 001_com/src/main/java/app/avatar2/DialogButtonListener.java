/*
 * Dialog button listener whose mode picks dismiss, nothing, or cancel. The three shared instances
 * can be reused because the listener holds no other state.
 */
package app.avatar2;

import android.content.DialogInterface;


public final class DialogButtonListener implements DialogInterface.OnClickListener {

    public final int mode;

    public static final DialogButtonListener DISMISS = new DialogButtonListener(0);
    public static final DialogButtonListener NOOP = new DialogButtonListener(1);
    public static final DialogButtonListener CANCEL = new DialogButtonListener(2);


    /**
     * @param mode 0: dismiss
     *             1: noop
     *             2: cancel
     */
    public DialogButtonListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (mode) {
            case 0:
                dialogInterface.dismiss();
                break;
            case 1:
                break;
            // Any mode other than 0 or 1 cancels, so an unexpected value acts like CANCEL.
            default:
                dialogInterface.cancel();
                break;
        }
    }
}

/*
 * Bridges platform dialog button clicks to the owning BaseUpdateDialog, forwarding the which value
 * to its current buttonClickListener, which must be non-null when the click arrives.
 */
package app.account.ui2;

import android.content.DialogInterface;

public class ButtonClickAdapter implements DialogInterface.OnClickListener {

    public final BaseUpdateDialog listener;

    public ButtonClickAdapter(BaseUpdateDialog listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        listener.buttonClickListener.onClick(which);
    }
}

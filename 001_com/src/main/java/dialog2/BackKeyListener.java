/*
 * Key listener that consumes the back key for a dialog and lets every other key through.
 */
package dialog2;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class BackKeyListener implements DialogInterface.OnKeyListener {

    public static final BackKeyListener INSTANCE = new BackKeyListener();

    // 拦截返回键
    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        int kind = StatementDialogFragment.KIND_STATEMENT;
        // Returning true consumes back, so it never reaches the dialog's cancel handling.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}

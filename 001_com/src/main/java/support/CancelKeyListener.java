/*
 * Dialog key listener that treats the back key as a cancel. On its down event it reports a denial
 * to the optional permission callback and passes a CANCEL click-event map for the source to
 * d_2.o0. Only that event is consumed.
 */
package support;

import android.content.DialogInterface;
import android.view.KeyEvent;

import androidx.core.content.d_2;

import java.util.Map;

import app.util.CommonUtils;

public final class CancelKeyListener implements DialogInterface.OnKeyListener {
    public final PermissionDialogHelper.PermissionDialogCallback callback;

    public final String source;

    public CancelKeyListener(PermissionDialogHelper.PermissionDialogCallback callback, String source) {
        this.callback = callback;
        this.source = source;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        PermissionDialogHelper.PermissionDialogCallback callback = this.callback;
        String source = this.source;
        boolean handled = false;
        // Back key pressed down: treat as cancelling the dialog
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            handled = true;
            // The callback is optional; the trace is recorded either way.
            if (callback != null)
                callback.onDenied();
            Map traceData = CommonUtils.permissionDialogClickEvent(source, "CANCEL");
            d_2.o0(traceData);
        }
        // Returning false for every other key and for the back key's up event leaves them to the
        // dialog's default handling.
        return handled;
    }
}

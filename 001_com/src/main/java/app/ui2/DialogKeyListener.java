/*
 * Routes a dialog's key events to a static handler on the fragment that owns the dialog. kind 0
 * selects AccountWebViewPanelFragment. Any other value selects TeenagePanelWebViewFragment.
 */
package app.ui2;

import android.content.DialogInterface;

import com.platform.account.acwebview.fragment.AccountWebViewPanelFragment;
import com.platform.account.verify.teenage.ui.TeenagePanelWebViewFragment;

public final class DialogKeyListener implements DialogInterface.OnKeyListener {
    public final int kind;
    public final Object host;

    public DialogKeyListener(androidx.fragment.app.Fragment host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final boolean onKey(final android.content.DialogInterface dialog, final int keyCode, final android.view.KeyEvent event) {
        // host is cast only when a key arrives, so a host of the wrong type for kind throws
        // ClassCastException at that point. The returned boolean tells the dialog whether the key
        // was consumed.
        switch (kind) {
            case 0:
                return AccountWebViewPanelFragment.onDialogKey((AccountWebViewPanelFragment) host, dialog, keyCode, event);
            default:
                return TeenagePanelWebViewFragment.onDialogKey((TeenagePanelWebViewFragment) host, dialog, keyCode, event);
        }
    }
}

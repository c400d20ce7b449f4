/*
 * Binds one adapter row to the adapter's verify-method callback. A click looks up the verify type
 * at the row position fixed at construction and passes it, with the clicked view, to the adapter's
 * listener.
 */
package account.verify;

import android.view.View;

import com.platform.account.sign.dialog.verifymethod.VerifyMethodAdapter;

public final class VerifyMethodClickListener implements View.OnClickListener {
    public final VerifyMethodAdapter panel;
    public final int position;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        VerifyMethodAdapter verifyMethodAdapter = this.panel;
        int i = this.position;
        VerifyMethodAdapter.OnVerifyMethodClickListener onVerifyMethodClickListener = verifyMethodAdapter.listener;
        // The listener is read at click time; when none is set, the click is ignored.
        if (onVerifyMethodClickListener != null) {
            String verifyType = verifyMethodAdapter.verifyTypes.get(i);
            onVerifyMethodClickListener.onClick(view, verifyType);
        }
    }

    public VerifyMethodClickListener(VerifyMethodAdapter verifyMethodAdapter, int position) {
        this.panel = verifyMethodAdapter;
        this.position = position;
    }
}

/*
 * Wraps a click handler so that it runs only while the error view's finish tag is true, and
 * switches that view to loading just before the delegate runs.
 */
package app.base.text;

import android.view.View;

import com.platform.account.base.widget.NetStatusErrorView;

public final class ClickGuardListener implements View.OnClickListener {
    public final NetStatusErrorView errorView;
    public final View.OnClickListener clickDelegate;

    public ClickGuardListener(final NetStatusErrorView errorView,
                              final View.OnClickListener clickDelegate) {
        this.errorView = errorView;
        this.clickDelegate = clickDelegate;
    }

    @Override
    public final void onClick(final View view) {
        final NetStatusErrorView finalErrorView = errorView;
        final View.OnClickListener finalClickDelegate = clickDelegate;
        // With a null delegate, a click does nothing and getFinishTag is never called, because the
        // && stops at the first check.
        if (finalClickDelegate != null && finalErrorView.getFinishTag()) {
            finalErrorView.showLoading();
            finalClickDelegate.onClick(view);
        }
    }
}

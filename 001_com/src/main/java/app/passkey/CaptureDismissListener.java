/*
 * Finishes the capture screen's activity, through the shared observer, whenever the dialog this
 * listener is attached to is dismissed, however the dismissal happens.
 */
package app.passkey;

import android.content.DialogInterface;

import com.platform.account.userinfo.observer.CaptureObserver;

public class CaptureDismissListener implements DialogInterface.OnDismissListener {
    public final CaptureObserver observer;

    public CaptureDismissListener(CaptureObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onDismiss(DialogInterface v) {
        observer.activity.finish();
    }
}

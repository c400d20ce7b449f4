package dispatch;

import android.content.Intent;

import java.lang.ref.WeakReference;

import fido.client.ActivityCommunicator;

/** A task of one kind: 4 clears the FIDO screen after a result came back (activity reference, clear intent). */
public final class ClearTopRunnable implements Runnable {
    public final WeakReference activityRef;
    public final Intent clearIntent;
    public final int kind;

    public ClearTopRunnable(WeakReference activityRef, Intent clearIntent, int kind) {
        this.activityRef = activityRef;
        this.clearIntent = clearIntent;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 4:
                ActivityCommunicator.startActivityFinally(activityRef, clearIntent);
                return;
            default:
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}

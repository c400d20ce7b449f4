package androidx.recyclerview.widget;

import androidx.fragment.app.FragmentActivity;

import app.upgrade.task.SplitDownloader;
import app.upgrade2.DownloadListener;
import loginregister.LoginRegisterMainFragment;

/** A posted task of one kind, on the object its caller gives. */
public final class h_2 implements Runnable {
    public final Object target;
    public final int kind;

    public h_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2: { // the split download starts: the listeners are told
                SplitDownloader downloader = (SplitDownloader) target;
                if (downloader.listeners != null) {
                    for (DownloadListener listener : downloader.listeners) {
                        if (listener != null) {
                            listener.onChecking();
                        }
                    }
                }
                return;
            }
            case 3: // the loading layer is hidden
                ((LoginRegisterMainFragment) target).hideLoadingView();
                return;
            case 5: // the not-logged-in flow ends: the host activity closes
                ((FragmentActivity) target).finish();
                return;
            default:
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}

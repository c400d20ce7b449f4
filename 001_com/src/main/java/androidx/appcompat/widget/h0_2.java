package androidx.appcompat.widget;

import android.content.Intent;

import com.platform.account.userinfo.ui.AcUserCenterFragment;

import app.config7.EncodedStrings;
import app.findphone.FindPhoneServiceConnection;
import app.upgrade.task.SplitDownloader;
import app.upgrade2.DownloadListener;
import account.nearlog.LogUtil2;
import app.install.CloudPackages;
import app.env.PackageUtils;

/** A queued task of one kind, on the object its caller gives. */
public final class h0_2 implements Runnable {
    public final Object target;
    public final int kind;

    public h0_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1: { // a split download paused: the listeners are told
                SplitDownloader downloader = (SplitDownloader) target;
                if (downloader.listeners != null) {
                    for (DownloadListener listener : downloader.listeners) {
                        if (listener != null) {
                            listener.onFailed();
                        }
                    }
                }
                return;
            }
            case 3: { // the find-phone service is bound, three tries at most
                FindPhoneServiceConnection connection = (FindPhoneServiceConnection) target;
                Intent intent = new Intent(EncodedStrings.decodeString(""));
                intent.setPackage(CloudPackages.key3);
                try {
                    connection.bindWithRetry(2, intent, PackageUtils.isPackageInstalled(connection.context, CloudPackages.key3));
                } catch (InterruptedException e) {
                    LogUtil2.logWarningTagged("FindPhoneServiceConnect", "bindRemoteService interrupted");
                }
                return;
            }
            case 4: // GameCenterSwitchActivity.onResume's task: no caller or copy shows what it does
                return;
            case 8: // the list was refreshed: item animations are turned back on
                ((AcUserCenterFragment) target).applyItemAnimator(true);
                return;
            default:
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}

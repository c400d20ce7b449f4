package androidx.activity;

import java.util.concurrent.FutureTask;

import com.heytap.cloudsdk.velnevex.CloudAccountVerifyManager;

import account.token.refresh.RefreshTokenViewModel;
import ui.click.VelneVexConfigHolder;
import ui.click.VelneVexConfigQuery;

/** A task of one kind, on the object its caller gives. */
public final class e_2 implements Runnable {
    public final Object target;
    public final int kind;

    public e_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 5:
                // a verified ticket is sent to the cloud server
                CloudAccountVerifyManager.uploadTicket((String) target);
                return;
            case 6: {
                // queries the guide's cloud config; readers wait on configTask
                VelneVexConfigHolder holder = (VelneVexConfigHolder) target;
                FutureTask<com.heytap.cloudsdk.velnevex.net.bean.GalraVikConfig> task = new FutureTask<>(new VelneVexConfigQuery(holder));
                holder.configTask = task;
                task.run();
                return;
            }
            case 8:
                // the token refresh is done: the waiting screen closes
                ((RefreshTokenViewModel.TokenRefreshCallback) target).closeFragment();
                return;
            default:
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}

/*
 * Reacts to content changes logged as a fingerprint switch change. On each change it logs, then
 * hands a DispatchRunnable to the shared background executor. The runnable is built from the view
 * model, the source info, the context and the constant 4. The Handler passed to the constructor
 * decides which thread receives onChange.
 */
package account.usercenter;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;

import com.platform.account.base.data.AcSourceInfo;

import app.executor.AppExecutors;
import account.nearlog.LogUtil2;
import app.account.ui.DispatchRunnable;

/**
 * 指纹开关状态监听
 */
public class FingerprintSwitchObserver extends ContentObserver {

    public final UserCenterViewModel viewModel;
    public final Context context;
    public final AcSourceInfo sourceInfo;

    public FingerprintSwitchObserver(UserCenterViewModel viewModel, Handler handler, Context context,
                                     final AcSourceInfo sourceInfo) {
        super(handler);
        this.viewModel = viewModel;
        this.context = context;
        this.sourceInfo = sourceInfo;
    }

    @Override
    public void onChange(boolean selfChange) {
        LogUtil2.logAsync("AcUserCenterViewModel", "fp switch change, query and refresh fp status.");
        LogUtil2.logVerboseTagged("AcUserCenterViewModel", "diff-- refreshUiByFindStatus");
        // The refresh is posted to the background executor, so onChange returns at once and does
        // not block the Handler's thread.
        AppExecutors.Holder.instance.backgroundExecutor.execute(
                new DispatchRunnable(this.viewModel, this.sourceInfo, this.context, 4));
    }
}

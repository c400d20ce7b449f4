/*
 * View model whose sendRefreshResult is the shared reporting step for RefreshTokenTask's throttled
 * and failed refreshes. It logs the message, then passes the result with the caller package and
 * user name to BroadcastDispatcher.notifyFailure. Finally it records a trace event under the given
 * tag with code and message, and posts a task built from the callback onto the main-thread
 * handler.
 */
package account.token.refresh;

import android.content.Context;

import androidx.appcompat.widget.l0_2;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.s_2;

import account.nearlog.LogUtil2;
import app.broadcast.BroadcastDispatcher;
import app.executor.AppExecutors;
import app.trace.AcTraceManager;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.support.broadcast.beans.AcBroadcastResult;

public class RefreshTokenViewModel extends ViewModel {

    public final void sendRefreshResult(TokenRefreshCallback tokenRefreshCallback, Context context, AcBroadcastResult<String> acBroadcastResult, AcSourceInfo sourceInfo, String userName, String traceTag) {
        LogUtil2.logInfoTagged("RefreshTokenViewModel", "RefreshTokenViewModel, send " + acBroadcastResult.message);
        BroadcastDispatcher.notifyFailure(context, sourceInfo.getPackageName(), userName, acBroadcastResult);
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(sourceInfo, null, s_2.k(traceTag, acBroadcastResult.code + "", acBroadcastResult.message));
        AppExecutors.MainThreadExecutor mainThread = AppExecutors.Holder.instance.mainThread;
        mainThread.handler.post(new l0_2(tokenRefreshCallback, 11));
    }

    public interface TokenRefreshCallback {
        void closeFragment();
    }

}

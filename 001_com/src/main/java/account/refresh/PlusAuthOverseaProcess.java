/*
 * Starts the overseas auth step of a token refresh and provides the shared trace reporting for it.
 * createIntent queues a task on the main-thread handler, then asks the router for the
 * IDiffOverseaOpProvider and returns that provider's intent for the source info. reportResult
 * records the refresh-exit event with the caller's SDK version, and PlusAuthResultObserver and
 * TokenRefreshRunnable call it once the flow ends.
 */
package account.refresh;

import android.content.Intent;
import android.os.ResultReceiver;
import android.support.v4.media.LogOutlines;
import android.support.v4.media.StringBuilderOutlines;

import androidx.biometric.g_2;

import com.platform.account.api.IDiffOverseaOpProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.usercenter.account.ams.ipc.BasicInfoBean;
import com.platform.usercenter.account.ams.ipc.ResponseEnum;

import app.executor.AppExecutors;
import app.ixvolin.IpcProcessEntry;
import router.core.Router;
import app.trace.AcTraceManager;
import app.util3.CommonUtils;

public class PlusAuthOverseaProcess extends IpcProcessEntry<Object> {

    private static final String TAG = "Ac1PlusAuthRefreshProcess";

    public AcSourceInfo sourceInfo;

    public BasicInfoBean basicInfo;

    public PlusAuthOverseaProcess(AcSourceInfo sourceInfo, BasicInfoBean basicInfo, ResultReceiver receiver) {
        super(receiver);
        this.sourceInfo = sourceInfo;
        this.basicInfo = basicInfo;
    }

    @Override
    public Intent createIntent() {
        AppExecutors.MainThreadExecutor mainThread = AppExecutors.Holder.instance.mainThread;
        g_2 mainThreadTask = new g_2(this, 7);
        // post only queues the task on the main thread's handler, so the task runs separately from
        // the intent lookup below.
        mainThread.handler.post(mainThreadTask);
        try {
            return ((IDiffOverseaOpProvider) Router.getInstance()
                    .buildPostcard("/diff_account_oversea/oversea_op").navigation()).getOverseaOpIntent(sourceInfo);
        } catch (Exception exception) {
            LogOutlines.logErrorWithExceptionMessage(exception, StringBuilderOutlines.newBuilder("IDiffOverseaOpProvider fail: "), TAG);
            // A failed provider lookup, cast or call is logged, and null is returned instead of an
            // intent.
            return null;
        }
    }

    public static void reportResult(PlusAuthOverseaProcess plusAuthProcess, int code, String msg) {
        // Only a code equal to SUCCESS's code is labelled success, and any other code is labelled
        // fail; the raw code is also sent in the event as its decimal string.
        String resultId = (code == (ResponseEnum.SUCCESS.getCode())) ? "success" : "fail";
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(plusAuthProcess.sourceInfo, null, CommonUtils.buildSdkRefreshExitEvent(plusAuthProcess.basicInfo.getSdkVersion(), resultId, "" + code, msg));
    }

}

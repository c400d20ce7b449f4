/*
 * Refreshes the token after a successful overseas auth and sends the final IPC reply.
 * PlusAuthResultObserver queues it on the network executor. It calls the token manager's refresh
 * with the process's source info and checks that the response holds a secondary token for the
 * calling package. Each outcome is reported through PlusAuthOverseaProcess.reportResult before the
 * reply is sent.
 */
package account.refresh;

import android.os.Bundle;
import android.text.TextUtils;

import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.token.manager.AcTokenManager;
import com.platform.account.token.manager.api.bean.AcTokenRefreshResponse;
import com.platform.usercenter.account.ams.ipc.IpcResultKt;
import com.platform.usercenter.account.ams.ipc.ResponseEnum;

import account.nearlog.LogUtil2;

public class TokenRefreshRunnable implements Runnable {

    private static final String TAG = "Ac1PlusAuthRefreshProcess";

    public final PlusAuthResultObserver mPlusAuthResultObserver;

    public TokenRefreshRunnable(PlusAuthResultObserver plusAuthResultObserver) {
        mPlusAuthResultObserver = plusAuthResultObserver;
    }

    @Override
    public void run() {
        // The response is returned directly from this call, which is why the runnable runs on a
        // network-executor thread and not on the main thread.
        AcNetResponse<AcTokenRefreshResponse, AcTokenRefreshResponse.ErrorData> refreshResult = AcTokenManager.getInstance().refresh("sdk_refresh_v1_token", mPlusAuthResultObserver.process.sourceInfo);
        // A failed request, missing data and a missing token map all take this path, which carries
        // the server's own code and message.
        if (!refreshResult.isSuccess() || refreshResult.getData() == null || refreshResult.getData().secondaryTokenMap == null) {
            LogUtil2.logWarningTagged(TAG, "net request refresh fail code: " + refreshResult.getCode()
                    + " msg:" + refreshResult.getErrorMessage());
            PlusAuthOverseaProcess.reportResult(mPlusAuthResultObserver.process, refreshResult.getCode(), refreshResult.getErrorMessage());
            IpcResultKt.sendError(mPlusAuthResultObserver.process.receiver, refreshResult.getCode(), refreshResult.getErrorMessage());
            return;
        }
        // The token is looked up under the caller's package name, and TextUtils.isEmpty treats a
        // missing entry (null) and an empty string alike, both ending with NETWORK_DATA_NULL.
        if (TextUtils.isEmpty(refreshResult.getData().secondaryTokenMap.get(mPlusAuthResultObserver.process.basicInfo.getPkgName()))) {
            LogUtil2.logWarningTagged(TAG, "net request refresh success but bizToken is empty");
            PlusAuthOverseaProcess.reportResult(mPlusAuthResultObserver.process, ResponseEnum.NETWORK_DATA_NULL.getCode(), ResponseEnum.NETWORK_DATA_NULL.getRemark());
            IpcResultKt.sendError(mPlusAuthResultObserver.process.receiver, ResponseEnum.NETWORK_DATA_NULL.getCode(), ResponseEnum.NETWORK_DATA_NULL.getRemark());
            return;
        }
        // On the success path, listeners are notified and then an empty bundle is sent.
        PlusAuthOverseaProcess.reportResult(mPlusAuthResultObserver.process, ResponseEnum.SUCCESS.getCode(), ResponseEnum.SUCCESS.getRemark());
        mPlusAuthResultObserver.process.notifyListeners();
        IpcResultKt.sendSuccess(mPlusAuthResultObserver.process.receiver, new Bundle());
    }
}

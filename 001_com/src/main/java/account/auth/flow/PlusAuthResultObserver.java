/*
 * Receives the 1Plus auth outcome for one PlusLoginAuthProcess. A true value continues to the
 * token request through startAuth. A false value answers the receiver with AUTH_LOGIN_ERROR,
 * records the failure and notifies the process's listeners.
 */
package account.auth.flow;

import androidx.lifecycle.Observer;

import account.nearlog.LogUtil2;
import app.livedata.EventBusManager;
import com.platform.usercenter.account.ams.ipc.IpcResultKt;
import com.platform.usercenter.account.ams.ipc.ResponseEnum;

public class PlusAuthResultObserver implements Observer<Boolean> {
    public final PlusLoginAuthProcess authProcess;

    public PlusAuthResultObserver(PlusLoginAuthProcess authProcess) {
        this.authProcess = authProcess;
    }

    @Override
    public void onChanged(Boolean isResolved) {
        LogUtil2.logInfoTagged("Ac1PlusLoginAuthProcess", "observeOnPlusAuthResult " + isResolved);
        // Ended for both outcomes and before branching, so a later auth starts from a fresh channel.
        EventBusManager.getInstance().post("EVENT_TYPE_OP_AUTH");
        if (isResolved) {
            authProcess.startAuth();
        } else {
            // The same fixed message goes to both the receiver and the trace event.
            int code = ResponseEnum.AUTH_LOGIN_ERROR.getCode();
            IpcResultKt.sendError(authProcess.receiver, ResponseEnum.AUTH_LOGIN_ERROR.getCode(), "1Plus auth failed!");
            authProcess.reportAuthResult(code, "1Plus auth failed!", null);
            authProcess.notifyListeners();
        }
    }
}

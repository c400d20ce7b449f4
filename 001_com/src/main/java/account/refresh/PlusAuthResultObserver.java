/*
 * Reacts to the Boolean result of the overseas auth step. On either outcome it first removes the
 * EVENT_TYPE_OP_AUTH entry from the event bus. A false result replies with AUTH_LOGIN_ERROR,
 * reports that error and notifies listeners, while a true result moves on to the token refresh on
 * the network executor.
 */
package account.refresh;

import androidx.lifecycle.Observer;

import com.platform.usercenter.account.ams.ipc.IpcResultKt;
import com.platform.usercenter.account.ams.ipc.ResponseEnum;

import app.executor.AppExecutors;
import app.livedata.EventBus;
import account.nearlog.LogUtil2;

public class PlusAuthResultObserver implements Observer<Boolean> {

    private static final String TAG = "Ac1PlusAuthRefreshProcess";

    public final PlusAuthOverseaProcess process;

    public PlusAuthResultObserver(PlusAuthOverseaProcess plusAuthOverseaProcess) {
        this.process = plusAuthOverseaProcess;
    }

    @Override
    public void onChanged(Boolean success) {
        LogUtil2.logInfoTagged(TAG, "observeOnPlusAuthResult " + success);
        EventBus.getInstance().remove("EVENT_TYPE_OP_AUTH");
        // success is unboxed here, so it must not be null.
        if (!success) {
            int code = ResponseEnum.AUTH_LOGIN_ERROR.getCode();
            IpcResultKt.sendError(this.process.receiver, ResponseEnum.AUTH_LOGIN_ERROR.getCode(), "1Plus auth failed!");
            PlusAuthOverseaProcess.reportResult(this.process, code, "1Plus auth failed!");
            this.process.notifyListeners();
        } else {
            AppExecutors.Holder.instance.networkIO.execute(new TokenRefreshRunnable(this));
        }
    }
}

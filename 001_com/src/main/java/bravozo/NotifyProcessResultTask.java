/*
 * Runnable that delivers a login chain result to the IPC process entry. It first passes the error
 * through OneplusAuthChecker, which may turn a success into authFail. It then adds an
 * IpcFinishCallback so the shared LiveData becomes TRUE once the process finishes. Finally it
 * wraps the activity and the checked error in AcLoginProcessData and hands it to onResult.
 */
package bravozo;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.platform.account.sign.common.activity.AccountSignInBaseActivity;
import com.platform.account.sign.common.constant.LoginRegisterChainError;
import com.platform.account.sign.ipc.beans.AcLoginProcessData;

import account.nearlog.LogUtil2;
import app.ixvolin.IpcProcessEntry;

/**
 * @Description 通知流程结果任务
 */
public final class NotifyProcessResultTask implements Runnable {
    public final Context context;
    public final LoginRegisterChainError chainError;
    public final String processId;
    public final IpcProcessEntry ipcHelper;
    public final MutableLiveData liveData;
    public final AccountSignInBaseActivity activity;

    public NotifyProcessResultTask(Context context, LoginRegisterChainError chainError,
                                   String processId, IpcProcessEntry ipcHelper, MutableLiveData liveData, AccountSignInBaseActivity activity) {
        this.context = context;
        this.chainError = chainError;
        this.processId = processId;
        this.ipcHelper = ipcHelper;
        this.liveData = liveData;
        this.activity = activity;
    }

    @Override
    public void run() {
        LoginRegisterChainError finalError = OneplusAuthChecker.checkOneplusAuth(context, chainError, processId);
        IpcFinishCallback callback = new IpcFinishCallback(liveData);
        // The listener is added before onResult, so it is already registered for any finish notice
        // that follows. Each run adds another listener.
        ipcHelper.listeners.add(callback);
        AcLoginProcessData data = new AcLoginProcessData(activity, finalError);
        LogUtil2.logInfoTagged("AcBravoZoHelper", "notifyIpcProcessResult onNext");
        ipcHelper.onResult(data);
    }
}

/*
 * Listener that, when an IPC process finishes, logs the process id and marks the shared LiveData
 * with TRUE.
 */
package bravozo;

import androidx.lifecycle.MutableLiveData;

import account.nearlog.LogUtil2;
import app.ixvolin.ProcessFinishListener;

public class IpcFinishCallback implements ProcessFinishListener {
    public final MutableLiveData liveData;

    public IpcFinishCallback(MutableLiveData liveData) {
        this.liveData = liveData;
    }

    @Override
    public void onProcessFinished(String processId) {
        LogUtil2.logInfoTagged("AcBravoZoHelper", "notifyIpcProcessResult finish, id: " + processId);
        // Only an empty LiveData is set, so any value already present is kept.
        if (null == liveData.getValue()) {
            liveData.postValue(Boolean.TRUE);
        }
    }
}

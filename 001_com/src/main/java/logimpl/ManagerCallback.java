/*
 * Uploader config listener that, on each update, has the manager's multiConfig recheck all push
 * tasks, when multiConfig is set.
 */
package logimpl;

import upload.LogUploader;

public class ManagerCallback implements LogUploader.ConfigListener {

    public final HLogManager manager;

    public ManagerCallback(HLogManager manager) {
        this.manager = manager;
    }

    @Override
    public void onConfigUpdated(String msg) {
        if (manager.multiConfig != null) {
            manager.multiConfig.checkAllPushTask();
        }
    }

}

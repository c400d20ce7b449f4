/*
 * Maps an IPC request type to its executor: -1002 yields a new ProfileExecutor on each call, and
 * every other type yields null.
 */
package app.ipc;

import com.platform.account.ipc.executors.ProfileExecutor;

public class IpcExecutorFactory implements ExecutorProvider {

    @Override
    public IpcExecutor getExecutor(int type) {
        switch (type) {
            case -1002:
                return new ProfileExecutor();
            default:
                break;
        }
        return null;
    }

}

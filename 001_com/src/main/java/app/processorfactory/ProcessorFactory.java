/*
 * Maps an IPC transaction code to the executor that serves it. Three codes get a new executor on
 * each call, and one returns the shared AccountUtils.INSTANCE. Any other code yields null, so
 * callers must handle a null result.
 */
package app.processorfactory;

import account.auth.flow.AuthExecutor;
import account.refresh.RefreshV1Executor;
import util.AccountUtils;
import app.ipc.ExecutorProvider;
import app.ipc.IpcExecutor;
import oauth.OAuthExecutor;

public class ProcessorFactory implements ExecutorProvider {
    @Override
    public IpcExecutor getExecutor(int transcode) {
        IpcExecutor executor = null;
        switch (transcode) {
            case -1007:
                executor = AccountUtils.INSTANCE;
                break;
            case -1008:
                executor = new RefreshV1Executor();
                break;
            case -1003:
                executor = new OAuthExecutor();
                break;
            case -1001:
                executor = new AuthExecutor();
                break;
            default:
                break;
        }

        return executor;
    }
}

/*
 * Forwards a finished-process notice to a LoginOAuthProcess by calling its notifyListeners; the
 * sign-in trace id it receives is ignored.
 */
package oauth;

import app.ixvolin.ProcessFinishListener;

public class ProcessRelay implements ProcessFinishListener {

    public final LoginOAuthProcess process;

    public ProcessRelay(LoginOAuthProcess process) {
        this.process = process;
    }

    @Override
    public void onProcessFinished(String signInTraceId) {
        process.notifyListeners();
    }
}

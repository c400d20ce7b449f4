/*
 * Bridges a crash-module callback to a Boolean result callback: b reports true and a reports
 * false, each by casting the stored delegate to SdkModeListener, so the delegate must be one.
 */
package app.crashlog;

import com.heytap.mspsdk.core.crash.c_2;

import app.util.SdkModeListener;

public class LogSwitchAdapter implements c_2 {
    public final com.heytap.log.core.ResultCallback<Boolean> delegate;

    public LogSwitchAdapter(com.heytap.log.core.ResultCallback<Boolean> delegate) {
        this.delegate = delegate;
    }

    @Override
    public void b(String str, int i, String str2) {
        ((SdkModeListener) delegate).accept(Boolean.TRUE);
    }

    @Override
    public void a(int i, int i2, String str, int i3, String str2) {
        ((SdkModeListener) delegate).accept(Boolean.FALSE);
    }
}

/*
 * Routes error reports and network log lines to cloud logging: reportError forwards each error to
 * AcTraceManager as an event of level "error", and logNetMessage writes each line to CloudNetLog
 * under the tag "Net".
 */
package app.account.bootstrap;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.net.netrequest.interceptor.CloudLoggingInterceptor;

import java.util.Map;

import account.base.log.ErrorReporter;
import app.trace.AcTraceManager;
import log.CloudNetLog;

public final class CloudLogger implements ErrorReporter, CloudLoggingInterceptor.CloudLogListener {
    /**
     * The class holds no state, so both shared instances behave the same.
     */
    public static final CloudLogger instance = new CloudLogger();
    public static final CloudLogger fallbackInstance = new CloudLogger();

    @Override
    public void reportError(String name, String message, Throwable throwable, AcSourceInfo sourceInfo, Map type) {
        AcTraceManager.InstanceHolder.INSTANCE.uploadEvent(name, message, "error", throwable, sourceInfo, type);
    }

    @Override
    public void logNetMessage(String paramString) {
        CloudNetLog.info("Net", paramString);
    }
}

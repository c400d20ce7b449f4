/*
 * Log sink given to the network logging interceptor; its log method does nothing with each
 * message.
 */
package app.config5;

import com.oplus.account.netrequest.intercepter.AcNetLoggingInterceptor;

public class LoggingListener implements AcNetLoggingInterceptor.LogSink {

    public LoggingListener(RetrofitFactory factory) {
    }

    @Override
    public void log(String message) {
    }
}

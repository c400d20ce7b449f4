/*
 * Decides whether a cached crash record is reported: true when the global ExceptionFilter
 * instance, if set, accepts it, and otherwise whatever the reporter singleton returns.
 */
package app.crash;

import androidx.preference.ExceptionFilter;

import app.cache.ConfigResult;

public class CrashFilter extends ExceptionFilter {
    @Override
    public boolean shouldReport(ConfigResult configResult) {
        ExceptionFilter globalFilter = ExceptionFilter.instance;
        if ((globalFilter != null && globalFilter.shouldReport(configResult)) || ExceptionReporter.Holder.INSTANCE.shouldReport(configResult)) {
            return true;
        }
        return false;
    }
}

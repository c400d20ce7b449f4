/*
 * Runs one report pass: it queues work on the handler's executor that pages through cached
 * records, hands each one to the handler's filter, and calls remove on the iterator after each
 * page.
 */
package app.crash;

import app.cache.ConfigResult;
import app.cache.EvroZo;

public class CrashReportTask implements Runnable {
    public final CrashHandler crashHandler;

    public CrashReportTask(CrashHandler crashHandler) {
        this.crashHandler = crashHandler;
    }

    @Override
    public void run() {
        crashHandler.executor.execute(new Runnable() {
            @Override
            public void run() {
                EvroZo instance = EvroZo.Holder.INSTANCE;
                EvroZo.PageIterator cursor = instance.new PageIterator();
                while (cursor.hasMore) {
                    for (ConfigResult configResult : cursor.next()) {
                        // The result is ignored; the page is removed after the loop either way.
                        crashHandler.filter.shouldReport(configResult);
                    }
                    cursor.remove();
                }
            }
        });
    }
}

/*
 * Throttles kit configuration queries: it logs the sync interval, then submits a QueryConfigTask
 * to the helper's shared executor only when more than syncIntervalSec seconds have passed since
 * the time stored under "strategy_prev_time_kit".
 */
package app.util;

import logimpl.HLogManager;
import logutil.KeyValueStore;

import java.util.concurrent.ExecutorService;

public class ReQueryKitConfigTask implements Runnable {
    public final KitStrategyHelper helper;

    public ReQueryKitConfigTask(KitStrategyHelper kitStrategyHelper) {
        this.helper = kitStrategyHelper;
    }

    @Override // java.lang.Runnable
    public void run() {
        HLogManager hLogManager = this.helper.hLogManager;
        StringBuilder message = android.support.v4.media.StringBuilderOutlines.newBuilder("reQueryKitConfig sdkSyncCfgIntervalSec : ");
        message.append(this.helper.strategyConfig().syncIntervalSec);
        hLogManager.logWriter.log(2, "NearX-HLog_KitStrategyHelper", message.toString());
        ExecutorService executor = KitStrategyHelper.executor;
        long prevTime = KeyValueStore.getInstance().getLong("strategy_prev_time_kit");
        long currentTimeMillis = System.currentTimeMillis();
        // The interval is in seconds and the clock in milliseconds, so the default 86400 gives a
        // threshold of 86,400,000 ms (one day).
        if (currentTimeMillis - prevTime > this.helper.strategyConfig().syncIntervalSec * 1000) {
            // The time is stored before the query runs, so a query that later fails still holds
            // off the next one for a full interval.
            KeyValueStore.getInstance().putLong("strategy_prev_time_kit", currentTimeMillis);
            this.helper.hLogManager.logWriter.log(2, "NearX-HLog_KitStrategyHelper", "reQueryKitConfig start to query kit config datas");
            executor.execute(new QueryConfigTask(this.helper));
        }
    }
}

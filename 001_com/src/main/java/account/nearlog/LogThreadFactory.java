/*
 * Supplies threads named AccountNearLog for NearLogger's single-thread executor, which runs
 * log-file deletion.
 */
package account.nearlog;

import java.util.concurrent.ThreadFactory;

public final class LogThreadFactory implements ThreadFactory {
    public static final LogThreadFactory INSTANCE = new LogThreadFactory();

    @Override
    public final Thread newThread(Runnable runnable) {
        return new Thread(runnable, "AccountNearLog");
    }
}

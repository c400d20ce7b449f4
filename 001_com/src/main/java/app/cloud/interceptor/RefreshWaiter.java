/*
 * A callback that a waiting request registers with AppInitInterceptor. When the init attempt
 * finishes, it removes itself from the shared list and releases its thread's latch, whether or not
 * init succeeded.
 */
package app.cloud.interceptor;

import java.util.concurrent.CountDownLatch;

import app.account.util.AccountUtils;

public class RefreshWaiter implements AppInitInterceptor.RefreshCallback {
    public final CountDownLatch latch;

    public RefreshWaiter(AppInitInterceptor appInitInterceptor, CountDownLatch latch) {
        this.latch = latch;
    }

    @Override
    public void onRefresh(boolean success) {
        AccountUtils.logInfo("Interceptor.AppInit", Thread.currentThread() + "other request, in callback to countdown: " + success);
        AppInitInterceptor.refreshListeners.remove(this);
        latch.countDown();
    }
}

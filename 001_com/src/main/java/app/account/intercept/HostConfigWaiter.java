/*
 * A callback that releases one waiting request thread: it unregisters itself from the shared
 * listener list and counts down the latch that the thread is blocked on.
 */
package app.account.intercept;

import java.util.concurrent.CountDownLatch;

import appevents.LogUtil2;

public class HostConfigWaiter implements HostConfigInterceptor.HostConfigListener {

    public final CountDownLatch latch;

    public HostConfigWaiter(HostConfigInterceptor interceptor, CountDownLatch latch) {
        this.latch = latch;
    }

    @Override
    public void onRefreshFinished(boolean success) {
        LogUtil2.debug("AcIntercept.Init", Thread.currentThread() + " other request, in callback to countdown:" + success);
        // Removing itself keeps the static listener list from growing with finished waiters.
        HostConfigInterceptor.listeners.remove(this);
        latch.countDown();
    }

}

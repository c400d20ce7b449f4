package com.platform.usercenter.account.support.net.toolbox;

import android.os.Handler;
import android.os.Looper;

/** Sends requests; outcomes reach the request on the main thread through mDelivery. */
public abstract class AbstractProtocol {

    protected final Delivery mDelivery = new Delivery();

    public abstract <T> void request(Request<T> request);

    public abstract boolean cancle(Object tag);

    public abstract void cancleAll();

    public static class Delivery {
        private final Handler mHandler = new Handler(Looper.getMainLooper());

        public <T> void postResponse(final Request<T> request, final T result) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    request.deliverResponse(result);
                }
            });
        }

        public <T> void postError(final Request<T> request, final PerformError error) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    request.deliverError(error);
                }
            });
        }
    }
}

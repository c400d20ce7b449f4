/*
 * Holds requests until the SDK has been initialised, using static state shared by all instances.
 * Once init has succeeded, requests go straight through. Otherwise, the first thread to flip
 * isRefreshing runs the init synchronously, stores the result, wakes the waiting threads and
 * proceeds, while concurrent threads register a one-shot listener and wait up to 20 seconds. Every
 * path ends in chain.proceed, so a failed init only delays requests, and a later request starts a
 * new attempt.
 */
package com.heytap.cloudsdk.netrequest.interceptor;

import androidx.annotation.NonNull;

import com.heytap.cloudsdk.netrequest.cloudconfig.CloudAppInitUtil;
import com.heytap.cloudsdk.utlis.CloudLogUtil;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 发起网络请求之前，判断sdk是否初始化成功 当sdk初始化失败时，会进行初始化操作，以及多线程情况下的操作
 */

public class CloudAppInitInterceptor implements Interceptor {
    private static final String TAG = "Interceptor.AppInit";
    /**
     * Listeners of threads waiting on a running init; the copy-on-write list lets each listener
     * remove itself while triggerRefreshListener iterates over a snapshot.
     */
    private static final List<OnRefreshListener> onRefreshListenerList = new CopyOnWriteArrayList<>();
    private static volatile AtomicBoolean isRefreshing = new AtomicBoolean(false);
    private static volatile AtomicBoolean isInitSucess = new AtomicBoolean(false);

    private void blockOtherConcurrentRequest() {
        try {
            CloudLogUtil.i(TAG, Thread.currentThread() + " prepare to wait");
            final CountDownLatch countDownLatch = new CountDownLatch(1);
            final OnRefreshListener listener = new OnRefreshListener() {
                @Override
                public void onRefresh(boolean isInitSuccess) {
                    CloudLogUtil.i(TAG, Thread.currentThread() + "other request, in callback to countdown: " + isInitSuccess);
                    onRefreshListenerList.remove(this);
                    countDownLatch.countDown();
                }
            };
            // The listener is added before isRefreshing is read. The init thread clears
            // isRefreshing before it triggers the listeners, so a waiter that still sees true is
            // already in the list and will be counted down, and a waiter that sees false can skip
            // the wait.
            onRefreshListenerList.add(listener);
            if (!isRefreshing.get()) {
                onRefreshListenerList.remove(listener);
                return;
            }

            // The wait ends at the countdown, after 20 seconds, or on an interrupt, which is only
            // printed; in each case the caller goes on with its request.
            countDownLatch.await(20, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private void triggerRefreshListener(boolean isInitSuccess) {
        try {
            for (OnRefreshListener listener : onRefreshListenerList) {
                listener.onRefresh(isInitSuccess);
            }
        }catch (Throwable throwable){
            CloudLogUtil.e(TAG, Thread.currentThread() + " triggerRefreshListener exception "+throwable.getMessage());
        }
    }

    @NonNull
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        //1. 当sdk初始化成功后，直接进行接口请求
        if (isInitSucess.get()) {
            CloudLogUtil.i(TAG, Thread.currentThread() + "not intercept, isInitSucess:" + isInitSucess.get());
            return chain.proceed(request);
        } else {
            //2.如果第一个线程触发刷新接口，其他线程阻塞等待
            if (isRefreshing.compareAndSet(false, true)) {
                CloudLogUtil.i(TAG, Thread.currentThread() +", isRefreshing:"+isRefreshing.get()+ "   got refresh init");
                CloudAppInitUtil.InitResult initResult = CloudAppInitUtil.getConfigAndInit(false);
                isRefreshing.set(false);
                // A false result leaves isInitSucess false, so the next request reaching this
                // interceptor starts another init.
                isInitSucess.set(initResult.isSuccess);
                //2.1 当成功以后通知其他线程进行再次请求
                if(isInitSucess.get()){
                    CloudLogUtil.i(TAG, Thread.currentThread() +", isInitSucess:"+isInitSucess);
                    triggerRefreshListener(true);
                    return chain.proceed(request);
                }else {
                    //2.2 当刷新失败后，将其他线程放行，仍继续执行请求
                    CloudLogUtil.i(TAG, Thread.currentThread() +", isInitSucess:"+isInitSucess);
                    triggerRefreshListener(false);
                    return chain.proceed(request);
                }

            } else {
                //3. 多线程情况下，请求等待第一个线程的刷新结果。
                blockOtherConcurrentRequest();
                CloudLogUtil.i(TAG, Thread.currentThread() + "other request, after await, waitsize: " + onRefreshListenerList.size()+", isInitSucess: "+isInitSucess.get());
                // Both outcomes proceed with the same request; the check only chooses the log
                // line.
                if (isInitSucess.get()) {
                    CloudLogUtil.i(TAG, Thread.currentThread() + "other request retry same request");
                    return chain.proceed(request);
                } else {
                    CloudLogUtil.i(TAG, Thread.currentThread() + "other request init failed, not retry");
                    return chain.proceed(request);
                }
            }
        }
    }

    public interface OnRefreshListener {
        void onRefresh(boolean isInitSuccess);
    }
}

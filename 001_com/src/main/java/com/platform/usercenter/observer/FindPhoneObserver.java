/*
 * Connects a find-phone service connection to LiveData that the UI observes. bind schedules the
 * service bind and returns mBindStatus, which the connection callbacks then fill in. noticeClose
 * asks the service to close, and mVerifyTicket answers with the stored ticket on success or null
 * on failure. The observer registers itself on the given lifecycle, and on destroy it cancels any
 * pending bind and unbinds.
 */
package com.platform.usercenter.observer;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.platform.usercenter.api.IFindPhone;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.bus.SingleLiveEvent;
import com.platform.usercenter.findphone.FindPhoneServiceConnect;
import com.platform.usercenter.findphone.ILogoutRequest;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.utils.WeakHandler;

/**
 * @Description: 对应查找手机的服务
 */

public class FindPhoneObserver implements DefaultLifecycleObserver, IFindPhone, FindPhoneServiceConnect.IFindPhoneConnect, ILogoutRequest {
    /**
     * Delay, in milliseconds, before bindRemoteService runs.
     */
    private static final long DELAY_TIME = 50L;
    public final MutableLiveData<Resource<Integer>> mBindStatus = new MutableLiveData<>();
    private final FindPhoneServiceConnect mStateServiceConnect;
    public final SingleLiveEvent<String> mVerifyTicket = new SingleLiveEvent<>();
    /**
     * 用于延迟绑定服务
     */
    private final WeakHandler mHandler;
    /**
     * Set by noticeClose and echoed by success; it is null if success arrives before any
     * noticeClose.
     */
    private String mTicket;

    public FindPhoneObserver(Lifecycle lifecycle) {
        mStateServiceConnect = new FindPhoneServiceConnect(this, this);
        mHandler = new WeakHandler();
        lifecycle.addObserver(this);
    }

    /**
     * Emits loading(-1) at once with setValue, so this must run on the main thread; the delayed
     * bind result arrives later on the same LiveData.
     */
    @Override
    public MutableLiveData<Resource<Integer>> bind() {
        //初始值
        mBindStatus.setValue(Resource.loading(-1));
        //延迟绑定
        mHandler.postDelayed(mStateServiceConnect::bindRemoteService, DELAY_TIME);
        return mBindStatus;
    }

    @Override
    public MutableLiveData<String> noticeClose(String ticket) {
        //通知关闭fp服务
        mTicket = ticket;
        mStateServiceConnect.noticeClose(ticket);
        return mVerifyTicket;
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        UCLogUtil.i(TAG, "find phone destroy");
        // Drops a bind still waiting in the handler, so that no bind can start after the unbind
        // below.
        mHandler.removeCallbacksAndMessages(null);
        mStateServiceConnect.unbindService();
    }


    @Override
    public void fail() {
        // Null on mVerifyTicket marks a failed close; success carries the ticket instead.
        mVerifyTicket.setValue(null);
    }

    @Override
    public void success() {
        mVerifyTicket.setValue(mTicket);
    }

    @Override
    public void needVerifyId(boolean needVerifyId) {
        // Maps the service answer to success code 3 when identity verification is needed, and 4
        // otherwise.
        mBindStatus.setValue(Resource.success(needVerifyId ? 3 : 4));
    }

    @Override
    @WorkerThread
    public void bindFail() {
        //服务绑定失败当成无apk
        mBindStatus.postValue(Resource.error(-1, "", 0));
    }

    @Override
    public void noFpApk() {
        mBindStatus.postValue(Resource.error(-1, "", 2));
    }

    private static final String TAG = "FindPhoneObserver";
}

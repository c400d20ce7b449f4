/*
 * Drives binding to a remote service through FindPhoneServiceConnect, which receives this object
 * as both its connection callback and its logout callback. Results are reported through two
 * single-delivery events. bind marks the status as loading and starts the bind after a short
 * delay. The connection's callbacks then set either a success that holds whether identity
 * verification is needed, or an error. noticeClose stores the ticket before forwarding it, so that
 * success can emit it on mVerifyTicket, while fail emits null.
 */
package com.platform.usercenter.viewmodel;

import androidx.lifecycle.ViewModel;

import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.bus.SingleLiveEvent;
import com.platform.usercenter.findphone.FindPhoneServiceConnect;
import com.platform.usercenter.findphone.ILogoutRequest;
import com.platform.usercenter.utils.WeakHandler;

public class FindPhoneViewModel extends ViewModel implements FindPhoneServiceConnect.IFindPhoneConnect, ILogoutRequest {

    private static final long DELAY_TIME = 50L;
    public final SingleLiveEvent<Resource<Boolean>> mBindStatus = new SingleLiveEvent<>();
    public final SingleLiveEvent<String> mVerifyTicket = new SingleLiveEvent<>();

    private final FindPhoneServiceConnect mStateServiceConnect;
    private final WeakHandler mHandler;
    private String mTicket;

    public FindPhoneViewModel() {
        mStateServiceConnect = new FindPhoneServiceConnect(this, this);
        mHandler = new WeakHandler();
    }

    public void bind() {
        mBindStatus.setValue(Resource.loading(false));
        // The 50 ms delay runs on mHandler, so onCleared can still drop the bind if it has not
        // started yet.
        mHandler.postDelayed(mStateServiceConnect::bindRemoteService, DELAY_TIME);
    }

    @Override
    public void bindFail() {
        mBindStatus.postValue(Resource.error(-1, "", false));
    }

    @Override
    public void fail() {
        mVerifyTicket.setValue(null);
    }

    @Override
    public void needVerifyId(boolean needVerifyId) {
        mBindStatus.setValue(Resource.success(needVerifyId));
    }

    @Override
    public void noFpApk() {
        mBindStatus.postValue(Resource.error(-1, "", false));
    }

    public void noticeClose(String ticket) {
        mTicket = ticket;
        mStateServiceConnect.noticeClose(ticket);
    }

    @Override
    protected void onCleared() {
        // Drops any pending bind and releases the remote service connection so it does not outlive the view model.
        mHandler.removeCallbacksAndMessages(null);
        mStateServiceConnect.unbindService();
    }

    @Override
    public void success() {
        mVerifyTicket.setValue(mTicket);
    }
}

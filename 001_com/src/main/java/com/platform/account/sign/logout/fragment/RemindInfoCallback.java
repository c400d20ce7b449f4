/*
 * Receives the reminder-list response from the request started by the nested preference fragment.
 * On the main thread it builds the list and switches the outer page from loading to the logout
 * view.
 */
package com.platform.account.sign.logout.fragment;

import com.platform.account.sign.logout.api.bean.AcRemindInfoListResponse;
import com.platform.account.support.newnet.bean.AcNetResponse;

import common.types.TypeBridge;
import app.executor.AppExecutors;

/**
 * 有提醒列表回调
 */
public class RemindInfoCallback implements TypeBridge<AcRemindInfoListResponse, Object> {

    public final AcLogoutRemindFragment.AcLogoutRemindPreferenceFragment fragment;

    public RemindInfoCallback(AcLogoutRemindFragment.AcLogoutRemindPreferenceFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * May be called on any thread; the work is posted to the main-thread handler because
     * showRemindItems builds preferences. A null or unsuccessful response is ignored, so the
     * loading view stays.
     */
    public void onResponse(AcNetResponse<AcRemindInfoListResponse, Object> response) {
        AppExecutors.MainThreadExecutor mainThreadExecutor = AppExecutors.Holder.instance.mainThreadExecutor;
        // 切回主线程展示提醒列表
        mainThreadExecutor.handler.post(() -> {
            if (response != null && response.isSuccess()) {
                AcRemindInfoListResponse data = response.getData();
                fragment.showRemindItems(data.remindInfoList);
                fragment.remindViewModel.textLiveData.postValue("showLogoutView");
            }
        });
    }
}

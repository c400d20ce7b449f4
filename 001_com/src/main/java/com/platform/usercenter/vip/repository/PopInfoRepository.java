/*
 * Keeps one shared instance, created on the first getInstance call, that wraps PopInfoApiService
 * and forwards three calls: fetch the pop-up info, report a pop-up button click, and fetch the
 * dynamic UI data. Each method returns the service's LiveData unchanged, so checking status and
 * payload is the caller's job.
 */
package com.platform.usercenter.vip.repository;

import androidx.lifecycle.LiveData;

import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.network.ApiManager;
import com.platform.usercenter.vip.net.api.PopInfoApiService;
import com.platform.usercenter.vip.net.api.operation.PopClickBean;
import com.platform.usercenter.vip.net.api.operation.PopInfoBean;
import com.platform.usercenter.vip.net.api.vo.home.DynamicUIData;
import com.platform.usercenter.vip.net.api.vo.params.PopInfoParam;

/**
 * The pop-up information of the member pages, from the server.
 */
public class PopInfoRepository {
    /**
     * volatile, so a thread that sees the field set also sees a fully built repository, which the
     * double check in getInstance relies on.
     */
    private static volatile PopInfoRepository instance;

    private final PopInfoApiService api;

    private PopInfoRepository() {
        api = ApiManager.getInstance().create(PopInfoApiService.class);
    }

    public static PopInfoRepository getInstance() {
        // The first check skips the lock once the instance exists. The second check, made under
        // the lock, stops two threads that both saw null from each building an instance.
        if (instance == null) {
            synchronized (PopInfoRepository.class) {
                if (instance == null) {
                    instance = new PopInfoRepository();
                }
            }
        }
        return instance;
    }

    public LiveData<Resource<PopInfoBean.Result>> loadPopInfo(PopInfoBean.Request request) {
        return api.getPopUpInfo(request);
    }

    public LiveData<Resource<PopClickBean.Result>> reportPopClick(PopClickBean.Request request) {
        return api.clickBtnFeedback(request);
    }

    /**
     * The CoreResponse stays wrapped here, unlike the loaders of AppConfigRepository, which unwrap
     * it.
     */
    public LiveData<Resource<CoreResponse<DynamicUIData>>> loadDynamicUIData(PopInfoParam param) {
        return api.getDynamicUIData(param);
    }
}

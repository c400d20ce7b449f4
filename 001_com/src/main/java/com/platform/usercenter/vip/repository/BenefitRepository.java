/*
 * Passes a BenefitParam built by the caller straight to the api and returns its LiveData
 * untouched. The caller must therefore unwrap the CoreResponse and check whether it succeeded.
 * Unlike AppConfigRepository, this class adds no token of its own.
 */
package com.platform.usercenter.vip.repository;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.network.ApiManager;
import com.platform.usercenter.vip.net.api.VipApiService;
import com.platform.usercenter.vip.net.api.vo.home.HomeServiceResult;
import com.platform.usercenter.vip.net.api.vo.params.BenefitParam;

/**
 * The benefit centre's services, from the server.
 */
public class BenefitRepository {

    private final VipApiService api;

    public BenefitRepository(Application application) {
        api = ApiManager.getInstance().create(VipApiService.class);
    }

    /**
     * The param is already signed when it arrives, since BaseParam signs itself in its
     * constructor.
     */
    public LiveData<Resource<CoreResponse<HomeServiceResult>>> loadBenefitCenter(BenefitParam param) {
        return api.getBenefitCenterData(param);
    }
}

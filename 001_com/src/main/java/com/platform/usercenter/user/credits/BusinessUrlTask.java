/*
 * Wraps one business URL lookup as a ComputeLiveData. compute builds a fresh BusinessUrlRepository
 * and returns its response for the stored request, and PreLoadWebFragment observes that response
 * through getLiveData.
 */
package com.platform.usercenter.user.credits;

import com.platform.account.support.net.bean.AcApiResponse;
import com.platform.usercenter.user.credits.bean.GetUrlRequest;
import com.platform.usercenter.user.credits.bean.GetUrlResponse;

import app.livedata.ComputeLiveData;

public class BusinessUrlTask extends ComputeLiveData<AcApiResponse<GetUrlResponse>> {

    /**
     * Signed request fixed at construction; compute sends this same object each time it runs.
     */
    public final GetUrlRequest request;

    public BusinessUrlTask(BussnissPreLoadWebActivity.PreLoadWebFragment preLoadWebFragment, GetUrlRequest getUrlRequest) {
        request = getUrlRequest;
    }

    @Override
    public AcApiResponse<GetUrlResponse> compute() {
        BusinessUrlRepository accountRepository = new BusinessUrlRepository();
        return accountRepository.getBusinessUrlV5(request);
    }
}

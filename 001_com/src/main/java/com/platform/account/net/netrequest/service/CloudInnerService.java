package com.platform.account.net.netrequest.service;

import com.platform.account.net.netrequest.annotation.NoDynamicHost;
import com.platform.account.net.netrequest.bean.DynamicHostRequest;
import com.platform.account.net.netrequest.bean.DynamicHostResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The net module's own requests: the region host config of a base url.
 */
public interface CloudInnerService {

    @NoDynamicHost
    @POST("dynamic-host/config")
    Call<CoreResponse<DynamicHostResponse>> getDynamicHostConfig(@Body DynamicHostRequest request);
}

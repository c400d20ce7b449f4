/*
 * Declares Retrofit POST endpoints for the VIP user center, each sending one parameter object as
 * the request body. Most methods return LiveData of Resource wrapping CoreResponse, so their
 * results arrive as observed states. getFirstServiceGroups and getVipHeytap return a plain Call
 * instead, and the caller must run it with execute or enqueue.
 */
package com.platform.usercenter.vip.net.api;

import androidx.lifecycle.LiveData;

import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.components.proxy.entity.UserProfileInfo;
import com.platform.usercenter.components.proxy.entity.VipInfo;
import com.platform.usercenter.vip.data.MainTabRedpointConfig;
import com.platform.usercenter.vip.db.entity.ServiceGroups;
import com.platform.usercenter.vip.db.entity.UserInfoAppendInfoList;
import com.platform.usercenter.vip.net.api.vo.configs.AppConfigResult;
import com.platform.usercenter.vip.net.api.vo.home.DynamicUIConfigResult;
import com.platform.usercenter.vip.net.api.vo.home.HomeServiceResult;
import com.platform.usercenter.vip.net.api.vo.params.BaseParam;
import com.platform.usercenter.vip.net.api.vo.params.BenefitParam;
import com.platform.usercenter.vip.net.api.vo.params.MainTabRedpointParams;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface VipApiService {

    @POST("api/profile/v8.0/basic-info")
    LiveData<Resource<CoreResponse<UserProfileInfo>>> getUserProInfo(@Body BaseParam baseParam);

    @POST("api/client/v8.0/user-extra-info")
    LiveData<Resource<CoreResponse<UserInfoAppendInfoList>>> getUserProInfoAppend(@Body BaseParam baseParam);

    @POST("api/client/v8.0/operating-resource-list")
    LiveData<Resource<CoreResponse<List<HomeServiceResult>>>> getHomeServiceList(@Body BaseParam baseParam);

    /**
     * With a leading slash, Retrofit resolves the path from the host root and drops any path
     * segment in the base URL. The paths without a slash are resolved relative to the base URL.
     * updateDynamicUIConfig also uses the leading-slash form.
     */
    @POST("/api/client/v8.0/operating-resource-list-more")
    LiveData<Resource<CoreResponse<HomeServiceResult>>> getBenefitCenterData(@Body BenefitParam benefitParam);

    /**
     * Calls the same endpoint as getServiceGroups. Returning a Call lets the caller run the
     * request synchronously with execute or with a callback through enqueue, outside LiveData
     * observation.
     */
    @POST("api/client/v8.0/service-list")
    Call<CoreResponse<ServiceGroups>> getFirstServiceGroups(@Body BaseParam baseParam);

    @POST("api/client/v8.0/service-list")
    LiveData<Resource<CoreResponse<ServiceGroups>>> getServiceGroups(@Body BaseParam baseParam);

    /**
     * 首页底部Tab
     * 后台配置，动态显示
     */
    @POST("api/client/v8.0/app-config")
    LiveData<Resource<CoreResponse<AppConfigResult>>> getAppConfigs(@Body BaseParam baseParam);

    @POST("api/client/v8.0.5/user-extra-profile-info")
    Call<CoreResponse<VipInfo>> getVipHeytap(@Body BaseParam baseParam);


    /**
     * This endpoint's body is MainTabRedpointParams, not BaseParam, even though the parameter is
     * named baseParam.
     */
    @POST("api/client/v8.2/tab/redpoint")
    LiveData<Resource<CoreResponse<MainTabRedpointConfig>>> getMainTabRedpoint(@Body MainTabRedpointParams baseParam);

    /**
     * 首页本地缓存数据更新
     */
    @POST("/api/client/v8.4/dynamic-ui-config")
    LiveData<Resource<CoreResponse<DynamicUIConfigResult>>> updateDynamicUIConfig(@Body BaseParam baseParam);
}

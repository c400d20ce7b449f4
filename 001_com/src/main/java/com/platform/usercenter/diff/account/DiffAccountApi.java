/*
 * Retrofit interface that posts a BaseAcParam as the request body to /api/policy/config and
 * returns the settings configuration as a list of groups of AccountSettingInfoEntity wrapped in
 * CoreResponse; the returned Call does nothing until executed or enqueued.
 */
package com.platform.usercenter.diff.account;

import retrofit2.Call;
import retrofit2.http.POST;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.data.request.BaseAcParam;
import com.platform.usercenter.diff.account.entity.AccountSettingInfoEntity;

import java.util.List;

public interface DiffAccountApi {
    /**
     * 获取动态隐私权限配置列表
     */
    @POST("/api/policy/config")
    Call<CoreResponse<List<List<AccountSettingInfoEntity>>>> getSettingConfig(@retrofit2.http.Body BaseAcParam param);

}

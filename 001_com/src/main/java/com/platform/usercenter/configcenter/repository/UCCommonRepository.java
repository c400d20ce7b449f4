/*
 * Static entry points for the config center and business URL endpoints, each returning or
 * enqueuing a Retrofit Call. Both API instances are created once, during static initialisation
 * through providerApi, so the base URL is fixed when the class is first used. The app config and
 * whitelist requests share the getAppConfig endpoint and differ only in the BizConfigParam they
 * send.
 */
package com.platform.usercenter.configcenter.repository;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.platform.usercenter.account.support.network.INetResult;
import com.platform.usercenter.account.support.protocol.GetBusinessUrlProtocol;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.support.net.CommonResponse;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.configcenter.api.UCCommonApi;
import com.platform.usercenter.configcenter.data.entity.ApplicationConfigEntity;
import com.platform.usercenter.configcenter.data.param.BizConfigParam;

@Keep
public class UCCommonRepository extends BaseCommonRepository {

    protected static UCCommonApi commonApi = providerApi(UCCommonApi.class);

    public static Call<ApplicationConfigEntity> getAppConfig() {
        BizConfigParam configParam = new BizConfigParam();
        return commonApi.getAppConfig(configParam);
    }

    public static Call<ApplicationConfigEntity> getWhiteList() {
        BizConfigParam configParam = new BizConfigParam();
        // Setting configKey narrows the request to the whitelist entry, and generateSign runs only
        // after the key is set. getAppConfig and reportStart never call generateSign.
        configParam.configKey = "domain.whitelist";
        configParam.generateSign();
        return commonApi.getAppConfig(configParam);
    }

    /**
     * This second API interface has the same simple name but comes from the account package; it
     * serves the business URL calls and is built the same way as commonApi.
     */
    protected static com.platform.usercenter.account.configcenter.api.UCCommonApi businessApi =
            providerApi(com.platform.usercenter.account.configcenter.api.UCCommonApi.class);

    /**
     * V4 and V5 differ only in the endpoint called; both report through enqueueBusinessUrl.
     */
    public static void getBusinessUrlV4(GetBusinessUrlProtocol.GetUrlParam param, INetResult<CommonResponse<GetBusinessUrlProtocol.GetUrlResult>> listener) {
        enqueueBusinessUrl(businessApi.getBusinessUrlV4(param), listener);
    }

    public static void getBusinessUrlV5(GetBusinessUrlProtocol.GetUrlParam param, INetResult<CommonResponse<GetBusinessUrlProtocol.GetUrlResult>> listener) {
        enqueueBusinessUrl(businessApi.getBusinessUrlV5(param), listener);
    }

    /**
     * CoreResponse is turned into CommonResponse through JSON; a non-2xx reply reports its HTTP
     * status, a transport error reports 0.
     */
    private static void enqueueBusinessUrl(Call<CoreResponse<GetBusinessUrlProtocol.GetUrlResult>> call, INetResult<CommonResponse<GetBusinessUrlProtocol.GetUrlResult>> listener) {
        call.enqueue(new Callback<CoreResponse<GetBusinessUrlProtocol.GetUrlResult>>() {
            @Override
            public void onResponse(Call<CoreResponse<GetBusinessUrlProtocol.GetUrlResult>> c, Response<CoreResponse<GetBusinessUrlProtocol.GetUrlResult>> response) {
                if (response.isSuccessful()) {
                    // Gson serialises the body to JSON and parses it back as CommonResponse, so
                    // fields carry over between the two types by their JSON names.
                    listener.onSuccess(CommonResponse.fromJson(new Gson().toJson(response.body()),
                            new TypeToken<CommonResponse<GetBusinessUrlProtocol.GetUrlResult>>() {
                            }.getType()));
                } else {
                    listener.onFail(response.code());
                }
            }

            @Override
            public void onFailure(Call<CoreResponse<GetBusinessUrlProtocol.GetUrlResult>> c, Throwable t) {
                listener.onFail(0);
            }
        });
    }

    public static Call<ApplicationConfigEntity> reportStart() {
        BizConfigParam configParam = new BizConfigParam();
        return commonApi.reportStart(configParam);
    }
}

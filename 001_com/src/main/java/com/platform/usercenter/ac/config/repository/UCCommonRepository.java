/*
 * Static entry points for the common user-center API. The two business-URL lookups enqueue a
 * Retrofit call and report the outcome to a ResultCallback, while the domain whitelist call is
 * returned unsent for the caller to execute. On success both lookups serialize the CoreResponse
 * body to JSON with Gson and parse it back as a CommonResponse, so the callback receives that
 * type. A null callback means the outcome is dropped.
 */
package com.platform.usercenter.ac.config.repository;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.platform.usercenter.ac.config.entity.JSDomainsWhitelistEntity;
import com.platform.usercenter.ac.config.param.BaseParam;
import com.platform.usercenter.ac.support.net.CommonResponse;
import com.platform.usercenter.ac.support.protocol.GetBusinessUrlProtocol;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import w5.CommonApi;

import w6.ResultCallback;

/**
 * @Description: 管理接口网络请求
 */
@Keep
public class UCCommonRepository extends BaseCommonRepository {
    /**
     * Created once when the class is initialized, through providerApi, so every method here shares
     * one proxy and the server URL that was configured at that moment.
     */
    protected static CommonApi commonApi = providerApi(CommonApi.class);

    public static void getBusinessUrlV4(GetBusinessUrlProtocol.GetUrlParam param, ResultCallback<CommonResponse<GetBusinessUrlProtocol.GetUrlResult>> callback) {
        commonApi.getBusinessUrlV4(param)
                .enqueue(new Callback<CoreResponse<GetBusinessUrlProtocol.GetUrlResult>>() {
                    @Override
                    public void onResponse(Call<CoreResponse<GetBusinessUrlProtocol.GetUrlResult>> call, Response<CoreResponse<GetBusinessUrlProtocol.GetUrlResult>> response) {
                        if (null != callback) {
                            if (response != null && response.isSuccessful()) {
                                // Going through a JSON string maps the CoreResponse body onto
                                // CommonResponse by field name; a null body serializes to the text
                                // null, which is still passed to fromJson.
                                String result = new Gson().toJson(response.body());
                                CommonResponse<GetBusinessUrlProtocol.GetUrlResult> commonResponse = CommonResponse.fromJson(result, new TypeToken<CommonResponse<GetBusinessUrlProtocol.GetUrlResult>>() {
                                }.getType());
                                callback.onSuccess(commonResponse);
                            } else {
                                // HTTP error responses report their status code, for example 500;
                                // a null response reports 0, the same code used for transport
                                // failures.
                                callback.onFail(response == null ? 0 : response.code());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<CoreResponse<GetBusinessUrlProtocol.GetUrlResult>> call, Throwable t) {
                        if (null != callback) {
                            // Network and conversion failures carry no status, so 0 is reported
                            // and the Throwable is not passed on.
                            callback.onFail(0);
                        }
                    }
                });

    }

    /**
     * Same flow as getBusinessUrlV4; only the endpoint called differs.
     */
    public static void getBusinessUrlV5(GetBusinessUrlProtocol.GetUrlParam param, ResultCallback<CommonResponse<GetBusinessUrlProtocol.GetUrlResult>> callback) {
        commonApi.getBusinessUrlV5(param)
                .enqueue(new Callback<CoreResponse<GetBusinessUrlProtocol.GetUrlResult>>() {
                    @Override
                    public void onResponse(Call<CoreResponse<GetBusinessUrlProtocol.GetUrlResult>> call, Response<CoreResponse<GetBusinessUrlProtocol.GetUrlResult>> response) {
                        if (null != callback) {
                            if (response != null && response.isSuccessful()) {
                                String result = new Gson().toJson(response.body());
                                CommonResponse<GetBusinessUrlProtocol.GetUrlResult> commonResponse = CommonResponse.fromJson(result, new TypeToken<CommonResponse<GetBusinessUrlProtocol.GetUrlResult>>() {
                                }.getType());
                                callback.onSuccess(commonResponse);
                            } else {
                                callback.onFail(response == null ? 0 : response.code());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<CoreResponse<GetBusinessUrlProtocol.GetUrlResult>> call, Throwable t) {
                        if (null != callback) {
                            callback.onFail(0);
                        }
                    }
                });
    }

    /**
     * Returns the call without running it, so the caller chooses execute or enqueue; a new
     * BaseParam supplies appKey, timestamp and sign at this moment.
     */
    public static Call<CoreResponse<JSDomainsWhitelistEntity>> getJSDomainsWhitelist() {
        return commonApi.getJSDomainsWhitelist(new BaseParam());
    }

}

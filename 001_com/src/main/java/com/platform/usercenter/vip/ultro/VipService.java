/*
 * Implements the vip provider contract: two loaders fetch data through a VipApiService built by
 * ApiManager, and the cache methods re-run initializers with the Context kept by init. Requests
 * are enqueued, so results reach the given Callback later through Retrofit's onResponse or
 * onFailure, and a null callback just drops them. init must run before clearServiceCache or
 * clearVipCache, because both read the stored context and would hit a null reference otherwise.
 */
package com.platform.usercenter.vip.ultro;

import android.content.Context;

import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.components.ComponentManager;
import com.platform.usercenter.components.provider.IVipProvider;
import com.platform.usercenter.components.proxy.entity.Callback;
import com.platform.usercenter.components.proxy.entity.FirstServiceGroupsBean;
import com.platform.usercenter.components.proxy.entity.VipInfo;
import com.platform.usercenter.network.ApiManager;
import com.platform.usercenter.support.mcs.McsInitializer;
import com.platform.usercenter.vip.init.VipInitializer;
import com.platform.usercenter.vip.db.entity.ServiceGroups;
import com.platform.usercenter.vip.net.api.VipApiService;
import com.platform.usercenter.vip.net.api.vo.params.BaseParam;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 权益相关
 */
public class VipService implements IVipProvider {
    /**
     * Null until init is called; initMcs and clearVipCache both dereference it.
     */
    private Context context;

    /**
     * Calls onSuccess only on an HTTP success whose body carries a firstServiceGroup. In every other
     * response case, onFail runs.
     */
    @Override
    public void loadFirstServiceGroups(String url, Callback<FirstServiceGroupsBean, String> callback) {
        // A new service proxy is created on each call; the url travels inside a BaseParam request
        // object, and enqueue returns at once without blocking.
        ApiManager.getInstance().create(VipApiService.class)
                .getFirstServiceGroups(new BaseParam(url))
                .enqueue(new retrofit2.Callback<CoreResponse<ServiceGroups>>() {
                    @Override
                    public void onResponse(Call<CoreResponse<ServiceGroups>> call, Response<CoreResponse<ServiceGroups>> response) {
                        if (response.isSuccessful()) {
                            // Raw CoreResponse type, so data is an Object here and must be cast to
                            // ServiceGroups on the next lines.
                            CoreResponse body = response.body();
                            if (body != null && body.data != null && ((ServiceGroups) body.data).firstServiceGroup != null) {
                                if (callback != null) {
                                    // The HTTP code is passed as text, so a 200 response reports
                                    // "200".
                                    callback.onSuccess(response.code() + "", ((ServiceGroups) body.data).firstServiceGroup);
                                }
                                return;
                            }
                        }
                        // Reached for non-2xx responses and for 2xx responses whose body, data or
                        // firstServiceGroup is null; the message is the HTTP status message.
                        if (callback != null) {
                            callback.onFail(response.code() + "", response.message());
                        }
                    }

                    @Override
                    public void onFailure(Call<CoreResponse<ServiceGroups>> call, Throwable throwable) {
                        if (callback != null) {
                            // A transport failure has no HTTP status, so the code is an empty
                            // string and the message is whatever the throwable carries, possibly
                            // null.
                            callback.onFail("", throwable.getMessage());
                        }
                    }
                });
    }

    /**
     * Same contract as loadFirstServiceGroups: onSuccess only when the body's data is non-null,
     * and onFail for other responses.
     */
    @Override
    public void loadVipInfo(String url, Callback<VipInfo, String> callback) {
        ApiManager.getInstance().create(VipApiService.class)
                .getVipHeytap(new BaseParam(url))
                .enqueue(new retrofit2.Callback<CoreResponse<VipInfo>>() {
                    @Override
                    public void onResponse(Call<CoreResponse<VipInfo>> call, Response<CoreResponse<VipInfo>> response) {
                        if (response.isSuccessful()) {
                            // Only the body and its data are checked here; no inner field is
                            // required, unlike the first-service-groups request.
                            if (response.body() != null && response.body().data != null) {
                                if (callback != null) {
                                    callback.onSuccess(response.code() + "", response.body().data);
                                }
                                return;
                            }
                        }
                        if (callback != null) {
                            callback.onFail(response.code() + "", response.message());
                        }
                    }

                    @Override
                    public void onFailure(Call<CoreResponse<VipInfo>> call, Throwable throwable) {
                        if (callback != null) {
                            callback.onFail("", throwable.getMessage());
                        }
                    }
                });
    }

    @Override
    public void clearServiceCache() {
        // MCS initialization is handed to ComponentManager.execute, while the vip initializer
        // below is called directly on the current thread.
        ComponentManager.getInstance().execute(this::initMcs);
        clearVipCache();
    }

    private void initMcs() {
        // The application context is used rather than the stored one, so MCS is set up against the
        // application-wide context.
        McsInitializer.getInstance().init(context.getApplicationContext());
        UCLogUtil.i("initMcs");
    }

    @Override
    public void clearVipCache() {
        // Clearing the vip cache is done by running VipInitializer.init again with the stored
        // context.
        VipInitializer.init(context);
    }

    @Override
    public void init(Context context) {
        this.context = context;
    }
}

/*
 * Holds one Retrofit-backed ThirdApiService, created through a holder class, and wraps three of
 * its calls in NetworkResource so results arrive as LiveData of Resource. Every request passes
 * through one interceptor. It adds a Report-Context header from the process provider when one was
 * found. It also inspects each response body and uploads a protocol-failure trace when the body
 * does not look like JSON. Failures during either step are caught and logged, and the response
 * from chain.proceed is returned to the caller.
 */
package com.platform.usercenter.third.repository;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import okio.BufferedSource;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonSyntaxException;
import com.platform.usercenter.account.TechnologyUiTrace;
import com.platform.usercenter.account.configcenter.data.param.BaseParam;
import com.platform.usercenter.account.net.UCNetworkManager;
import com.platform.usercenter.api.IProcessProvider;
import com.platform.usercenter.api.ThirdApiService;
import com.platform.usercenter.basic.core.mvvm.ApiResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponseAndError;
import com.platform.usercenter.basic.core.mvvm.NetworkResource;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.data.request.IdAuthReq;
import com.platform.usercenter.provider.AccountTrace;
import com.platform.usercenter.third.bean.request.AccountListUnBindParam;
import com.platform.usercenter.third.bean.request.SetPwdAndLoginParam;
import com.platform.usercenter.third.bean.response.SetPwdAndLoginResponse;
import com.platform.usercenter.tools.json.JsonUtil;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.RetrofitInjector;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import okhttp3.Request;
import okhttp3.Response;

@IgnoreTrace
public class ThirdAccountRepository {
    /**
     * Brace markers used as a quick test on the raw body text instead of a full JSON parse.
     */
    private static final String PREFIX = "{";
    private static final String SUFFIX = "}";
    private static final String TAG = "ThirdAccountRepository";

    public static ThirdAccountRepository getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Instance field initializers run before the constructor body, so this lookup finishes before
     * the interceptor exists. A null value means no header is added.
     */
    private IProcessProvider mProcessProvider = initProcessProvider();

    /**
     * Returns null when routing throws or yields an object that is not an IProcessProvider, so
     * callers must check for null.
     */
    private IProcessProvider initProcessProvider() {
        try {
            Object provider =
                    ARouter.getInstance().build(
                            "/account/process_static_provider")
                            .navigation();
            if (provider instanceof IProcessProvider) {
                return (IProcessProvider) provider;
            }
        } catch (Exception e) {
            // provider unavailable, fall back to null
        }
        return null;
    }

    /**
     * Assigned once in the constructor; every wrapper method below sends its requests through it.
     */
    private final ThirdApiService apiService;

    public ThirdApiService getApiService() {
        return apiService;
    }

    public LiveData<Resource<CoreResponse<ArrayList<String>>>> getVoiceCodeCountryCode() {
        return new NetworkResource<CoreResponse<ArrayList<String>>>() {

            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponse<ArrayList<String>>>> createCall() {
                // The request carries only an empty BaseParam.
                return apiService.getVoiceCodeCountryCode(new BaseParam());
            }
        }.asLiveData();
    }

    public LiveData<Resource<SetPwdAndLoginResponse>> setPwdAndLogin(SetPwdAndLoginParam param) {
        return new NetworkResource<SetPwdAndLoginResponse>() {

            @NonNull
            @Override
            protected LiveData<ApiResponse<SetPwdAndLoginResponse>> createCall() {
                String content = JsonUtil.toJson(param);
                // The parameters travel as a JSON string inside a generic idAuth request tagged
                // THIRD_SET_PWD_AUTH, not as a dedicated request body.
                IdAuthReq idAuthReq = new IdAuthReq("THIRD_SET_PWD_AUTH", content);
                return apiService.idAuth(idAuthReq);
            }
        }.asLiveData();
    }

    /**
     * 账号列表，解绑三方
     *
     * @param param 入参
     */
    public LiveData<Resource<CoreResponseAndError<String, String>>> unbind(AccountListUnBindParam param) {
        return new NetworkResource<CoreResponseAndError<String, String>>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponseAndError<String, String>>> createCall() {
                return apiService.unbind(param);
            }
        }.asLiveData();
    }

    /**
     * Private, so the only instance comes from SingletonHolder. Its class initialization creates
     * the instance on the first getInstance call, and JVM class loading makes that thread-safe.
     */
    private ThirdAccountRepository() {
        apiService = RetrofitInjector.injectCreateRetrofit(
                UCNetworkManager.getNetworkBuilder(HtClient.get().getConfig().getServerUrl())
                        .interceptors(
                                chain -> {
                                    Request request = chain.request();
                                    // The header step has its own try, so a provider failure is
                                    // logged and the request still goes out, without the header.
                                    try {
                                        if (mProcessProvider != null) {
                                            String businessData = mProcessProvider.getBusinessData();
                                            request =
                                                    request
                                                            .newBuilder()
                                                            .addHeader("Report-Context", businessData)
                                                            .build();
                                        }
                                    } catch (Exception e) {
                                        UCLogUtil.e(TAG, e);
                                    }
                                    Response response = chain.proceed(request);
                                    // report responses whose body does not look like JSON
                                    try {
                                        // request(Long.MAX_VALUE) buffers the whole body. Reading
                                        // from a clone of that buffer leaves the original bytes in
                                        // place, so the Retrofit converter can still read the body
                                        // afterwards.
                                        BufferedSource source = response.body().source();
                                        source.request(Long.MAX_VALUE);
                                        String json = source.getBuffer().clone().readString(StandardCharsets.UTF_8);

                                        // Throws only when the text neither starts with a brace
                                        // nor ends with one. For example, "<html>" fails and is
                                        // reported, while text that only begins with a brace
                                        // passes.
                                        if (!json.startsWith(PREFIX) && !json.endsWith(SUFFIX)) {
                                            throw new JsonSyntaxException("data is not json");
                                        }

                                    } catch (Exception e) {

                                        String url = request.url().toString();
                                        // Only JsonSyntaxException triggers a trace upload; other
                                        // errors, such as an I/O failure while buffering, are only
                                        // logged with the URL.
                                        if (e instanceof JsonSyntaxException) {
                                            AccountTrace.INSTANCE.upload(TechnologyUiTrace.protocolFail(url, TAG));
                                        }
                                        UCLogUtil.e(TAG, "error is " + e.getMessage() + " url = " + url);
                                    }
                                    // Returned whether or not the check passed, so the check never
                                    // changes what the caller receives.
                                    return response;
                                }).build().provideNormalRetrofit(),
                ThirdApiService.class, "Account", "Login");
    }

    private static class SingletonHolder {
        private static final ThirdAccountRepository INSTANCE = new ThirdAccountRepository();
    }
}

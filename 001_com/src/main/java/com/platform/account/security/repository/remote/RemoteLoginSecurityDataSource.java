/*
 * Converts plain arguments into request beans, builds the Retrofit call and executes it through
 * the matching helper. Each method returns the response wrapper unchanged. Nothing here switches
 * threads, so each method runs on its caller's thread until the helper returns. The only state is
 * the two service proxies, which are created when the instance is constructed.
 */
package com.platform.account.security.repository.remote;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.security.api.AcLoginSecurityApiService;
import com.platform.account.security.api.LoginSecurityApi;
import com.platform.account.security.bean.BiometricBean;
import com.platform.account.security.bean.BiometricBindingBean;
import com.platform.account.security.bean.BiometricUpdateBean;
import com.platform.account.security.bean.BiometricVerifySDKBean;
import com.platform.usercenter.data.request.LoginRecodeDetialsParam;
import com.platform.account.security.bean.ManageLoginInfoBean;
import com.platform.account.security.bean.OnlineBean;
import com.platform.usercenter.data.request.ServiceListParam;
import com.platform.account.security.bean.ServiceListResultBean;
import com.platform.account.security.bean.TrustedDeviceCode;
import com.platform.account.security.entity.LoginRecordEntity;
import network.client.NetworkManager;
import com.platform.account.support.net.bean.AcApiResponse;
import account.net.RetrofitCallHelper;
import com.platform.account.support.newnet.bean.AcNetResponse;

import java.util.Map;

import retrofit2.Call;

/**
 * Wraps two clients. mApi returns AcApiResponse, and each method passes its token to
 * NetworkManager. mNewApi returns AcNetResponse, whose token comes from the interface
 * annotations, and each method passes AcSourceInfo to RetrofitCallHelper instead.
 */
public class RemoteLoginSecurityDataSource {

    /**
     * Created once per instance from the NetworkManager singleton's client, so every new data
     * source builds its own proxy.
     */
    private final LoginSecurityApi mApi = NetworkManager.SingletonHolder.instance.createClient().create(LoginSecurityApi.class);
    /**
     * Created through the RetrofitCallHelper singleton, which is also the object that later
     * executes this proxy's calls.
     */
    private final AcLoginSecurityApiService mNewApi = RetrofitCallHelper.InstanceHolder.INSTANCE.createService(AcLoginSecurityApiService.class);


    /**
     * versionCode and runMode become the ServiceListParam body, and headers pass through as
     * HeaderMap. The token goes only to executeSync, not into the headers.
     */
    public AcApiResponse<ServiceListResultBean> queryServiceList(Map<String, String> headers, String versionCode, String runMode, String token) {
        Call<AcApiResponse<ServiceListResultBean>> call = mApi.queryServiceList(headers, new ServiceListParam(versionCode,runMode));
        return NetworkManager.SingletonHolder.instance.executeSync(call, token);
    }

    /**
     * The request body carries only userId, while the token travels separately to executeSync.
     */
    public AcApiResponse<ManageLoginInfoBean.GetLoginInfoResult> getLoginRecodeList(String userId, String token) {
        ManageLoginInfoBean.Request request = new ManageLoginInfoBean.Request(userId);
        Call<AcApiResponse<ManageLoginInfoBean.GetLoginInfoResult>> call = mApi.getLoginRecodeList(request);
        return NetworkManager.SingletonHolder.instance.executeSync(call, token);
    }

    /**
     * userId and sessionId are passed to LoginRecodeDetialsParam in that order. Both are Strings,
     * so swapping them compiles but queries the wrong record.
     */
    public AcApiResponse<LoginRecordEntity> getLoginRecodeDetails(String userId, String sessionId, String token) {
        Call<AcApiResponse<LoginRecordEntity>> call = mApi.getLoginRecodeDetails(new LoginRecodeDetialsParam(userId, sessionId));
        return NetworkManager.SingletonHolder.instance.executeSync(call, token);
    }

    /**
     * The seven strings are forwarded positionally to BiometricUpdateBean.Request as userId,
     * toOpen, type, cipherText, random, hmac, extra. Swapping two of them compiles but sends the
     * wrong fields.
     */
    public AcApiResponse<BiometricUpdateBean.Response> updateBiometricInfo(String userId, String toOpen,
                                                                           String type, String cipherText, String random,
                                                                           String hmac, String extra, String token) {
        BiometricUpdateBean.Request request = new BiometricUpdateBean.Request(userId, toOpen, type, cipherText, random, hmac, extra);
        Call<AcApiResponse<BiometricUpdateBean.Response>> call = mApi.updateBiometricInfo(request);
        return NetworkManager.SingletonHolder.instance.executeSync(call, token);
    }

    /**
     * isNeedScore and isNeedToCheckCapability keep this order in the request. Swapping the two
     * booleans would compile silently.
     */
    public AcApiResponse<BiometricBean.Response> getBiometricList(String userId, boolean isNeedScore,
                                                                  boolean isNeedToCheckCapability, String token) {
        Call<AcApiResponse<BiometricBean.Response>> call = mApi.getBiometricList(new BiometricBean.Request(userId,
                isNeedScore, isNeedToCheckCapability));
        return NetworkManager.SingletonHolder.instance.executeSync(call, token);
    }

    /**
     * accountType goes into the body beside userId, and the token is handed to executeSync.
     */
    public AcApiResponse<BiometricBindingBean.Response> getBindingInfo(String userId, String accountType, String token) {
        Call<AcApiResponse<BiometricBindingBean.Response>> call = mApi.getBindingInfo(new BiometricBindingBean.Request(userId,
                accountType));
        return NetworkManager.SingletonHolder.instance.executeSync(call, token);
    }

    /**
     * The body is built without arguments, so the token is the only caller input.
     */
    public AcApiResponse<BiometricVerifySDKBean.Response> getVerifyInfo(String token) {
        Call<AcApiResponse<BiometricVerifySDKBean.Response>> call = mApi.getVerifyInfo(new BiometricVerifySDKBean.Request());
        return NetworkManager.SingletonHolder.instance.executeSync(call, token);
    }

    /**
     * There is no body and no token parameter here. The token comes from the AccessTokenRequired
     * annotation, and sourceInfo is passed to executeWithInfo.
     */
    public AcNetResponse<OnlineBean, Object> queryOnlineData(AcSourceInfo sourceInfo) {
        Call<AcNetResponse<OnlineBean, Object>> call = mNewApi.queryOnlineData();
        return RetrofitCallHelper.InstanceHolder.INSTANCE.executeWithInfo(call, sourceInfo);
    }
    /**
     * The param map becomes request headers through HeaderMap, not a body. sourceInfo goes to
     * executeWithInfo.
     */
    public AcNetResponse<TrustedDeviceCode, Object> getTrustedDeviceCode(Map<String, String> param, AcSourceInfo sourceInfo) {
        Call<AcNetResponse<TrustedDeviceCode, Object>> call = mNewApi.getTrustedDeviceCode(param);
        return RetrofitCallHelper.InstanceHolder.INSTANCE.executeWithInfo(call, sourceInfo);
    }
}

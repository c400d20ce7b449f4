/*
 * Retrofit interface with three POST endpoints for online devices, a device code and the service
 * list, each returning an AcNetResponse call. Only queryServiceList sends a body. Two paths have
 * no leading slash, so Retrofit resolves them against the base URL's path. The list path starts
 * with a slash and resolves from the host root.
 */
package app.security;

import com.oplus.account.netrequest.annotation.AcNeedEncrypt;
import com.platform.account.security.api.bean.AcServiceListRequest;
import com.platform.account.security.api.bean.AcServiceListResponse;
import com.platform.account.security.bean.OnlineBean;
import com.platform.account.security.bean.TrustedDeviceCode;
import com.platform.account.support.newnet.bean.AcNetResponse;

import annotation.AccessTokenRequired;
import annotation.NeedDuid;
import annotation.NeedOuid;

import retrofit2.http.POST;
import retrofit2.http.Body;

/**
 * Every method carries AcNeedEncrypt and AccessTokenRequired. The code request also carries
 * NeedDuid and the service query carries NeedOuid.
 */
public interface SecurityDeviceApi {

    /**
     * 获取在线信任设备验证码
     */
    @AcNeedEncrypt
    @AccessTokenRequired
    @NeedDuid
    @POST("uc/v1/online-device/get-online-device-code")
    retrofit2.Call<AcNetResponse<TrustedDeviceCode, Object>> getOnlineDeviceCode();

    /**
     * 获取在线设备列表
     */
    @AcNeedEncrypt
    @AccessTokenRequired
    @POST("/uc/v1/online-device/list")
    retrofit2.Call<AcNetResponse<OnlineBean, Object>> getOnlineDeviceList();

    /**
     * 查询服务列表
     */
    @AcNeedEncrypt
    @AccessTokenRequired
    @NeedOuid
    @POST("uc/v1/service/list")
    retrofit2.Call<AcNetResponse<AcServiceListResponse, Object>> queryServiceList(@Body AcServiceListRequest request);

}

/*
 * Declares a Retrofit service with two POST calls under the family-guardian path, neither with a
 * body. One applies to unfreeze the device and returns untyped data; the other returns an
 * AcProtectStatusResponse. Each yields a Call that the caller must execute or enqueue.
 */
package account.logout;

import com.oplus.account.netrequest.annotation.AcNeedEncrypt;
import com.platform.account.sign.logout.api.bean.AcProtectStatusResponse;
import com.platform.account.support.newnet.bean.AcNetResponse;

import retrofit2.http.POST;

import annotation.AccessTokenRequired;

import annotation.NeedGuid;

import retrofit2.Call;

public interface FamilyGuardianApi {
    @POST("/uc/v1/family-guardian/apply-unfreeze-device")
    @AcNeedEncrypt(version = "V1")
    @NeedGuid
    @AccessTokenRequired
    Call<AcNetResponse<Object, Object>> applyUnfreezeDevice();

    @POST("/uc/v1/family-guardian/query-device-guardian-status")
    @AcNeedEncrypt(version = "V1")
    @NeedGuid
    @AccessTokenRequired
    Call<AcNetResponse<AcProtectStatusResponse, Object>> queryDeviceGuardianStatus();
}

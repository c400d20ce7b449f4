/*
 * Declares the Retrofit POST calls that link, unlink and list the signed-in account's third-party
 * accounts. Each call is marked AccessTokenRequired, and each answer comes wrapped in
 * AcNetResponse with its own type arguments.
 */
package thirdbind;

import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.userinfo.api.bean.AcBindListResponse;
import com.platform.account.userinfo.api.bean.AcBindRequest;
import com.platform.account.userinfo.api.bean.AcBindResponse;
import com.platform.account.userinfo.api.bean.AcUnBindRequest;

import annotation.AccessTokenRequired;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The signed-in account's third-party links: link one, unlink one, list them.
 */
public interface MivaRiaBindApi {
    @POST("api/third-party/v8.1/bind")
    @AccessTokenRequired
    Call<AcNetResponse<AcBindResponse, AcBindResponse.AcBindErrorData>> bindThirdAccount(@Body AcBindRequest request);

    @POST("api/third-party/v8.1/unbind")
    @AccessTokenRequired
    Call<AcNetResponse<String, String>> unbindThirdAccount(@Body AcUnBindRequest request);

    /**
     * Sends no body. The path has no leading slash, so Retrofit resolves it against the path of
     * the base URL of the instance that creates this service.
     */
    @POST("api/third-party/v8.1/list-binded-info")
    @AccessTokenRequired
    Call<AcNetResponse<AcBindListResponse, Object>> queryBindList();
}

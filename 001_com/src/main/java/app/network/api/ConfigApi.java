/*
 * Retrofit declarations that fetch jump configuration and system configuration, each posting a
 * VersionRequest as the body. Each call is returned unexecuted and runs only when executed or
 * enqueued. The relative paths resolve under the base URL's path.
 */
package app.network.api;

import com.oplus.account.netrequest.annotation.AcNeedEncrypt;
import com.platform.account.configcenter.api.bean.DomainConfigResponse;
import com.platform.account.configcenter.api.bean.VersionRequest;
import com.platform.account.support.newnet.bean.AcNetResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ConfigApi {
    /**
     * get jump configurations
     */
    @AcNeedEncrypt(version = "V1")
    @POST("config/jump-configurations")
    Call<AcNetResponse<DomainConfigResponse, Object>> getJumpConfigurations(
            @Body
            VersionRequest versionRequest
    );

    /**
     * get system configurations
     */
    @AcNeedEncrypt(version = "V1")
    @POST("config/system-configurations")
    Call<AcNetResponse<Object, Object>> getSystemConfigurations(
            @Body
            VersionRequest versionRequest
    );
}

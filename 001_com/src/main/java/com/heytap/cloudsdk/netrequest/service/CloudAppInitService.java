/*
 * Declares the Retrofit endpoints for startup: one POST fetches init info as a string, the other
 * fetches the server config. The interface-level annotation names the host module "main", and both
 * methods ask for V4 envelope encryption.
 */
package com.heytap.cloudsdk.netrequest.service;

import retrofit2.Call;
import retrofit2.http.POST;
import com.heytap.cloudsdk.netrequest.CloudAppBaseResponse;
import com.heytap.cloudsdk.netrequest.annotation.CloudHeaderDynamicHost;
import com.heytap.cloudsdk.netrequest.annotation.CloudHeaderEnvelopEncrypt;
import com.heytap.cloudsdk.netrequest.annotation.CloudHeaderNoToken;
import com.heytap.cloudsdk.netrequest.cloudconfig.CloudAppServerConfig;

@CloudHeaderDynamicHost(
            moduleName = "main"
)
public interface CloudAppInitService {
    /**
     * CloudAppInterceptorUtils can find these method-level annotations from a request's Invocation
     * tag, and can find the class-level CloudHeaderDynamicHost from the declaring interface.
     */
    @POST("/init/v1/info")
    @CloudHeaderEnvelopEncrypt(
            version = "V4"
    )
    Call<CloudAppBaseResponse<String>> requestInit();

    @POST("/config/v1/primary")
    @CloudHeaderNoToken
    @CloudHeaderEnvelopEncrypt(
            version = "V4"
    )
    Call<CloudAppBaseResponse<CloudAppServerConfig>> getDnsConfig();
}

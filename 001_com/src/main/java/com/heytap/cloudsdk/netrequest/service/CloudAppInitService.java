package com.heytap.cloudsdk.netrequest.service;

import com.jalrovik.jt.a_2;
import com.jalrovik.lt.o;
import com.heytap.cloudsdk.netrequest.CloudAppBaseResponse;
import com.heytap.cloudsdk.netrequest.annotation.CloudHeaderDynamicHost;
import com.heytap.cloudsdk.netrequest.annotation.CloudHeaderEnvelopEncrypt;
import com.heytap.cloudsdk.netrequest.annotation.CloudHeaderNoToken;
import com.heytap.cloudsdk.netrequest.cloudconfig.CloudAppServerConfig;

/**
 * Type-level annotation: getAnnotationOnInterface reads it from the declaring interface, so it
 * applies to both methods.
 */
@CloudHeaderDynamicHost(
            moduleName = "main"
)
public interface CloudAppInitService {
    @o("/init/v1/info")
    @CloudHeaderEnvelopEncrypt(
            version = "V4"
    )
    a_2<CloudAppBaseResponse<String>> requestInit();

    /**
     * Sent without a token, unlike requestInit; both use V4 envelope encryption.
     */
    @o("/config/v1/primary")
    @CloudHeaderNoToken
    @CloudHeaderEnvelopEncrypt(
            version = "V4"
    )
    a_2<CloudAppBaseResponse<CloudAppServerConfig>> getDnsConfig();
}

/*
 * Runs the SDK's startup network sequence. It fetches the server config unless one is cached and
 * force is false, stores it in CloudAppConfigMgr, then sends the init request and reports that
 * outcome as an InitResult. Both requests are synchronous Retrofit execute calls on the
 * CloudAppInitService obtained from CloudAppRequestMgr, so getConfigAndInit blocks the calling
 * thread. Exceptions from either step are caught and logged, so callers get a result instead of a
 * throw.
 */
package com.heytap.cloudsdk.netrequest.cloudconfig;

import com.heytap.cloudsdk.netrequest.CloudAppBaseResponse;
import com.heytap.cloudsdk.netrequest.proxy.CloudAppRequestMgr;
import com.heytap.cloudsdk.netrequest.service.CloudAppInitService;
import com.heytap.cloudsdk.utlis.CloudGsonUtil;
import com.heytap.cloudsdk.utlis.CloudLogUtil;

import java.io.IOException;

import retrofit2.Response;

public class CloudAppInitUtil {

    private static final String TAG = "Interceptor.CloudAppInit";

    /**
     * Outcome of the config step; errorMsg is empty on success and holds the logged message on
     * failure.
     */
    public static class GetAppConfigResult {
        public final boolean isSuccess;
        public final String errorMsg;

        public GetAppConfigResult(boolean isSuccess, String errorMsg) {
            this.isSuccess = isSuccess;
            this.errorMsg = errorMsg;
        }
    }

    /**
     * Returned by getConfigAndInit; isSuccess is true only when the init request got HTTP 200 and
     * a body with code 200.
     */
    public static class InitResult {
        public final boolean isSuccess;
        public final String errorMsg;

        public InitResult(boolean isSuccess, String errorMsg) {
            this.isSuccess = isSuccess;
            this.errorMsg = errorMsg;
        }
    }

    /**
     * Succeeds at once, without a request, when a cached config with cloudHttpDns exists and force
     * is false. Otherwise success needs HTTP 200 plus a non-null body with code 200 and non-null
     * data. For example, HTTP 200 with body code 500 fails, with a message containing the body.
     */
    private static GetAppConfigResult getAppConfig(boolean force) throws IOException {
        CloudAppServerConfig serverConfig = CloudAppConfigMgr.getInstance().getServerConfig();
        // 如果有server config内存值，不走后续流程
        if (serverConfig != null && serverConfig.cloudHttpDns != null && !force) {
            CloudLogUtil.i(TAG, "configResponse in memory, return!");
            return new GetAppConfigResult(true, "");
        }
        // Blocking call; I/O errors propagate as IOException to getConfigAndInit, which catches
        // them.
        Response configResponse = CloudAppRequestMgr.getCloudSpecialService(CloudAppInitService.class).getDnsConfig().execute();

        CloudLogUtil.d(TAG, "getAppConfig..." + CloudGsonUtil.toString((configResponse.body())));
        if (200 == configResponse.code()) {
            CloudAppBaseResponse CloudAppBaseResponse = (CloudAppBaseResponse) configResponse.body();
            if (CloudAppBaseResponse != null && CloudAppBaseResponse.code == 200 && CloudAppBaseResponse.data != null) {
                // Replaces any cached config, which is how force=true refreshes it.
                CloudAppConfigMgr.getInstance().setServerConfig((CloudAppServerConfig) CloudAppBaseResponse.data);
                return new GetAppConfigResult(true, "");
            } else {
                String errorMsg = "configResponse body is:" + configResponse.body();
                CloudLogUtil.e(TAG, errorMsg);
                return new GetAppConfigResult(false, errorMsg);
            }
        } else {
            String errorMsg = "configResponse code:" + configResponse.code();
            CloudLogUtil.e(TAG, errorMsg);
            return new GetAppConfigResult(false, errorMsg);
        }
    }

    /**
     * Calls the config step first, then sends the init request in every case. The returned value
     * comes only from requestInit, and any exception there becomes an InitResult with isSuccess
     * false and the exception message.
     */
    public static InitResult getConfigAndInit(boolean force) {
        try {
            getAppConfig(force);
        } catch (Exception e) {
            String errorMsg = "getDnsConfig().execute exception " + e.getMessage();
            CloudLogUtil.e(TAG, errorMsg);
            new GetAppConfigResult(false, errorMsg);
        }
        try {
            return requestInit();
        } catch (Exception e) {
            String errorMsg = "requestInit execute exception msg: " + e.getMessage();
            CloudLogUtil.e(TAG, errorMsg);
            return new InitResult(false, errorMsg);
        }
    }

    private static InitResult requestInit() throws IOException {
        Response initResponse = CloudAppRequestMgr.getCloudSpecialService(CloudAppInitService.class).requestInit().execute();
        // Guards against a null Response before its code is read.
        if (initResponse == null) {
            String errorMsg = "initResponse is null!";
            CloudLogUtil.e(TAG, errorMsg);
            return new InitResult(false, errorMsg);
        } else {
            if (200 == initResponse.code()) {
                CloudAppBaseResponse CloudAppBaseResponse = (CloudAppBaseResponse) initResponse.body();
                // Unlike the config step, init only requires body code 200; data is not checked.
                if (CloudAppBaseResponse != null && CloudAppBaseResponse.code == 200) {
                    return new InitResult(true, "");
                } else {
                    String errorMsg = "initResponse body is:" + initResponse.body();
                    CloudLogUtil.e(TAG, errorMsg);
                    return new InitResult(false, errorMsg);
                }
            } else {
                String errorMsg = "initResponse code:" + initResponse.code();
                CloudLogUtil.e(TAG, errorMsg);
                return new InitResult(false, errorMsg);
            }
        }
    }
}

package com.heytap.cloudsdk.netrequest.proxy;

import com.heytap.cloudsdk.netrequest.CloudAppBaseResponse;
import com.heytap.cloudsdk.netrequest.utils.CloudAppNetworkExceptionUtils;
import com.heytap.cloudsdk.utlis.CloudLogUtil;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Runs a cloud service call on the calling thread and always answers a CloudAppBaseResponse: the
 * server's body, or one carrying the HTTP code or HTTP_UNKNOWN_ERROR and the reason.
 */
public class CloudAppNetReqProxy {
    private static final String TAG = "CloudAppNetReqProxy";

    public static <T> CloudAppBaseResponse<T> execute(Call<CloudAppBaseResponse<T>> call) {
        CloudAppBaseResponse<T> result = new CloudAppBaseResponse<>();
        try {
            Response<CloudAppBaseResponse<T>> response = call.execute();
            if (response.body() != null) {
                return response.body();
            }
            result.code = response.code();
            result.errmsg = response.message();
        } catch (Exception e) {
            CloudAppNetworkExceptionUtils.doException(e);
            CloudLogUtil.e(TAG, "execute exception: " + e.getMessage());
            result.code = call.isCanceled() ? CloudAppBaseResponse.HTTP_CANCEL_ERROR : CloudAppBaseResponse.HTTP_UNKNOWN_ERROR;
            result.errmsg = e.getMessage();
        }
        return result;
    }
}

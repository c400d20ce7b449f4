/*
 * Lets each call through unchanged, and when the response carries a parseable Date header, logs
 * the server clock minus the device clock in milliseconds.
 */
package com.heytap.cloudsdk.netrequest.interceptor;

import com.heytap.cloudsdk.utlis.CloudLogUtil;

import java.io.IOException;
import java.util.Date;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Compares the server's clock (the response's Date header) with the device's and logs the skew.
 */
public class CloudAppTimeSyncInterceptor implements Interceptor {
    private static final String TAG = "AppInterceptor.TimeSync";

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        Date serverDate = response.headers().getDate("Date");
        if (serverDate != null) {
            // Positive when the server is ahead: a server time of 10:00:05 against a device time
            // of 10:00:00 gives 5000.
            CloudLogUtil.d(TAG, "server time offset ms: " + (serverDate.getTime() - System.currentTimeMillis()));
        }
        return response;
    }
}

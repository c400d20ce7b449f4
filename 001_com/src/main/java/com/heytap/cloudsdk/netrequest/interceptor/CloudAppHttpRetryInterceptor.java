/*
 * Retries a request according to a CloudAppRetry annotation on it. Without the annotation the
 * request goes through once; otherwise, a first attempt that throws a retryable exception is
 * followed by up to maxRetryCount further attempts, each after sleeping retryInterval
 * milliseconds. getCloudRetry picks the annotation, isRetry judges each exception, and intercept
 * runs the attempts.
 */
package com.heytap.cloudsdk.netrequest.interceptor;

import com.heytap.cloudsdk.netrequest.annotation.CloudAppRetry;
import com.heytap.cloudsdk.netrequest.utils.CloudAppInterceptorUtils;
import com.heytap.cloudsdk.netrequest.utils.CloudAppNetworkExceptionUtils;
import com.heytap.cloudsdk.utlis.CloudLogUtil;

import java.io.IOException;
import java.io.InterruptedIOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 发起请求之前，根据注解情况对之后的请求进行重试，和请求构建相关的处理
 */

public class CloudAppHttpRetryInterceptor implements Interceptor {
    private static final String TAG = "Interceptor.HttpRetry";

    /**
     * 获取CloudRetry注解，先获取接口上的，再通过getAnnotation获取，后者优先
     */
    private CloudAppRetry getCloudRetry(Request request) {
        //1. 从接口上获取注解
        CloudAppRetry cloudAppRetry1 = CloudAppInterceptorUtils.getAnnotationOnInterface(request, CloudAppRetry.class);
        //2. 再通过getAnnotation获取注解，取到时优先使用
        CloudAppRetry cloudAppRetry2 = CloudAppInterceptorUtils.getAnnotation(request, CloudAppRetry.class);
        // The annotation from getAnnotation wins whenever it is present; the one found on the
        // interface is only the fallback.
        if (cloudAppRetry2 != null) {
            return cloudAppRetry2;
        }
        return cloudAppRetry1;
    }

    /**
     * 判断是否需要重试
     */
    private boolean isRetry(CloudAppRetry cloudAppRetry, Exception exception) {
        // The first entry equal to "1" hands the decision to isNetworkException; without such an
        // entry, including with an empty array, nothing is retried.
        String[] retry_types = cloudAppRetry.retryTypes();
        for (String retry_type : retry_types) {
            if (retry_type.equals("1")) {
                return CloudAppNetworkExceptionUtils.isNetworkException(exception);
            }
        }
        return false;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        //1.获取重试注解，如果没有配置注解，不进行重试，直接进行网络请求接口
        CloudAppRetry cloudAppRetry = getCloudRetry(request);
        if (cloudAppRetry == null) {
            return chain.proceed(request);
        }
        Response response = null;
        Exception savedException = null;
        boolean isNeedRetry = false;
        //2.执行真正的一次网络请求
        try {
            response = chain.proceed(request);
            if (response.isSuccessful()) {
                return response;
            }
        } catch (Exception exception) {
            isNeedRetry = isRetry(cloudAppRetry, exception);
            if (!isNeedRetry) {
                throw exception;
            }
        }
        // Reached when the first attempt returned a non-successful response without throwing; only
        // exceptions trigger retries, so this response is returned as is.
        if (!isNeedRetry) {
            return response;
        }
        //3.其实执行到这里已经执行了一次请求，现在开始根据设置的重试次数进行重试
        int retryNum = 1;
        // With maxRetryCount 3 and retryInterval 500, repeated network failures give three more
        // calls, each after a 500 ms sleep, for four calls in all; the first attempt that throws
        // nothing ends the loop, whatever its status code.
        while (isNeedRetry && retryNum <= cloudAppRetry.maxRetryCount()) {
            try {
                String retryInfo = "mRetryInterval:" + cloudAppRetry.retryInterval() + " retryNum:" + retryNum;
                CloudLogUtil.i(TAG, "intercept wait for try " + retryInfo);
                Thread.sleep(cloudAppRetry.retryInterval());
                CloudLogUtil.i(TAG, "intercept try " + retryInfo);
                //4. 执行下一个拦截器，因为这里没有修改request所以不需要重新构建request
                response = chain.proceed(request);
                savedException = null;
                isNeedRetry = false;
            } catch (InterruptedException exception) {
                CloudLogUtil.e(TAG, "intercept retry interruptedException retryNum:" + retryNum + " " + exception.getMessage());
                // The interrupt flag is restored and the interruption becomes an
                // InterruptedIOException, which keeps to the IOException that intercept declares.
                Thread.currentThread().interrupt();
                throw new InterruptedIOException("intercept retry interrupted retryNum:" + retryNum);
            } catch (Exception exception) {
                savedException = exception;
                CloudLogUtil.e(TAG, "intercept retry exception retryNum:" + retryNum + " " + exception.getMessage());
                isNeedRetry = isRetry(cloudAppRetry, exception);
                if (!isNeedRetry) {
                    throw exception;
                }
            }
            retryNum++;
        }
        //5. 重试结束后，最终错误的类型是IOException时直接抛出，否则返回响应
        if (savedException instanceof IOException) {
            throw (IOException) savedException;
        } else {
            return response;
        }
    }
}

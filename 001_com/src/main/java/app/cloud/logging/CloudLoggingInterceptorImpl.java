package app.cloud.logging;

import com.heytap.cloudsdk.netrequest.interceptor.CloudAppLoggingInterceptor;

public class CloudLoggingInterceptorImpl implements CloudAppLoggingInterceptor.a_2 {
}

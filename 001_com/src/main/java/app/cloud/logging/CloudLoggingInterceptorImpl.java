/*
 * Forwards each network log message from the cloud SDK's logging interceptor to CloudLogUtil at
 * warning level under the tag Net.
 */
package app.cloud.logging;

import com.heytap.cloudsdk.netrequest.interceptor.CloudAppLoggingInterceptor;
import com.heytap.cloudsdk.utlis.CloudLogUtil;

public class CloudLoggingInterceptorImpl implements CloudAppLoggingInterceptor.Logger2 {
    @Override
    public void log(String message) {
        CloudLogUtil.w("Net", message);
    }
}

/*
 * Retries calls whose service class or method carries the retry annotation; the method annotation
 * overrides the class one. Only thrown exceptions start retries, and an unsuccessful HTTP response
 * is returned as it is. shouldRetry decides from retryTypes and the kind of exception. The loop
 * sleeps retryInterval before each new attempt, up to maxRetryCount attempts. After the loop, a
 * held IOException is rethrown; otherwise the last response is returned.
 */
package app.cloud.interceptor;

import com.heytap.cloudsdk.netrequest.annotation.CloudAppRetry;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

import app.account.util.AccountUtils;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.http2.StreamResetException;
import app.verify.util.VerifyUtils;

public class RetryInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        CloudAppRetry cloudAppRetry = VerifyUtils.getClassAnnotation(request, CloudAppRetry.class);
        CloudAppRetry methodCloudAppRetry = VerifyUtils.getMethodAnnotation(request, CloudAppRetry.class);
        if (methodCloudAppRetry != null) {
            cloudAppRetry = methodCloudAppRetry;
        }
        if (cloudAppRetry == null) {
            return chain.proceed(request);
        }

        Response response = null;
        Exception exception = null;
        boolean needRetry = false;
        try {
            response = chain.proceed(request);
            // A non-2xx response without an exception leaves needRetry false and is returned just
            // below.
            if (response.isSuccessful()) {
                return response;
            }
        } catch (Exception e) {
            exception = e;
            needRetry = shouldRetry(cloudAppRetry, e);
            if (!needRetry) {
                // An exception that is not retryable propagates unchanged.
                throw e;
            }
        }

        if (!needRetry) {
            return response;
        }

        // Counts retries after the first attempt. For example, a maxRetryCount of 2 allows three
        // proceed calls in total, and 0 skips the loop.
        int retryNum = 1;
        while (needRetry && retryNum <= cloudAppRetry.maxRetryCount()) {
            try {
                String logRetryInfo = "mRetryInterval:" + cloudAppRetry.retryInterval() + " retryNum:" + retryNum;
                AccountUtils.logInfo("Interceptor.HttpRetry", "intercept wait for try " + logRetryInfo);
                // Thread.sleep takes milliseconds, so retryInterval is read as milliseconds.
                Thread.sleep(cloudAppRetry.retryInterval());
                AccountUtils.logInfo("Interceptor.HttpRetry", "intercept try " + logRetryInfo);
                response = chain.proceed(request);
                // Any response that arrives ends the loop, whatever its status code.
                needRetry = false;
                exception = null;
            } catch (InterruptedException ie) {
                AccountUtils.logCloudError("Interceptor.HttpRetry", "intercept retry interruptedException retryNum:" + retryNum + " " + ie.getMessage());
                Thread.currentThread().interrupt();
                // An interrupt ends retrying; the exception from the earlier attempt is still held
                // and is rethrown below.
                break;
            } catch (Exception e) {
                exception = e;
                AccountUtils.logCloudError("Interceptor.HttpRetry", "intercept retry exception retryNum:" + retryNum + " " + exception.getMessage());
                needRetry = shouldRetry(cloudAppRetry, exception);
                if (!needRetry) {
                    throw e;
                }
            }

            retryNum++;
        }

        // Reached with an exception only when the retries ran out or were interrupted.
        if (exception instanceof IOException) {
            throw (IOException) exception;
        }

        return response;
    }

    /**
     * Only the retry type "1" enables retrying, and other values are ignored. It returns true for
     * timeouts, unknown hosts, connect, SSL, stream-reset and socket exceptions, and for messages
     * that start with "Broken pipe" or mention a reset or an unexpected end of stream. For
     * example, IOException("Connection reset by peer") gives true, and an IllegalStateException
     * without a message gives false.
     */
    public final boolean shouldRetry(CloudAppRetry cloudAppRetry, Exception e) {
        for (String retryType : cloudAppRetry.retryTypes()) {
            if (retryType.equals("1")) {
                if (e instanceof SocketTimeoutException) {
                    AccountUtils.logCloudError("CloudIO.CloudNetworkException", "--------->SocketTimeoutException");
                } else if (e instanceof UnknownHostException) {
                    AccountUtils.logCloudError("CloudIO.CloudNetworkException", "--------->UnknownHostException");
                } else {
                    String eMsg = e.getMessage();
                    // The message test comes before the type tests, so it matches any exception
                    // class; indexOf equal to 0 means the message starts with that text.
                    if (eMsg != null && (eMsg.indexOf("Broken pipe") == 0
                            || eMsg.contains("Connection reset")
                            || eMsg.contains("unexpected end of stream on Connection"))) {
                        AccountUtils.logCloudError("CloudIO.CloudNetworkException", "--------->Broken pipe");
                    } else if (e instanceof ConnectException) {
                        AccountUtils.logCloudError("CloudIO.CloudNetworkException", "--------->ConnectException");
                    } else if (e instanceof SSLException) {
                        AccountUtils.logCloudError("CloudIO.CloudNetworkException", "--------->SSLException");
                    } else if (e instanceof StreamResetException) {
                        AccountUtils.logCloudError("CloudIO.CloudNetworkException", "--------->StreamResetException");
                    } else if (e instanceof SocketException) {
                        AccountUtils.logCloudError("CloudIO.CloudNetworkException", "--------->SocketException");
                    } else {
                        AccountUtils.logCloudError("CloudIO.CloudNetworkException", "send exception msg: " + e.getMessage());
                        // An unmatched exception returns false at once, without looking at later
                        // retry types.
                        return false;
                    }
                }

                return true;
            }
        }

        return false;
    }

}

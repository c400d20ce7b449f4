/*
 * Decides whether a throwable counts as a network failure and logs which category matched. Checks
 * run in a fixed order, so the first test that matches decides the log text. Anything unmatched is
 * logged with its message and reported as non-network by returning false.
 */
package com.heytap.cloudsdk.netrequest.utils;

import com.heytap.cloudsdk.utlis.CloudLogUtil;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

import okhttp3.internal.http2.StreamResetException;

public class CloudAppNetworkExceptionUtils {
    private static final String TAG = "CloudIO.CloudNetworkException";

    private CloudAppNetworkExceptionUtils() {
    }

    public static boolean doException(Throwable e){
        if (e instanceof SocketTimeoutException) {
            CloudLogUtil.e(TAG,"--------->SocketTimeoutException");
            return true;
        }
        if (e instanceof UnknownHostException) {
            CloudLogUtil.e(TAG,"--------->UnknownHostException");
            return true;
        }
        // Message checks run after the timeout and DNS type checks and handle a null message.
        // "Broken pipe" must start the message, the other two phrases may appear anywhere, and all
        // three log as "Broken pipe".
        String message = e.getMessage();
        if (message != null && (message.indexOf("Broken pipe") == 0 || message.contains("Connection reset")|| message.contains("unexpected end of stream on Connection"))) {
            CloudLogUtil.e(TAG,"--------->Broken pipe");
            return true;
        }
        if (e instanceof ConnectException) {
            CloudLogUtil.e(TAG,"--------->ConnectException");
            return true;
        }
        if (e instanceof SSLException) {
            CloudLogUtil.e(TAG,"--------->SSLException");
            return true;
        }
        // OkHttp's HTTP/2 layer raises this when a stream is reset.
        if (e instanceof StreamResetException) {
            CloudLogUtil.e(TAG,"--------->StreamResetException");
            return true;
        }
        // Tested after ConnectException, which is a SocketException subclass, so connection
        // failures get their own log line first.
        if (e instanceof SocketException) {
            CloudLogUtil.e(TAG,"--------->SocketException");
            return true;
        }
        CloudLogUtil.e(TAG,"send exception msg: "+e.getMessage());

        return false;
    }

    public static boolean isNetworkException(Exception e){
        return doException(e);
    }
}

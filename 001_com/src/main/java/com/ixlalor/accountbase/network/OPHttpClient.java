/*
 * Sends OPHttpRequest objects through one process-wide OkHttp client whose connect, read and write
 * timeouts are each 20 seconds. Every execute variant calls buildRequsetBody first and passes its
 * result to buildRequest, so a request subclass must be able to build its body on its own. The
 * blocking variant returns the Response directly. The OPHttpCallback variant routes OkHttp's
 * failure and success through mPlatform's execute before the callback runs, while the raw Callback
 * variant hands OkHttp's results straight to the caller.
 */
package com.ixlalor.accountbase.network;

import com.ixlalor.accountbase.network.callback.OPHttpCallback;
import com.ixlalor.accountbase.network.request.OPHttpRequest;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

public class OPHttpClient {

    /**
     * Volatile so that a thread passing the unlocked null check in getInstance sees a fully
     * constructed client.
     */
    private static volatile OPHttpClient mInstance;

    private OkHttpClient mHttpClient;

    private OPHttpPlatform mPlatform;

    private OPHttpClient() {
        mHttpClient = new OkHttpClient();
        mHttpClient = mHttpClient.newBuilder()
                .connectTimeout(20L, TimeUnit.SECONDS)
                .readTimeout(20L, TimeUnit.SECONDS)
                .writeTimeout(20L, TimeUnit.SECONDS)
                .build();

        mPlatform = OPHttpPlatform.get();
    }

    public static OPHttpClient getInstance(){
        if (mInstance == null){
            synchronized (OPHttpClient.class){
                // Rechecked under the lock so two threads that both saw null do not each build a
                // client.
                if (mInstance == null){
                    mInstance = new OPHttpClient();
                }
            }
        }
        return mInstance;
    }

    private void sendFailResultCallback(final Call call, final Exception e, final OPHttpCallback callback) {
        // A null callback discards the outcome, but the request itself has still been sent.
        if (callback == null) return;

        mPlatform.execute(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e);
            }
        });
    }

    private void sendSuccessResultCallback(final Call call, final Response response, final OPHttpCallback callback) {
        if (callback == null) return;

        mPlatform.execute(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(call, response);
            }
        });

    }

    /**
     * Blocks the calling thread; on IOException it prints the stack trace and returns null, so
     * callers must check for null.
     */
    public Response execute(OPHttpRequest rOPHttpRequest){

        try {
            return mHttpClient.newCall(rOPHttpRequest.buildRequest(rOPHttpRequest.buildRequsetBody()))
                    .execute();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void execute(OPHttpRequest rOPHttpRequest , final OPHttpCallback callback){

        mHttpClient.newCall(rOPHttpRequest.buildRequest(rOPHttpRequest.buildRequsetBody()))
        .enqueue(new Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
                sendFailResultCallback(call, e, callback);
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) {
                sendSuccessResultCallback(call, response, callback);
            }
        });

    }

    /**
     * OkHttp invokes rCallback on its own threads, without going through mPlatform.
     */
    public void execute(OPHttpRequest rOPHttpRequest , final Callback rCallback){

        mHttpClient.newCall(rOPHttpRequest.buildRequest(rOPHttpRequest.buildRequsetBody()))
                .enqueue(rCallback);

    }

    public OkHttpClient getHttpClient() {
        return mHttpClient;
    }

    public void setHttpClient(OkHttpClient Client) {
        mHttpClient = Client;
    }

}

/*
 * Sends a ProtoParam through one shared client and delivers its result on the main thread.
 * sendRequestByJson stores the param and posts its JSON. On a 2xx answer with a body, it hands the
 * text to parseData on OkHttp's thread and then reads getParserResult. A subclass that also
 * implements WriteToDatabase has the result written there first, still off the main thread.
 * Failures reach onFail with -1 or the HTTP status.
 */
package com.platform.usercenter.support.network.proto;

import android.os.Handler;
import android.os.Looper;

import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.common.lib.utils.WriteToDatabase;
import com.platform.usercenter.support.network.NetworkCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * A request of the old protocol style: the param is posted as JSON to its url, the answer goes to
 * parseData (off the main thread), then, on the main thread, getParserResult() to the callback.
 */
public abstract class BaseProtocol {

    /**
     * Passed to onFail when no answer came (no network, timeout).
     */
    public static final int ERROR_NO_RESPONSE = -1;

    /**
     * Built with OkHttp's defaults and no interceptor, and shared by every protocol instance.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    protected ProtoParam mParam;

    protected abstract void parseData(String json);

    protected abstract Object getParserResult();

    public void sendRequestByJson(int id, ProtoParam param, final NetworkCallback callback) {
        // mParam is one field per instance, so an instance sending two requests at once keeps only
        // the later param.
        mParam = param;
        Request request = new Request.Builder()
                .url(param.getUrl())
                .tag(id)
                .post(RequestBody.create(JSON, param.toJSONString()))
                .build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postFail(callback, ERROR_NO_RESPONSE);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is closed even if parseData throws; a non-2xx status such as 500
                // reaches onFail as 500.
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        postFail(callback, response.code());
                        return;
                    }
                    parseData(body.string());
                }
                final Object result = getParserResult();
                if (BaseProtocol.this instanceof WriteToDatabase) {
                    ((WriteToDatabase) BaseProtocol.this).writeToDatabase(BaseApp.mContext, result);
                }
                // A null callback skips only the delivery: parsing and the database write still
                // happen, and the value delivered is whatever getParserResult returns, null
                // included.
                if (callback != null) {
                    MAIN_HANDLER.post(() -> callback.onSuccess(result));
                }
            }
        });
    }

    private static void postFail(final NetworkCallback callback, final int code) {
        if (callback != null) {
            MAIN_HANDLER.post(() -> callback.onFail(code));
        }
    }
}

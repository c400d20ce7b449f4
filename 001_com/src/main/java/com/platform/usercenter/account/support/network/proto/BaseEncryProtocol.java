/*
 * Base for requests that POST a subclass's parameters as an RsaCoder-encrypted JSON body and
 * report a parsed result to an INetResult. Subclasses implement parseData to turn the raw response
 * text into mResult. The response listener then passes that stored value, not the raw text, to
 * onSuccess. mResult is instance state, so the value delivered is whatever the last parseData call
 * left there.
 */
package com.platform.usercenter.account.support.network.proto;

import android.text.TextUtils;

import com.platform.usercenter.account.support.net.toolbox.NetworkResponse;
import com.platform.usercenter.account.support.net.toolbox.PerformError;
import com.platform.usercenter.account.support.net.toolbox.Request;
import com.platform.usercenter.account.support.net.toolbox.RequestManager;
import com.platform.usercenter.account.support.net.toolbox.Response;
import com.platform.usercenter.account.support.net.toolbox.StringRequest;
import com.platform.usercenter.account.support.network.INetResult;
import app.config7.RsaCoder;
import com.platform.usercenter.tools.log.UCLogUtil;

/**
 * 网络消息模版<br>
 */
public abstract class BaseEncryProtocol<T> {
    /**
     * Filled by subclasses inside parseData and read back through getParserResult when the
     * response is delivered.
     */
    protected T mResult;

    /**
     * Null or empty content gives a null body. Otherwise the string is encrypted with the key
     * literal below, and the result's bytes use the platform default charset.
     */
    public byte[] getParamBytes(String content) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        String encryContent = RsaCoder.encrypt(content,
                "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDpgSW5VkZ6/xvh+wMXezrOokNdiupuvuMj4RVJy44byWDupl4H37z907A26RVdFzMeyLUQB4rsDIaXdxCODlljWW+/K96uF5MsDtOFUBw7VlOclIjcYTv/YDQEul8JoXoOuy1Yf3b5sbTpTuVTcl97tAuLJ8PoGe2K7N3B1eUQqQIDAQAB");
        return encryContent.getBytes();
    }

    /**
     * Receives the raw response text and must store the parsed value in mResult.
     */
    protected abstract void parseData(String message);

    protected T getParserResult() {
        return mResult;
    }

    public void sendRequestByJson(final int tag, final INetParam param,
            final INetResult<T> listener) {
        Response.IResponseListener<String> responseListener = new Response.IResponseListener<String>() {
            @Override
            public void onResponse(String response) {
                UCLogUtil.d("callback success onResponse = " + param.getUrl());
                // Success forwards the stored parse result, so the caller never sees the raw
                // response string.
                listener.onSuccess(getParserResult());
            }

            @Override
            public void onErrorResponse(PerformError networkError) {
                // A null error is dropped without notifying the listener, so the caller gets no
                // callback at all.
                if (null == networkError) {
                    return;
                }
                // Every non-null error reaches the caller as the fixed code 3, whatever its cause.
                listener.onFail(3);
            }
        };
        Request<String> request = new StringRequest(Request.Method.POST, param.getUrl(),
                responseListener) {
            @Override
            protected Response<String> doInbackground(NetworkResponse response,
                    Response<String> output) {
                // Parsing runs on output.result before the superclass handles the response, so
                // mResult is set from the raw text here.
                parseData(output.result);
                return super.doInbackground(response, output);
            }

            @Override
            public byte[] getBody() {
                // The body is built when the request asks for it, from the param's JSON at that
                // moment.
                return getParamBytes(param.toJSONString());
            }
        };
        request.setShouldCache(false);
        request.setTag(tag);
        RequestManager.getRequestProtocol().request(request);
    }
}

/*
 * Base type for request results, holding a numeric result code and a message. Its static helpers
 * format error text from string resources, build a result of a given subclass that carries an
 * error code, and unwrap a signed, Base64-encoded server payload into plain JSON text.
 */
package com.platform.account.userinfo.data.request;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.Keep;

import app.component.ProviderRouter;

import com.ixlalor.account.R;

import java.io.UnsupportedEncodingException;

import account.nearlog.LogUtil2;

import org.json.JSONException;
import org.json.JSONObject;

import app.config7.RsaCoder;

@Keep
public class BaseRequestResult {
    private static final String TAG = "BaseRequestResult";

    public BaseRequestResult() {
    }

    /**
     * Picks the resource by whether errorString is empty. An empty one formats
     * ac_string_error_tips_from_server. Otherwise the unknown-error template gets both the string
     * and the code, so code 500 appears as the text "500".
     */
    public static String getErrorMsg(Context context, int errorCode, String errorString) {
        String errorMsg;
        if (TextUtils.isEmpty(errorString)) {
            errorMsg = context.getString(R.string.ac_string_error_tips_from_server, errorString);
        } else {
            errorMsg = context.getString(R.string.ac_string_cord_error_tips_unknow, errorString, String.valueOf(errorCode));
        }
        return errorMsg;
    }

    /**
     * Needs a class with an accessible no-argument constructor. If instantiation fails, the
     * exception is logged and null is returned, so callers must handle null. A class that is not a
     * BaseRequestResult fails the cast with an uncaught ClassCastException.
     */
    public static <T extends BaseRequestResult> T createErrorObject(int errorCode, Class<?> clazz) {
        try {
            T instance = (T) clazz.newInstance();
            instance.result = errorCode;
            // Passing an empty string always takes the first branch of getErrorMsg.
            instance.resultMsg = getErrorMsg(ProviderRouter.InstanceHolder.instance.appContext, errorCode, "");
            return instance;
        } catch (InstantiationException e) {
            LogUtil2.logExceptionTagged(TAG, e);
        } catch (IllegalAccessException e) {
            LogUtil2.logExceptionTagged(TAG, e);
        }
        return null;
    }


    /**
     * 解析服务端返回的 {"response":xxxx,"sign":xxxxxx} 结构
     */
    public static String parserServerJson(JSONObject body) {
        if (null == body) {
            return null;
        }
        String decodeBody = null;
        try {
            String response = body.getString("response");
            String sign = body.getString("sign");
            // The signature is checked against the still-encoded response text before decoding. A
            // failed check leaves decodeBody null, and so does a missing response or sign key.
            boolean pass = RsaCoder
                    .verifySignature(response, sign, "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDpgSW5VkZ6/xvh+wMXezrOokNdiupuvuMj4RVJy44byWDupl4H37z907A26RVdFzMeyLUQB4rsDIaXdxCODlljWW+/K96uF5MsDtOFUBw7VlOclIjcYTv/YDQEul8JoXoOuy1Yf3b5sbTpTuVTcl97tAuLJ8PoGe2K7N3B1eUQqQIDAQAB");
            if (pass) {
                decodeBody = new String(Base64.decode(response, Base64.DEFAULT), "UTF-8");
            }
        } catch (JSONException e) {
            LogUtil2.logWarningTagged("err", "catch exception = " + e.getMessage());
        } catch (UnsupportedEncodingException e) {
            LogUtil2.logWarningTagged("err", "catch exception = " + e.getMessage());
        }
        return decodeBody;
    }

    /**
     * These fields are public as well as reachable through the accessors; createErrorObject writes
     * them directly.
     */
    public int result;
    public String resultMsg;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }
}

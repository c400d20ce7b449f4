/*
 * Result model holding a numeric result code and a message, plus static helpers. Two helpers build
 * an error instance of a given subclass by reflection; one checks a signed server JSON envelope
 * and decodes its payload. The reflective helpers need a BaseRequestResult subclass with an
 * accessible no-argument constructor; if instantiation fails, they log and return null.
 */
package com.platform.usercenter.account.support.network.proto;

import android.util.Base64;

import com.platform.usercenter.common.lib.BaseApp;
import app.config7.RsaCoder;
import com.platform.usercenter.tools.log.UCLogUtil;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求返回的数据解析模版<br>
 */
public class BaseRequestResult {
    private static final String TAG = "BaseRequestResult";

    public int result;
    public String resultMsg;

    public int getResult() {
        return result;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    /**
     * Builds the message through ErrorStringProvider with the app-wide BaseApp context. For
     * example, errorCode 5 gets the unknown-error text formatted with an empty message and "5".
     */
    public static <T extends BaseRequestResult> T createErrorObject(int errorCode, Class<?> clazz) {
        try {
            // A class that is not a BaseRequestResult subclass fails this cast with a
            // ClassCastException, which is not caught here.
            BaseRequestResult obj = (BaseRequestResult) clazz.newInstance();
            obj.result = errorCode;
            // The empty message always selects the ac_cord_error_tips_unknow text, with errorCode
            // filled in.
            obj.resultMsg = ErrorStringProvider.getErrorMsg(BaseApp.mContext, errorCode, "");
            // Unchecked cast: T is set by the caller and is not checked against clazz.
            return (T)obj;
        } catch (InstantiationException e) {
            UCLogUtil.e(TAG, e);
        } catch (IllegalAccessException e) {
            UCLogUtil.e(TAG, e);
        }
        return null;
    }

    /**
     * Same as above, but keeps the caller's message exactly as given, including null.
     */
    public static <T extends BaseRequestResult> T createErrorObject(int errorCode, String resultMsg, Class<?> clazz) {
        try {
            BaseRequestResult obj = (BaseRequestResult) clazz.newInstance();
            obj.result = errorCode;
            obj.resultMsg = resultMsg;
            return (T)obj;
        } catch (InstantiationException e) {
            UCLogUtil.e(TAG, e);
        } catch (IllegalAccessException e) {
            UCLogUtil.e(TAG, e);
        }
        return null;
    }

    /**
     * Expects string fields "response" and "sign". Null input, a missing field, a failed signature
     * check or an unsupported charset all give null.
     */
    public static String parserServerJson(JSONObject obj) {
        if (null == obj) {
            return null;
        }

        try {
            String responseStr = obj.getString("response");
            String sign = obj.getString("sign");
            // The signature is checked over the still-encoded response text, before any decoding,
            // using the key literal.
            if (RsaCoder.verifySignature(responseStr, sign,
                    "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDpgSW5VkZ6/xvh+wMXezrOokNdiupuvuMj4RVJy44byWDupl4H37z907A26RVdFzMeyLUQB4rsDIaXdxCODlljWW+/K96uF5MsDtOFUBw7VlOclIjcYTv/YDQEul8JoXoOuy1Yf3b5sbTpTuVTcl97tAuLJ8PoGe2K7N3B1eUQqQIDAQAB")) {
                // Only a verified payload is Base64-decoded and read as UTF-8 text.
                return new String(Base64.decode(responseStr, Base64.DEFAULT), "UTF-8");
            }
        } catch (JSONException e) {
            UCLogUtil.e("err", "catch exception = " + e.getMessage());
        } catch (UnsupportedEncodingException e) {
            UCLogUtil.e("err", "catch exception = " + e.getMessage());
        }
        return null;
    }
}

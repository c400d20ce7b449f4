package com.platform.usercenter.utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Texts that the web pages hand to or take from the app.
 */
public class WebTextUtils {

    private WebTextUtils() {
    }

    /**
     * Checks a text from the page (the clipboard) by the password rules.
     * 0: legal, 1: empty, 2: length out of 8..16, 3: not both letters and digits.
     */
    public static int checkPswIsLegal(String text) {
        return StringUtil.checkPswIsLegal(text);
    }

    /**
     * The login state a page asks for: whether there is a token, and the token ("" when signed out).
     */
    public static String getWebNeedLoginParam(String token) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("isLogin", token != null);
            jsonObject.put("token", token == null ? "" : token);
        } catch (JSONException e) {
            return null;
        }
        return jsonObject.toString();
    }
}

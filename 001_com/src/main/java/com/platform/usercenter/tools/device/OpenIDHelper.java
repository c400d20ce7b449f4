/*
 * Holds five ids in static fields and exposes them one by one, as a header map, or as a JSON
 * string. The fields are private, start as empty strings and no method here assigns them, so each
 * getter returns an empty string.
 */
package com.platform.usercenter.tools.device;

import android.content.Context;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class OpenIDHelper {

    private static String sGUID = "";
    private static String sOUID = "";
    private static String sDUID = "";
    private static String sAUID = "";
    private static String sAPID = "";

    public static String getGUID() {
        return sGUID;
    }

    public static String getOUID() {
        return sOUID;
    }

    public static String getDUID() {
        return sDUID;
    }

    public static String getAUID() {
        return sAUID;
    }

    public static String getAPID() {
        return sAPID;
    }

    /**
     * Builds a new HashMap on each call, with one entry per id under an X-Client- header name; the
     * context is not read.
     */
    public static Map<String, String> getOpenIdHeader(Context context) {
        Map<String, String> header = new HashMap<>();
        header.put("X-Client-GUID", getGUID());
        header.put("X-Client-OUID", getOUID());
        header.put("X-Client-DUID", getDUID());
        header.put("X-Client-AUID", getAUID());
        header.put("X-Client-APID", getAPID());
        return header;
    }

    /**
     * The refresh flag is ignored, so this gives the same map as the one-argument form.
     */
    public static Map<String, String> getOpenIdHeader(Context context, boolean refresh) {
        return getOpenIdHeader(context);
    }

    public static String getOpenIDJson(Context context) {
        // Serializes the header map with org.json, so the JSON keys are the header names.
        return new JSONObject(getOpenIdHeader(context)).toString();
    }
}

/*
 * Holds the answer of one JS api call and turns it into a JSON object with code, msg and data
 * keys; SUCCESS and ILLEGAL_ARGUMENT are shared ready-made answers.
 */
package com.heytap.webview.extension.protocol;

import org.json.JSONException;
import org.json.JSONObject;

/** The answer of one JS api call: a code, a message and result entries. */
public class JsApiResponse {
    public static final JsApiResponse SUCCESS = new JsApiResponse(0, "success", null);
    public static final JsApiResponse ILLEGAL_ARGUMENT = new JsApiResponse(2, "illegal argument", null);

    private final int code;
    private final String message;
    private final JSONObject result;

    JsApiResponse(int code, String message, JSONObject result) {
        this.code = code;
        this.message = message;
        // A null result becomes an empty object, so data is always present; for example, SUCCESS
        // prints {"code":0,"msg":"success","data":{}}.
        this.result = result == null ? new JSONObject() : result;
    }

    public int code() {
        return code;
    }

    public String message() {
        return message;
    }

    public JSONObject result() {
        return result;
    }

    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("code", code);
            // A null message leaves msg out, because put with null removes the key.
            json.put("msg", message);
            json.put("data", result);
        } catch (JSONException ignored) {
        }
        return json;
    }

    @Override
    public String toString() {
        return toJSONObject().toString();
    }
}

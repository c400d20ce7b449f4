/*
 * Turns a response body into the target type with Gson.
 */
package com.platform.account.net.netrequest.converter;

import androidx.annotation.Keep;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Type;

import log.CloudNetLog;

import okhttp3.ResponseBody;

import retrofit2.Converter;

@Keep
public class CloudGsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private static final String TAG = "CloudGsonResponseBodyConverter";
    private Gson gson;
    private Type type;

    public CloudGsonResponseBodyConverter(Gson gson, Type type) {
        this.gson = gson;
        this.type = type;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // Reads the whole body into memory as a string before parsing.
        String response = value.string();

        try {
            // Gson returns null for an empty string, so an empty body also yields null.
            return gson.fromJson(response, type);
        } catch (Exception e) {
            CloudNetLog.error(TAG, "convert Exception " + e.getMessage());
            return null;
        } finally {
            // Closes the body on every path, after success or failure.
            value.close();
        }
    }
}

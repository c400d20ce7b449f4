package com.oplus.modularkit.request.netrequest.converter;

import androidx.annotation.Keep;

import okhttp3.ResponseBody;
import com.jalrovik.log.CloudLogger;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Type;

import retrofit2.Converter;

/**
 * @Description This is a network response data converter, when parsing fails the error is logged and null is
 * returned.
 */
@Keep
public class CloudGsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    private static final String TAG = "CloudGsonResponseBodyConverter";

    private Gson gson;
    private Type type;

    /**
     * constructor
     * @param gson Gson
     * @param type Type
     */
    CloudGsonResponseBodyConverter(Gson gson, Type type) {
        this.gson = gson;
        this.type = type;
    }

    @Override
    public T convert(ResponseBody responseBody) throws IOException {
        // The whole body is read into memory as a String. An IOException from this read is thrown
        // to the caller, not turned into null.
        String byteStr = responseBody.string();
        try {
            return gson.fromJson(byteStr, type);
        } catch (Exception e) {
            CloudLogger.error(TAG, "convert Exception " + e.getMessage());
            return null;
        } finally {
            // The body is closed whether parsing succeeds or fails.
            responseBody.close();

        }
    }
}

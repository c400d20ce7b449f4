/*
 * Parses a Retrofit response body into the target Type with Gson. A parse exception is logged
 * under TAG and turned into a null result instead of being thrown.
 */
package com.heytap.cloudsdk.netrequest.converter;

import androidx.annotation.Keep;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;

import app.account.util.AccountUtils;

@Keep
public class CloudAppGsonRespBodyConverter<T> implements Converter<ResponseBody, T> {

    /**
     * Log tag.
     */
    private static final String TAG = "CloudGsonResponseBodyConverter";
    private Gson gson;
    private Type type;

    public CloudAppGsonRespBodyConverter(Gson gson, Type type) {
        this.gson = gson;
        this.type = type;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // The whole body is read into one String before parsing, so large bodies are held fully in
        // memory.
        String response = value.string();
        try {
            T t = this.gson.fromJson(
                    response, type);
            return t;
        } catch (Exception e) {
            AccountUtils.logCloudError(TAG, "convert Exception " + e.getMessage());
            return null;
        } finally {
            // The finally block closes the body whether parsing succeeded or failed.
            value.close();
        }
    }
}

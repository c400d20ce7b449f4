/*
 * Parses a response body into the target type with Gson. A parse failure is logged and returns
 * null rather than throwing, and the body is always closed.
 */
package net.alsanix;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import appevents.LogUtil2;

import retrofit2.Converter;

public class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    public Gson gson;
    public Type type;

    public GsonResponseBodyConverter(Gson gson, Type type) {
        this.gson = gson;
        this.type = type;
    }

    @Override
    public T convert(ResponseBody responseBody) throws IOException {
        // The whole body is read into memory before parsing; a read error here is thrown to the
        // caller.
        String json = responseBody.string();
        try {
            return (T) this.gson.fromJson(json, this.type);
        } catch (Exception e) {
            LogUtil2.log("AcIntercept.RespBodyConverter", "convert Exception " + e.getMessage());
            return null;
        } finally {
            // Runs after either return, so the body is closed on success and on parse failure.
            responseBody.close();
        }
    }
}

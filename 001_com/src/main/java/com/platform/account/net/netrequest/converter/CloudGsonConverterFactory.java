/*
 * Plugs Gson into Retrofit for both directions. Request bodies are written with a TypeAdapter for
 * the declared parameter type. Response bodies are parsed with gson.fromJson against the declared
 * return type. Both converters use the same Gson instance given at creation.
 */
package com.platform.account.net.netrequest.converter;

import androidx.annotation.Keep;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import com.google.gson.reflect.TypeToken;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

@Keep
public class CloudGsonConverterFactory extends Converter.Factory {

    private Gson gson = null;

    public static CloudGsonConverterFactory create() {
        // Uses a Gson with default settings and no custom adapters or naming policy.
        return create(new GsonBuilder().create());
    }

    public static CloudGsonConverterFactory create(Gson gson) {
        return new CloudGsonConverterFactory(gson);
    }

    private CloudGsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(
            Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // The adapter is looked up raw for each call's parameter type. Parameter and method
        // annotations play no part in the choice.
        TypeAdapter adapter = gson.getAdapter(TypeToken.get(type));
        return new CloudGsonRequestBodyConverter<Object>(gson, adapter);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(
            Type type, Annotation[] annotations, Retrofit retrofit) {
        // Passes the raw Type through, so resolution happens inside fromJson when each body is
        // converted.
        return new CloudGsonResponseBodyConverter<>(gson, type);
    }
}

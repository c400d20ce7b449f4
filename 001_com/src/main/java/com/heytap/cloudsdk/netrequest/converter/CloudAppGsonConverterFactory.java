/*
 * Retrofit converter factory that plugs one shared Gson into both directions. For request bodies
 * it resolves a TypeAdapter for the parameter's type and hands it to CloudAppGsonReqBodyConvertor.
 * For response bodies it passes the raw Type to CloudAppGsonRespBodyConverter, which parses with
 * Gson.fromJson.
 */
package com.heytap.cloudsdk.netrequest.converter;

import androidx.annotation.Keep;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import com.google.gson.reflect.TypeToken;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * App serializer
 */
@Keep
public class CloudAppGsonConverterFactory extends Converter.Factory {

    /**
     * Set once by the private constructor; every converter this factory creates shares this
     * instance.
     */
    private Gson gson = null;

    /**
     * Turns on null serialization before creating Gson; use the overload below to supply a Gson
     * configured some other way.
     */
    public static CloudAppGsonConverterFactory create() {
        GsonBuilder builder = new GsonBuilder();
        builder.serializeNulls();
        return create(builder.create());
    }

    /**
     * The given Gson is used exactly as configured, with no null serialization added here.
     */
    public static CloudAppGsonConverterFactory create(Gson gson) {
        return new CloudAppGsonConverterFactory(gson);
    }

    private CloudAppGsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
            Annotation[] parameterAnnotations,
            Annotation[] methodAnnotations, Retrofit retrofit) {

        // Gson resolves the adapter from the reflected type, so generic parameters such as
        // List<Foo> keep their element type. It is untyped because Retrofit hands over a plain
        // Type.
        TypeAdapter adapter = gson.getAdapter(TypeToken.get(type));

        return new CloudAppGsonReqBodyConvertor(gson, adapter);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type,
            Annotation[] annotations, Retrofit retrofit) {

        // No adapter is prepared here; the response converter calls gson.fromJson with the stored
        // Type on each conversion.
        return new CloudAppGsonRespBodyConverter(gson, type);
    }

}

/*
 * Retrofit converter factory that hands one shared Gson instance to both its request and response
 * converters. Requests are serialized with a TypeAdapter looked up for the parameter type.
 * Responses are parsed by passing the raw Type to a converter that calls gson.fromJson. Both
 * converter methods ignore the annotations Retrofit passes in.
 */
package com.oplus.modularkit.request.netrequest.converter;

import androidx.annotation.Keep;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * @Description Gson converter factory, creates the request body and response body converters
 */
@Keep
public class CloudGsonConverterFactory extends Converter.Factory {

    private Gson gson = null;

    /**
     * create default CloudGsonConverterFactory
     *
     * @return CloudGsonConverterFactory instance
     */
    public static CloudGsonConverterFactory create() {
        // Uses GsonBuilder defaults, with no custom type adapters or naming policy.
        return create(new GsonBuilder().create());
    }


    /**
     * create CloudGsonConverterFactory by gson
     *
     * @param gson Gson
     * @return CloudGsonConverterFactory instance
     */
    public static CloudGsonConverterFactory create(Gson gson) {
        return new CloudGsonConverterFactory(gson);
    }

    private CloudGsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // The adapter is looked up once, when Retrofit asks for this type's converter, not on
        // every request.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new CloudGsonRequestBodyConverter<>(gson, adapter);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type,
                                                           Annotation[] annotations, Retrofit retrofit) {
        // Unlike the request side, no adapter is resolved here; the Type is passed on and parsed
        // on each response.
        return new CloudGsonResponseBodyConverter<>(gson, type);
    }
}

/*
 * Retrofit converter factory that serializes request bodies and parses response bodies with the
 * supplied Gson instance. It ignores the annotations, so it accepts every type Retrofit asks it
 * about.
 */
package net.alsanix;

import com.google.gson.Gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class GsonConverterFactory extends Converter.Factory {
    public Gson gson = null;

    public GsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] annotationArr, Annotation[] annotationArr2, Retrofit retrofit) {
        // The TypeAdapter is resolved once per type here and reused by the converter for each
        // request.
        return new GsonRequestBodyConverter(this.gson, (com.google.gson.TypeAdapter) this.gson.getAdapter(com.google.gson.reflect.TypeToken.get(type)));
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotationArr, Retrofit retrofit) {
        // The response side keeps only the Type and calls gson.fromJson on each body.
        return new GsonResponseBodyConverter(this.gson, type);
    }
}

/*
 * Turns a Retrofit request object into a JSON RequestBody. It streams the object through a Gson
 * TypeAdapter into an in-memory okio Buffer using a UTF-8 writer. It then wraps the bytes with an
 * application/json content type that also declares UTF-8.
 */
package com.heytap.cloudsdk.netrequest.converter;

import androidx.annotation.Keep;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;

import retrofit2.Converter;

import com.google.gson.stream.JsonWriter;

@Keep
public class CloudAppGsonReqBodyConvertor<T> implements Converter<T, RequestBody> {

    /**
     * The charset named here matches sUTF_8 used by the writer, so the declared encoding agrees
     * with the bytes.
     */
    private static final MediaType sMEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
    private static final Charset sUTF_8 = Charset.forName("UTF-8");
    private Gson gson;
    private TypeAdapter<T> adapter;

    public CloudAppGsonReqBodyConvertor(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public RequestBody convert(T e) throws IOException {
        Buffer buffer = new Buffer();
        OutputStreamWriter writer = new OutputStreamWriter(buffer.outputStream(), sUTF_8);
        JsonWriter jsonWriter = gson.newJsonWriter(writer);
        adapter.write(jsonWriter, e);

        // Closing the JsonWriter flushes the OutputStreamWriter's pending characters into the
        // buffer. Without it, readByteString could miss the tail of the JSON.
        jsonWriter.close();
        return RequestBody.create(sMEDIA_TYPE, buffer.readByteString());
    }

}

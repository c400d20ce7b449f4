/*
 * Turns an object into a JSON request body: the TypeAdapter writes through a Gson JsonWriter into
 * an in-memory buffer as UTF-8, and the bytes become a body typed "application/json;
 * charset=UTF-8".
 */
package net.alsanix;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;

import retrofit2.Converter;

public class GsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
    public static final MediaType JSON_MEDIA_TYPE = MediaType.get("application/json; charset=UTF-8");
    public static final Charset UTF8 = Charset.forName("UTF-8");
    public TypeAdapter<T> adapter;
    public Gson gson;

    public GsonRequestBodyConverter(Gson gson, TypeAdapter<T> typeAdapter) {
        this.gson = gson;
        this.adapter = typeAdapter;
    }

    @Override
    public RequestBody convert(T t) throws IOException {
        Buffer buffer = new Buffer();
        com.google.gson.stream.JsonWriter jsonWriter = this.gson.newJsonWriter(new OutputStreamWriter(buffer.outputStream(), UTF8));
        this.adapter.write(jsonWriter, t);
        // Closing flushes the writer into the buffer; without it, characters held in the writer
        // would be missing from the body.
        jsonWriter.close();
        // readByteString drains the buffer, so the body holds the complete bytes written above.
        return RequestBody.create(JSON_MEDIA_TYPE, buffer.readByteString());
    }
}

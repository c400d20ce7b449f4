package com.oplus.modularkit.request.netrequest.converter;

import androidx.annotation.Keep;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

import retrofit2.Converter;

/**
 * @Description Request body converter
 */
@Keep
public class CloudGsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
    /**
     * The charset declared here must match the UTF-8 encoding the writer uses in convert.
     */
    private static final MediaType sMEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
    private static final Charset sUTF_8 = Charset.forName("UTF-8");

    private Gson gson;
    private TypeAdapter<T> adapter;

    /**
     * Constructor, this is used to create request body converter
     * @param gson Gson
     * @param adapter adapter
     */
    public CloudGsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public RequestBody convert(T value) throws IOException {
        Buffer buffer = new Buffer();
        // The writer encodes to UTF-8 explicitly, so the bytes match the declared media type
        // whatever the platform default charset is.
        OutputStreamWriter writer = new OutputStreamWriter(buffer.outputStream(), sUTF_8);
        JsonWriter jsonWriter = gson.newJsonWriter(writer);
        adapter.write(jsonWriter, value);
        // Closing flushes the JsonWriter and the OutputStreamWriter's internal buffer into the
        // Buffer. Without it, readContent could see truncated or empty output.
        jsonWriter.close();
        return RequestBody.create(sMEDIA_TYPE, buffer.readByteString());
    }
}

package app.json2;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/** Captures a generic type from an anonymous subclass, as Gson's TypeToken does; read it as {@code type}. */
public class GenericType<T> extends TypeToken<T> {
    public final Type type = getType();

    protected GenericType() {
    }
}

package app.json2;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/** Captures the generic type of a subclass, as Gson's TypeToken does; read it as {@code type}. */
public class TypeHolder<T> extends TypeToken<T> {
    public final Type type = getType();

    protected TypeHolder() {
    }
}

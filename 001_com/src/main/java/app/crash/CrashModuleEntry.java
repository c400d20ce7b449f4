/*
 * Pairs a crash module with its numeric id and the last stack trace given to it, and turns a
 * ConfigResult into a flat JSON object by reflection.
 */
package app.crash;

import android.text.TextUtils;

import com.oplus.nearx.track.CrashModule;

import java.lang.reflect.Field;

import org.json.JSONException;
import org.json.JSONObject;

import app.cache.ConfigResult;
import app.json.ConfigValue;

public class CrashModuleEntry {

    public CrashModule module;
    public long moduleId;
    public String stackTrace;

    public CrashModuleEntry(long moduleId, CrashModule module) {
        this.moduleId = moduleId;
        this.module = module;
    }

    /**
     * Walks the fields declared on ConfigResult and each superclass below Object. Each field with
     * ConfigValue is stored as a string under the annotation value, or under the field name when
     * that is empty, so a null field becomes "null". A null result returns null.
     */
    public final JSONObject toJsonObject(ConfigResult result)
            throws JSONException, IllegalAccessException {
        if (result == null) {
            return null;
        }
        Class<?> clazz = ConfigResult.class;
        JSONObject object = new JSONObject();
        do {
            Field[] fields = clazz.getDeclaredFields();
            for (Field field : fields) {
                ConfigValue annotation = field.getAnnotation(ConfigValue.class);
                if (annotation != null) {
                    String name = annotation.value();
                    if (TextUtils.isEmpty(name)) {
                        name = field.getName();
                    }
                    field.setAccessible(true);
                    Object value = field.get(result);
                    object.put(name, String.valueOf(value));
                }
            }
            clazz = clazz.getSuperclass();
        } while (clazz != null && clazz != Object.class);
        return object;
    }
}

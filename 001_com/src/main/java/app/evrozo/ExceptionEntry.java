/*
 * Pairs a collector with a timestamp and its latest stack trace, and turns a Reportable's
 * annotated fields into a flat JSON object of string values by reflection.
 */
package app.evrozo;

import android.text.TextUtils;

import java.lang.reflect.Field;

import org.json.JSONException;
import org.json.JSONObject;

import collector.ExceptionCollector;
import report.JsonField;
import report.Reportable;

public class ExceptionEntry {
    public ExceptionCollector collector;
    public String stackTrace;
    public long timestamp;

    public ExceptionEntry(long j, ExceptionCollector exceptionCollector) {
        this.timestamp = j;
        this.collector = exceptionCollector;
    }

    // Collects every @JsonField field of the class hierarchy as a string value
    public final JSONObject toJsonObject(Reportable reportable) throws JSONException, IllegalAccessException {
        // A null Reportable yields null, not an empty object.
        if (reportable == null) {
            return null;
        }
        Class<?> cls = reportable.getClass();
        JSONObject jSONObject = new JSONObject();
        do {
            for (Field field : cls.getDeclaredFields()) {
                JsonField jsonField = field.getAnnotation(JsonField.class);
                if (jsonField != null) {
                    String value = jsonField.value();
                    // An empty annotation value falls back to the field name, e.g. @JsonField("")
                    // on userId gives the key userId.
                    if (TextUtils.isEmpty(value)) {
                        value = field.getName();
                    }
                    field.setAccessible(true);
                    // Null field values become the string "null". A key repeated higher in the
                    // hierarchy overwrites the subclass value, since superclasses are visited
                    // later.
                    jSONObject.put(value, String.valueOf(field.get(reportable)));
                }
            }
            // Walks up the superclasses and stops before Object.
            cls = cls.getSuperclass();
        } while (cls != null && cls != Object.class);
        return jSONObject;
    }
}

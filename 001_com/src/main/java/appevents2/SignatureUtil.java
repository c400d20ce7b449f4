package appevents2;

import android.text.TextUtils;

import account.annotation.FieldMarker;
import account.nearlog.LogUtil2;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The request-sign member of SignatureUtil.kt, the one that the request beans call.
 */
public class SignatureUtil {

    /**
     * "name=value&" for each set field not marked {@link FieldMarker}, inherited and static fields
     * included, sorted case-insensitively; null when there is none.
     */
    public static String buildSignString(Object obj) {
        if (obj == null) {
            return null;
        }
        List<String> arrayList = new ArrayList<>();
        try {
            Class<?> cls = obj.getClass();
            List<Field> fields = new ArrayList<>();
            while (cls != Object.class) {
                fields.addAll(Arrays.asList(cls.getDeclaredFields()));
                cls = cls.getSuperclass();
            }
            for (Field field : fields) {
                field.setAccessible(true);
                if (field.getAnnotation(FieldMarker.class) != null) {
                    continue;
                }
                Object value = field.get(obj);
                if (value != null && value != "" && !TextUtils.isEmpty(value.toString())) {
                    if (value instanceof String[]) {
                        value = Arrays.toString((String[]) value);
                    }
                    String name = field.getName();
                    if (!"$jacocoData".equals(name)) {
                        arrayList.add(name + "=" + value + "&");
                    }
                }
            }
        } catch (IllegalArgumentException e) {
            LogUtil2.logWarningTagged("AcSignHelper", "filterSourceList 1" + e.getMessage());
        } catch (IllegalAccessException e2) {
            LogUtil2.logWarningTagged("AcSignHelper", "filterSourceList 2" + e2.getMessage());
        }
        if (arrayList.isEmpty()) {
            return null;
        }
        String[] stringArray = arrayList.toArray(new String[0]);
        Arrays.sort(stringArray, String.CASE_INSENSITIVE_ORDER);
        StringBuilder sb = new StringBuilder();
        for (String s : stringArray) {
            sb.append(s);
        }
        return sb.toString();
    }
}

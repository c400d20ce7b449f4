package theme;

import android.content.Context;
import android.util.Log;
import android.util.TypedValue;

/**
 * Reads attributes of the context's theme.
 */
public class ThemeAttrResolver {

    /**
     * The resolved value of the attribute, or null when the theme does not define it.
     */
    public static TypedValue resolveAttribute(Context context, int attrId) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(attrId, value, true)) {
            return value;
        }
        return null;
    }

    /**
     * The attribute's data; 0 (with a log line naming the caller) when the theme does not define it.
     */
    public static int resolveData(Context context, int attr, String callerName) {
        TypedValue value = resolveAttribute(context, attr);
        if (value == null) {
            Log.w("ThemeAttrResolver", "attribute " + attr + " not in the theme of " + callerName);
            return 0;
        }
        return value.data;
    }
}

package color;

import android.content.Context;
import android.util.TypedValue;

/** Reads a colour from a theme attribute of the context's theme. */
public class ColorResolver {
    public static int getAttrColor(Context context, int attr) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        return value.resourceId != 0 ? context.getColor(value.resourceId) : value.data;
    }
}

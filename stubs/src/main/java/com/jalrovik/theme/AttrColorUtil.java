// Stand-in for the vendor UI library's theme-attribute colour helper (library not served).
package com.jalrovik.theme;

import android.content.Context;
import android.util.TypedValue;

public final class AttrColorUtil {

    private AttrColorUtil() {
    }

    public static int getAttrColor(Context context, int attr) {
        TypedValue value = new TypedValue();
        if (!context.getTheme().resolveAttribute(attr, value, true)) {
            return 0;
        }
        return value.resourceId != 0 ? context.getColor(value.resourceId) : value.data;
    }
}

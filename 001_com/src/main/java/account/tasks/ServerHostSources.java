package account.tasks;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

/**
 * Resource helpers of the widgets: the shared scratch TypedValue and themed drawable loading.
 */
public class ServerHostSources {
    // A TypedValue per thread, reused when resolving resources.
    public static final ThreadLocal<TypedValue> typedValueCache = new ThreadLocal<>();

    public static class DrawableLoader {
        /** The drawable of the resource id under the theme; null when the id has none. */
        public static Drawable getDrawable(Resources resources, int id, Resources.Theme theme) {
            try {
                return resources.getDrawable(id, theme);
            } catch (Resources.NotFoundException e) {
                return null;
            }
        }
    }
}

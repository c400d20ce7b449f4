/*
 * Layout helpers for full-width, wrap-content-height FrameLayout parameters and a dp-to-pixel
 * conversion that uses the given resources' display density.
 */
package ui.layout;

import android.content.res.Resources;
import android.util.TypedValue;
import android.widget.FrameLayout;

public abstract class ViewUtils2 {
    public static final FrameLayout.LayoutParams createFullWidthParams() {
        return new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Resources must be non-null, since their display metrics supply the density.
     */
    public static final int dpToPx(float f, Resources resources) {
        // The cast truncates: 3dp at density 1.5 gives 4.5, so 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, f, resources.getDisplayMetrics());
    }
}

package style;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import app.drawable.ButtonStyleApplier;

/**
 * The size style of a button group's buttons for one line count: key 0 of sizes holds the width
 * and key 1 the height (layout-param values, -1 and -2 included).
 */
public class ButtonSizeStyle extends ButtonStyleApplier<Object, View> {
    public final int lineCount;
    public final SparseArray<Integer> sizes;

    public ButtonSizeStyle(Object style, int lineCount, SparseArray<Integer> sizes, Object listener) {
        super(null, lineCount, null);
        this.lineCount = lineCount;
        this.sizes = sizes;
    }

    @Override
    public void applyFieldsToTarget(View view, int key, SparseArray<Object> fieldsMap) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams == null) {
            return;
        }
        Integer width = sizes.get(0);
        Integer height = sizes.get(1);
        if (width != null) {
            layoutParams.width = width;
        }
        if (height != null) {
            layoutParams.height = height;
        }
        view.setLayoutParams(layoutParams);
    }
}

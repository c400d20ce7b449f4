package app.drawable;

import android.util.SparseArray;
import android.view.View;

/**
 * One piece of a view's styling (a button's size, a padding, ...) applied from a map of values;
 * ViewBinderRegistry groups appliers by binderKey and binds a group on request. An applier without
 * a view of its own is bound to the registry's root view.
 */
public abstract class ButtonStyleApplier<T, V extends View> {
    public V view;
    public int binderKey;
    public SparseArray<T> styleMap;

    public ButtonStyleApplier(V view, int binderKey, SparseArray<T> styleMap) {
        this.view = view;
        this.binderKey = binderKey;
        this.styleMap = styleMap;
    }

    /** Applies this applier's values to the target view. */
    public void bind(V target) {
        applyFieldsToTarget(target, binderKey, styleMap);
    }

    /** Applies this style to the button view. */
    public void apply(V view) {
        bind(view);
    }

    public abstract void applyFieldsToTarget(V target, int key, SparseArray<T> fieldsMap);
}

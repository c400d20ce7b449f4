package app.drawable;

import android.util.SparseArray;
import android.view.View;

/**
 * A style applied to a view from a map of values; ViewBinderRegistry groups binders by binderKey
 * and binds a group on request. A binder without a view of its own is bound to the registry's
 * root view.
 */
public abstract class ViewStyleBinder<T, V extends View> {
    public V view;
    public int binderKey;
    public SparseArray<T> styleMap;

    public ViewStyleBinder(V view, int binderKey, SparseArray<T> styleMap) {
        this.view = view;
        this.binderKey = binderKey;
        this.styleMap = styleMap;
    }

    /** Applies this binder's values to the target view. */
    public void bind(V target) {
        applyFieldsToTarget(target, binderKey, styleMap);
    }

    public abstract void applyFieldsToTarget(V target, int key, SparseArray<T> fieldsMap);
}

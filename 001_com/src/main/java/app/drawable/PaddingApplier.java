/*
 * Applies padding values from a style map to a view, keeping the view's current padding for each
 * side the map lacks.
 */
package app.drawable;

import android.util.SparseArray;
import android.view.View;

import androidx.core.view.ViewCompat;

public class PaddingApplier extends ButtonStyleApplier<Integer, View> {

    public PaddingApplier(View view, int binderKey, SparseArray<Integer> styleMap, PaddingParams paddingParams) {
        super(null, binderKey, styleMap);
    }

    @Override
    public void applyFieldsToTarget(View target, int key, SparseArray<Integer> fieldsMap) {
        // keys: 0 = top, 1 = start, 2 = bottom, 3 = end; missing keys keep the current padding
        int start = fieldsMap.get(1) != null ?
                fieldsMap.get(1) :
                target.getPaddingStart();
        int top = fieldsMap.get(0) != null ?
                fieldsMap.get(0) :
                target.getPaddingTop();
        int bottom = fieldsMap.get(2) != null ?
                fieldsMap.get(2) :
                target.getPaddingBottom();
        int end = fieldsMap.get(3) != null ?
                fieldsMap.get(3) :
                target.getPaddingEnd();
        // The relative setter takes start, top, end, bottom; for example, a map holding only key 0
        // = 16 sets top to 16 and keeps the other three sides.
        ViewCompat.setPaddingRelative(target, start, top, end, bottom);
    }
}

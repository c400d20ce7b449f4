// Stand-in for the outside recycler-adapter library's view holder (library not served): finds and sets the row's views by id.
package com.lfp.lfp_base_recycleview_library.base;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class LfpViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();

    public LfpViewHolder(View itemView) {
        super(itemView);
    }

    /** The view with this id in the row. */
    public View d(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return view;
    }

    /** Sets the text of a TextView. */
    public LfpViewHolder h(int viewId, CharSequence text) {
        ((TextView) d(viewId)).setText(text);
        return this;
    }

    /** Sets the text colour of a TextView from a colour resource. */
    public LfpViewHolder i(int viewId, int colorRes) {
        ((TextView) d(viewId)).setTextColor(itemView.getContext().getColor(colorRes));
        return this;
    }

    /** Sets a click listener. */
    public LfpViewHolder f(int viewId, View.OnClickListener listener) {
        d(viewId).setOnClickListener(listener);
        return this;
    }

    /** Sets a touch listener. */
    public LfpViewHolder g(int viewId, View.OnTouchListener listener) {
        d(viewId).setOnTouchListener(listener);
        return this;
    }
}

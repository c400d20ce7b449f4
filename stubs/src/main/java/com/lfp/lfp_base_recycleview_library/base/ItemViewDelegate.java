// Stand-in for the outside recycler-adapter library's row delegate (library not served): one kind of row of a MultiItemTypeAdapter.
package com.lfp.lfp_base_recycleview_library.base;

public interface ItemViewDelegate<T> {

    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(LfpViewHolder holder, T item, int position);
}

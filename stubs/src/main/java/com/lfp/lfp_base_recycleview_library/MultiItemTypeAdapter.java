// Stand-in for the outside recycler-adapter library's list adapter (library not served): holds the rows' data, reports item
// clicks, and diffs a new list against the old one.
package com.lfp.lfp_base_recycleview_library;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.lfp.lfp_base_recycleview_library.base.ItemViewDelegate;
import com.lfp.lfp_base_recycleview_library.base.LfpViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class MultiItemTypeAdapter<T> extends RecyclerView.Adapter<LfpViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);

        default boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
            return false;
        }
    }

    private final Context context;
    private final List<T> dataList;
    private OnItemClickListener onItemClickListener;
    private final List<ItemViewDelegate<T>> delegates = new ArrayList<>();

    public MultiItemTypeAdapter(Context context, List<T> dataList) {
        this.context = context;
        this.dataList = dataList == null ? new ArrayList<>() : dataList;
    }

    public Context getContext() {
        return context;
    }

    public List<T> getDataList() {
        return dataList;
    }

    public void addAll(List<T> items) {
        dataList.addAll(items);
        notifyDataSetChanged();
    }

    public void setDateResult(List<T> items) {
        List<T> oldList = new ArrayList<>(dataList);
        DiffUtil.DiffResult diff = DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return oldList.size();
            }

            @Override
            public int getNewListSize() {
                return items.size();
            }

            @Override
            public boolean areItemsTheSame(int oldPosition, int newPosition) {
                return MultiItemTypeAdapter.this.areItemsTheSame(oldList.get(oldPosition), items.get(newPosition));
            }

            @Override
            public boolean areContentsTheSame(int oldPosition, int newPosition) {
                return MultiItemTypeAdapter.this.areContentsTheSame(oldList.get(oldPosition), items.get(newPosition));
            }

            @Override
            public Object getChangePayload(int oldPosition, int newPosition) {
                return MultiItemTypeAdapter.this.getChangePayload(oldList, oldPosition, items, newPosition);
            }
        });
        dataList.clear();
        dataList.addAll(items);
        diff.dispatchUpdatesTo(this);
    }

    public boolean areItemsTheSame(T oldItem, T newItem) {
        return oldItem == newItem;
    }

    public boolean areContentsTheSame(T oldItem, T newItem) {
        return oldItem == null ? newItem == null : oldItem.equals(newItem);
    }

    public T getChangePayload(List<T> oldList, int oldPosition, List<T> newList, int newPosition) {
        return null;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /** Adds a kind of row; each row is drawn by the last added delegate that takes it. */
    public MultiItemTypeAdapter<T> addItemViewDelegate(ItemViewDelegate<T> delegate) {
        delegates.add(delegate);
        return this;
    }

    private ItemViewDelegate<T> delegateAt(int position) {
        T item = dataList.get(position);
        for (int i = delegates.size() - 1; i >= 0; i--) {
            if (delegates.get(i).isForViewType(item, position)) {
                return delegates.get(i);
            }
        }
        throw new IllegalArgumentException("No ItemViewDelegate takes the row at position " + position);
    }

    /** The layout of the row at this position. */
    protected int getLayoutId(int position) {
        return delegateAt(position).getItemViewLayoutId();
    }

    protected void convert(LfpViewHolder holder, T item, int position) {
        delegateAt(position).convert(holder, item, position);
    }

    @Override
    public int getItemViewType(int position) {
        return getLayoutId(position);
    }

    @NonNull
    @Override
    public LfpViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int layoutId) {
        View view = android.view.LayoutInflater.from(context).inflate(layoutId, parent, false);
        LfpViewHolder holder = new LfpViewHolder(view);
        view.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, holder, holder.getAdapterPosition());
            }
        });
        view.setOnLongClickListener(v -> onItemClickListener != null
                && onItemClickListener.onItemLongClick(v, holder, holder.getAdapterPosition()));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull LfpViewHolder holder, int position) {
        convert(holder, dataList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}

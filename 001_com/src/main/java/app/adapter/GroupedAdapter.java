/*
 * Shows items grouped into contiguous runs and diffs list updates off the main thread. submitList
 * sorts the caller's list by group id, flags each item as head and/or tail of its run, and then
 * hands it to the AsyncListDiffer, which notifies this adapter of changes. Binding reads from the
 * differ's current list and delegates to the subclass's bindItem.
 */
package app.adapter;

import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.platform.account.base.bean.AcRecyclerViewItemBaseBean;

import java.util.Collections;
import java.util.List;

public abstract class GroupedAdapter<T extends AcRecyclerViewItemBaseBean> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public DiffUtil.ItemCallback<T> diffCallback = new DiffUtil.ItemCallback<T>() {
        @Override
        public boolean areContentsTheSame(T t, T t1) {
            return t.equals(t1);
        }

        @Override
        public boolean areItemsTheSame(T t, T t1) {
            // Identity is the itemId alone, so an item with the same itemId but different fields
            // counts as changed, not as removed and re-added.
            return t.itemId == t1.itemId;
        }
    };
    public AsyncListDiffer<T> differ = new AsyncListDiffer<>(new AdapterListUpdateCallback(this),
            new AsyncDifferConfig.Builder<>(diffCallback).build());

    @Override
    public int getItemCount() {
        return differ.getCurrentList().size();
    }

    public void submitList(List<T> list) {
        if (!list.isEmpty()) {
            // Sorts the caller's list in place and stably; group ids 2, 1, 1 become 1, 1, 2,
            // flagged head, then tail, then both head and tail.
            Collections.sort(list, new GroupIdComparator(this));
            // Mark the first and the last item of each group
            for (int i = 0; i < list.size(); i++) {
                T t = list.get(i);
                if (i == 0 || !(list.get(i-1).getGroupId() == t.getGroupId())) {
                    t.setHead(true);
                } else {
                    t.setHead(false);
                }
                if (i == list.size() - 1 || !(list.get(i+1).getGroupId() == t.getGroupId())) {
                    t.setTail(true);
                } else {
                    t.setTail(false);
                }
            }
        }
        // An empty list skips the flagging but is still submitted, which clears the adapter.
        differ.submitList(list);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem(holder, differ.getCurrentList().get(position));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        if (payloads.isEmpty()) {
            bindItem(holder, differ.getCurrentList().get(position));
        } else {
            AcRecyclerViewItemBaseBean bean = differ.getCurrentList().get(position);
        }
    }

    public abstract void bindItem(RecyclerView.ViewHolder holder, T t);
}

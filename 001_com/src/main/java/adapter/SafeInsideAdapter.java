/*
 * Holds the suggestions in its own list, filled by setData and read by position in binding. Each
 * row's holder looks its three text views up once. A tap reaches the listener that is set at the
 * moment of the tap, not the one set when the row was bound.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlalor.account.R;
import com.platform.account.userinfo.operate.api.bean.AcUserSettingSafeListItemResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The account's safety suggestions, one row each with its title, description and link text; a
 * tap on a row hands its suggestion to the click listener.
 */
public class SafeInsideAdapter extends RecyclerView.Adapter<SafeInsideAdapter.ItemHolder> {

    /** Told which suggestion was tapped. */
    public interface OnItemClickListener {
        void onItemClick(AcUserSettingSafeListItemResponse item);
    }

    /**
     * Owned by the adapter. setData copies elements into it rather than keeping the caller's list.
     */
    public final List<AcUserSettingSafeListItemResponse> items = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /** Shows the given suggestions in place of the current ones; null shows none. */
    public void setData(List<?> list) {
        // The list is cleared before casting. An element of another type throws ClassCastException
        // partway through, leaving the earlier elements in place and skipping the notify.
        items.clear();
        if (list != null) {
            for (Object item : list) {
                items.add((AcUserSettingSafeListItemResponse) item);
            }
        }
        // Redraws every row, since no finer change range is tracked.
        notifyDataSetChanged();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ac_layout_item_safe_inside, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        AcUserSettingSafeListItemResponse item = items.get(position);
        holder.title.setText(item.getTitle());
        holder.describe.setText(item.getDescribe());
        holder.link.setText(item.getLinkTitle());
        holder.itemView.setOnClickListener(v -> {
            // With no listener set, the tap is ignored.
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView describe;
        public final TextView link;

        /**
         * The lookups run once per inflated view. Recycled holders reuse the same views.
         */
        public ItemHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.safe_inside_item_title);
            describe = itemView.findViewById(R.id.safe_inside_item_describe);
            link = itemView.findViewById(R.id.safe_inside_item_link);
        }
    }
}

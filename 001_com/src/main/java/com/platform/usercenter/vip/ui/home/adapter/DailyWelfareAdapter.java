/*
 * Shows daily welfare entries as rows with an image, a name, a description and an optional label.
 * setItems copies the given list into the adapter's own list and refreshes the whole view.
 * onBindViewHolder fills each row from that list, and a tap on a row hands the item at that row to
 * the listener set with setOnItemClickListener.
 */
package com.platform.usercenter.vip.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.platform.usercenter.tools.ui.NoDoubleClickListener;
import com.platform.usercenter.support.image.ImageLoader;
import com.platform.usercenter.utils.FontUtils;
import com.platform.usercenter.utils.StringUtil;
import com.platform.usercenter.vip.R;
import com.platform.usercenter.vip.net.api.vo.home.ServiceItemResult;

import java.util.ArrayList;
import java.util.List;

public class DailyWelfareAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Starts as an empty list, so getItemCount works before any data arrives. setItems refills
     * this same instance instead of replacing it.
     */
    private List<ServiceItemResult> items = new ArrayList<>();
    private OnWelfareClickListener clickListener;

    public DailyWelfareAdapter(Context context) {
        this.context = context;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_daliy_welfare, parent, false);
        return new WelfareViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        WelfareViewHolder vh = (WelfareViewHolder) holder;
        ServiceItemResult result = items.get(position);
        vh.title.setText(result.getResourceName());
        vh.content.setText(result.getResourceDesc());

        // The label is shown when it has text. Otherwise the label is hidden
        // so a recycled row does not keep an earlier label.
        String resourceLabel = result.getResourceLabel();
        if (!StringUtil.isEmptyOrNull(resourceLabel)) {
            vh.label.setVisibility(View.VISIBLE);
            vh.label.setText(resourceLabel);
        } else {
            vh.label.setVisibility(View.GONE);
        }

        ImageLoader.getInstance().loadImage(context, result.getImgUrl(), 0, vh.image);


    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    class WelfareViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView title;
        TextView content;
        TextView time;
        TextView label;

        public WelfareViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_item_daily_welfare);
            title = itemView.findViewById(R.id.tv_item_daily_welfare_title);
            content = itemView.findViewById(R.id.tv_item_daily_welfare_content);
            time = itemView.findViewById(R.id.tv_item_daily_welfare_time);
            label = itemView.findViewById(R.id.tv_item_daily_welfare_laber);
            // The typeface is set once, when the holder is created, so it stays in place each time
            // a recycled row is bound again.
            FontUtils.setSansTypeface(label, true);
            itemView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    if (clickListener != null) {
                        // Looks up the item by layout position at tap time, so the callback
                        // receives the item shown in this row at that moment.
                        clickListener.onItemClick(items.get(getLayoutPosition()));
                    }
                }
            });
        }
    }

    public void setOnItemClickListener(OnWelfareClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Copies the elements, so later changes to the caller's list do not reach the adapter until
     * setItems runs again. A null list makes addAll throw NullPointerException.
     * notifyDataSetChanged then redraws every row.
     */
    public void setItems(List<ServiceItemResult> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    public interface OnWelfareClickListener {
        void onItemClick(ServiceItemResult result);
    }
}

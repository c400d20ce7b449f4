/*
 * Lists reminder items, each with a title, an HTML detail text and an icon loaded from a URL, in a
 * RecyclerView. The constructor turns two colour resources into hex ARGB strings once.
 * onBindViewHolder fills each item's content template with those strings, renders it as HTML and
 * passes the icon URL to GlideManager. Each view holder also tells the list's divider decoration
 * which views its divider should line up with.
 */
package com.platform.usercenter.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.COUIRecyclerView;
import androidx.recyclerview.widget.RecyclerView;

import com.platform.usercenter.ColorToStringUtils;
import com.platform.usercenter.account.apk.R;
import com.platform.usercenter.data.RemindInfoListBean;
import com.platform.usercenter.support.glide.GlideManager;

import java.util.List;

public class LogoutRemindAdapter extends RecyclerView.Adapter {

    /**
     * The caller's list is kept by reference, not copied, so changes to it show at the next bind;
     * a null list gives zero rows.
     */
    public List<RemindInfoListBean.RemindInfoItem> mItemTextList;
    private Context mContext;
    private String mLightColor;
    private String mDeepColor;


    public LogoutRemindAdapter(Context context, List<RemindInfoListBean.RemindInfoItem> list) {
        mContext = context;
        mItemTextList = list;
        // The colours are resolved here once because every row uses the same two values.
        int lightColor = context.getResources().getColor(R.color.diff_text_light);
        int deepColor = context.getResources().getColor(R.color.diff_text_dark);
        mDeepColor = ColorToStringUtils.color2HexARGB(deepColor);
        mLightColor = ColorToStringUtils.color2HexARGB(lightColor);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        if (mItemTextList != null) {
            count = mItemTextList.size();
        }
        return count;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        RemindInfoListBean.RemindInfoItem item = mItemTextList.get(position);
        String content = item.content;
        // The content must be a format string whose placeholders accept strings: seven arguments
        // are passed, alternating light and deep starting with light. For example, content with
        // two %s gets the light colour in the first and the deep colour in the second, and
        // String.format ignores the unused rest. More than seven placeholders, or one that can't
        // take a string, throws while binding.
        content = String.format(content,mLightColor,mDeepColor,mLightColor,mDeepColor,mLightColor,mDeepColor,mLightColor);
        myViewHolder.title.setText(item.getTitle());
        // Html.fromHtml turns the coloured markup into styled text for the detail view.
        myViewHolder.detail.setText(Html.fromHtml(content));
        GlideManager.getInstance().loadView(mContext, item.getIconUrl(), myViewHolder.icon);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_remid_logout, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter; the divider
     * starts level with the title and ends level with the detail text.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements COUIRecyclerView.ICOUIDividerDecorationInterface {
        private TextView title;
        private TextView detail;
        private ImageView icon;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.remind_title);
            detail = itemView.findViewById(R.id.remind_detail);
            icon = itemView.findViewById(R.id.left_icon_logout);

        }

        @Override
        public View getDividerEndAlignView() {
            return detail;
        }

        @Override
        public View getDividerStartAlignView() {
            return title;
        }

        @Override
        public boolean drawDivider() {
            return true;
        }
    }
}

/*
 * Turns the caller's list of operation entrances into rows for an adapter view, reusing a recycled
 * row when one is given and filling it from the entrance at that position. The constructor's style
 * fixes the placeholder image for every row. modeStyle is read again on each getView, so a change
 * shows only on rows bound after it. Text colours go through parseColor, which falls back to the
 * mode colour when the text is empty or cannot be parsed.
 */
package com.accountcenter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.platform.sdk.center.R;
import com.platform.sdk.center.sdk.image.ImageLoadManager;
import com.platform.sdk.center.sdk.mvvm.model.data.AcCardOperationResult;

import java.util.List;

/**
 * The entrances of PlateBottomView's flipper, each as its image, title and text. The list is the
 * caller's: it refills it and calls notifyDataSetChanged. Text colours follow the entrance's own
 * colours, else the mode style (1 day, 2 night).
 */
public class EntranceAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<AcCardOperationResult.OperationInfo.EntranceList> mList;
    /**
     * Chooses the placeholder image: 2 gives the brand2 drawable, and any other value gives the
     * brand1 icon.
     */
    private final int mStyle;

    /** 1 day, 2 night. */
    public int modeStyle = 1;

    public EntranceAdapter(Context context, List<AcCardOperationResult.OperationInfo.EntranceList> list, int style) {
        mContext = context;
        mList = list;
        mStyle = style;
    }

    @Override
    public int getCount() {
        // A null list counts as zero entries, so getItem and getItemId are never asked for a
        // position.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public AcCardOperationResult.OperationInfo.EntranceList getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return mList.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A recycled row is used as it is, because every view in it is overwritten below.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.account_center_item_entrance, parent, false);
        }
        AcCardOperationResult.OperationInfo.EntranceList item = getItem(position);
        ImageView iconView = view.findViewById(R.id.iv_entrance_icon);
        TextView titleView = view.findViewById(R.id.tv_entrance_title);
        TextView contentView = view.findViewById(R.id.tv_entrance_content);
        // A modeStyle of 2 gives white, and any other value gives the 333333 colour resource.
        int defaultColor = modeStyle == 2
                ? ContextCompat.getColor(mContext, R.color.account_center_btn_color_white)
                : ContextCompat.getColor(mContext, R.color.account_center_color_333333);
        titleView.setText(item.title);
        titleView.setTextColor(parseColor(item.titleFontColor, defaultColor));
        contentView.setText(item.content);
        contentView.setTextColor(parseColor(item.contentFontColor, defaultColor));
        int placeholder = mStyle == 2 ? R.drawable.account_center_brand2 : R.drawable.account_center_icon_brand1;
        ImageLoadManager.getInstance().loadView(mContext.getApplicationContext(), item.imgPath,
                placeholder, iconView);
        return view;
    }

    /**
     * Returns defaultColor for null or empty text and for text that Color.parseColor rejects. For
     * example, "#12" gives the default, while "#FF0000" gives opaque red.
     */
    private static int parseColor(String color, int defaultColor) {
        if (TextUtils.isEmpty(color)) {
            return defaultColor;
        }
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return defaultColor;
        }
    }
}

/*
 * Adapts a list of strings to single-line text rows. It reuses a recycled row when the list passes
 * one in and colours each row's text from the parallel colour array.
 */
package com.platform.usercenter.newcommon.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * List adapter for the option rows of a dialog: one text row per item, each drawn in the colour at
 * the same position of the colour array.
 */
public class ColorListAdapter extends BaseAdapter {

    private final List<String> mItems;
    private final int[] mColors;
    private final Context mContext;

    public ColorListAdapter(List<String> items, int[] colors, Context context) {
        mItems = items;
        mColors = colors;
        mContext = context;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so the list doesn't ask getItem or getView for any
        // position.
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public String getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        TextView text = convertView.findViewById(android.R.id.text1);
        text.setText(mItems.get(position));
        // Rows past the end of the colour array get no colour set here, so they keep the layout
        // default or the colour left on a recycled view. For example, three items with two colours
        // leave row 2 uncoloured by this adapter.
        if (mColors != null && position < mColors.length) {
            text.setTextColor(mColors[position]);
        }
        return convertView;
    }
}

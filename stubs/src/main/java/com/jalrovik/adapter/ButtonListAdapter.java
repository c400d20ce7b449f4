// Stand-in for the vendor UI library's dialog button list adapter (library not served): one text row per label, in its style.
package com.jalrovik.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

public class ButtonListAdapter extends BaseAdapter {

    private final Context context;
    private final CharSequence[] labels;
    private final int[] styles;

    public ButtonListAdapter(Context context, CharSequence[] labels, int[] styles) {
        this.context = context;
        this.labels = labels;
        this.styles = styles;
    }

    @Override
    public int getCount() {
        return labels == null ? 0 : labels.length;
    }

    @Override
    public CharSequence getItem(int position) {
        return labels[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        if (styles != null && position < styles.length && styles[position] != 0) {
            TextViewCompat.setTextAppearance(view, styles[position]);
        }
        view.setGravity(Gravity.CENTER);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setText(labels[position]);
        return view;
    }
}

package com.platform.usercenter.newcommon.widget;

import android.view.View;
import android.widget.ImageView;

import com.platform.usercenter.account.R;

/**
 * Backgrounds of the rows of a grouped list: each row gets the list-item background, and the
 * divider under a row shows for every row but the last.
 */
public final class ListItemBackgrounds {

    private ListItemBackgrounds() {
    }

    public static void setItemBackground(View view, ImageView divider, int position, int count) {
        view.setBackgroundResource(R.drawable.nx_listitem_backgroud_full);
        if (divider != null) {
            divider.setVisibility(position == count - 1 ? View.GONE : View.VISIBLE);
        }
    }
}

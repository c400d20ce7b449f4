/*
 * Adapter for the login box's history list that keeps three lists in step: the caller's records, a
 * full list of display items built from each record's account, and the shown list passed to the
 * base adapter. The filter refills the shown list from the full one. Shown positions are mapped
 * back to full-list indexes to fetch or delete the matching record. Rows can be set to a fixed
 * width and, when deletion is allowed, show a close icon that reports clicks to a separate
 * listener.
 */
package com.platform.usercenter.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.jalrovik.u2.e;
import com.platform.usercenter.account.R;
import com.platform.usercenter.data.SelectAcBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录框的历史记录适配
 */
public class AccountLoginRecordAdapter extends AccountPopupListDefaultAdapter implements Filterable {
    private ArrayFilter mFilter;
    private final List<e> mItemList;
    private List<e> mAllList;
    private final boolean mCanDel;
    private AdapterView.OnItemClickListener mOnItemDeleteClickListener;
    private List<SelectAcBean> mRecords;
    private int mWidth;

    public static AccountLoginRecordAdapter create(Context context, boolean canDel) {
        // The same list object is passed to the base adapter and kept as mItemList, which
        // setRecords and the filter then refill in place.
        List<e> accountList = new ArrayList<>();
        return new AccountLoginRecordAdapter(context, accountList, canDel);
    }

    private AccountLoginRecordAdapter(Context context, List<e> accountList, boolean canDel) {
        super(context, accountList);
        mItemList = accountList;
        mCanDel = canDel;
    }

    private List<e> getItemList(@Nullable List<SelectAcBean> data) {
        if (data == null || data.isEmpty()) {
            return new ArrayList<>();
        }
        List<e> itemList = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            SelectAcBean accountLoginRecord = data.get(i);
            e account = new e(accountLoginRecord.getAccount(), true);
            itemList.add(account);
        }
        return itemList;
    }

    @Override
    public Filter getFilter() {
        if (this.mFilter == null) {
            this.mFilter = new ArrayFilter();
        }
        return this.mFilter;
    }

    public int getRealPosition(int position) {
        // Maps a shown position to the full list using indexOf of the shown item, which finds the
        // first equal item. Returns -1 before setRecords or when the position is past the end of
        // the full list.
        if (mAllList == null || position >= mAllList.size()) {
            return -1;
        }
        Object currentAccount = getItem(position);
        return mAllList.indexOf(currentAccount);
    }


    @Nullable
    public SelectAcBean getRecordItem(int position) {
        if (mRecords == null || mAllList == null) {
            return null;
        }

        int realPosition = getRealPosition(position);
        if (realPosition > -1) {
            // mRecords and mAllList have the same order and size after setRecords, so the
            // full-list index picks the matching record.
            return mRecords.get(realPosition);
        } else {
            return null;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // A width of 0, the default, leaves the row layout's own width.
        if (mWidth != 0) {
            View contentLayout = view.findViewById(R.id.content_layout);
            ViewGroup.LayoutParams layoutParams = contentLayout.getLayoutParams();
            layoutParams.width = mWidth;
            contentLayout.setLayoutParams(layoutParams);
        }

        if (!mCanDel) {
            return view;
        }
        ImageView closeView = view.findViewById(R.id.iv_close);
        closeView.setVisibility(View.VISIBLE);
        closeView.setOnClickListener(v -> {
            if (mOnItemDeleteClickListener != null) {
                // Reports the shown position, which is what removeItem expects, not the full-list
                // index.
                mOnItemDeleteClickListener.onItemClick(
                        (AdapterView) parent, v, position, getItemId(position));
            }
        });
        return view;
    }

    public void removeItem(int position) {
        // The position must map to an item (real index not -1), and setRecords must have run. The
        // record is also removed from the caller's own list, since mRecords keeps that list.
        int realPosition = getRealPosition(position);
        mAllList.remove(realPosition);
        mRecords.remove(realPosition);
        mItemList.remove(position);
        this.notifyDataSetChanged();
    }

    public void setOnItemDeleteClickListener(AdapterView.OnItemClickListener listener) {
        this.mOnItemDeleteClickListener = listener;
    }

    public void setRecords(@Nullable List<SelectAcBean> data) {
        // With null or empty data the full and shown lists become empty while mRecords stays null;
        // no change notification is sent here.
        mRecords = data;
        mAllList = getItemList(data);
        mItemList.clear();
        mItemList.addAll(mAllList);
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    private class ArrayFilter extends Filter {
        ArrayFilter() {
        }

        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();
            // Filtering runs on a worker thread, so it iterates a copy of the full list. Each item
            // whose lowercased text contains the lowercased prefix is kept; the startsWith check
            // is a case of that. For example, prefix "AB" keeps "xabc" and "abd". An empty or null
            // prefix keeps every item.
            if (prefix != null && prefix.length() != 0) {
                String mPrefix = prefix.toString().toLowerCase();
                ArrayList<e> allValues = new ArrayList<>(mAllList);
                int count = allValues.size();
                ArrayList<e> newValues = new ArrayList<>();
                for (int i = 0; i < count; ++i) {
                    e value = allValues.get(i);
                    String tempOption = value.e().toLowerCase();
                    if (tempOption.startsWith(mPrefix)) {
                        newValues.add(value);
                    } else if (tempOption.contains(mPrefix)) {
                        newValues.add(value);
                    }
                }
                results.values = newValues;
                results.count = newValues.size();
            } else {
                ArrayList<e> list = new ArrayList<>(mAllList);
                results.values = list;
                results.count = list.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            mItemList.clear();
            List<e> l = (List) results.values;
            mItemList.addAll(l);
            // An empty result invalidates the data set instead of reporting a change.
            if (results.count > 0) {
                AccountLoginRecordAdapter.this.notifyDataSetChanged();
            } else {
                AccountLoginRecordAdapter.this.notifyDataSetInvalidated();
            }
        }
    }

}

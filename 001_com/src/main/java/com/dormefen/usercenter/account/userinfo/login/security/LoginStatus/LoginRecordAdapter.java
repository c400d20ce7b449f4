/*
 * The adapter keeps its own copy of the records, and setData replaces the copy as a whole. For
 * each row, getItemViewType picks the month head or the record layout from the entity's
 * backgroundFlag. getView, isEnabled and getViewTypeCount all follow that choice, so only record
 * rows can be clicked, and a recycled view is reused only for a row of its own type.
 */
package com.dormefen.usercenter.account.userinfo.login.security.LoginStatus;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormefen.usercenter.account.userinfo.login.security.R;
import com.platform.usercenter.user.security.LoginStatus.ClientLoginRecordEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the login-record list: a month title for each HEAD entry, else the app's icon and name,
 * the device, the place and the time of the login, and a red dot for records not seen yet.
 */
public class LoginRecordAdapter extends BaseAdapter {

    private static final int TYPE_HEAD = 0;
    private static final int TYPE_RECORD = 1;

    private final LayoutInflater inflater;
    /**
     * setData copies into this list instead of keeping the caller's list, so later changes to that
     * list don't show until setData is called again.
     */
    private final List<ClientLoginRecordEntity> records = new ArrayList<>();

    public LoginRecordAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setData(List<ClientLoginRecordEntity> data) {
        records.clear();
        // A null list clears all rows and leaves the adapter empty.
        if (data != null) {
            records.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return records.size();
    }

    /**
     * Null for a position outside the list (the list's header gives -1).
     */
    @Override
    public Object getItem(int position) {
        return position >= 0 && position < records.size() ? records.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must stay equal to the number of TYPE_ values, 0 and 1, because the list uses each type
        // value as an index below this count.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // A row with no loginRecordEntity counts as a record, not a head.
        LoginRecordEntity entity = records.get(position).loginRecordEntity;
        return entity != null && entity.backgroundFlag == LoginRecordEntity.LoginRecordBackgroundFlag.HEAD
                ? TYPE_HEAD : TYPE_RECORD;
    }

    @Override
    public boolean isEnabled(int position) {
        // Head rows return false, so month titles can't be clicked or selected.
        return getItemViewType(position) == TYPE_RECORD;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ClientLoginRecordEntity item = records.get(position);
        LoginRecordEntity entity = item.loginRecordEntity;
        // A head row always has a non-null entity here, because getItemViewType returns TYPE_HEAD
        // only when entity is not null.
        if (getItemViewType(position) == TYPE_HEAD) {
            // convertView is reused without a type check; the list passes back only a view of the
            // same type.
            View view = convertView != null ? convertView
                    : inflater.inflate(R.layout.item_login_record_head, parent, false);
            ((TextView) view.findViewById(R.id.login_record_month)).setText(entity.showDateClient);
            return view;
        }
        View view = convertView != null ? convertView
                : inflater.inflate(R.layout.item_login_record, parent, false);
        ((ImageView) view.findViewById(R.id.login_record_app_icon)).setImageDrawable(item.appIcon);
        ((TextView) view.findViewById(R.id.login_record_app_name)).setText(item.showName);
        view.findViewById(R.id.login_record_red_dot).setVisibility(item.isShowRedDot ? View.VISIBLE : View.GONE);
        // Device and summary are reset to empty text when there is no entity, because a recycled
        // view may still hold an earlier row's values.
        if (entity != null) {
            ((TextView) view.findViewById(R.id.login_record_device)).setText(entity.deviceName);
            ((TextView) view.findViewById(R.id.login_record_summary)).setText(
                    entity.area + " " + entity.showDateClient + " " + entity.showTimeClient);
        } else {
            ((TextView) view.findViewById(R.id.login_record_device)).setText("");
            ((TextView) view.findViewById(R.id.login_record_summary)).setText("");
        }
        return view;
    }
}

/*
 * Lists verification method keys in a ListView adapter and turns each key into a display label.
 * Rows reuse views through a ViewHolder kept in the view's tag, get a card background from their
 * place in the list, and report taps to a DialogInterface.OnClickListener with a null dialog and
 * the row index.
 */
package com.platform.usercenter.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garberex.appcompat.cardlist.COUICardListSelectedItemLayout;
import com.garberex.appcompat.cardlist.COUICardListHelper;
import com.platform.usercenter.account.R;

import java.util.List;

/**
 * @desc : 验证方式列表适配器
 */
public class VerifyCodeListAdapter extends BaseAdapter {

    private Context mContext;
    private int mLayoutResId;
    private DialogInterface.OnClickListener mOnItemClickListener;
    private List<String> mItems;

    public VerifyCodeListAdapter(Context context, int layoutResId, List<String> strings, DialogInterface.OnClickListener onItemClickListener) {
        mContext = context;
        mLayoutResId = layoutResId;
        mOnItemClickListener = onItemClickListener;
        mItems = strings;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, giving zero rows.
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder ;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(mLayoutResId, parent, false);
            viewHolder.itemView = (COUICardListSelectedItemLayout) convertView.findViewById(R.id.rootView);
            viewHolder.itemText = (TextView) convertView.findViewById(android.R.id.title);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final String item = mItems.get(position);
        String showStr ;
        // WHATSAPP, VOICE and INBOUND_SMS have their own labels; any other key, including an
        // unknown one, shows the SMS code label.
        if (item.equals("WHATSAPP")) {
            showStr = mContext.getString(R.string.ac_ui_whatsapp_verify_label);
        } else if (item.equals("VOICE")){
            showStr = mContext.getString(R.string.ac_ui_voice_verify_label);
        } else if (item.equals("INBOUND_SMS")){
            showStr = mContext.getString(R.string.ac_ui_upward_msg_verify_label);
        } else {
            showStr = mContext.getString(R.string.ac_ui_send_sms_code_label);
        }
        viewHolder.itemText.setText(showStr);

        //设置背景
        final int position2 = COUICardListHelper.getPositionInGroup(getCount(), position);
        // The group position is worked out from the total count and this index on every call,
        // because a recycled view may now sit at a different place in the list.
        COUICardListHelper.setItemCardBackground(viewHolder.itemView, position2);

        // The listener is set again on each bind so a reused view reports its current position;
        // the dialog argument is always null.
        viewHolder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onClick(null, position);
            }
        });

        return convertView;
    }

    @Override
    public String getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    static class ViewHolder {
        COUICardListSelectedItemLayout itemView;
        TextView itemText;
    }
}

/*
 * Binds each switch of a device row into the nested list. Its switchText is parsed as HTML into
 * the text view, and R.id.open is passed along with a callback that forwards that switch. The
 * callback reads the listener field when it runs, so a listener set after binding still gets
 * clicks, and a null listener drops them. SecurityItemAdapter's device holder sets this listener
 * so each switch is reported together with its parent body.
 */
package com.platform.usercenter.adapter;

import android.content.Context;
import android.text.Html;
import android.widget.TextView;

import com.lfp.lfp_base_recycleview_library.HytchAdapter;
import com.lfp.lfp_base_recycleview_library.base.LfpViewHolder;
import com.platform.usercenter.account.userinfo.R;
import com.platform.usercenter.data.ScanDetailsResult;

import java.util.List;

public class SecuritySwitchItemAdapter extends HytchAdapter<ScanDetailsResult.SecurityScanSwitch> {

    private OnDeviceClickListener mOnDeviceClickListener;

    public SecuritySwitchItemAdapter(Context context, int layoutId, List<ScanDetailsResult.SecurityScanSwitch> dataList) {
        super(context, layoutId, dataList);
    }


    public interface OnDeviceClickListener {
        void onDeviceClick(ScanDetailsResult.SecurityScanSwitch data);
    }

    public void setOnDeviceClickListener(OnDeviceClickListener onDeviceClickListener) {
        mOnDeviceClickListener = onDeviceClickListener;
    }

    @Override
    protected void convert(LfpViewHolder holder, ScanDetailsResult.SecurityScanSwitch t, int position) {
        TextView textView = (TextView) holder.d(R.id.switch_text);
        textView.setText(Html.fromHtml(t.switchText));
        holder.f(R.id.open, v -> {
            if (mOnDeviceClickListener != null) {
                mOnDeviceClickListener.onDeviceClick(t);
            }
        });

    }


}

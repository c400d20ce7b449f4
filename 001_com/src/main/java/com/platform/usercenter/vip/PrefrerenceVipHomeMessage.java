/*
 * A preference row that shows the newest message-center message: its title, its formatted creation
 * time and an unread-count red dot. setLastestMsg stores the result and calls notifyChanged.
 * onBindViewHolder then looks up the views and calls bindLastestMsg with the stored result.
 * hideRedDot and bindLastestMsg use the view fields, so both need a prior bind.
 */
package com.platform.usercenter.vip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.preference.PreferenceViewHolder;

import com.heytap.nearx.uikit.widget.NearHintRedDot;
import com.heytap.nearx.uikit.widget.preference.NearPreference;
import com.platform.usercenter.R;
import com.platform.usercenter.support.TimeFormatter;
import com.platform.usercenter.vip.parser.MsgCenterMsgLastestProtocol.LastestMsgResult;

public class PrefrerenceVipHomeMessage extends NearPreference {

    private TextView titleView;
    private TextView detailView;
    private NearHintRedDot redDot;

    /**
     * Null until setLastestMsg is called; a null value binds the generic "message center" state.
     */
    private LastestMsgResult lastestMsg;

    public void setLastestMsg(LastestMsgResult lastestMsg) {
        this.lastestMsg = lastestMsg;
        notifyChanged();
    }

    /**
     * Returns the stored result's toString, or null when nothing has been set.
     */
    public String getLastestMsgDesc() {
        if (lastestMsg != null) {
            return lastestMsg.toString();
        }
        return null;
    }

    public PrefrerenceVipHomeMessage(Context context) {
        super(context);
        initLayout();
    }

    public PrefrerenceVipHomeMessage(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    public PrefrerenceVipHomeMessage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
    }

    private void initLayout() {
        setLayoutResource(R.layout.area_homepage_message);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        titleView = (TextView) holder.itemView.findViewById(R.id.tv_service_name);
        detailView = (TextView) holder.itemView.findViewById(R.id.tv_service_detail);
        redDot = (NearHintRedDot) holder.itemView.findViewById(R.id.tv_service_des);
        bindLastestMsg(lastestMsg);
    }

    public void hideRedDot(){
        redDot.setVisibility(View.GONE);
    }

    public void bindLastestMsg(LastestMsgResult result) {
        // Point mode 2 is applied on every bind, before any number is set.
        redDot.setPointMode(2);
        // With no result, or no latest message, the dot and the time are hidden and the title
        // falls back to the generic message-center string.
        if(result == null || result.getLastest() == null){
            redDot.setVisibility(View.GONE);
            detailView.setVisibility(View.GONE);
            titleView.setText(R.string.string_message_center);
        }else {
            titleView.setText(result.getLastest().getTitle());
            detailView.setText(TimeFormatter.format(result.getLastest().getCreateTime(), getContext()));
            detailView.setVisibility(View.VISIBLE);
            // Example: an unread count of 3 shows the dot with 3. A count of 0 or below hides it.
            if(result.getUnread() > 0){
                redDot.setPointNumber(result.getUnread());
                redDot.setVisibility(View.VISIBLE);
            }else{
                redDot.setVisibility(View.GONE);
            }
        }
    }
}

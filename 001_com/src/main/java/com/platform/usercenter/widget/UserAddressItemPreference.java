/*
 * A preference row that shows an address tag and a mobile number beside the standard preference
 * views. The setters store the values and ask for a rebind. onBindViewHolder then shows or hides
 * each view by whether its string is empty, and TextUtils.isEmpty treats null as empty.
 */
package com.platform.usercenter.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.preference.PreferenceViewHolder;

import com.garberex.appcompat.preference.COUIPreference;
import com.platform.usercenter.account.userinfo.R;

public class UserAddressItemPreference extends COUIPreference {

    private String mAddressTag;
    private String mMobile;

    public UserAddressItemPreference(Context context) {
        super(context);
        init();
    }

    public UserAddressItemPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UserAddressItemPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public UserAddressItemPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Every constructor calls this, so each instance uses the address layout.
     */
    private void init() {
        setLayoutResource(R.layout.layout_preference_address_item);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // Both views are used without a null check, so the layout must contain both ids.
        TextView addressTagView = (TextView) holder.itemView.findViewById(R.id.address_tag);
        TextView mobileView = (TextView) holder.itemView.findViewById(R.id.mobile);

        // An empty tag is GONE, so the row closes up where the tag would be.
        if (TextUtils.isEmpty(mAddressTag)) {
            addressTagView.setVisibility(View.GONE);
        } else {
            addressTagView.setVisibility(View.VISIBLE);
            addressTagView.setText(mAddressTag);
        }
        if (TextUtils.isEmpty(mMobile)) {
            // An empty mobile number is INVISIBLE, so its space is kept. The non-empty branch makes
            // the view VISIBLE and sets the text.
            mobileView.setVisibility(View.INVISIBLE);
        } else {
            mobileView.setVisibility(View.VISIBLE);
            mobileView.setText(mMobile);
        }
    }

    /**
     * notifyChanged triggers a rebind, which is where the new tag is shown.
     */
    public void setAddressTag(String addressTag) {
        mAddressTag = addressTag;
        notifyChanged();
    }

    public void setMobile(String mobile) {
        mMobile = mobile;
        notifyChanged();
    }
}

/*
 * Header preference for an online device's detail page. It uses a fixed layout, and each bind
 * loads the device's model image into the icon and writes the device name into the title.
 * setDevicesResult stores the device and calls notifyChanged, so the preference is bound again
 * with the new data.
 */
package com.platform.usercenter.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.preference.PreferenceViewHolder;

import com.garberex.appcompat.preference.COUIPreference;
import com.platform.usercenter.account.userinfo.R;
import com.platform.usercenter.data.OnlineBean;
import com.platform.usercenter.support.glide.GlideManager;

public class DeviceHeaderImagePreference extends COUIPreference {

    private OnlineBean.OnlineDevicesResult mDevicesResult;

    public DeviceHeaderImagePreference(Context context, AttributeSet attrs,
                                       int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public DeviceHeaderImagePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DeviceHeaderImagePreference(Context context) {
        super(context);
        init();
    }

    private void init() {
        setLayoutResource(R.layout.layout_preference_device_detail_header);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        ImageView icon = (ImageView) holder.findViewById(R.id.icon);
        TextView title = (TextView) holder.findViewById(R.id.title);
        // Until a device is set, the icon and title keep whatever the layout provides.
        if (mDevicesResult != null) {
            boolean isAPK = TextUtils.equals("APK", mDevicesResult.getDeviceType());
            GlideManager.getInstance().loadView(getContext(), mDevicesResult.getModelUrl(), 0, 0, icon, 5);
            String deviceName = mDevicesResult.getDeviceName();
            // Only a local device whose type is APK gets the formatted title; every other device
            // shows its plain name.
            if (mDevicesResult.isLocalDevice() && isAPK) {
                title.setText(getContext().getString(R.string.ac_userinfo_preference_online_device_title_format, deviceName));
            } else {
                title.setText(deviceName);
            }
        }
    }

    public void setDevicesResult(OnlineBean.OnlineDevicesResult devicesResult) {
        mDevicesResult = devicesResult;
        notifyChanged();
    }
}

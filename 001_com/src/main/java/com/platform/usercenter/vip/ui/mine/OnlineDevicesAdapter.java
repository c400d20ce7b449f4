/*
 * Shows a RecyclerView list of online devices and forwards row taps to one optional listener.
 * setDevices copies the given list into the adapter's own list and refreshes everything. Each bind
 * stores the row's device in its holder, so a tap reports the device currently bound to that row.
 */
package com.platform.usercenter.vip.ui.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.platform.usercenter.tools.datastructure.Lists;
import com.platform.usercenter.tools.ui.NoDoubleClickListener;
import com.platform.usercenter.support.image.ImageLoader;
import com.platform.usercenter.utils.StringUtil;
import com.platform.usercenter.vip.R;
import com.platform.usercenter.vip.data.OnlineDevicesResult;

import java.util.List;

public class OnlineDevicesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private OnDeviceClickListener itemClickListener;
    private Context context;
    /**
     * Owned by the adapter. setDevices fills it by copying, so later changes to the caller's list
     * are not seen.
     */
    private List<OnlineDevicesResult> devices = Lists.newArrayList();

    public OnlineDevicesAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        View v = LayoutInflater.from(context)
                .inflate(R.layout.item_vip_fragment_mine_online_device, viewGroup, false);
        return new DeviceViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int type) {
        DeviceViewHolder deviceViewHolder = (DeviceViewHolder) viewHolder;
        // Although the parameter is named type, RecyclerView passes the adapter position here, and
        // it is used as the index into devices.
        OnlineDevicesResult deviceModel = devices.get(type);
        // Saved on the holder so the click listener reports the device bound most recently, since
        // holders are reused across rows.
        deviceViewHolder.device = deviceModel;
        // An empty or null model name shows the "unknown" string resource instead.
        if (StringUtil.isEmptyOrNull(deviceModel.modelName)) {
            deviceViewHolder.modelNameView.setText(context.getString(R.string.preference_online_device_detail_unknow));
        } else {
            deviceViewHolder.modelNameView.setText(deviceModel.modelName);
        }
        // For the local device, the name is formatted into a string resource, not shown raw.
        if (deviceModel.localDevice) {
            deviceViewHolder.deviceNameView.setText(
                context.getString(R.string.preference_online_device_title_format, deviceModel.deviceName));
        } else {
            deviceViewHolder.deviceNameView.setText(deviceModel.deviceName);
        }
        // The phone icon drawable is passed along with the remote device icon to the image loader.
        ImageLoader.getInstance().loadImage(context,
            deviceModel.deviceIcon, R.drawable.icon_phone_login, deviceViewHolder.iconView);
    }

    public void setDevices(List<OnlineDevicesResult> newDevices) {
        // Clearing and refilling keeps the same list instance. A null argument would throw in
        // addAll after the list was already cleared.
        devices.clear();
        devices.addAll(newDevices);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnDeviceClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    public interface OnDeviceClickListener {
        void onItemClick(OnlineDevicesResult device);
    }

    class DeviceViewHolder extends RecyclerView.ViewHolder {

        private OnlineDevicesResult device;
        private TextView deviceNameView;
        private TextView modelNameView;
        private ImageView iconView;

        public DeviceViewHolder(@NonNull View itemView) {
            super(itemView);
            deviceNameView = itemView.findViewById(R.id.tv_item_vip_fragment_mine_online_device_name);
            modelNameView = itemView.findViewById(R.id.tv_item_vip_fragment_mine_online_model_name);
            iconView = itemView.findViewById(R.id.iv_item_vip_fragment_mine_online_icon);
            itemView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    // Taps made before a listener is set are ignored.
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(device);
                    }
                }
            });
        }
    }
}

/*
 * Shows a RecyclerView list of user property entries, each with a name, an amount and a red dot
 * that appears when the entry has tips. Until real data arrives, and again after resetProperties,
 * the list holds four placeholder entries with amount "0": credit points, gold units, coupons and
 * gifts, and wallet. setProperties and resetProperties change the list in place and then refresh
 * the whole view. Taps report the entry at the holder's layout position to an optional listener.
 */
package com.platform.usercenter.vip.ui.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.nearx.uikit.widget.NearHintRedDot;
import com.platform.usercenter.tools.ui.NoDoubleClickListener;
import com.platform.usercenter.utils.StringUtil;
import com.platform.usercenter.vip.R;

import java.util.ArrayList;
import java.util.List;

public class PropertyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private OnPropertyClickListener itemClickListener;
    private List<UserInfoAppendPropertyInfoEntity> properties;

    public PropertyAdapter(Context context) {
        this.context = context;
        // At construction the field is always still null, so the four default entries are always
        // built here.
        if (properties == null) {
            buildDefaultProperties();
        }
    }

    /**
     * Assigns a new list rather than refilling the old one. The labels come from string resources,
     * so context must already be set.
     */
    private void buildDefaultProperties() {
        properties = new ArrayList<>();
        UserInfoAppendPropertyInfoEntity credit = new UserInfoAppendPropertyInfoEntity();
        credit.setAmount("0");
        credit.setPropertyName(context.getResources().getString(R.string.credit_point));
        UserInfoAppendPropertyInfoEntity unit = new UserInfoAppendPropertyInfoEntity();
        unit.setAmount("0");
        unit.setPropertyName(context.getResources().getString(R.string.user_center_gold_unit));
        UserInfoAppendPropertyInfoEntity cardPackage = new UserInfoAppendPropertyInfoEntity();
        cardPackage.setAmount("0");
        cardPackage.setPropertyName(context.getResources().getString(R.string.vip_mine_coupon_and_gift));
        UserInfoAppendPropertyInfoEntity wallet = new UserInfoAppendPropertyInfoEntity();
        wallet.setAmount("0");
        wallet.setPropertyName(context.getResources().getString(R.string.vip_main_service_item_title_wallet));
        properties.add(credit);
        properties.add(unit);
        properties.add(cardPackage);
        properties.add(wallet);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        View v = LayoutInflater.from(context)
                .inflate(R.layout.item_vip_fragment_mine_property, viewGroup, false);
        return new PropertyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int type) {
        PropertyViewHolder propertyViewHolder = (PropertyViewHolder) viewHolder;
        // The index comes from the adapter position, which RecyclerView passes as the parameter
        // named type.
        UserInfoAppendPropertyInfoEntity deviceModel = properties.get(type);
        propertyViewHolder.nameView.setText(deviceModel.getPropertyName());
        propertyViewHolder.amountView.setText(deviceModel.getAmount());
        propertyViewHolder.redDotView.setPointMode(1);
        // INVISIBLE, unlike GONE, keeps the dot's space, so the row layout does not shift between
        // entries with and without tips.
        if (!StringUtil.isEmptyOrNull(deviceModel.getTips())) {
            propertyViewHolder.redDotView.setVisibility(View.VISIBLE);
        } else {
            propertyViewHolder.redDotView.setVisibility(View.INVISIBLE);
        }
    }

    public void setProperties(List<UserInfoAppendPropertyInfoEntity> newDevices) {
        // A null argument would throw after the clear and leave the list empty. If the caller
        // passes this adapter's own list, the clear empties it before addAll runs.
        properties.clear();
        properties.addAll(newDevices);
        notifyDataSetChanged();
    }

    public void resetProperties() {
        // buildDefaultProperties replaces the list object right after, so this clear only empties
        // the old instance.
        properties.clear();
        buildDefaultProperties();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnPropertyClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return properties.size();
    }

    public interface OnPropertyClickListener {
        void onItemClick(UserInfoAppendPropertyInfoEntity device, int position);
    }

    class PropertyViewHolder extends RecyclerView.ViewHolder {

        private TextView amountView;
        private TextView nameView;
        private TextView tipsView;
        private NearHintRedDot redDotView;

        public PropertyViewHolder(@NonNull View itemView) {
            super(itemView);
            amountView = itemView.findViewById(R.id.tv_item_vip_fragment_property_number);
            nameView = itemView.findViewById(R.id.tv_item_vip_fragment_property_name);
            tipsView = itemView.findViewById(R.id.tv_item_vip_fragment_property_tips);
            redDotView = itemView.findViewById(R.id.red_dot_number_small);
            itemView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    if (itemClickListener != null) {
                        // The layout position is read at tap time and used to index properties. It
                        // must stay in range of the current list.
                        itemClickListener.onItemClick(properties.get(getLayoutPosition()), getLayoutPosition());
                    }
                }
            });
        }
    }
}

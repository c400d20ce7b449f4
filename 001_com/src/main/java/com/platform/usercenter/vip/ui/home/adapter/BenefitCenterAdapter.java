/*
 * Shows benefit items as rows with an icon, a name and a price line. The owner supplies the list
 * through setItems and a tap callback through setClickListener. onBindViewHolder fills each row,
 * and bindPrice picks either a credit-only price line or a credit plus cash price line from the
 * item's exchange price type. A tapped row hands its current item to the callback.
 */
package com.platform.usercenter.vip.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.platform.usercenter.tools.ui.NoDoubleClickListener;
import com.platform.usercenter.common.util.DensityUtil;
import com.platform.usercenter.newcommon.cache.CircleNetworkImageView;
import com.platform.usercenter.vip.R;
import com.platform.usercenter.vip.net.api.vo.home.ServiceItemResult;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.List;

public class BenefitCenterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * May be null until setItems is called, and getItemCount reports 0 in that case.
     */
    private List<ServiceItemResult> items;
    private OnBenefitClickListener clickListener;

    public BenefitCenterAdapter(Context context){
        this.context =context;
    }

    /**
     * Only swaps the reference and does not notify, so the caller must refresh the adapter
     * afterwards.
     */
    public void setItems(List<ServiceItemResult> items) {
        this.items = items;
    }

    public void setClickListener(OnBenefitClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.vip_home_item_benefit_center, parent, false);

        return new BenefitViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BenefitViewHolder vh = (BenefitViewHolder) holder;
        ServiceItemResult result = items.get(position);
        vh.title.setText(result.getCommodityName());
        vh.icon.setImageUrl(result.getImgUrl(), DensityUtil.dip2px(context, 9));

        bindPrice(result,vh);
    }

    private void bindPrice(ServiceItemResult result, BenefitViewHolder vh) {
        String price2 = result.getExchangePriceType();
        int i = price2.hashCode();
        // The test gives 0 only when the type equals "INTEGRAL_CASH". That type takes the else
        // branch and shows credit plus cash, and every other type shows credit only. A null type
        // fails at hashCode.
        if( (i == 1760432614 && price2.equals("INTEGRAL_CASH")?0:-1) != 0) { // 纯积分
            bindCreditPrice(result,vh);
        }else{
            bindCreditAndCash(result,vh);
        }

    }

    private void bindCreditPrice(ServiceItemResult result, BenefitViewHolder vh) {
        String creditPrice = result.getCreditPrice();
        vh.creditText.setText(creditPrice);
        // The cash view holds only the credit unit label here. The leading space keeps it apart
        // from the number shown in creditText.
        vh.cashText.setText(" "+context.getString(R.string.credit_point));
    }

    private void bindCreditAndCash(ServiceItemResult result, BenefitViewHolder vh) {
        String creditPrice = result.getCreditPrice();
        String cashAmount = result.getCashAmount();

        vh.creditText.setText(creditPrice);
        // Reads as a space, the credit unit label, " + ￥" and then the formatted cash amount.
        vh.cashText.setText(" "+context.getString(R.string.credit_point)+" + ￥"+formatCash(cashAmount));

    }

    /**
     * Divides the integer string by 100 and keeps up to two decimals, rounded half up, with no
     * trailing zeros: "1999" gives "19.99" and "1050" gives "10.5". A non-integer string makes
     * parseInt throw NumberFormatException.
     */
    private String formatCash(String cashAmount) {
        int i = Integer.parseInt(cashAmount);
        DecimalFormat format = new DecimalFormat("#.##");
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(i/100f);
    }

    @Override
    public int getItemCount() {
        if (items != null) {
            return items.size();
        }else{
            return 0;
        }
    }

    class BenefitViewHolder extends RecyclerView.ViewHolder{

        CircleNetworkImageView icon;
        TextView title;
        TextView cashText;
        TextView creditText;

        public BenefitViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_benefit);
            title = itemView.findViewById(R.id.tv_benefit_title);
            cashText = itemView.findViewById(R.id.tv_benefit_cash);
            creditText = itemView.findViewById(R.id.tv_benefit_credit);
            itemView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    if (clickListener != null) {
                        // The position is read at tap time, so the callback gets the item that is
                        // shown in this row at that moment.
                        clickListener.onClick(items.get(getLayoutPosition()));
                    }
                }
            });
        }
    }

    public interface OnBenefitClickListener{
        void onClick(ServiceItemResult item);
    }
}

/*
 * Shows one benefit item with its image, name and price, and opens the item's credit page on
 * click. bind stores the item for the click listener. It then picks either a credits-only price or
 * a credits-plus-cash price from the exchange type. The click listener holds the holder weakly,
 * resolves the item's link, hands its URL to the credit provider, then records the click.
 */
package com.platform.usercenter.vip.ui.home.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.tools.ui.NoDoubleClickListener;
import com.platform.usercenter.common.lib.utils.Views;
import com.platform.usercenter.common.util.DensityUtil;
import com.platform.usercenter.components.ComponentManager;
import com.platform.usercenter.components.provider.ICreditProvider;
import com.platform.usercenter.components.proxy.entity.LinkDataAccount;
import com.platform.usercenter.newcommon.cache.CircleNetworkImageView;
import com.platform.usercenter.newcommon.router.LinkInfo;
import com.platform.usercenter.newcommon.router.LinkInfoHelp;
import com.platform.usercenter.vip.R;
import com.platform.usercenter.vip.net.track.BenefitTracker;
import com.platform.usercenter.vip.net.api.vo.home.ServiceItemResult;

import java.lang.ref.WeakReference;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public class BenefitCenterItemHolder extends BaseVH<ServiceItemResult> {
    private ServiceItemResult item;
    private CircleNetworkImageView image;
    private TextView titleView;
    private TextView creditView;
    private TextView cashView;

    public BenefitCenterItemHolder(Context context, @NonNull View itemView) {
        super(context, itemView);
    }

    private ServiceItemResult getItem() {
        return item;
    }

    @Override
    protected void initViews() {
        image = Views.findViewById(itemView, R.id.iv_benefit);
        titleView = Views.findViewById(itemView, R.id.tv_benefit_title);
        creditView = Views.findViewById(itemView, R.id.tv_benefit_credit);
        cashView = Views.findViewById(itemView, R.id.tv_benefit_cash);
        // The listener reads the current item at click time, so it keeps working after the holder
        // is rebound.
        itemView.setOnClickListener(new ItemClickListener(new WeakReference<>(this)));
    }

    @Override
    public void bind(ServiceItemResult serviceItemResult) {
        // A null item leaves the previous item and views in place.
        if (serviceItemResult == null) {
            return;
        }
        item = serviceItemResult;
        image.setImageUrl(serviceItemResult.getImgUrl(), DensityUtil.dip2px(context, 9));
        titleView.setText(serviceItemResult.getCommodityName());
        bindPrice(serviceItemResult);
    }

    private void bindPrice(ServiceItemResult item) {
        // The comparison is case-insensitive; any other type, including null, shows credits only.
        if ("INTEGRAL_CASH".equalsIgnoreCase(item.getExchangePriceType())) {
            bindCreditAndCash(item);
        } else {
            bindCreditPrice(item);
        }
    }

    private void bindCreditPrice(ServiceItemResult item) {
        String credit = item.getCreditPrice();
        creditView.setText(credit);
        // The leading space separates the credit number in creditView from the unit label.
        cashView.setText(" " + context.getString(R.string.credit_point));
    }

    private void bindCreditAndCash(ServiceItemResult item) {
        String credit = item.getCreditPrice();
        String cash = item.getCashAmount();
        creditView.setText(credit);
        cashView.setText(" " + context.getString(R.string.credit_point).concat(" + ").concat("￥").concat(formatCash(cash)));
    }

    private String formatCash(String cash) {
        // cash must be an integer string, read as hundredths; Integer.parseInt throws on anything
        // else.
        int amount = Integer.parseInt(cash);
        DecimalFormat decimalFormat = new DecimalFormat("#.##");
        decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
        // Example: "1999" gives 19.99, "1500" gives 15 and "5" gives 0.05, because the pattern
        // drops trailing zeros and rounds half up to two places.
        return decimalFormat.format(amount / 100.0f);
    }

    static class ItemClickListener extends NoDoubleClickListener {
        /**
         * The holder is held weakly, so the listener alone doesn't keep it reachable; once it is
         * cleared, clicks do nothing.
         */
        private final WeakReference<BenefitCenterItemHolder> holderRef;

        public ItemClickListener(WeakReference<BenefitCenterItemHolder> holderRef) {
            this.holderRef = holderRef;
        }

        @Override
        public void onNoDoubleClick(View v) {
            BenefitCenterItemHolder holder = holderRef.get();
            if (holder == null || holder.getItem() == null) {
                return;
            }
            LinkDataAccount linkInfo = holder.getItem().getLinkInfo();
            LinkInfo data = LinkInfoHelp.getLinkInfoFromAccount(BaseApp.mContext, linkInfo);
            // Nothing opens and nothing is tracked when the item's link can't be resolved.
            if (data != null) {
                try {
                    ICreditProvider creditProvider = ComponentManager.getInstance().getRouter()
                            .getProvider(ICreditProvider.class);
                    // Any exception from getting the provider or opening the page is printed and
                    // swallowed, so the click is still tracked below.
                    creditProvider.openCreditPageWithFlag(holder.context, data.getLinkUrl(), false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                BenefitTracker.trackBenefitItemClick(holder.getItem().getCommodityId());
            }
        }
    }
}

/*
 * Binds one gift cell in the credit-exchange grid: its image, name, sold-out overlay, corner
 * labels, deduction hint and price lines, and it opens the gift's credit page when tapped. bind
 * first rebuilds the labels and the deduction hint. It then calls bindCashPrice when the exchange
 * type is cash plus credits, or bindNormalPrice otherwise. Each of those two methods shows or
 * hides the cash views and chooses between promotion and regular prices. With a promotion, the
 * promotion price is the main value and the regular price appears struck through beside it.
 * Because holders are reused for different items, bind clears the label containers and resets the
 * visibility of the price views on every non-null item.
 */
package com.platform.usercenter.vip.ui.home.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.platform.usercenter.tools.ui.NoDoubleClickListener;
import com.platform.usercenter.common.lib.utils.Utilities;
import com.platform.usercenter.common.lib.utils.Views;
import com.platform.usercenter.common.util.DensityUtil;
import com.platform.usercenter.components.ComponentManager;
import com.platform.usercenter.components.provider.ICreditProvider;
import com.platform.usercenter.newcommon.crypto.DimenUtils;
import com.platform.usercenter.newcommon.cache.CircleNetworkImageView;
import com.platform.usercenter.newcommon.router.LinkInfo;
import com.platform.usercenter.newcommon.router.LinkInfoHelp;
import com.platform.usercenter.utils.FontUtils;
import com.platform.usercenter.vip.R;
import com.platform.usercenter.vip.net.track.BenefitTracker;
import com.platform.usercenter.vip.net.api.vo.home.ServiceItemLabelResult;
import com.platform.usercenter.vip.net.api.vo.home.ServiceItemResult;
import com.platform.usercenter.vip.net.api.vo.home.promotionActivityResult;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.List;

public class CreditExchangeItemHolder extends BaseVH<ServiceItemResult> {

    LinearLayout rightTopTagContainer;      //右上角标签容器
    LinearLayout leftBottomTagContainer;    //左下角标签容器
    private CircleNetworkImageView placardImage;
    private ImageView noMoreImage;
    private TextView nameView;
    private TextView noMoreText;
    private TextView creditPriceView;
    private TextView cashPriceView;
    private TextView cashUnitView;
    private TextView originPriceView;
    private TextView addButton;
    private TextView deductionView;
    /**
     * Holds the item most recently passed to bind. The click listener reads this field, so a tap
     * acts on the latest bind, and a null bind makes taps do nothing.
     */
    private ServiceItemResult item;
    /**
     * This exchange-type value selects the cash-plus-credits layout in bind. Any other value,
     * including null, falls back to the credits-only layout, because equals on this constant
     * returns false for null.
     */
    private String cashExchangeType = "INTEGRAL_CASH";

    public CreditExchangeItemHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    protected void initViews() {
        placardImage = (CircleNetworkImageView) Views.findViewById(itemView, R.id.iv_gift_placard);
        noMoreImage = (ImageView) Views.findViewById(itemView, R.id.iv_no_more);
        nameView = (TextView) Views.findViewById(itemView, R.id.tv_gift_name);
        // The typeface is set once, at view lookup, so it stays in place across every later bind
        // of this holder.
        FontUtils.setSansTypeface(nameView, true);
        noMoreText = (TextView) Views.findViewById(itemView, R.id.tv_no_more);
        creditPriceView = (TextView) Views.findViewById(itemView, R.id.tv_gift_credit_price);
        addButton = (TextView) Views.findViewById(itemView, R.id.add);
        cashPriceView = (TextView) Views.findViewById(itemView, R.id.tv_gift_cash_price);
        cashUnitView = (TextView) Views.findViewById(itemView, R.id.tv_cash_unit);
        originPriceView = (TextView) Views.findViewById(itemView, R.id.origin_price);
        rightTopTagContainer = (LinearLayout) Views.findViewById(itemView, R.id.right_top_tag_container);
        leftBottomTagContainer = (LinearLayout) Views.findViewById(itemView, R.id.left_bottom_tag_container);
        deductionView = (TextView) Views.findViewById(itemView, R.id.tv_gift_deducation);
    }

    @Override
    public void bind(ServiceItemResult item) {
        this.item = item;
        // A null item only clears the stored item. All views keep whatever the previous bind put
        // into them.
        if (item != null) {
            itemView.setOnClickListener(clickListener);
            placardImage.setImageUrl(item.getImgUrl(), DensityUtil.dip2px(context, 6));
            nameView.setText(item.getCommodityName());
            // Any non-null forbidden type, whatever its value, shows both the no-more text and the
            // no-more image over the cell.
            if (item.getForbbidenType() == null) {
                noMoreText.setVisibility(View.GONE);
                noMoreImage.setVisibility(View.GONE);
            } else {
                noMoreText.setVisibility(View.VISIBLE);
                noMoreImage.setVisibility(View.VISIBLE);
            }
            List<ServiceItemLabelResult> labels = item.getLabels();
            // 删除标签容器内所有的标签
            rightTopTagContainer.removeAllViews();
            leftBottomTagContainer.removeAllViews();
            if (!Utilities.isNullOrEmpty(labels)) {
                // 遍历添加所有标签
                int size = labels.size();
                for (int i = 0; i < size; i++) {
                    ServiceItemLabelResult label = labels.get(i);
                    addLabel(label);
                }
            }

            if ("FLOAT_PRICE".equals(item.pricingType)) {
                deductionView.setVisibility(View.VISIBLE);
                // The maximum credits are divided by 100 with integer division before display, so
                // maxCredits 250 shows "2" and 99 shows "0". The promotion branch of either price
                // binder may later replace this text or hide it.
                deductionView.setText(String.format(context.getResources().getString(R.string.credit_deducation), String.valueOf(item.maxCredits / 100)));
            } else {
                deductionView.setVisibility(View.GONE);
            }
            // setFlags replaces all paint flags, so only strike-through and anti-aliasing remain.
            // The line is therefore crossed out whatever text it later holds, including the plain
            // market price.
            originPriceView.getPaint().setFlags(
                    Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            if (cashExchangeType.equals(item.getExchangePriceType())) {
                bindCashPrice(item);
            } else {
                bindNormalPrice(item);
            }
        }
    }

    /***
     * 普通积分兑换
     */
    private void bindNormalPrice(ServiceItemResult item) {
        // Credits-only mode hides the add sign and both cash views. The same holder may have shown
        // a cash item before, and bindCashPrice made those views visible.
        addButton.setVisibility(View.GONE);
        cashPriceView.setVisibility(View.GONE);
        cashUnitView.setVisibility(View.GONE);

        promotionActivityResult promotionActivity = item.getPromotionActivity();
        if (promotionActivity != null) {
            // 存在活动
            creditPriceView.setText(String.valueOf(promotionActivity.getPromitionPrice()));

            // The x_credit_point string is formatted with the regular credit price. The
            // strike-through span then covers the whole resulting text, from 0 to its length.
            String creditMsg = context.getResources().getString(R.string.x_credit_point, item.getCreditPrice());
            String strikeThroughText = creditMsg;
            SpannableString strikethroughSpan = new SpannableString(strikeThroughText);
            strikethroughSpan.setSpan(
                    new StrikethroughSpan(),
                    0,
                    strikethroughSpan.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            );
            originPriceView.setText(strikethroughSpan);
            // For floating pricing, the promotion's limit replaces the hint from bind only when it
            // exceeds 100. For example, 350 shows "3", while any value of 100 or less hides the
            // hint. Items that are not floating-priced keep the hidden hint from bind.
            if ("FLOAT_PRICE".equals(item.pricingType)) {
                if (promotionActivity.getPromotionMaxCredits() > 100) {
                    deductionView.setText(String.format(context.getResources()
                            .getString(R.string.credit_deducation), String.valueOf(promotionActivity.getPromotionMaxCredits() / 100)));
                } else {
                    deductionView.setVisibility(View.GONE);
                }
            }
        } else {
            // Without a promotion, the credit price is shown as given, and the market price gets a
            // yuan sign. The paint flag set in bind still draws this line struck through.
            creditPriceView.setText(item.getCreditPrice());
            originPriceView.setText("¥" + item.getMarketPrice());
        }
    }

    /***
     * 金额+积分兑换
     */
    private void bindCashPrice(ServiceItemResult item) {
        // These three views are made visible here and hidden again by bindNormalPrice, so each
        // bind leaves them in the right state for its type.
        addButton.setVisibility(View.VISIBLE);
        cashPriceView.setVisibility(View.VISIBLE);
        cashUnitView.setVisibility(View.VISIBLE);

        promotionActivityResult promotionActivity = item.getPromotionActivity();
        String cashPrice = item.getCashAmount();
        if (promotionActivity != null) {
            // 存在活动
            creditPriceView.setText(String.valueOf(promotionActivity.getPromitionPrice()));
            String promotionCashAmount = promotionActivity.getPromotionCashAmount();
            // The promotion's cash amount is stored in fen and shown in yuan through formatCash.
            cashPriceView.setText(formatCash(promotionCashAmount));

            // The struck-through original price reads: credit price, the credit_point text, a plus
            // sign, and the regular cash in yuan. For example, credit price 500 with cash "1990"
            // gives 500, then the unit text, then "+¥19.9".
            String strikeThroughText = item.getCreditPrice() + context.getString(R.string.credit_point)
                    + "+" + "¥" + formatCash(cashPrice);
            SpannableString strikethroughSpan = new SpannableString(strikeThroughText);
            strikethroughSpan.setSpan(
                    new StrikethroughSpan(),
                    0,
                    strikethroughSpan.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            );
            originPriceView.setText(strikethroughSpan);
            // The same floating-price rule as the credits-only path applies: the promotion limit
            // over 100 is shown in hundreds, otherwise the hint is hidden.
            if ("FLOAT_PRICE".equals(item.pricingType)) {
                if (promotionActivity.getPromotionMaxCredits() > 100) {
                    deductionView.setText(String.format(context.getResources()
                            .getString(R.string.credit_deducation), String.valueOf(promotionActivity.getPromotionMaxCredits() / 100)));
                } else {
                    deductionView.setVisibility(View.GONE);
                }
            }
        } else {
            creditPriceView.setText(item.getCreditPrice());
            // Without a promotion, the regular credits and cash in yuan are the main values, and
            // the struck-through line shows only the market price.
            cashPriceView.setText(formatCash(cashPrice));
            originPriceView.setText("¥" + item.getMarketPrice());
        }

    }

    /***
     * 将以分为单位的金额转换为以元为单位的文本，最多保留两位小数
     *
     * @param cashPrice 以分为单位的金额，例如 100
     * @return 以元为单位的金额，例如 1
     */
    private String formatCash(String cashPrice) {
        // The amount must be a whole-number string in fen. Integer.parseInt throws
        // NumberFormatException for anything else, including null.
        int price = Integer.parseInt(cashPrice);
        // The "#.##" pattern drops trailing zeros and keeps up to two decimals, rounded half-up.
        // For example, "100" gives "1", "150" gives "1.5" and "1999" gives "19.99". The division
        // by 100 is done in float.
        DecimalFormat df = new DecimalFormat("#.##");
        df.setRoundingMode(RoundingMode.HALF_UP);
        return df.format((float) price / 100);
    }


    /**
     * 添加标签
     *
     * @param label 服务项标签首先判断标签类型，接着设置标签样式
     */
    private void addLabel(ServiceItemLabelResult label) {
        if (label == null) {
            return;
        }
        // The view is built before the type check, so a label whose type is neither ICON nor TITLE
        // is created but never added.
        TextView labelView = createLabelView(label);

        // ICON labels stack vertically in the top-right container with grey text. Any non-empty
        // colour gives them a white fill with a grey border; the colour value itself is not used.
        if (TextUtils.equals(label.getLableType(), "ICON")) {
            // 创建标签样式
            if (!TextUtils.isEmpty(label.getLableColor())) {
                labelView.setBackgroundDrawable(createLabelBackground(label.getLableColor(), true));
            }
            // 添加标签
            if (rightTopTagContainer.getChildCount() > 0) {
                LinearLayout.LayoutParams labelViewParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                labelViewParams.setMargins(0, DimenUtils.dp2px(context, 3), 0, 0);
                labelView.setLayoutParams(labelViewParams);
            }
            labelView.setTextColor(Color.parseColor("#ababab"));
            rightTopTagContainer.addView(labelView);
        } else if (TextUtils.equals(label.getLableType(), "TITLE")) {
            if (!TextUtils.isEmpty(label.getLableColor())) {
                labelView.setBackgroundDrawable(createLabelBackground(label.getLableColor(), false));
            }
            // Labels after the first get a 3dp left margin, which separates them horizontally from
            // the previous label.
            if (leftBottomTagContainer.getChildCount() > 0) {
                LinearLayout.LayoutParams labelViewParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                labelViewParams.setMargins(DimenUtils.dp2px(context, 3), 0, 0, 0);
                labelView.setLayoutParams(labelViewParams);
            }
            labelView.setTextColor(Color.parseColor("#ffffff"));
            leftBottomTagContainer.addView(labelView);
        }

    }

    /**
     * 创建标签
     */
    private TextView createLabelView(ServiceItemLabelResult label) {
        // Builds the label in code with 8dp text, centred on a single line and ending in an
        // ellipsis when too long. Padding is 3dp horizontally and 1dp vertically. addLabel sets
        // the colours and background afterwards.
        TextView labelView = new TextView(this.context);
        labelView.setText(label.getLableWord());
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8);
        labelView.setGravity(Gravity.CENTER);
        labelView.setSingleLine();
        //指定文本超出TextView显示范围时如何显示截断
        labelView.setEllipsize(TextUtils.TruncateAt.END);
        int paddingH = DimenUtils.dp2px(context, 3);
        int paddingV = DimenUtils.dp2px(context, 1);
        labelView.setPadding(paddingH, paddingV, paddingH, paddingV);
        return labelView;
    }

    /**
     * The string is used only as a colour. When button is true, the string is ignored and the
     * drawable is white with a 0.3dp grey stroke. Otherwise the drawable is filled with the parsed
     * colour and its corners are rounded by 5 pixels. Color.parseColor throws
     * IllegalArgumentException for text it cannot parse.
     */
    private GradientDrawable createLabelBackground(String type, boolean button) {
        GradientDrawable drawable = new GradientDrawable();
        if (button) {
            drawable.setColor(Color.parseColor("#ffffff"));
            drawable.setStroke(DimenUtils.dp2px(context, 0.3f), Color.parseColor("#ababab"));
        } else {
            drawable.setColor(Color.parseColor(type));
            drawable.setCornerRadius(5);
        }
        return drawable;
    }

    /**
     * Resolves the bound item's link info first. Only when that returns a LinkInfo does the
     * listener record the gift click with the commodity id and open the credit page through the
     * ICreditProvider component, passing the link URL and the flag false. Any exception from
     * looking up or calling the provider is printed and then dropped, so the tap has no further
     * effect.
     */
    NoDoubleClickListener clickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            {
                if (item != null) {
                    LinkInfo linkInfo = LinkInfoHelp.getLinkInfoFromAccount(context, item.getLinkInfo());
                    if (linkInfo != null) {
                        // 埋点
                        BenefitTracker.trackGiftClick(item.getCommodityId());
                        try {
                            ComponentManager.getInstance().getProviderManager().getProvider(ICreditProvider.class)
                                    .openCreditPageWithFlag(context, linkInfo.getLinkUrl(), false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    };
}

/*
 * Renders the exchange-gifts module: a fixed title, an optional "more" link and a grid of
 * commodities, each cell drawn by its own item holder. bindResult builds a new grid adapter on
 * each binding, and the adapter reuses item holders kept as view tags. Taps on the link or on a
 * grid cell go through the credit provider looked up in the constructor, calling both of its entry
 * points. Each cell shows either a credits-only price or a credits-plus-cash price. With a
 * promotion, the old price is shown struck through, and labels are placed in two tag containers.
 */
package com.platform.usercenter.vip.credits.view;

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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.common.lib.utils.Utilities;
import com.platform.usercenter.common.lib.utils.Views;
import com.platform.usercenter.components.ComponentManager;
import com.platform.usercenter.components.provider.ICreditProvider;
import com.platform.usercenter.components.provider.ProviderException;
import com.platform.usercenter.newcommon.crypto.DimenUtils;
import com.platform.usercenter.newcommon.image.ImageLoadHelper;
import com.platform.usercenter.vip.credits.R;
import com.platform.usercenter.vip.credits.statistics.CreditTracker;
import com.platform.usercenter.vip.credits.net.ExchangeGiftsProtocol;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;

public class CreditExchangeGiftsVH extends BaseVH {
    private TextView titleView;
    private TextView moreView;
    private GridView giftsGrid;
    private ICreditProvider creditProvider;

    public CreditExchangeGiftsVH(Context context, View itemView) {
        super(context, itemView);
        // Runs after super, so initViews has already found the views. A ProviderException is
        // logged and leaves creditProvider null.
        try {
            creditProvider = ComponentManager.getInstance().getProviderManager().getProvider(ICreditProvider.class);
        } catch (ProviderException e1) {
            UCLogUtil.e(e1);
        }
    }

    @Override
    protected void initViews() {
        titleView = Views.findViewById(itemView, R.id.title);
        moreView = Views.findViewById(itemView, R.id.more);
        giftsGrid = Views.findViewById(itemView, R.id.gifts);
    }


    @Override
    public void bind(HashMap params, Object data) {
        bindResult(params, (ExchangeGiftsProtocol.ExchangeGiftInfoResult) data);
    }

    public void bindResult(HashMap<String, String> params, final ExchangeGiftsProtocol.ExchangeGiftInfoResult dataResult) {
        titleView.setText(R.string.exchange_gift);

        // The link is shown only when clckInfo has a non-empty linkUrl, and its text comes from
        // clickForMoreText.
        if (dataResult.clckInfo == null || TextUtils.isEmpty(dataResult.clckInfo.linkUrl)) {
            moreView.setVisibility(View.GONE);
        } else {
            moreView.setVisibility(View.VISIBLE);
            moreView.setText(dataResult.clickForMoreText);
            moreView.setOnClickListener(view -> onMoreClicked(view));
        }

        // A fresh adapter on each bind, so the grid always shows the current result's commodity
        // list.
        GiftAdapter adapter = new GiftAdapter(dataResult.commodityList);
        giftsGrid.setOverScrollMode(View.OVER_SCROLL_NEVER);
        giftsGrid.setAdapter(adapter);
        // The listener captures this binding's dataResult, so a tap reads its link from the same
        // list the adapter shows.
        giftsGrid.setOnItemClickListener((parent, view, position, id) -> onGiftItemClicked(dataResult, parent, view, position, id));
    }

    /**
     * Opens the market page with no URL and with the translucent bar. It then routes to the credit
     * page with the tab tag "more" and records a more-click for exchange_gift.
     */
    private void onMoreClicked(View v) {
        creditProvider.openCreditPageWithFlag(context, null, true);
        creditProvider.openCreditPage(context,"more");
        CreditTracker.trackMoreClick(context, "exchange_gift");
    }

    /**
     * Routes to the credit page with a one-based position as the tab tag, so the first cell gives
     * "1". It then opens the market page at that commodity's link without the translucent bar. An
     * exception while reading the link, such as a null clickInfo, is printed, and the market page
     * is not opened.
     */
    private void onGiftItemClicked(ExchangeGiftsProtocol.ExchangeGiftInfoResult dataResult, AdapterView<?> parent, View view, int position, long id){
        creditProvider.openCreditPage(context,String.valueOf(position+1));
        try {
            String link = dataResult.commodityList.get(position).clickInfo.linkUrl;
            creditProvider.openCreditPageWithFlag(context, link,false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Backs the grid with the commodity list. Item ids are simply the positions.
     */
    private class GiftAdapter extends BaseAdapter {
        List<ExchangeGiftsProtocol.CommodityInfo> items;

        public GiftAdapter(List<ExchangeGiftsProtocol.CommodityInfo> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * When convertView is given, it is reused along with the GiftItemHolder kept in its tag.
         * Otherwise the item layout is inflated without being attached, and a new holder is stored
         * in its tag. Either way every field is rebound, because a recycled view still shows the
         * previous item.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GiftItemHolder holder;
            if (convertView != null) {
                holder = (GiftItemHolder) convertView.getTag();
            } else {
                convertView = LayoutInflater.from(context).inflate(R.layout.layout_gift_item, parent, false);
                holder = new GiftItemHolder(convertView);
                convertView.setTag(holder);
            }
            holder.bind(items.get(position));
            return convertView;
        }
    }

    /**
     * Holds one grid cell's views, looked up once for each inflated view.
     */
    class GiftItemHolder {
        ImageView giftImage;
        ImageView noMoreImage;
        TextView noMoreText;
        TextView giftName;
        TextView creditPriceText;
        TextView cashPriceText;
        TextView cashUnitText;
        TextView addText;
        TextView originPriceText;
        LinearLayout rightTopTagContainer;
        LinearLayout leftBottomTagContainer;
        TextView deductionText;

        public GiftItemHolder(View itemView) {
            giftImage = Views.findViewById(itemView, R.id.gift_img);
            noMoreImage = Views.findViewById(itemView, R.id.no_more);
            noMoreText = Views.findViewById(itemView, R.id.tv_no_more);
            giftName = Views.findViewById(itemView, R.id.gift_name);
            creditPriceText = Views.findViewById(itemView, R.id.gift_credit_price);
            cashPriceText = Views.findViewById(itemView, R.id.gift_cash_price);
            cashUnitText = Views.findViewById(itemView, R.id.cash_unit);
            addText = Views.findViewById(itemView, R.id.add);
            originPriceText = Views.findViewById(itemView, R.id.origin_price);
            rightTopTagContainer = Views.findViewById(itemView, R.id.right_top_tag_container);
            leftBottomTagContainer = Views.findViewById(itemView, R.id.left_bottom_tag_container);
            leftBottomTagContainer = Views.findViewById(itemView, R.id.left_bottom_tag_container);
            deductionText = Views.findViewById(itemView, R.id.sign_credit_deducation);
        }

        public void bind(ExchangeGiftsProtocol.CommodityInfo data) {
            ImageLoadHelper.load(context, giftImage, data.imgUrl);
            giftName.setText(data.commodityName);

            // Any non-empty forbbidenType shows the no-more image and text. An empty or null value
            // hides them.
            if (TextUtils.isEmpty(data.forbbidenType)) {
                noMoreImage.setVisibility(View.GONE);
                noMoreText.setVisibility(View.GONE);
            } else {
                noMoreImage.setVisibility(View.VISIBLE);
                noMoreText.setVisibility(View.VISIBLE);
            }

            // Cleared first because the holder may be reused for another commodity. Otherwise tags
            // would pile up across bindings.
            rightTopTagContainer.removeAllViews();
            leftBottomTagContainer.removeAllViews();
            // Labels are added in list order. Null entries, and types other than ICON or TITLE,
            // add nothing.
            if (!Utilities.isNullOrEmpty(data.lables)) {
                for (int i = 0, size = data.lables.size(); i < size; i++) {
                    addTag(data.lables.get(i));
                }
            }
            // maxCredits is divided by 100 with integer arithmetic, so 250 shows as "2" and 99 as
            // "0". The promotion branches below may overwrite this text or hide the line.
            if ("FLOAT_PRICE".equals(data.pricingType)) {
                deductionText.setVisibility(View.VISIBLE);
                deductionText.setText(String.format(context.getResources().getString(R.string.credit_deducation), String.valueOf(data.maxCredits / 100)));
            } else {
                deductionText.setVisibility(View.GONE);
            }
            // The paint flags are set on every bind, so the plain market price is also drawn
            // struck through. The promotional old price additionally carries a StrikethroughSpan.
            originPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            // Any exchangePriceType other than INTEGRAL_CASH, including null, takes the
            // credits-only layout.
            if ("INTEGRAL_CASH".equals(data.exchangePriceType)) {
                bindCashPrice(data);
            } else {
                bindCreditOnlyPrice(data);
            }
        }

        /**
         * Hides the plus sign and the cash fields. With a promotion, the main price is the
         * promotion price and the regular credit price appears struck through in the
         * x_credit_point format. Without one, creditPrice is shown against the market price,
         * prefixed with ¥.
         */
        private void bindCreditOnlyPrice(ExchangeGiftsProtocol.CommodityInfo data) {
            addText.setVisibility(View.GONE);
            cashPriceText.setVisibility(View.GONE);
            cashUnitText.setVisibility(View.GONE);

            if (data.promotionActivity != null) {
                creditPriceText.setText(String.valueOf(data.promotionActivity.promitionPrice));
                String oldPrice = context.getResources().getString(R.string.x_credit_point, data.creditPrice);
                SpannableString spannableString = new SpannableString(oldPrice);
                spannableString.setSpan(new StrikethroughSpan(), 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                originPriceText.setText(spannableString);
                if ("FLOAT_PRICE".equals(data.pricingType)) {
                    // For float pricing, the deduction text is rewritten from promotionMaxCredits
                    // only when it is above 100. A value of 300 shows "3", while exactly 100 hides
                    // the line.
                    if (data.promotionActivity.promotionMaxCredits > 100) {
                        deductionText.setText(String.format(context.getResources().getString(R.string.credit_deducation), String.valueOf(data.promotionActivity.promotionMaxCredits / 100)));
                    } else {
                        deductionText.setVisibility(View.GONE);
                    }
                }

            } else {
                creditPriceText.setText(data.creditPrice);
                originPriceText.setText("¥"+data.marketPrice);
            }
        }

        /**
         * Shows credits plus cash. With a promotion, the promotion credits and cash fill the main
         * fields. The old text is then creditPrice, the credit unit, "+", "¥" and the formatted
         * cashAmount, struck through as one span. Without a promotion, the regular credits and
         * cash are shown against the market price.
         */
        private void bindCashPrice(ExchangeGiftsProtocol.CommodityInfo data) {
            addText.setVisibility(View.VISIBLE);
            cashPriceText.setVisibility(View.VISIBLE);
            cashUnitText.setVisibility(View.VISIBLE);

            if (data.promotionActivity != null) {
                creditPriceText.setText(String.valueOf(data.promotionActivity.promitionPrice));
                cashPriceText.setText(formatCash(data.promotionActivity.promotionCashAmount));
                String oldPrice = data.creditPrice + context.getString(R.string.credit_point) + "+" + "¥" + formatCash(data.cashAmount);
                SpannableString spannableString = new SpannableString(oldPrice);
                spannableString.setSpan(new StrikethroughSpan(), 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                originPriceText.setText(spannableString);

                // Uses the same over-100 threshold as the credits-only branch, applied to the
                // promotion's maximum credits.
                if ("FLOAT_PRICE".equals(data.pricingType)) {
                    if (data.promotionActivity.promotionMaxCredits > 100) {
                        deductionText.setText(String.format(context.getResources().getString(R.string.credit_deducation), String.valueOf(data.promotionActivity.promotionMaxCredits / 100)));
                    } else {
                        deductionText.setVisibility(View.GONE);
                    }
                }

            } else {
                creditPriceText.setText(data.creditPrice);
                cashPriceText.setText(formatCash(data.cashAmount));
                originPriceText.setText("¥"+data.marketPrice);
            }
        }

        /**
         * Treats the amount as hundredths. 1999 gives "19.99", 1050 gives "10.5" and 1500 gives
         * "15", because the #.## pattern drops trailing zeros. HALF_UP settles the float quotient
         * at two decimals.
         */
        private String formatCash(int cash) {
            DecimalFormat format = new DecimalFormat("#.##");
            format.setRoundingMode(RoundingMode.HALF_UP);
            return format.format((float) cash / 100);
        }

        /**
         * ICON labels stack in the right-top container, with a 3dp top gap before each one after
         * the first, grey text, and a white bordered background when lableColor is set. TITLE
         * labels line up in the left-bottom container, with a 3dp left gap, white text, and a fill
         * of lableColor.
         */
        private void addTag(ExchangeGiftsProtocol.CommodityLable data) {
            if (data == null) {
                return;
            }
            TextView tagText = createTagView(data);
            if (TextUtils.equals(data.lableType, "ICON")) {
                if (!TextUtils.isEmpty(data.lableColor)) {
                    tagText.setBackgroundDrawable(createTagBackground(data.lableColor, true));
                }
                if (rightTopTagContainer.getChildCount() > 0) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(0, DimenUtils.dp2px(context, 3), 0, 0);
                    tagText.setLayoutParams(params);
                }
                tagText.setTextColor(Color.parseColor("#ababab"));
                rightTopTagContainer.addView(tagText);
            } else if (TextUtils.equals(data.lableType, "TITLE")) {
                if (!TextUtils.isEmpty(data.lableColor)) {
                    tagText.setBackgroundDrawable(createTagBackground(data.lableColor, false));
                }
                if (leftBottomTagContainer.getChildCount() > 0) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(DimenUtils.dp2px(context, 3), 0, 0, 0);
                    tagText.setLayoutParams(params);
                }
                tagText.setTextColor(Color.parseColor("#ffffff"));
                leftBottomTagContainer.addView(tagText);
            }
        }

        /**
         * Builds a single-line, centred label at 8dp text size that ellipsizes at the end, padded
         * 3dp horizontally and 1dp vertically.
         */
        private TextView createTagView(ExchangeGiftsProtocol.CommodityLable data) {
            TextView tagText = new TextView(context);
            tagText.setText(data.lableWord);
            tagText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8);
            tagText.setGravity(Gravity.CENTER);
            tagText.setSingleLine();
            tagText.setEllipsize(TextUtils.TruncateAt.END);
            int horizentalPadding = DimenUtils.dp2px(context, 3F);
            int verticalPadding = DimenUtils.dp2px(context, 1F);
            tagText.setPadding(horizentalPadding, verticalPadding, horizentalPadding, verticalPadding);
            return tagText;
        }

        /**
         * With isBorder, the fill is white with a 0.3dp grey stroke, and the color argument is not
         * used. Otherwise the fill is the given color with a corner radius of 5 pixels.
         */
        private GradientDrawable createTagBackground(String color, boolean isBorder) {
            GradientDrawable background = new GradientDrawable();
            if (isBorder) {
                background.setColor(Color.parseColor("#ffffff"));
                background.setStroke(DimenUtils.dp2px(context, 0.3F), Color.parseColor("#ababab"));
            } else {
                background.setColor(Color.parseColor(color));
                background.setCornerRadius(5);
            }
            return background;
        }
    }
}

/*
 * Holds one item as the server sends it. Every field except maxCredits and pricingType is private,
 * with a getter and no setter, so in this class only those two public fields can be changed after
 * construction. Prices stay as text for the reader to parse, and an exchangeable gift's labels and
 * promotion arrive as nested objects.
 */
package com.platform.usercenter.vip.net.api.vo.home;

import com.platform.usercenter.components.proxy.entity.LinkDataAccount;

import java.util.List;

/**
 * One item of a home or benefit module: a service, right, task, welfare or exchangeable gift.
 * Prices come as text; maxCredits is in hundredths of a credit and pricingType "FLOAT_PRICE" marks
 * a price that credits may partly pay.
 */
public class ServiceItemResult {
    private String resourceName;
    private String resourceDesc;
    private String resourceLabel;
    private String detailType;
    private String imgUrl;
    /**
     * Despite the Url in its name this is an int, so it reads 0 unless something sets it.
     */
    private int imgNativeUrl;
    private String cardUrl;
    private String buttonText;
    private String level;
    /**
     * Read through getNeedLogin, not isNeedLogin, and false unless set.
     */
    private boolean needLogin;
    private LinkDataAccount linkInfo;
    private String commodityId;
    private String commodityName;
    private String creditPrice;
    private String cashAmount;
    private String marketPrice;
    private String exchangePriceType;
    private String forbbidenType;
    private List<ServiceItemLabelResult> labels;
    /**
     * Null unless set, so a reader must check it before reading the promotion's prices.
     */
    private promotionActivityResult promotionActivity;
    /**
     * Public and writable, unlike the fields above. Since it is in hundredths, 250 here stands for
     * 2.5 credits.
     */
    public int maxCredits;
    /**
     * Public like maxCredits and null unless set, so a comparison with "FLOAT_PRICE" should be
     * written from the constant side to avoid a NullPointerException.
     */
    public String pricingType;

    public String getResourceName() {
        return resourceName;
    }

    public String getResourceDesc() {
        return resourceDesc;
    }

    public String getResourceLabel() {
        return resourceLabel;
    }

    public String getDetailType() {
        return detailType;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getImgNativeUrl() {
        return imgNativeUrl;
    }

    public String getCardUrl() {
        return cardUrl;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getLevel() {
        return level;
    }

    public boolean getNeedLogin() {
        return needLogin;
    }

    public LinkDataAccount getLinkInfo() {
        return linkInfo;
    }

    public String getCommodityId() {
        return commodityId;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public String getCreditPrice() {
        return creditPrice;
    }

    public String getCashAmount() {
        return cashAmount;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public String getExchangePriceType() {
        return exchangePriceType;
    }

    public String getForbbidenType() {
        return forbbidenType;
    }

    public List<ServiceItemLabelResult> getLabels() {
        return labels;
    }

    public promotionActivityResult getPromotionActivity() {
        return promotionActivity;
    }
}

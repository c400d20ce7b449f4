package com.platform.usercenter.vip.net.api.vo.home;

/** The promotion running on an exchangeable gift: its credit price, cash part and credit cap. */
public class promotionActivityResult {
    private int promitionPrice;
    private String promotionCashAmount;
    private int promotionMaxCredits;

    public int getPromitionPrice() {
        return promitionPrice;
    }

    public String getPromotionCashAmount() {
        return promotionCashAmount;
    }

    public int getPromotionMaxCredits() {
        return promotionMaxCredits;
    }
}

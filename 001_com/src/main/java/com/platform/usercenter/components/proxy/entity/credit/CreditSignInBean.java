/*
 * Plain result holder for a credit sign-in response, whose setters return the same object so
 * several values can be set in one chained expression.
 */
package com.platform.usercenter.components.proxy.entity.credit;

public class CreditSignInBean extends BaseResultDto{

    /**
     * Fields that are never set keep their defaults: 0 for the counts, false for the flag and null
     * for the strings.
     */
    private int amount;
    private int expiredAmount;
    private int continuousTimes;
    private boolean todayStatus;
    private String country;
    private String signGiftTips;

    public int getAmount() {
        return amount;
    }

    /**
     * Returns this, so new CreditSignInBean().setAmount(5).setTodayStatus(true) yields one bean
     * with both values set.
     */
    public CreditSignInBean setAmount(int amount) {
        this.amount = amount;
        return this;
    }

    public int getExpiredAmount() {
        return expiredAmount;
    }

    public CreditSignInBean setExpiredAmount(int expiredAmount) {
        this.expiredAmount = expiredAmount;
        return this;
    }

    public int getContinuousTimes() {
        return continuousTimes;
    }

    public CreditSignInBean setContinuousTimes(int continuousTimes) {
        this.continuousTimes = continuousTimes;
        return this;
    }

    public boolean isTodayStatus() {
        return todayStatus;
    }

    public CreditSignInBean setTodayStatus(boolean todayStatus) {
        this.todayStatus = todayStatus;
        return this;
    }

    /**
     * This getter and setCountryZoneCode both go through the country field; no separate zone code
     * is stored.
     */
    public String getCountryZoneCode() {
        return country;
    }

    public CreditSignInBean setCountryZoneCode(String countryZoneCode) {
        this.country = countryZoneCode;
        return this;
    }

    public String getSignGiftTips() {
        return signGiftTips;
    }

    public CreditSignInBean setSignGiftTips(String signGiftTips) {
        this.signGiftTips = signGiftTips;
        return this;
    }
}

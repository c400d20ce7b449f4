/*
 * Holds one property row. amount and propertyName can be changed after loading through their
 * setters, while linkInfo and tips have only getters.
 */
package com.platform.usercenter.vip.ui.mine;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.components.proxy.entity.LinkDataAccount;

/**
 * One property (credit, gold unit, coupons, wallet) of the user-extra-info payload.
 */
@Keep
public class UserInfoAppendPropertyInfoEntity {
    /**
     * Kept as text rather than a number, so it is shown exactly as it arrives.
     */
    private String amount;
    /**
     * The link followed when the row is tapped; null unless set.
     */
    private LinkDataAccount linkInfo;
    private String propertyName;
    private String tips;

    public String getAmount() {
        return amount;
    }

    public LinkDataAccount getLinkInfo() {
        return linkInfo;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public String getTips() {
        return tips;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }
}

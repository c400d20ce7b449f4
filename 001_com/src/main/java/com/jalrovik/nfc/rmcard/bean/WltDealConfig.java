/*
 * Serializable holder for the bounds of a short deal in seconds and for a wallet link, read and
 * written through plain accessors.
 */
package com.jalrovik.nfc.rmcard.bean;

import java.io.Serializable;

public class WltDealConfig implements Serializable {
    private static final long serialVersionUID = -5639877430325077273L;
    /**
     * 短交易最小秒数
     */
    private Integer minDealSeconds;
    /**
     * 短交易最大秒数
     */
    private Integer maxDealSeconds;
    /**
     * 钱包连接
     */
    private String walletLink;

    /**
     * Both bounds are Integer, so they stay null until set, and unboxing an unset one into an int
     * throws NullPointerException.
     */
    public Integer getMaxDealSeconds() {
        return maxDealSeconds;
    }

    public Integer getMinDealSeconds() {
        return minDealSeconds;
    }

    public String getWalletLink() {
        return walletLink;
    }

    public void setMaxDealSeconds(Integer maxDealSeconds) {
        this.maxDealSeconds = maxDealSeconds;
    }

    public void setMinDealSeconds(Integer minDealSeconds) {
        this.minDealSeconds = minDealSeconds;
    }

    public void setWalletLink(String walletLink) {
        this.walletLink = walletLink;
    }

    @Override
    public String toString() {
        // Only walletLink is quoted; the numbers print bare, so an unset value shows as
        // minDealSeconds=null.
        return "WltDealConfig{" +
                "minDealSeconds=" + minDealSeconds +
                ", maxDealSeconds=" + maxDealSeconds +
                ", walletLink='" + walletLink + '\'' +
                '}';
    }
}

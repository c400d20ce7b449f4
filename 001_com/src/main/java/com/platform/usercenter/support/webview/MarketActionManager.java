package com.platform.usercenter.support.webview;

/**
 * Holds the credits-market session values that the credits pages and protocols read.
 */
public class MarketActionManager {

    private static volatile MarketActionManager sInstance;

    private String market;
    private String marketToken;
    private String country;
    private String region;
    private String fromPkg;
    private String fromPkgName;
    private String fromAppCode;
    private String statisticId;
    private String sourceKey;
    private String pendingMessageIds;
    private String currentUrl;
    private String menuText;

    private MarketActionManager() {
    }

    public static MarketActionManager getInstance() {
        if (sInstance == null) {
            synchronized (MarketActionManager.class) {
                if (sInstance == null) {
                    sInstance = new MarketActionManager();
                }
            }
        }
        return sInstance;
    }

    public String getMarket() {
        return market;
    }

    public String getMarketToken() {
        return marketToken;
    }

    public String getCountry() {
        return country;
    }

    public String getRegion() {
        return region;
    }

    public String getFromPkg() {
        return fromPkg;
    }

    public String getFromPkgName() {
        return fromPkgName;
    }

    public String getFromAppCode() {
        return fromAppCode;
    }

    public String getStatisticId() {
        return statisticId;
    }

    public String getSourceKey() {
        return sourceKey;
    }

    public String getPendingMessageIds() {
        return pendingMessageIds;
    }

    public String getCurrentUrl() {
        return currentUrl;
    }

    public String getMenuText() {
        return menuText;
    }
}

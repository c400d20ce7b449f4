/*
 * Holds a red-point status string per main tab; isShowTabRedpoint treats only the exact string "1"
 * as shown, so null is not.
 */
package com.platform.usercenter.vip.data;

public class MainTabRedpointConfig {
    public static final String VALUE_SHOW_TAB_REDPOINT = "1";

    public String VIP;
    public String MALL;
    public String ACCOUNT;
    public String SERVICES;
    public String CREDITS;
    public String HOME;

    public boolean isShowTabRedpoint(String status) {
        return VALUE_SHOW_TAB_REDPOINT.equals(status);
    }


}

/*
 * Route paths for the family-sharing home page and provider, both under "/family/".
 */
package com.platform.usercenter.api;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class FamilyShareRouter {
    private static final String GROUP = "/family/";
    public static final String HOME = GROUP + "home";
    /** 家庭共享提供者*/
    public static final String FAMILY_PROVIDER = GROUP + "family_share_provider";
}

/*
 * A read-only answer with no setters. It holds whether the security guide and its red dot are
 * enabled, the guide's title, the completion types as one string, and whether those items changed.
 */
package com.platform.account.userinfo.operate.api.bean;

import androidx.annotation.Keep;

@Keep
public class AcUserSettingSafeBootStrapResponse {

    private String userCompletionTypes;
    private boolean securityBootEnable;
    private boolean redDotEnable;
    private String securityBootTitle;
    private boolean completionItemChanged;
    /**
     * No unit is given for this period, and it is 0 when the answer omits it.
     */
    private long redDotCycleTime;

    public String getUserCompletionTypes() {
        return userCompletionTypes;
    }

    public boolean isSecurityBootEnable() {
        return securityBootEnable;
    }

    public boolean isRedDotEnable() {
        return redDotEnable;
    }

    public String getSecurityBootTitle() {
        return securityBootTitle;
    }

    /**
     * This getter is named with get rather than is, unlike the other boolean getters.
     */
    public boolean getCompletionItemChanged() {
        return completionItemChanged;
    }

    public long getRedDotCycleTime() {
        return redDotCycleTime;
    }
}

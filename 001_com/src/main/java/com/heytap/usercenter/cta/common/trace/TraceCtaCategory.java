/*
 * Names four consent screens, each with the string code uploaded in tracking events.
 */
package com.heytap.usercenter.cta.common.trace;

public enum TraceCtaCategory {
    CTAVIEW("1"),
    ALTERCTAVIEW("2"),
    STAYVIEW("3"),
    REVOKEVIEW("4");
    
    public String category;

    TraceCtaCategory(String category) {
        this.category = category;
    }
}

/*
 * Names the consent-dialog buttons, each with the string code uploaded in click events.
 */
package com.heytap.usercenter.cta.common.trace;

public enum TraceCtaViewBtn {
    DISAGREE("1"),
    AGREEANDUSE("2"),
    DISAGREEANDEXIT("3"),
    REVKEANDEXIT("4"),
    DONOTREVOKE("5");
    
    public String type;

    TraceCtaViewBtn(String type) {
        this.type = type;
    }
}

/*
 * The kind of user action that an uploaded CTA authorization record reports.
 */
package com.heytap.usercenter.cta.common.log.bean;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
public enum CtaLogOperationType {
    AGREE,
    CANCEL
}

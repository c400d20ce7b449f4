/*
 * Turns consent-screen views and button clicks into tracking maps and hands them to an uploader
 * found by router path. Both public methods return early when UCRuntimeEnvironment.sIsExp is set,
 * so nothing is built or sent in that case. For a click, the screen category and the positive flag
 * are first mapped to a button code. The category code and the button code then go to
 * CtaCommonTrace.
 */
package com.heytap.usercenter.cta.common.trace;

import com.alibaba.android.arouter.launcher.ARouter;
import com.heytap.usercenter.cta.common.CtaCommonTrace;
import com.platform.usercenter.account.api.provider.ICommonExtProvider;
import com.platform.usercenter.tools.os.UCRuntimeEnvironment;

import java.util.Map;

public class TraceCtaUpload {
    private void upload(Map<String, String> map) {
        // The provider is looked up again on each call. If the route yields nothing, the event is
        // dropped without any error.
        ICommonExtProvider iCommonExtProvider = (ICommonExtProvider) ARouter.getInstance().build("/CommonBusiness/CommonExtProvider").navigation();
        if (iCommonExtProvider == null) {
            return;
        }
        iCommonExtProvider.upload(map);
    }

    /**
     * positive is true for the affirmative button. For REVOKEVIEW that means "revoke and exit", the
     * reverse sense of the other categories.
     */
    public void traceCtaBtn(TraceCtaCategory traceCtaCategory, boolean positive) {
        if (UCRuntimeEnvironment.sIsExp) {
            return;
        }
        TraceCtaViewBtn traceCtaViewBtn = null;
        // Example: STAYVIEW with positive false gives DISAGREEANDEXIT, so the uploaded click
        // carries category "3" and button "3".
        switch (traceCtaCategory) {
            case CTAVIEW:
            case ALTERCTAVIEW:
                traceCtaViewBtn = positive ? TraceCtaViewBtn.AGREEANDUSE : TraceCtaViewBtn.DISAGREE;
                break;
            case STAYVIEW:
                traceCtaViewBtn = positive ? TraceCtaViewBtn.AGREEANDUSE : TraceCtaViewBtn.DISAGREEANDEXIT;
                break;
            case REVOKEVIEW:
                traceCtaViewBtn = positive ? TraceCtaViewBtn.REVKEANDEXIT : TraceCtaViewBtn.DONOTREVOKE;
                break;
        }
        upload(CtaCommonTrace.ctaViewClick(traceCtaCategory.category, traceCtaViewBtn.type));
    }

    public void traceCtaPage(TraceCtaCategory traceCtaCategory) {
        if (UCRuntimeEnvironment.sIsExp) {
            return;
        }
        upload(CtaCommonTrace.ctaView(traceCtaCategory.category));
    }
}

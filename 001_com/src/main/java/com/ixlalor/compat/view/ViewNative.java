/*
 * Offers two view helpers, each with a primary wrapper call and a fallback routed through c_2.a.
 */
package com.ixlalor.compat.view;

import android.graphics.Rect;
import android.view.View;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.view.ViewWrapper;
import com.ixlalor.sdk.upgradecenter.utils.UpgradeCenterUtils;

import d.c.d.a_2;
import d.c.d.a.c_2;

import java.util.List;

public class ViewNative {

    public static void enableQuickClick(View view) {
        if (a_2.a()) {
            ViewWrapper.enableQuickClick(view);
        } else if (UpgradeCenterUtils.isRequiredOpApiCompatibleWithRom("oplib.oneplus_sdk_wrapper:0.0.0")) {
            c_2.a(c_2.a(d.c.d.a.a_2.a("com.ixlalor.sdk.wrapper.android.view.OpView"), "enableQuickClick", View.class), null, view);
        } else {
            throw new OPRuntimeException("not Supported");
        }
    }

    public static void setSystemGestureExclusionRects(View view, List<Rect> rects) {
        if (a_2.a("10.14.0")) {
            ViewWrapper.setSystemGestureExclusionRects(view, rects);
        } else {
            // There is no throwing branch here: without the gate, the public View method is
            // located by string and the given view is the receiver.
            c_2.a(c_2.a(View.class, "setSystemGestureExclusionRects", List.class), view, rects);
        }
    }

}

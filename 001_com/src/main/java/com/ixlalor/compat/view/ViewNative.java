package com.ixlalor.compat.view;

import android.graphics.Rect;
import android.view.View;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.view.ViewWrapper;
import com.ixlalor.sdk.upgradecenter.utils.UpgradeCenterUtils;

import d.c.d.VersionCheck;
import d.c.d.a.ClassLookup;
import d.c.d.a.Invoker;

import java.util.List;

public class ViewNative {

    public static void enableQuickClick(View view) {
        if (VersionCheck.isCompatible()) {
            ViewWrapper.enableQuickClick(view);
        } else if (UpgradeCenterUtils.isRequiredOpApiCompatibleWithRom("oplib.oneplus_sdk_wrapper:0.0.0")) {
            Invoker.invoke(Invoker.findMethod(ClassLookup.loadClass("com.ixlalor.sdk.wrapper.android.view.OpView"), "enableQuickClick", View.class), null, view);
        } else {
            throw new OPRuntimeException("not Supported");
        }
    }

    public static void setSystemGestureExclusionRects(View view, List<Rect> rects) {
        // There is no SDK level check, so any build failing the "10.14.0" check goes through
        // reflection on View.
        if (VersionCheck.isCompatible("10.14.0")) {
            ViewWrapper.setSystemGestureExclusionRects(view, rects);
        } else {
            Invoker.invoke(Invoker.findMethod(View.class, "setSystemGestureExclusionRects", List.class), view, rects);
        }
    }

}

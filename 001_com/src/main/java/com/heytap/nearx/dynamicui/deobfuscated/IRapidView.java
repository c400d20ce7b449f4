package com.heytap.nearx.dynamicui.deobfuscated;

import android.view.View;

/**
 * A view built by the dynamic UI engine: its root Android view.
 */
public interface IRapidView {
    View getView();
}

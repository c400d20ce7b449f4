package com.ixlalor.common;

import android.app.Activity;

import com.ixlalor.account.R;

/**
 * The app's theme overlay (its accent colour) laid over a screen's theme before its views are made.
 */
public class OPThemeOverlay {
    private static final OPThemeOverlay INSTANCE = new OPThemeOverlay();

    public static OPThemeOverlay getInstance() {
        return INSTANCE;
    }

    public void applyThemeOverlays(Activity activity) {
        activity.getTheme().applyStyle(R.style.OPThemeOverlay_Account, true);
    }
}

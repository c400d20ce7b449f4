package com.platform.account.sign.guidance.data;

import androidx.fragment.app.FragmentActivity;

/**
 * The screen that the guidance steps after a sign-in run on.
 */
public class AcGuidanceContext {

    public final FragmentActivity mActivity;

    public AcGuidanceContext(FragmentActivity activity) {
        this.mActivity = activity;
    }
}

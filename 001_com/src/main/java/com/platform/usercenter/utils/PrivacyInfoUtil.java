package com.platform.usercenter.utils;

import androidx.annotation.StringRes;

import com.platform.usercenter.data.R;
import com.platform.usercenter.tools.os.UCRuntimeEnvironment;

/**
 * The privacy agreement text of the start-up and verify dialogs.
 */
public final class PrivacyInfoUtil {

    private PrivacyInfoUtil() {
    }

    /**
     * A format taking the app name and the user agreement, privacy policy and credit agreement
     * labels, in that order.
     */
    @StringRes
    public static int getPrivacyAgreementMessage() {
        return R.string.privacy_agreement_message;
    }

    /** The credit agreement is offered only in the home region, not in the export build. */
    public static boolean checkSupportRegion() {
        return !UCRuntimeEnvironment.sIsExp;
    }
}

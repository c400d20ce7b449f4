/*
 * Span click listener that opens a CtaManager dialog on the activity. The dialog shows the
 * trusted-device allowed and code-not-allowed strings and uses a UserCenterItemHandler built from
 * the activity.
 */
package app.velnevex;

import com.ixlalor.account.R;
import com.platform.account.sign.boot.AcVelneVexActivity;

import java.util.Objects;

import account.lifecycle.SpanUtils;
import app.cta.CtaManager;
import app.dialog.dispatch.UserCenterItemHandler;

public final class TrustedDeviceAllowedCallback implements SpanUtils.SpanClickListener {
    public final AcVelneVexActivity activity;

    public TrustedDeviceAllowedCallback(AcVelneVexActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAction() {
        AcVelneVexActivity activity = this.activity;
        int defaultResultCode = AcVelneVexActivity.DEFAULT_VALUE;
        // A null activity throws here, before any string is looked up.
        Objects.requireNonNull(activity);
        CtaManager.getInstance().showCtaDialog(activity, activity.getString(R.string.ac_string_userinfo_trusted_device_allowed), activity.getString(R.string.ac_string_trusted_device_code_not_allowed), new UserCenterItemHandler(activity));
    }
}

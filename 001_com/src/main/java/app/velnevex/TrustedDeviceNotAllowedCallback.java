/*
 * Span click listener that opens the same CtaManager dialog with the same two trusted-device
 * strings as the allowed variant. It differs only in handing the dialog a DelegatingListener built
 * from the activity and the constant 7.
 */
package app.velnevex;

import com.ixlalor.account.R;
import com.platform.account.sign.boot.AcVelneVexActivity;

import java.util.Objects;

import account.lifecycle.SpanUtils;
import app.cta.CtaManager;
import app.dialog.dispatch.DelegatingListener;

public final class TrustedDeviceNotAllowedCallback implements SpanUtils.SpanClickListener {
    public final AcVelneVexActivity activity;

    public TrustedDeviceNotAllowedCallback(AcVelneVexActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAction() {
        AcVelneVexActivity activity = this.activity;
        int defaultResultCode = AcVelneVexActivity.DEFAULT_VALUE;
        // A null activity throws here, before any string resource is read.
        Objects.requireNonNull(activity);
        CtaManager.getInstance().showCtaDialog(activity, activity.getString(R.string.ac_string_userinfo_trusted_device_allowed), activity.getString(R.string.ac_string_trusted_device_code_not_allowed), new DelegatingListener(activity, 7));
    }
}

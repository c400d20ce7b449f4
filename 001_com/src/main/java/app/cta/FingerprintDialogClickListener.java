/*
 * Dispatches clicks for two dialogs by the which code. Code 0 records CTA agreement and notifies
 * listeners; any other code toggles a fingerprint lock-screen switch and traces the choice. The
 * three Object fields are cast per case, so callers must pass the types that case expects.
 */
package app.cta;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import com.garberex.appcompat.preference.COUISwitchPreference;
import com.platform.account.security.ui.AcFingerprintLockscreenActivity;

import app.trace.AcTraceManager;
import collection.CollectionUtils;

public final class FingerprintDialogClickListener implements DialogInterface.OnClickListener {
    public final int which;
    public final Object target;
    public final Object callback;
    public final Object preference;

    public FingerprintDialogClickListener(Object target, Object callback, Object preference, int which) {
        this.which = which;
        this.target = target;
        this.callback = callback;
        this.preference = preference;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // "which" selects the dialog this listener was created for
        switch (this.which) {
            case 0: {
                CtaManager manager = (CtaManager) this.target;
                CtaListener listener = (CtaListener) this.callback;
                FragmentActivity activity = (FragmentActivity) this.preference;
                // With a null listener, nothing is saved, no one is notified and the dialog stays
                // open.
                if (listener != null) {
                    // acceptAll saves both startup flags, notifies every pending manager listener
                    // and clears the list, all before this click's own listener is told.
                    manager.acceptAll(activity);
                    listener.onAgreed();
                    // Any listener added to the pending list during those onAgreed calls is
                    // notified and removed here.
                    for (CtaListener pending : manager.listeners) {
                        pending.onAgreed();
                    }
                    manager.listeners.clear();
                    dialogInterface.dismiss();
                }
                return;
            }
            default: {
                AcFingerprintLockscreenActivity.FingerprintLockscreenFragment fragment = (AcFingerprintLockscreenActivity.FingerprintLockscreenFragment) this.target;
                String type = (String) this.callback;
                COUISwitchPreference switchPreference = (COUISwitchPreference) this.preference;
                AcTraceManager traceManager = AcTraceManager.InstanceHolder.INSTANCE;
                // Both events are built from switch state read before setChecked runs, so they
                // reflect the state at the moment of the click.
                traceManager.recordEvent(fragment.getSourceInfo(), null, CollectionUtils.buildDialogTrace(type, fragment.getSwitchState(switchPreference)));
                traceManager.recordEvent(fragment.getSourceInfo(), null, CollectionUtils.buildResultEvent(fragment.lockType, fragment.getSwitchState(switchPreference), "success"));
                // The switch is flipped, and the new value is saved for the same user together
                // with the stored expect_lock_screen_pw_switch value.
                boolean checked = !switchPreference.isChecked();
                switchPreference.setChecked(checked);
                fragment.viewModel.saveSwitchState(fragment.requireContext(), fragment.userSsoid, checked,
                        fragment.viewModel.getSwitchState(fragment.requireContext(), fragment.userSsoid, "expect_lock_screen_pw_switch"));
                return;
            }
        }
    }
}

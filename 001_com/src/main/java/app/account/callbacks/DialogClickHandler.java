/*
 * Dispatches a dialog button click to one of three actions chosen by kind, casting owner and
 * payload to the types that action needs. Kind 0 records a cancel trace event for the fingerprint
 * lockscreen fragment. Kind 1 observes the modifyPassword verification URL for the trust-device
 * code fragment. Any other kind forwards the click and the first button content to an
 * operate-dialog callback. If owner or payload does not match the kind's types, the click fails
 * with a ClassCastException.
 */
package app.account.callbacks;

import android.content.DialogInterface;

import app.callback2.ActivityHost;
import app.livedata.CallbackWrapper;
import app.config.ConfigRepository;
import app.trace.AcTraceManager;
import operate.dialog.OperateDialogAgent;
import account.nearlog.LogUtil2;
import collection.CollectionUtils;

import com.platform.account.security.ui.AcFingerprintLockscreenActivity;
import com.platform.account.trustdevice.api.bean.TrustDeviceCodeBean;
import com.platform.account.trustdevice.ui.AcMibeRixCodeFragment;
import com.platform.account.userinfo.operate.api.bean.AcUserCenterDialogResponse;

import java.util.List;

public final class DialogClickHandler implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object payload;

    public DialogClickHandler(Object owner, Object payload, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0: {
                ActivityHost fragment = (AcFingerprintLockscreenActivity.FingerprintLockscreenFragment) this.owner;
                String traceType = (String) this.payload;
                AcTraceManager.InstanceHolder.INSTANCE.recordEvent(fragment.getSourceInfo(), null,
                        CollectionUtils.buildDialogTrace(traceType, "cancel"));
                return;
            }
            case 1: {
                AcMibeRixCodeFragment fragment = (AcMibeRixCodeFragment) this.owner;
                TrustDeviceCodeBean bean = (TrustDeviceCodeBean) this.payload;
                String messageTraceId = bean.getMessageTraceId();
                try {
                    // The observer is bound to the fragment as lifecycle owner, so updates stop
                    // once the fragment is destroyed; a setup failure is only logged and the click
                    // still returns normally.
                    ConfigRepository.SingletonHolder.instance.observeVerificationUrl("modifyPassword", fragment.getSourceInfo())
                            .observe(fragment, new CallbackWrapper(fragment, messageTraceId, 1));
                } catch (Exception e) {
                    LogUtil2.logWarningTagged("MibeRixCodeFragment", "get modifyPassword Exception:" + e);
                }
                return;
            }
            // payload must be a non-empty List whose first element is a BtnContent; only that
            // first element is passed on, together with the dialog and button index.
            default:
                ((OperateDialogAgent.ButtonClickCallback) this.owner).onButtonClick(dialogInterface, i,
                        (AcUserCenterDialogResponse.BtnContent) ((List) this.payload).get(0));
                return;
        }
    }
}

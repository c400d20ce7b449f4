/*
 * Applies the server's answer to unbinding a third-party account. On success it clears the cached
 * nickname and avatar, marks the preference unbound, redraws it and traces an unbind with result
 * "success". On a failure that has an error message, it toasts the message and traces code plus
 * message. The fragment comes from the AcMivaRiaBindCallback passed in at construction.
 */
package app.userinfo.callback;

import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.ixlalor.account.R;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.userinfo.api.bean.AcBindResponse;
import com.platform.account.userinfo.ui.AcMivaRiaBindActivity;
import com.platform.account.userinfo.ui.AcMivaRiaBindCallback;
import com.platform.account.userinfo.widget.AcMivaRiaBindButtonPreference;

import account.nearlog.LogUtil2;
import app.common.ui.ToastUtils;
import app.event.ThirdBindTrace;
import app.trace.AcTraceManager;

public final class ThirdUnbindCallback implements Observer {
    public final AcMivaRiaBindCallback callback;
    public final AcMivaRiaBindButtonPreference preference;

    public ThirdUnbindCallback(AcMivaRiaBindCallback acMivaRiaBindCallback, AcMivaRiaBindButtonPreference acMivaRiaBindButtonPreference) {
        this.callback = acMivaRiaBindCallback;
        this.preference = acMivaRiaBindButtonPreference;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        AcMivaRiaBindCallback acMivaRiaBindCallback = this.callback;
        AcMivaRiaBindButtonPreference acMivaRiaBindButtonPreference = this.preference;
        AcNetResponse acNetResponse = (AcNetResponse) obj;
        AcMivaRiaBindActivity.AuthBindFragment authBindFragment = acMivaRiaBindCallback.bindActivity;
        LogUtil2.logInfoTagged("AcMivaRiaBindActivity", "onThirdUnbindCallback");
        // The preference's bindResponse is edited in place, and its type field is the bind type in
        // both trace events.
        AcBindResponse acBindResponse = acMivaRiaBindButtonPreference.bindResponse;
        if (acNetResponse.isSuccess()) {
            ToastUtils.show(authBindFragment.getContext(), authBindFragment.getString(R.string.ac_string_third_login_binding_success));
            // Nickname and avatar are reset to empty strings, not null, before bindData redraws
            // the preference.
            acBindResponse.nickname = "";
            acBindResponse.avatarUrl = "";
            acBindResponse.isBind = false;
            acMivaRiaBindButtonPreference.bindData(acBindResponse);
            AcTraceManager.InstanceHolder.INSTANCE.recordEvent(authBindFragment.getSourceInfo(), null,
                    ThirdBindTrace.buildEvent("unbind", "success", acBindResponse.type, authBindFragment.sourceKey));
        } else if (acNetResponse.getError() != null && !TextUtils.isEmpty(acNetResponse.getError().getMessage())) {
            ToastUtils.show(authBindFragment.getContext(), acNetResponse.getError().getMessage());
            // Code and error text are joined with no separator; for example, 500 and "busy" give
            // "500busy".
            String message = acNetResponse.getCode() + acNetResponse.getError().getMessage();
            AcTraceManager.InstanceHolder.INSTANCE.recordEvent(authBindFragment.getSourceInfo(), null,
                    ThirdBindTrace.buildEvent("unbind", android.support.v4.media.session.BundleLogOutlines.concat("", message),
                            acBindResponse.type, authBindFragment.sourceKey));
        }
    }
}

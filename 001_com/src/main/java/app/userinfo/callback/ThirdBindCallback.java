/*
 * Receives the server's answer to binding a third-party account. Success updates the bind
 * preference. Code 1111012 with error data opens the account change screen. Any other failure
 * toasts its message when one exists. The OAuth code, access token, ticket and process token given
 * at construction are copied into the conflict data for the next screen. Every response, whichever
 * branch runs, ends with a bind trace event.
 */
package app.userinfo.callback;

import android.content.Intent;
import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.ixlalor.account.R;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.third.api.data.AuthorizedBean;
import com.platform.account.userinfo.api.bean.AcBindResponse;
import com.platform.account.userinfo.ui.AcThirdAccountChangeActivity;
import com.platform.account.userinfo.ui.AcMivaRiaBindActivity;
import com.platform.account.userinfo.widget.AcMivaRiaBindButtonPreference;

import account.nearlog.LogUtil2;
import app.common.ui.ToastUtils;
import app.event.ThirdBindTrace;
import app.trace.AcTraceManager;

public final class ThirdBindCallback implements Observer {
    public final AcMivaRiaBindActivity.AuthBindFragment activity;
    public final AuthorizedBean authorizedBean;
    public final String ticket;
    public final String processToken;
    public final AcMivaRiaBindButtonPreference preference;
    public final String bindType;

    public ThirdBindCallback(AcMivaRiaBindActivity.AuthBindFragment authBindFragment, AuthorizedBean authorizedBean, String ticket, String processToken, AcMivaRiaBindButtonPreference acMivaRiaBindButtonPreference, String bindType) {
        this.activity = authBindFragment;
        this.authorizedBean = authorizedBean;
        this.ticket = ticket;
        this.processToken = processToken;
        this.preference = acMivaRiaBindButtonPreference;
        this.bindType = bindType;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        AcMivaRiaBindActivity.AuthBindFragment authBindFragment = this.activity;
        AcNetResponse acNetResponse = (AcNetResponse) obj;
        LogUtil2.logInfoTagged("AcMivaRiaBindActivity", "onThirdBindCallback");
        // The preference's own bindResponse is changed in place and passed back to bindData, so
        // the preference shows the new avatar, nickname and bound state.
        AcBindResponse acBindResponse = this.preference.bindResponse;
        if (acNetResponse.isSuccess()) {
            ToastUtils.show(authBindFragment.getContext(), authBindFragment.getResources().getString(R.string.ac_string_third_bind_success));
            // On success, getData is used without a null check, and its avatar URL and nickname
            // replace the cached ones.
            AcBindResponse data = (AcBindResponse) acNetResponse.getData();
            acBindResponse.avatarUrl = data.avatarUrl;
            acBindResponse.nickname = data.nickname;
            acBindResponse.isBind = true;
            this.preference.bindData(acBindResponse);
        } else if (acNetResponse.getCode() == 1111012 && acNetResponse.getError() != null
                && acNetResponse.getError().getErrorData() != null) {
            // Hand the conflicting third-party account over to the account change screen
            AcBindResponse.AcBindErrorData errorData = (AcBindResponse.AcBindErrorData) acNetResponse.getError()
                    .getErrorData();
            // The error data gets the authorization code and access token plus ticket and process
            // token, and travels to the change screen in the key_third_account extra.
            errorData.code = this.authorizedBean.getCode();
            errorData.accessToken = this.authorizedBean.getAccessToken();
            errorData.ticket = this.ticket;
            errorData.processToken = this.processToken;
            Intent intent = new Intent(authBindFragment.getContext(), AcThirdAccountChangeActivity.class);
            intent.putExtra("key_third_account", errorData);
            // It is launched through the fragment's result launcher, so the change screen's result
            // comes back to that fragment.
            authBindFragment.resultLauncher.launch(intent, null);
        } else if (!TextUtils.isEmpty(acNetResponse.getErrorMessage())) {
            ToastUtils.show(authBindFragment.requireContext(), acNetResponse.getErrorMessage());
        }
        // A failure result joins code and message with no separator. For example, code 1111012
        // with message "x" gives "1111012x", and a null message gives "1111012null".
        String result = acNetResponse.isSuccess() ? "success" : acNetResponse.getCode() + acNetResponse.getErrorMessage();
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(authBindFragment.getSourceInfo(), null,
                ThirdBindTrace.buildEvent("bind", result, this.bindType, authBindFragment.sourceKey));
    }
}

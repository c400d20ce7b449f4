/*
 * Receives the third-party OAuth result during account binding. On success, the authorization code
 * and access token go to the view model's bindThirdAccount, and the reply is watched by a
 * ThirdBindCallback. A cancel is only logged. Any other failure toasts a login-failure text and
 * records a bind trace. The bind type, ticket, process token and preference from construction are
 * passed on unchanged.
 */
package app.userinfo.callback;

import android.support.v4.media.StringBuilderOutlines;

import com.ixlalor.account.R;
import com.platform.account.third.api.ThirdOauthCallback;
import com.platform.account.third.api.data.AuthorizedBean;
import com.platform.account.third.api.data.ThirdOauthResponse;
import com.platform.account.userinfo.data.AcBindAuthData;
import com.platform.account.userinfo.ui.AcMivaRiaBindActivity;
import com.platform.account.userinfo.widget.AcMivaRiaBindButtonPreference;

import account.nearlog.LogUtil2;
import app.common.ui.ToastUtils;
import app.event.ThirdBindTrace;
import app.trace.AcTraceManager;

public final class ThirdOauthLoginCallback implements ThirdOauthCallback {
    public final AcMivaRiaBindActivity.AuthBindFragment activity;
    public final String bindType;
    public final AcBindAuthData authData;
    public final String ticket;
    public final String processToken;
    public final AcMivaRiaBindButtonPreference preference;

    public ThirdOauthLoginCallback(AcMivaRiaBindActivity.AuthBindFragment authBindFragment, String bindType, AcBindAuthData acBindAuthData, String ticket, String processToken, AcMivaRiaBindButtonPreference acMivaRiaBindButtonPreference) {
        this.activity = authBindFragment;
        this.bindType = bindType;
        this.authData = acBindAuthData;
        this.ticket = ticket;
        this.processToken = processToken;
        this.preference = acMivaRiaBindButtonPreference;
    }

    @Override // com.platform.account.third.api.ThirdOauthCallback
    public final void onResponse(ThirdOauthResponse thirdOauthResponse) {
        AcMivaRiaBindActivity.AuthBindFragment authBindFragment = this.activity;
        // Success needs both a success code and non-null data. A success code with null data falls
        // through to the checks below.
        if (ThirdOauthResponse.isSuccess(thirdOauthResponse.getCode()) && thirdOauthResponse.getData() != null) {
            AuthorizedBean data = (AuthorizedBean) thirdOauthResponse.getData();
            // The appId from authData and the false flag go into the request as given. Because the
            // observer is tied to the view lifecycle owner, the bind reply is no longer delivered
            // once the fragment's view is destroyed.
            authBindFragment.viewModel.bindThirdAccount(this.bindType, this.authData.appId, data.getCode(),
                    data.getAccessToken(), false, this.ticket, this.processToken, authBindFragment.getSourceInfo())
                    .observe(authBindFragment.getViewLifecycleOwner(),
                            new ThirdBindCallback(authBindFragment, data, this.ticket, this.processToken, this.preference, this.bindType));
        } else if (ThirdOauthResponse.isCanceled(thirdOauthResponse.getCode())) {
            LogUtil2.logVerboseTagged("AcMivaRiaBindActivity", "reqOauth auth cancel");
        } else {
            LogUtil2.logVerboseTagged("AcMivaRiaBindActivity",
                    StringBuilderOutlines.newBuilder("reqOauth code=").append(thirdOauthResponse.getCode()).append(",message=")
                    .append(thirdOauthResponse.getMessage()).toString());
            ToastUtils.show(authBindFragment.requireContext(), R.string.ac_string_ui_login_fail);
            // The trace result is the code followed directly by the message, the same format
            // ThirdBindCallback uses for a failed bind.
            AcTraceManager.InstanceHolder.INSTANCE.recordEvent(authBindFragment.getSourceInfo(), null,
                    ThirdBindTrace.buildEvent("bind", thirdOauthResponse.getCode() + thirdOauthResponse.getMessage(),
                            this.bindType, authBindFragment.sourceKey));
        }
    }
}

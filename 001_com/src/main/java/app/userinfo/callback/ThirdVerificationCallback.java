/*
 * Continues a third-party bind flow after the server supplies a verification URL. A non-empty URL
 * opens a web view whose callback is a new AcMivaRiaBindCallback, built from the fragment, bind
 * flag, bind response and preference held here. An empty or null URL only logs a failure.
 */
package app.userinfo.callback;

import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.platform.account.acwebview.api.AccountWebViewManager;
import com.platform.account.userinfo.api.bean.AcBindResponse;
import com.platform.account.userinfo.ui.AcMivaRiaBindActivity;
import com.platform.account.userinfo.ui.AcMivaRiaBindCallback;
import com.platform.account.userinfo.widget.AcMivaRiaBindButtonPreference;

import account.nearlog.LogUtil2;

public final class ThirdVerificationCallback implements Observer {
    public final AcMivaRiaBindActivity.AuthBindFragment activity;
    public final boolean bindFlag;
    public final AcBindResponse bindResponse;
    public final AcMivaRiaBindButtonPreference preference;

    public ThirdVerificationCallback(AcMivaRiaBindActivity.AuthBindFragment authBindFragment, boolean bindFlag, AcBindResponse acBindResponse, AcMivaRiaBindButtonPreference acMivaRiaBindButtonPreference) {
        this.activity = authBindFragment;
        this.bindFlag = bindFlag;
        this.bindResponse = acBindResponse;
        this.preference = acMivaRiaBindButtonPreference;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        String url = (String) obj;
        if (!TextUtils.isEmpty(url)) {
            // bindFlag and bindResponse are not read in this class. They are carried unchanged
            // into the web view's callback, and the page opens from getActivity with the true
            // flag.
            AccountWebViewManager.openWebViewWithCallback(this.activity.getActivity(), url, null, true,
                    new AcMivaRiaBindCallback(this.activity, this.bindFlag, this.bindResponse, this.preference));
        } else {
            LogUtil2.logInfoTagged("AcMivaRiaBindActivity", "getVerification fail!");
        }
    }
}

/*
 * Click handler for the no-code link on ThirdBindFragment, which acts only when the account input
 * validates. For email binding it opens a web page under the base URL. For phone binding it shows
 * a NoReceiveCodeDialog that is created on first use and cached on the fragment.
 */
package thirdparty;

import android.view.View;

import com.platform.account.acwebview.api.AccountWebViewManager;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;

import app.common.ui.ViewClickCallback;
import codedialog.NoReceiveCodeDialog;
import com.platform.usercenter.support.network.UrlBuilder;

public class ThirdBindNoCodeClickListener extends ViewClickCallback {
    public final ThirdBindFragment fragment;

    public ThirdBindNoCodeClickListener(ThirdBindFragment thirdBindFragment) {
        this.fragment = thirdBindFragment;
    }

    @Override
    public void onViewClick(View view) {
        ThirdBindFragment thirdBindFragment = this.fragment;
        // An invalid account input makes the click do nothing.
        if (thirdBindFragment.validateAccountInput(thirdBindFragment.accountInput.getInputText())) {
            if (!this.fragment.isPhoneBinding) {
                AccountWebViewManager.openWebView2(this.fragment.requireContext(), UrlBuilder.getBaseUrl() + "information/not-receive-code/email", null);
                return;
            }
            // The dialog is created once and reused on later clicks.
            if (this.fragment.helper == null) {
                this.fragment.helper = new NoReceiveCodeDialog(3);
            }
            // The last argument tests whether bindTypeId is the EMAIL type.
            this.fragment.helper.show(this.fragment.getChildFragmentManager(), "AccountThirdBindFragment", this.fragment.accountInput.getCountryCallingCode(), LoginRegisterTypeId.EMAIL.getType().equals(this.fragment.bindTypeId));
        }
    }
}

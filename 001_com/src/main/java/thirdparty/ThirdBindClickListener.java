/*
 * Click handler for ThirdBindFragment's bind button. It hides the keyboard, records a click trace
 * and reads the account text, country calling code and verification code from the two inputs. Only
 * when both texts are non-empty and the account passes the fragment's validation does it build a
 * LoginRegisterStartParam with them and start the fragment's signInController.
 */
package thirdparty;

import android.text.TextUtils;
import android.view.View;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.chain.component.bean.LoginRegisterStartParam;
import com.platform.account.sign.chain.valid.bean.LoginRegisterValidateCodeContent;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;

import java.util.Collections;
import java.util.HashMap;

import app.common.ui.KeyboardUtils;
import app.common.ui.ViewClickCallback;
import app.trace.AcTraceManager;
import account.nearlog.LogUtil2;

public class ThirdBindClickListener extends ViewClickCallback {
    public final ThirdBindFragment fragment;

    public ThirdBindClickListener(ThirdBindFragment thirdBindFragment) {
        this.fragment = thirdBindFragment;
    }

    @Override
    public void onViewClick(View view) {
        // Hidden first, so the keyboard closes even when the click is rejected below.
        KeyboardUtils.hideKeyboard(this.fragment.requireActivity());
        AcTraceManager traceManager = AcTraceManager.InstanceHolder.INSTANCE;
        AcSourceInfo acSourceInfo = this.fragment.getSourceInfo();
        // Capacity 5 covers log_tag, event_id and the three puts that follow.
        HashMap map = android.support.v4.media.MapStringOutlines.newMapWithTwoEntries(5, "log_tag", "account_login_register", "event_id",
                "third_bind_btn");
        map.put("type", "click");
        map.put("third_type", this.fragment.thirdType);
        map.put("bind_type", this.fragment.bindTypeId);
        traceManager.recordEvent(acSourceInfo, null, Collections.unmodifiableMap(map));
        ThirdBindFragment thirdBindFragment = this.fragment;
        final String inputText = thirdBindFragment.accountInput.getInputText();
        final String countryCallingCode = thirdBindFragment.accountInput.getCountryCallingCode();
        final String inputText2 = thirdBindFragment.codeInput.getInputText();
        // Short-circuits: validateAccountInput runs only when both texts are non-empty. A rejected
        // click returns without any message from this method.
        if (TextUtils.isEmpty(inputText) || TextUtils.isEmpty(inputText2) || !thirdBindFragment.validateAccountInput(inputText)) {
            return;
        }
        final LoginRegisterSourceInfo sourceInfo = thirdBindFragment.sharedViewModel.sourceInfo;
        // Bind and valid types come from the fragment's bindTypeId and validTypeId.
        LoginRegisterStartParam startParam = new LoginRegisterStartParam(false, sourceInfo, thirdBindFragment.bindTypeId, thirdBindFragment.validTypeId);
        startParam.setAccountId(inputText);
        startParam.setCountryCallingCode(countryCallingCode);
        startParam.setValidContent(new LoginRegisterValidateCodeContent(inputText2));
        // An empty value is only logged; it is still set on the start parameter unchanged.
        if (TextUtils.isEmpty(thirdBindFragment.checkExtendInfo)) {
            LogUtil2.logWarningTagged("AccountThirdBindFragment", "bindAccount CheckExtendInfo is empty");
        }
        startParam.setCheckExtendInfo(thirdBindFragment.checkExtendInfo);
        // Same start-parameter shape as ConfirmBindClickListener, plus the country calling code.
        thirdBindFragment.signInController.start(startParam);
    }
}

/*
 * Submits the SMS login when the button is tapped. It hides the keyboard, then builds a start
 * request from the SIM card's phone and country code, the typed code and the source info. The
 * request also carries the fragment's fixed type ids and the SMS_DOWN_TIMEOUT scene, and it is
 * passed to the fragment's resendChain.
 */
package phonelogin;

import android.view.View;

import com.platform.account.sign.chain.component.bean.LoginRegisterStartParam;
import com.platform.account.sign.chain.valid.bean.LoginRegisterValidateCodeContent;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;

import app.common.ui.KeyboardUtils;
import app.common.ui.ViewClickCallback;

public class SmsLoginClickListener extends ViewClickCallback {
    public final SmsInputFragment fragment;

    public SmsLoginClickListener(SmsInputFragment smsInputFragment) {
        this.fragment = smsInputFragment;
    }

    @Override // app.common.ui.ViewClickCallback
    public void onViewClick(View view) {
        SmsInputFragment smsInputFragment = this.fragment;
        int flag = SmsInputFragment.defaultFlag;
        KeyboardUtils.hideKeyboard(smsInputFragment.requireActivity());
        String phone = this.fragment.simCard.getPhone();
        String countryCode = this.fragment.simCard.getCountryCode();
        // updateLoginButton enables the button for non-empty input, or at any time while
        // loggingIn. The code is therefore taken here as typed, with no further check.
        String inputText = this.fragment.verificationCodeInput.getInputText();
        LoginRegisterSourceInfo loginRegisterSourceInfo = this.fragment.activityViewModel.sourceInfo;
        LoginRegisterStartParam loginRegisterStartParam = new LoginRegisterStartParam(true, loginRegisterSourceInfo, this.fragment.typeId, this.fragment.validType);
        loginRegisterStartParam.setLoginRegisterSpecialScene(this.fragment.specialScene);
        loginRegisterStartParam.setAccountId(phone);
        loginRegisterStartParam.setCountryCallingCode(countryCode);
        loginRegisterStartParam.setValidContent(new LoginRegisterValidateCodeContent(inputText));
        this.fragment.resendChain.start(loginRegisterStartParam);
    }
}

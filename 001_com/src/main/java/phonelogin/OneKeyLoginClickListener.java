/*
 * Starts the one-key login for the SIM card that PhoneOneKeyLoginFragment currently holds. A click
 * reads the source info and the login type ids from the fragment. If no card is chosen, it records
 * a chain-start error and stops. Otherwise it builds an SMS send-code request for that card's
 * phone and country code and hands it to the fragment's login chain.
 */
package phonelogin;

import android.view.View;

import com.platform.account.sign.chain.sendvalidcode.bean.SendValidCodeStartParam;
import com.platform.account.sign.chain.sendvalidcode.bean.SendValidCodeType;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;

import app.common.ui.ViewClickCallback;
import account.nearlog.LogUtil2;
import app.login.report.LoginRegisterTrace;

public class OneKeyLoginClickListener extends ViewClickCallback {
    public final PhoneOneKeyLoginFragment fragment;

    public OneKeyLoginClickListener(PhoneOneKeyLoginFragment phoneOneKeyLoginFragment) {
        this.fragment = phoneOneKeyLoginFragment;
    }

    @Override // app.common.ui.ViewClickCallback
    public void onViewClick(View view) {
        LoginRegisterSourceInfo loginRegisterSourceInfo = this.fragment.activityViewModel.sourceInfo;
        String mainTypeId = this.fragment.simCardHelper.getMainTypeId();
        String validLoginType = this.fragment.simCardHelper.getValidLoginType();
        // A null card gives no phone or country code to send to. The click then only traces the
        // error with the type configs and logs a warning, and no request is started.
        if (this.fragment.currentSimCard == null) {
            LoginRegisterTrace.traceChainStartError(this.fragment.getSourceInfo(), this.fragment.simCardHelper.getMainTypeConfig(), this.fragment.simCardHelper.getSecondTypeConfigs(), "smsdown login mCurrentSimCard == null");
            LogUtil2.logWarningTagged("AccountPhoneOneKeyLoginFragment", "login mCurrentSimCard == null");
            return;
        }
        // The request uses the main and valid login types that simCardHelper supplied, which are
        // the same ones the login chain was created with in onCreate.
        SendValidCodeStartParam sendValidCodeStartParam = new SendValidCodeStartParam(true, loginRegisterSourceInfo, mainTypeId, validLoginType, SendValidCodeType.SMS);
        sendValidCodeStartParam.setAccountId(this.fragment.currentSimCard.getPhone());
        sendValidCodeStartParam.setCountryCallingCode(this.fragment.currentSimCard.getCountryCode());
        sendValidCodeStartParam.setNeedCountDown(false);
        this.fragment.loginChain.start(sendValidCodeStartParam);
    }
}

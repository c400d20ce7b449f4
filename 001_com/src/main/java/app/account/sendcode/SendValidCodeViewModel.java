/*
 * The contract the send-code chain step relies on. sendValidCode starts an asynchronous send whose
 * outcome arrives on getSendResult, and the timer methods drive the countdown state published on
 * getTimerResult.
 */
package app.account.sendcode;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.platform.account.sign.chain.sendvalidcode.bean.SendValidCodeBean;
import com.platform.account.sign.chain.sendvalidcode.bean.SendValidCodeRequestResult;
import com.platform.account.sign.chain.sendvalidcode.bean.ValidCodeTimerResult;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;

public interface SendValidCodeViewModel {
    void cancelSendTimer();

    ValidCodeTimerResult getCurrentTimerResult();

    LiveData<SendValidCodeRequestResult> getSendResult();

    MutableLiveData<ValidCodeTimerResult> getTimerResult();

    void pauseCountDown();

    void refreshState();

    void resetCountDown();

    void resetSendResult();

    /**
     * Returns before the send finishes. withCountDown turns the resend gate and the countdown on
     * or off.
     */
    void sendValidCode(LoginRegisterSourceInfo loginRegisterSourceInfo, SendValidCodeBean sendValidCodeBean, boolean withCountDown);
}

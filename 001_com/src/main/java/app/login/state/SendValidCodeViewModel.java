/*
 * Adds code sending to the per-flow view model by forwarding each send-code interface method to a
 * delegate built on the inherited repository session. It also keeps the send result stream and the
 * target account and code for the flow. Clearing the view model cancels the send timer, and reset
 * clears both the parent's flow state and the delegate's send result.
 */
package app.login.state;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.platform.account.sign.chain.sendvalidcode.bean.SendCodeResult;
import com.platform.account.sign.chain.sendvalidcode.bean.SendValidCodeBean;
import com.platform.account.sign.chain.sendvalidcode.bean.SendValidCodeRequestResult;
import com.platform.account.sign.chain.sendvalidcode.bean.ValidCodeTimerResult;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;

import app.account.sendcode.SendValidCodeViewModelImpl;
import livedata.VersionedLiveData;

public class SendValidCodeViewModel extends LoginRegisterViewModel
        implements app.account.sendcode.SendValidCodeViewModel {

    /**
     * Built on chainSession, so sending codes uses the same repository session as the rest of the
     * flow.
     */
    public final app.account.sendcode.SendValidCodeViewModel
            sendValidCodeDelegate;

    public VersionedLiveData<SendCodeResult> sendCodeResultLiveData;

    public String targetAccount;

    public String targetCode;

    public SendValidCodeViewModel(Application application) {
        super(application);
        sendCodeResultLiveData = new VersionedLiveData<>();
        // chainSession comes from a field initializer in the parent, so it already exists once
        // super returns.
        sendValidCodeDelegate = new SendValidCodeViewModelImpl(chainSession);
    }

    /**
     * False for both null and empty text.
     */
    public boolean hasTargetAccount() {
        return !TextUtils.isEmpty(targetAccount);
    }

    @Override
    public void resetSendResult() {
        sendValidCodeDelegate.resetSendResult();
    }

    @Override
    public void sendValidCode(LoginRegisterSourceInfo sourceInfo, SendValidCodeBean bean, boolean isAutoSend) {
        sendValidCodeDelegate.sendValidCode(sourceInfo, bean, isAutoSend);
    }

    @Override
    public void pauseCountDown() {
        sendValidCodeDelegate.pauseCountDown();
    }

    @Override
    public void resetCountDown() {
        sendValidCodeDelegate.resetCountDown();
    }

    @Override
    public LiveData<SendValidCodeRequestResult> getSendResult() {
        return sendValidCodeDelegate.getSendResult();
    }

    @Override
    public void cancelSendTimer() {
        sendValidCodeDelegate.cancelSendTimer();
    }

    @Override
    public MutableLiveData<ValidCodeTimerResult> getTimerResult() {
        return sendValidCodeDelegate.getTimerResult();
    }

    @Override
    public ValidCodeTimerResult getCurrentTimerResult() {
        return sendValidCodeDelegate.getCurrentTimerResult();
    }

    @Override
    public void refreshState() {
        sendValidCodeDelegate.refreshState();
    }

    /**
     * Only the send timer is cancelled here, so no countdown keeps running after the view model is
     * gone.
     */
    @Override
    public void onCleared() {
        sendValidCodeDelegate.cancelSendTimer();
    }

    /**
     * The parent state is cleared first, then the send result; the countdown itself is not reset
     * here.
     */
    @Override
    public void reset() {
        super.reset();
        sendValidCodeDelegate.resetSendResult();
    }
}

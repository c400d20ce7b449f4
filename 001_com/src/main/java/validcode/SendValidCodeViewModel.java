/*
 * Implements the send-verification-code contract for the login and register flow by forwarding
 * every interface method to a SendValidCodeViewModelImpl. That delegate is built from the
 * inherited chainSession. The send result, timer and countdown all live in the delegate. This
 * class also keeps a LiveData for third-party bind check results and a ValidCodeHelper instance.
 * When the ViewModel is cleared, it cancels the delegate's send timer.
 */
package validcode;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.platform.account.sign.chain.sendvalidcode.bean.SendValidCodeBean;
import com.platform.account.sign.chain.sendvalidcode.bean.SendValidCodeRequestResult;
import com.platform.account.sign.chain.sendvalidcode.bean.ValidCodeTimerResult;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.third.bean.ThirdBindCheckResult;

import helper.ValidCodeHelper;
import app.account.sendcode.SendValidCodeViewModelImpl;
import app.login.state.LoginRegisterViewModel;

/**
 * 发送验证码ViewModel
 */
public class SendValidCodeViewModel extends LoginRegisterViewModel implements app.account.sendcode.SendValidCodeViewModel {
    /**
     * 第三方账号查验结果LiveData
     */
    public MutableLiveData<ThirdBindCheckResult> thirdBindCheckResult = new MutableLiveData<>();
    public final ValidCodeHelper helper=new ValidCodeHelper();

    /**
     * Every SendValidCodeViewModel method forwards here. The send result, timer and countdown
     * state live in this delegate, not in this class.
     */
    public final app.account.sendcode.SendValidCodeViewModel validCodeDelegate;

    public SendValidCodeViewModel(@NonNull Application application) {
        super(application);
        // Built after the parent constructor has run, with the chainSession reference held at that
        // moment. If the field is reassigned later, the change does not reach the delegate.
        validCodeDelegate = new SendValidCodeViewModelImpl(chainSession);
    }

    @Override
    public void resetSendResult() {
        validCodeDelegate.resetSendResult();
    }

    @Override
    public void sendValidCode(LoginRegisterSourceInfo loginRegisterSourceInfo, SendValidCodeBean sendValidCodeBean, boolean b) {
        // The arguments, including the boolean flag, are passed through unchanged. How they are
        // interpreted is decided by the delegate.
        validCodeDelegate.sendValidCode( loginRegisterSourceInfo,  sendValidCodeBean,  b);
    }

    @Override
    public void pauseCountDown() {
        validCodeDelegate.pauseCountDown();
    }

    @Override
    public void resetCountDown() {
        validCodeDelegate.resetCountDown();
    }

    @Override
    public LiveData<SendValidCodeRequestResult> getSendResult() {
        return validCodeDelegate.getSendResult();
    }

    @Override
    public void cancelSendTimer() {
        validCodeDelegate.cancelSendTimer();
    }

    @Override
    public MutableLiveData<ValidCodeTimerResult> getTimerResult() {
        // Returns the delegate's MutableLiveData as is, so callers can set timer values on it
        // directly.
        return validCodeDelegate.getTimerResult();
    }

    @Override
    public ValidCodeTimerResult getCurrentTimerResult() {
        return validCodeDelegate.getCurrentTimerResult();
    }

    @Override
    public void refreshState() {
        validCodeDelegate.refreshState();
    }
    @Override
    protected void onCleared() {
        // Cancels the delegate's send timer once the ViewModel is cleared. This is the only
        // clean-up this class does.
        validCodeDelegate.cancelSendTimer();
    }
}

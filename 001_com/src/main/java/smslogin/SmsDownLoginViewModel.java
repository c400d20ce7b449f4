/*
 * View model for SMS-down login that adds a SIM card list to the inherited login state. It
 * forwards its SendValidCodeViewModel methods to a SendValidCodeViewModelImpl delegate built on
 * the same chainSession. reset clears both the inherited state and the delegate's send result.
 * When the screen goes away, onCleared releases the SMS listener registration and the process-wide
 * SIM card cache.
 */
package smslogin;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.platform.account.base.data.LocalSimCardBean;
import com.platform.account.sign.chain.sendvalidcode.bean.SendValidCodeBean;
import com.platform.account.sign.chain.sendvalidcode.bean.SendValidCodeRequestResult;
import com.platform.account.sign.chain.sendvalidcode.bean.ValidCodeTimerResult;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.login.phoneonekey.bean.PhoneSimCardBean;
import com.platform.account.support.eventbus.DeviceStatusDispatcher;

import java.util.List;

import app.account.sendcode.SendValidCodeViewModel;
import app.account.sendcode.SendValidCodeViewModelImpl;
import app.common.io.TelephonyManagerUtils;
import app.login.state.LoginRegisterViewModel;

/**
 * 下行短信登录功能vm类
 */
public class SmsDownLoginViewModel extends LoginRegisterViewModel implements SendValidCodeViewModel {

    public final MutableLiveData<List<PhoneSimCardBean>> phoneSimCardList = new MutableLiveData<>();

    /**
     * Field initializers run after super(application) returns, so the delegate receives whatever
     * chainSession the superclass constructor set up.
     */
    public final SendValidCodeViewModel delegate = new SendValidCodeViewModelImpl(chainSession);

    public SmsDownLoginViewModel(Application application) {
        super(application);

    }

    @Override
    public void resetSendResult() {
        this.delegate.resetSendResult();
    }

    @Override
    public void sendValidCode(LoginRegisterSourceInfo sourceInfo, SendValidCodeBean sendValidCodeBean, boolean isReSend) {
        this.delegate.sendValidCode(sourceInfo, sendValidCodeBean, isReSend);
    }

    @Override
    public void pauseCountDown() {
        this.delegate.pauseCountDown();
    }

    @Override
    public void resetCountDown() {
        this.delegate.resetCountDown();
    }

    @Override
    public LiveData<SendValidCodeRequestResult> getSendResult() {
        return this.delegate.getSendResult();
    }

    @Override
    public void cancelSendTimer() {
        this.delegate.cancelSendTimer();
    }

    @Override
    public MutableLiveData<ValidCodeTimerResult> getTimerResult() {
        return this.delegate.getTimerResult();
    }

    @Override
    public ValidCodeTimerResult getCurrentTimerResult() {
        return this.delegate.getCurrentTimerResult();
    }

    @Override
    public void refreshState() {
        this.delegate.refreshState();
    }

    @Override
    protected void onCleared() {
        //页面销毁清除短信监听标记
        DeviceStatusDispatcher.getInstance(getApplication()).unregister("SmsDownLoginViewModel");
        //sim卡数据清除
        List<LocalSimCardBean> simCards = TelephonyManagerUtils.simCardCache;
        // The cache is a shared static list: clear empties it for any code still holding the same
        // list, and setting the field to null drops the reference.
        if (simCards != null) {
            simCards.clear();
        }
        TelephonyManagerUtils.simCardCache = null;
    }

    @Override
    public void reset() {
        super.reset();
        // The delegate keeps its own send-result state, so it is reset separately after the
        // inherited state.
        this.delegate.resetSendResult();
    }
}

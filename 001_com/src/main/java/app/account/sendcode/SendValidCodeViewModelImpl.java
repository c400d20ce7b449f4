/*
 * Holds the state for sending verification codes and for the resend countdown. sendValidCode
 * passes a SendValidCodeTask to the network executor; the task posts to sendResult and, after a
 * successful count-down send, calls startCountDown. The countdown state lives in isCountingDown,
 * remainingSeconds and countDownTimer, guarded by this object's monitor in both the task and the
 * timer ticks. It is published as ValidCodeTimerResult values on timerResult. resetCountDown posts
 * state 1, pauseCountDown state 2, each tick state 3 with the seconds left, and cancellation or
 * the end of the countdown state 4.
 */
package app.account.sendcode;

import android.support.v4.media.MapStringOutlines;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.chain.sendvalidcode.bean.SendValidCodeBean;
import com.platform.account.sign.chain.sendvalidcode.bean.SendValidCodeRequestResult;
import com.platform.account.sign.chain.sendvalidcode.bean.ValidCodeTimerResult;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;

import account.login.repo.LoginRegisterRepository;
import account.nearlog.LogUtil2;

import app.executor.AppExecutors;
import app.login.report.LoginRegisterTrace;
import app.trace.AcTraceManager;

import livedata.VersionedLiveData;

import java.util.Collections;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class SendValidCodeViewModelImpl implements SendValidCodeViewModel {
    public Timer countDownTimer;
    /**
     * The task and the timer tick write this flag under the lock; volatile lets any other thread
     * see the latest value.
     */
    public volatile boolean isCountingDown;
    public final LoginRegisterRepository repository;
    /**
     * Seconds left in the current countdown; it is set to 60 on start and again when it reaches
     * zero.
     */
    public int remainingSeconds;
    /**
     * Not final because resetSendResult replaces it. Observers on the old instance receive no
     * later results, so callers must call getSendResult() again.
     */
    public VersionedLiveData<SendValidCodeRequestResult> sendResult;
    public final MutableLiveData<ValidCodeTimerResult> timerResult;

    public SendValidCodeViewModelImpl(LoginRegisterRepository loginRegisterRepository) {
        this.countDownTimer = null;
        this.isCountingDown = false;
        this.remainingSeconds = 60;
        this.sendResult = new VersionedLiveData<>();
        this.timerResult = new MutableLiveData<>();
        this.repository = loginRegisterRepository;
    }

    /**
     * Static so SendValidCodeTask can call it. It records the count-down flag, result name and
     * error message under fixed keys in a receive_code_send_start event.
     */
    public static void logSendStart(AcSourceInfo acSourceInfo, String validCodeType, boolean countDown, boolean success, String errorMsg) {
        String traceTag = AcTraceManager.TRACE_TAG;
        AcTraceManager acTraceManager = AcTraceManager.InstanceHolder.INSTANCE;
        String isCountDown = String.valueOf(countDown);
        String resultName = LoginRegisterTrace.getResultName(success);
        HashMap map = MapStringOutlines.newMapWithTwoEntries(7, "log_tag", "account_login_register", "event_id", "receive_code_send_start");
        map.put("type", "background");
        map.put("validcode_type", validCodeType);
        map.put("is_coundown", isCountDown);
        map.put("result_id", resultName);
        map.put("error_msg", errorMsg);
        acTraceManager.recordEvent(acSourceInfo, null, Collections.unmodifiableMap(map));
    }

    @Override
    public void resetSendResult() {
        this.sendResult = new VersionedLiveData<>();
    }

    @Override
    public void sendValidCode(LoginRegisterSourceInfo loginRegisterSourceInfo, SendValidCodeBean sendValidCodeBean, boolean withCountDown) {
        // Returns at once; the network call and the posting of its result happen on the executor
        // thread.
        AppExecutors.Holder.instance.networkExecutor.execute(new SendValidCodeTask(this, withCountDown, loginRegisterSourceInfo, sendValidCodeBean));
    }

    @Override
    public void pauseCountDown() {
        this.timerResult.postValue(new ValidCodeTimerResult(2, 0));
    }

    @Override
    public void resetCountDown() {
        this.timerResult.postValue(new ValidCodeTimerResult(1, 0));
    }

    @Override
    public LiveData<SendValidCodeRequestResult> getSendResult() {
        return this.sendResult;
    }

    @Override
    public void cancelSendTimer() {
        // Cancelling stops any future ticks. State 4 is posted whether or not a timer exists.
        Timer timer = this.countDownTimer;
        if (timer != null) {
            timer.cancel();
        }
        this.timerResult.postValue(new ValidCodeTimerResult(4, 0));
        LogUtil2.logInfoTagged("SendValidCodeVMImpl", "cancelSendTimer");
    }

    @Override
    public MutableLiveData<ValidCodeTimerResult> getTimerResult() {
        return this.timerResult;
    }

    @Override
    public ValidCodeTimerResult getCurrentTimerResult() {
        // getValue is null until something has been posted; in that case a new state-1 result is
        // returned without being posted.
        ValidCodeTimerResult d = this.timerResult.getValue();
        return d == null ? new ValidCodeTimerResult(1, 0) : d;
    }

    @Override
    public void refreshState() {
        // Posts the current state again from a background thread, and LiveData notifies observers
        // even when the value has not changed.
        AppExecutors.Holder.instance.backgroundExecutor.execute(() -> this.timerResult.postValue(getCurrentTimerResult()));
    }

    // Counts down from 60 once a second; when it reaches 0 sending is allowed again
    public final void startCountDown() {
        // Any earlier timer is cancelled first so that two timers never tick at the same time.
        Timer timer = this.countDownTimer;
        if (timer != null) {
            timer.cancel();
        }
        this.remainingSeconds = 60;
        Timer timer2 = new Timer();
        this.countDownTimer = timer2;
        // No delay and a 1000 ms period: the first tick runs at once and lowers 60 to 59, so
        // observers see 59 down to 1, then the finish state on the 60th tick, about 59 seconds
        // after the start.
        timer2.schedule(new TimerTask() {
            @Override
            public void run() {
                // Ticks take the view model lock, so they never interleave with a count-down send
                // in SendValidCodeTask.
                synchronized (SendValidCodeViewModelImpl.this) {
                    SendValidCodeViewModelImpl sendValidCodeViewModelImpl = SendValidCodeViewModelImpl.this;
                    sendValidCodeViewModelImpl.remainingSeconds--;
                    if (sendValidCodeViewModelImpl.remainingSeconds > 0) {
                        SendValidCodeViewModelImpl.this.timerResult.postValue(new ValidCodeTimerResult(3, SendValidCodeViewModelImpl.this.remainingSeconds));
                    } else {
                        // At zero the count resets to 60 and the timer cancels itself from inside
                        // its own task, which Timer allows. Clearing isCountingDown then lets the
                        // next count-down send through.
                        SendValidCodeViewModelImpl.this.remainingSeconds = 60;
                        if (SendValidCodeViewModelImpl.this.countDownTimer != null) {
                            SendValidCodeViewModelImpl.this.countDownTimer.cancel();
                        }
                        SendValidCodeViewModelImpl.this.isCountingDown = false;
                        SendValidCodeViewModelImpl.this.timerResult.postValue(new ValidCodeTimerResult(4, 0));
                        LogUtil2.logInfoTagged("SendValidCodeVMImpl", "countDown 0");
                    }
                }
            }
        }, 0L, 1000L);
    }
}

/*
 * Keeps the QR login screen state. ScanTask writes qid and posts to generateResult, and
 * startCheckTimer then polls by submitting a LoginTask with that qid to the IO executor every 1.5
 * s until cancelSendTimer stops it. A successful generate call must come first, because polling
 * needs a non-empty qid.
 */
package qrlogin;

import android.app.Application;
import android.support.v4.media.MapStringOutlines;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import otp.OtpRequestModel;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.login.scan.bean.CheckQrCodeUIStatus;
import com.platform.account.sign.login.scan.bean.GenerateQrCodeResult;
import com.platform.account.sign.login.scan.bean.UIStatus;

import account.nearlog.LogUtil2;
import app.executor.AppExecutors;
import app.login.state.LoginRegisterViewModel;
import app.trace.AcTraceManager;
import login.tasks.LoginTask;

import java.util.Collections;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class ScanViewModel extends LoginRegisterViewModel {
    /**
     * At most one timer runs, because startCheckTimer cancels the previous one before creating
     * another.
     */
    public Timer sendTimer = null;

    public final MutableLiveData<UIStatus<GenerateQrCodeResult>> generateResult = new MutableLiveData();
    public final MutableLiveData<CheckQrCodeUIStatus> checkResult = new MutableLiveData();
    public String qid;
    public OtpRequestModel repository = new OtpRequestModel();

    public ScanViewModel(@NonNull Application application) {
        super(application);
    }


    /**
     * Cancels without clearing the field; calling it before any start, or more than once, is fine,
     * since the null check guards it and Timer.cancel may be repeated.
     */
    public void cancelSendTimer() {
        if (sendTimer != null) {
            sendTimer.cancel();
        }
        LogUtil2.logInfoTagged("ScanViewModel", "cancelSendTimer");

    }

    /**
     * 启动定时器，每1.5s执行一次二维码检查任务
     */
    public void startCheckTimer(final AcSourceInfo sourceInfo,
            final LoginRegisterSourceInfo extra) {
        LogUtil2.logInfoTagged("ScanViewModel", "startCheckTimerSchedule");
        if (sendTimer != null) {
            sendTimer.cancel();
        }
        // The qid is captured once, so a later change to the field reaches polling only after a
        // restart.
        final String qid = this.qid;
        // Covers both null and empty; the previous timer is already cancelled by this point, so
        // nothing keeps polling.
        if (TextUtils.isEmpty(qid)) {
            LogUtil2.logInfoTagged("ScanViewModel", "no qid");
            return;
        }
        AcTraceManager acTraceManager = AcTraceManager.InstanceHolder.INSTANCE;
        String traceTag = AcTraceManager.TRACE_TAG;
        HashMap map = MapStringOutlines.newMapWithTwoEntries(3, "log_tag", "account_login_register", "event_id", "check_qr_start");
        map.put("type", "background");
        acTraceManager.recordEvent(sourceInfo, null, Collections.unmodifiableMap(map));

        sendTimer = new Timer();
        // With a delay of 0 and a period of 1500 ms, the first check is queued at once and then
        // again every 1.5 s on the timer's own thread.
        sendTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                LogUtil2.logInfoTagged("ScanViewModel", "startTimerSchedule");
                // The timer thread only queues work; each LoginTask runs on the IO executor, so a
                // slow check does not hold up the next tick.
                AppExecutors.Holder.instance.ioExecutor.execute(new LoginTask(ScanViewModel.this, sourceInfo, extra, qid, 1));
            }
        }, 0, 1500);
    }
}

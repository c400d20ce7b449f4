/*
 * Handles a tap on the cancel button of the scan confirm page. It records a click trace event with
 * event_id confirm_cancel. Unless the fragment is in one-key-login mode, it queues an
 * AsyncActionRunner on the background executor with the fragment's ScanViewModel, the
 * activity-level login source info, the current qid and the value 1. In every case it then calls
 * returnToScanLogin, which adds OtherLoginMethodsFragment.
 */
package signin.scan;

import android.support.v4.media.MapStringOutlines;
import android.view.View;

import app.common.ui.ViewClickCallback;
import app.executor.AppExecutors;
import app.trace.AcTraceManager;
import com.platform.account.acwebview.executor.AsyncActionRunner;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import qrlogin.ScanViewModel;

import java.util.Collections;
import java.util.HashMap;

public class ConfirmCancelListener extends ViewClickCallback {
    public final ScanConfirmFragment fragment;

    public ConfirmCancelListener(ScanConfirmFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onViewClick(View v) {
        AcTraceManager traceManager = AcTraceManager.InstanceHolder.INSTANCE;
        AcSourceInfo sourceInfo = fragment.getSourceInfo();
        HashMap map = MapStringOutlines.newMapWithTwoEntries(3, "log_tag", "account_login_register", "event_id", "confirm_cancel");
        map.put("type", "click");
        traceManager.recordEvent(sourceInfo, null, Collections.unmodifiableMap(map));
        // In one-key-login mode no background action is queued, so only the trace event and the
        // page change happen.
        if (!fragment.isOneKeyLogin) {
            ScanViewModel scanLoginViewModel = fragment.scanLoginViewModel;
            LoginRegisterSourceInfo loginSourceInfo = fragment.scanConfirmViewModel.sourceInfo;
            String qid = scanLoginViewModel.qid;
            // The qid is read when the tap happens and passed to the runner as a value, so a later
            // change to the view model's qid does not reach this task.
            AppExecutors.Holder.instance.backgroundExecutor.execute(
                    new AsyncActionRunner(scanLoginViewModel, loginSourceInfo, qid, 1));
        }
        fragment.returnToScanLogin();
    }
}

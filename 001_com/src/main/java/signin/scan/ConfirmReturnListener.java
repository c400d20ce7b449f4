/*
 * Handles a tap on the return button of the scan confirm page. It records a click trace event with
 * event_id confirm_return under the account_login_register log tag, then calls the fragment's
 * returnToScanLogin. Unlike the cancel listener, it queues no background work, whatever the login
 * mode.
 */
package signin.scan;

import android.support.v4.media.MapStringOutlines;
import android.view.View;

import app.common.ui.ViewClickCallback;
import app.trace.AcTraceManager;
import com.platform.account.base.data.AcSourceInfo;

import java.util.Collections;
import java.util.HashMap;

public class ConfirmReturnListener extends ViewClickCallback {
    public final ScanConfirmFragment fragment;

    public ConfirmReturnListener(ScanConfirmFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onViewClick(View v) {
        AcTraceManager traceManager = AcTraceManager.InstanceHolder.INSTANCE;
        AcSourceInfo sourceInfo = fragment.getSourceInfo();
        HashMap map = MapStringOutlines.newMapWithTwoEntries(3, "log_tag", "account_login_register", "event_id", "confirm_return");
        map.put("type", "click");
        traceManager.recordEvent(sourceInfo, null, Collections.unmodifiableMap(map));
        fragment.returnToScanLogin();
    }
}

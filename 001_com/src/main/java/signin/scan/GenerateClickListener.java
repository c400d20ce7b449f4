/*
 * Handles a tap on the generate control of the QR login page. It records a click trace event with
 * event_id generate_click, then calls loadQrCodeStatus. That call requests a new code only when no
 * generation result is held or the held one is ERROR. Any other held status makes the tap record
 * the trace and nothing more.
 */
package signin.scan;

import android.support.v4.media.MapStringOutlines;
import android.view.View;

import app.common.ui.ViewClickCallback;
import app.trace.AcTraceManager;
import com.platform.account.base.data.AcSourceInfo;

import java.util.Collections;
import java.util.HashMap;

public class GenerateClickListener extends ViewClickCallback {
    public final ScanLoginFragment fragment;

    public GenerateClickListener(ScanLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onViewClick(View v) {
        AcTraceManager traceManager = AcTraceManager.InstanceHolder.INSTANCE;
        AcSourceInfo sourceInfo = fragment.getSourceInfo();
        HashMap map = MapStringOutlines.newMapWithTwoEntries(3, "log_tag", "account_login_register", "event_id", "generate_click");
        map.put("type", "click");
        traceManager.recordEvent(sourceInfo, null, Collections.unmodifiableMap(map));
        fragment.loadQrCodeStatus();
    }
}

/*
 * Records a "page_out" trace event when the user presses back on a fragment that opts in, then
 * lets the back press carry on as usual. Subclasses opt in by overriding isBackPressEnabled to
 * return true. They can report their own loading state through isLoading, which goes into the
 * event as is_loading.
 */
package app.base.ui;

import android.os.Bundle;
import android.support.v4.media.MapStringOutlines;

import androidx.activity.OnBackPressedCallback;

import com.platform.account.base.data.AcSourceInfo;

import account.nearlog.LogUtil2;
import app.settings.BaseFragment;
import app.trace.AcTraceManager;
import activitymgr.ActivityHelper;

import java.util.Collections;
import java.util.HashMap;

public abstract class BaseTraceFragment extends BaseFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag is read once, during creation, so a change to what isBackPressEnabled returns
        // later has no effect on this fragment instance.
        if (isBackPressEnabled()) {
            // Passing the fragment as lifecycle owner ties the callback to its lifecycle: it only
            // gets back presses while the fragment is at least started, and it is removed when the
            // fragment is destroyed.
            this.requireActivity()
                    .getOnBackPressedDispatcher()
                    .addCallback(
                            this,
                            new OnBackPressedCallback(true) {
                                @Override
                                public void handleOnBackPressed() {
                                    LogUtil2.logInfoTagged(
                                            "AccountBaseTraceFragment",
                                            BaseTraceFragment.this.getClass().getSimpleName()
                                                    + "——handleOnBackPressed");
                                    BaseTraceFragment fragment = BaseTraceFragment.this;
                                    AcTraceManager traceManager = AcTraceManager.InstanceHolder.INSTANCE;
                                    AcSourceInfo sourceInfo = fragment.getSourceInfo();
                                    String callingActivity =
                                            ActivityHelper.getCallingActivityName(fragment.requireActivity());
                                    String simpleName = fragment.getClass().getSimpleName();
                                    String loading = String.valueOf(fragment.isLoading());
                                    HashMap map = MapStringOutlines.newMapWithTwoEntries(6, "log_tag", "account_login_register", "event_id", "page_out");
                                    map.put("type", "out");
                                    map.put("calling_activity", callingActivity);
                                    map.put("fragment", simpleName);
                                    map.put("is_loading", loading);
                                    traceManager.recordEvent(sourceInfo, null, Collections.unmodifiableMap(map));
                                    // The callback is disabled before the back press is sent
                                    // again, so that press reaches other callbacks or the
                                    // activity's default handling. If the callback stayed enabled,
                                    // onBackPressed would call straight back into this method.
                                    setEnabled(false);
                                    BaseTraceFragment.this.requireActivity().onBackPressed();
                                }
                            });
        }
    }

    /**
     * The event stores the result as the string "true" or "false".
     */
    public boolean isLoading() {
        return false;
    }

    public boolean isBackPressEnabled() {
        return false;
    }
}

/*
 * Observes dialog responses and shows the operation dialog for each one marked visible. Before
 * showing it, it saves the response with the current time as its last-visible timestamp under a
 * per-user preferences key. The view model reads that saved response to decide whether the dialog
 * may appear again, and the observer then records a view trace event. The built dialog is wired to
 * a ButtonClickHandler that shares this observer's agent, activity and source info.
 */
package operate.dialog;

import android.content.Context;
import android.support.v4.media.MapStringOutlines;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.userinfo.operate.api.bean.AcUserCenterDialogResponse;

import account.nearlog.LogUtil2;
import account.prefs2.SharedPrefsHelper;
import app.trace.AcTraceManager;
import app.util4.JsonUtils;
import app.component.AppContextHolder;
import cache.RedPointCache;

import java.util.Collections;
import java.util.HashMap;

public final class DialogResponseObserver implements Observer {
    public final OperateDialogAgent agent;
    public final Fragment fragment;
    public final AcSourceInfo sourceInfo;

    public DialogResponseObserver(final OperateDialogAgent agent, final Fragment fragment, final AcSourceInfo sourceInfo) {
        this.agent = agent;
        this.fragment = fragment;
        this.sourceInfo = sourceInfo;
    }

    @Override
    public final void onChanged(Object arg1) {
        OperateDialogAgent operateDialogAgent = this.agent;
        Fragment fragment = this.fragment;
        AcSourceInfo sourceInfo = this.sourceInfo;
        AcUserCenterDialogResponse response = (AcUserCenterDialogResponse) arg1;
        // requireActivity throws when the fragment is not attached, and because it runs before the
        // visibility check, even a hidden response needs an attached fragment.
        FragmentActivity activity = fragment.requireActivity();
        if (!response.isVisible()) {
            LogUtil2.logInfoTagged("AcOperaDialogAgent", "showOperateDialog isVisible false");
        } else {
            RedPointCache cache = operateDialogAgent.viewModel.userCache;
            Context context = AppContextHolder.Holder.INSTANCE.context;
            // remember when the dialog was last shown for this user
            response.setLastVisibleTimestamp(System.currentTimeMillis());
            // The key ends with the cached ssoid, which fetchOperateConfig sets before posting, so
            // each user keeps a separate saved config that the next fetch compares against.
            SharedPrefsHelper.put(context, "user_center_dialog_config_" + cache.ssoid, JsonUtils.toJson(response));
            AcTraceManager traceManager = AcTraceManager.InstanceHolder.INSTANCE;
            String dialogId = String.valueOf(response.getId());
            HashMap map = MapStringOutlines.newMapWithTwoEntries(5, "log_tag", "self_page", "event_id", "improve_data_dialog");
            map.put("type", "view");
            map.put("event_result", "empty");
            map.put("dialog_id", dialogId);
            traceManager.recordEvent(sourceInfo, null, Collections.unmodifiableMap(map));
            // The dialog is shown at once, and its button listeners are attached inside
            // buildDialog.
            OperateDialogAgent.buildDialog(activity, response,
                    new ButtonClickHandler(operateDialogAgent, activity, sourceInfo, response)).show();
        }
    }
}

/*
 * Reacts to the result of setting an avatar or background for the user-center fragment. A response
 * whose data carries a non-empty avatar re-observes the fragment's user-info LiveData with a
 * ResultObserver. A non-empty background then also records a creation trace event and observes the
 * same LiveData again with a DispatchObserver. Both observers use the fragment itself as lifecycle
 * owner.
 */
package app.userinfo.callback;

import android.support.v4.media.StringBuilderOutlines;
import android.text.TextUtils;

import com.platform.account.acwebview.executor.ResultObserver;
import com.platform.account.avatar.data.AcAvatarResultBean;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.support.net.bean.AcApiResponse;
import com.platform.account.userinfo.ui.AcUserCenterFragment;

import account.nearlog.LogUtil2;
import app.account.ui3.DispatchObserver;
import app.trace.AcTraceManager;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * isCancelled reports whether the fragment is still added.
 */
public class AvatarCallback implements app.avatar.AvatarCallback {
    public final AcUserCenterFragment fragment;

    public AvatarCallback(AcUserCenterFragment acUserCenterFragment) {
        this.fragment = acUserCenterFragment;
    }

    @Override // app.avatar.AvatarCallback
    public boolean isCancelled() {
        return this.fragment.isAdded();
    }

    @Override // app.avatar.AvatarCallback
    public void onResult(AcApiResponse<AcAvatarResultBean> acApiResponse) {
        Map<String, String> eventMap;
        LogUtil2.logVerboseTagged("AcUserCenterFragment", "receive setAvater");
        // A null response or null data returns here, so no observer is added and no event is
        // recorded.
        if (acApiResponse != null && acApiResponse.data != null) {
            if (!TextUtils.isEmpty(acApiResponse.data.avatar)) {
                StringBuilder avatarLog = StringBuilderOutlines.newBuilder("receive setAvater,  avatar = ");
                avatarLog.append(acApiResponse.data.avatar);
                LogUtil2.logVerboseTagged("AcUserCenterFragment", avatarLog.toString());
                // Every call adds a new observer instance to the same LiveData, so each avatar
                // result adds one more registration. The 15 is passed to ResultObserver as given.
                this.fragment.userInfoStateViewModel.getUserInfo().observe(this.fragment, new ResultObserver(this, 15));
            }
            // An empty bg returns before the trace and the second observer, even when the avatar
            // branch above has already run.
            if (!TextUtils.isEmpty(acApiResponse.data.bg)) {
                StringBuilder bgLog = StringBuilderOutlines.newBuilder("receive setDranoroBg,  dranoroBgWebp = ");
                bgLog.append(acApiResponse.data.bg);
                LogUtil2.logVerboseTagged("AcUserCenterFragment", bgLog.toString());
                HashMap<String, String> eventParams = new HashMap<>(4);
                eventParams.put("event_id", "create_success");
                eventParams.put("type", "view");
                eventParams.put("text", "dranoro_bg_my_dranoro");
                eventParams.put("log_tag", "dranoro_expression");
                // The four entries are wrapped read-only before the map goes to the trace manager.
                eventMap = Collections.unmodifiableMap(eventParams);
            } else {
                return;
            }
        } else {
            return;
        }
        AcSourceInfo sourceInfo = this.fragment.getSourceInfo();
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(sourceInfo, null, eventMap);
        // Reached only when data and bg are both present. If avatar was also set, the fragment now
        // holds two observers on the same user-info data.
        this.fragment.userInfoStateViewModel.getUserInfo().observe(this.fragment, new DispatchObserver(this, 15));
    }
}

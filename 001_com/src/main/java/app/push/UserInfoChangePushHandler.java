/*
 * Handles "USER_INFO_CHANGE_NOTIFY" pushes by refreshing the signed-in user's info and, on
 * success, sending a reset broadcast through BroadcastDispatcher. It first requires the router's
 * data center provider and a non-empty access token. It then checks the stored account token
 * before requesting. Refresh start, error and end trace events are recorded along the way with the
 * package's source info.
 */
package app.push;

import android.content.Context;
import android.support.v4.media.MapStringOutlines;
import android.text.TextUtils;

import com.platform.account.api.ICoreProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.db.token.AcTokenDbManager;
import com.platform.account.db.token.table.AcAccountToken;
import com.platform.account.push.beans.AcAccountPushBody;
import com.platform.account.support.newnet.bean.AcNetResponse;

import account.nearlog.LogUtil2;
import account.userinfo.manager.AcUserInfoManager;
import app.broadcast.BroadcastDispatcher;
import app.env.PackageUtils;
import app.trace.AcTraceManager;
import push.PushHandler;
import router.core.Router;

import java.util.Collections;
import java.util.HashMap;

/** 用户信息变更信息推送 */
public class UserInfoChangePushHandler implements PushHandler {

    private static final String TAG = "AcUserInfoChangePushHandler";
    public final Context context;

    public UserInfoChangePushHandler(Context mContext) {
        this.context = mContext.getApplicationContext();
    }

    @Override
    public String getPushType() {
        return "USER_INFO_CHANGE_NOTIFY";
    }

    @Override
    public boolean handleMessage(AcAccountPushBody message) {
        LogUtil2.logInfoTagged(TAG, "handleMessage");
        ICoreProvider accountProvider =
                (ICoreProvider)
                        Router.getInstance().build("/acDataCenter/DataCenterProvider")
                                .navigation();
        if (accountProvider == null) {
            LogUtil2.logWarningTagged(TAG, "IAccountCoreProvider is null");
            return false;
        }
        String accessToken = accountProvider.getAccessToken();
        if (TextUtils.isEmpty(accessToken)) {
            LogUtil2.logWarningTagged(TAG, "Userinfo refresh, but accessToken is empty");
            return false;
        }
        // This source info is used for the trace events; the user info request below fetches its
        // own.
        AcSourceInfo acSourceInfo = PackageUtils.getSourceInfo();
        // 刷新用户信息并记录埋点
        LogUtil2.logInfoTagged("AcUserInfoManager", "start refresh");
        AcTraceManager traceManager = AcTraceManager.InstanceHolder.INSTANCE;
        HashMap startMap = MapStringOutlines.newMapWithTwoEntries(5, "method_id", "refresh_start", "log_tag", "ac_userinfo_manager");
        startMap.put("event_id", "refresh");
        startMap.put("type", "background");
        startMap.put("method", "start");
        traceManager.recordEvent(acSourceInfo, null, Collections.unmodifiableMap(startMap));
        // The stored token is checked before any request. A missing token becomes error -319005,
        // and a login status of "-1" becomes error 4043. Each is recorded as a refresh error event
        // and turned into an error response, so the shared result handling below still runs.
        AcAccountToken accountToken = AcTokenDbManager.queryAccountToken();
        AcNetResponse response;
        if (accountToken == null) {
            LogUtil2.logWarningTagged("AcUserInfoManager", "refresh acAccountToken is null");
            traceManager.recordEvent(acSourceInfo, null,
                    com.facebook.appevents.codeless.internal.UserInfoTraceEvents.refreshError("-319005", "acAccountToken is null"));
            response = AcNetResponse.createError(-319005, "acAccountToken is null", "");
        } else if ("-1".equals(accountToken.getLoginStatus())) {
            LogUtil2.logWarningTagged("AcUserInfoManager", "refresh AcAccountToken is invalid");
            traceManager.recordEvent(acSourceInfo, null,
                    com.facebook.appevents.codeless.internal.UserInfoTraceEvents.refreshError("4043", "AcAccountToken is invalid"));
            response = AcNetResponse.createError(4043, "AcAccountToken is invalid", "");
        } else {
            // The end event is recorded only on this path, after the request returns, whether or
            // not it succeeded. The two token error paths record an error event instead.
            response = AcUserInfoManager.requestUserInfo("push", PackageUtils.getSourceInfo());
            HashMap endMap = MapStringOutlines.newMapWithTwoEntries(5, "method_id", "refresh_end", "log_tag", "ac_userinfo_manager");
            endMap.put("event_id", "refresh");
            endMap.put("type", "background");
            endMap.put("method", "end");
            traceManager.recordEvent(acSourceInfo, null, Collections.unmodifiableMap(endMap));
            LogUtil2.logInfoTagged("AcUserInfoManager", "end refresh");
        }
        // Success needs both the success flag and non-null data. For example, a stored token with
        // login status "-1" reaches the else branch and logs code 4043.
        if (response.isSuccess() && response.getData() != null) {
            LogUtil2.logInfoTagged(TAG, "Userinfo refresh success!");
            BroadcastDispatcher.notifyReset(this.context);
        } else {
            LogUtil2.logWarningTagged(
                    TAG,
                    "Userinfo refresh fail, code = "
                            + response.getCode()
                            + " msg = "
                            + response.getError().getMessage());
        }
        // True is returned once the provider and access-token checks pass, whatever the refresh
        // result. Only those two checks mark the push as unhandled.
        return true;
    }
}

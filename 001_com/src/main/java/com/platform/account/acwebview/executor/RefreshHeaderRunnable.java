/*
 * Runs one of two tasks picked by taskType, with three untyped slots. Type 0 passes the slots to
 * getTrustedDeviceSdkToken.dispatchSdkTokenFetch as (instance, JsApiHost, ApiCallback). Every
 * other type reads the user's ssoid and, when the Dranoro switch is open for it, records one
 * "page" view trace event whose text depends on WebP support.
 */
package com.platform.account.acwebview.executor;

import android.content.Context;

import com.heytap.webview.extension.jsapi.ApiCallback;
import com.heytap.webview.extension.jsapi.JsApiHost;
import com.platform.account.base.data.AcSourceInfo;

import account.nearlog.LogUtil2;
import app.dranoro.DranoroAvatarLauncher;
import app.trace.AcTraceManager;
import account.usercenter.UserCenterViewModel;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class RefreshHeaderRunnable implements Runnable {

    public final int taskType;
    /**
     * Despite the field names, type 0 reads these three slots as a getTrustedDeviceSdkToken, a
     * JsApiHost and an ApiCallback.
     */
    public final Object viewModel;
    public final Object context;
    public final Object sourceInfo;

    public RefreshHeaderRunnable(Object viewModel, Object context, Object sourceInfo, int taskType) {
        this.taskType = taskType;
        this.viewModel = viewModel;
        this.context = context;
        this.sourceInfo = sourceInfo;
    }

    @Override public void run() {
        switch (taskType) {
            case 0: {
                getTrustedDeviceSdkToken.dispatchSdkTokenFetch((getTrustedDeviceSdkToken) viewModel,
                        (JsApiHost) context,
                        (ApiCallback) sourceInfo);
                return;
            }
            default: {
                UserCenterViewModel vm = (UserCenterViewModel) viewModel;
                Context context2 = (Context) context;
                AcSourceInfo source = (AcSourceInfo) sourceInfo;

                LogUtil2.logVerboseTagged("AcUserCenterViewModel", "diff-- " + "refreshUiByHeader");
                String ssoid = vm.getSsoid();
                // The WebP check runs even when the switch below is closed, though its result is
                // used only inside that branch.
                boolean support = DranoroAvatarLauncher.isDranoroSupportWebp(context2);
                if (DranoroAvatarLauncher.isDranoroSwitchOpen(context2, ssoid)) {
                    // The text becomes "dranoro_bg_my_dranoro" when WebP is supported, otherwise
                    // "dranoro_item_my_dranoro".
                    String trigger = support ? "dranoro_bg" : "dranoro_item";
                    trigger += "_my_dranoro";
                    // Sized for the six entries put below.
                    Map<String, String> map = new HashMap<>(6);
                    map.put("event_id", "page");
                    map.put("type", "view");
                    map.put("event_result", "empty");
                    map.put("page_mode", "native_page");
                    map.put("text", trigger);
                    map.put("log_tag", "dranoro_expression");
                    // The event map is wrapped as read-only before it is handed to the trace
                    // manager.
                    Map<String, String> unmodifiableMap = Collections.unmodifiableMap(map);
                    AcTraceManager.InstanceHolder.INSTANCE.recordEvent(source, null, unmodifiableMap);
                }
                return;
            }
        }
    }
}

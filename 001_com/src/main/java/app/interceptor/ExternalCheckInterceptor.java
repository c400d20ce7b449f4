/*
 * Adds device-state entries to a trace parameter map only when the map's external_check value
 * parses as true. It then records whether ADB is enabled, the always-finish-activities setting,
 * the multi-user ids and whether the process runs as the system user. In every other case the map
 * is returned unchanged, and each path returns the same map object.
 */
package app.interceptor;

import android.provider.Settings;

import app.common.ui.UserIdHelper;
import app.component.ProviderRouter;
import app.util3.CommonUtils;
import account.nearlog.LogUtil2;
import trace.TraceInterceptor;

import java.util.Map;

/**
 * @description 事件追踪;
 */
public class ExternalCheckInterceptor implements TraceInterceptor {
    @Override
    public Map<String, String> intercept(String requestId, String pahgeName, Map<String, String> params) {
        try {
            if (params.containsKey("external_check")) {
                // Boolean.parseBoolean yields true only for "true" in any letter case, so any
                // other value leaves the map untouched.
                boolean external_check = Boolean.parseBoolean(params.get("external_check"));
                if (external_check) {
                    StringBuilder devInfo = new StringBuilder();  //开发者模式
                    boolean enableADB = false;
                    try {
                        // Any positive setting counts as enabled. If the read throws, enableADB
                        // stays false and dev_mode becomes "false".
                        enableADB = (Settings.Secure.getInt(ProviderRouter.InstanceHolder.instance.appContext.getContentResolver(), Settings.Global.ADB_ENABLED, 0) > 0);

                    } catch (Throwable e) {
                        LogUtil2.logInfoTagged("AcExternalStatusCheckHelper", "enableAdb:" + e.getMessage());
                    }
                    devInfo.append(enableADB).append("");
                    params.put("dev_mode", devInfo.toString());

                    StringBuilder bgActivity = new StringBuilder(); // bgActivity
                    // The read passes a default of 0 for an absent setting, so bg_activity is "-1"
                    // only when the read itself throws.
                    int activitySize = -1;
                    try {
                        activitySize = Settings.Global.getInt(ProviderRouter.InstanceHolder.instance.appContext.getContentResolver(), Settings.Global.ALWAYS_FINISH_ACTIVITIES, 0);
                    } catch (Throwable e) {
                        LogUtil2.logInfoTagged("AcExternalStatusCheckHelper", "activitySize:" + e.getMessage());
                    }
                    bgActivity.append(activitySize)
                            .append("");  //不保留活动 0:关闭，1：打开
                    params.put("bg_activity", bgActivity.toString());

                    // Appending "" turns each id and flag into its string form.
                    params.put("multi_user_id", UserIdHelper.getMultiUserId() + "");
                    params.put("multi_system_id", UserIdHelper.getMultiSystemId() + "");
                    params.put("is_system_user", CommonUtils.isSystemUser(ProviderRouter.InstanceHolder.instance.appContext) + "");

                    return params;
                } else {
                    return params;
                }
            }

        } catch (Throwable e) {
            LogUtil2.logWarningTagged("AcExternalCheckInterceptor",
                    new StringBuilder("externalCheck error =").append(e.getMessage()).toString());
            return params;
        }
        return params;

    }
}

/*
 * Keeps preload switches and preload resources in step with cloud config. addCouldPreload fetches
 * the resource check code once and then registers two UcConfigManager callbacks. On a config
 * update carrying both the preloadRes and parallel keys, the two flags are re-read and applied. On
 * a custom update, the check code is fetched again. Flags and the last check code are stored
 * through BsSpHelper and pushed to AcCenterAgent and UCCreditAgent.
 */
package com.platform.usercenter.webview.preload;

import android.content.Context;
import android.text.TextUtils;

import com.heytap.nearx.cloudconfig.observable.Scheduler;
import com.heytap.vip.sdk.storage.BsSpHelper;
import com.platform.sdk.center.sdk.AcCenterAgent;
import com.platform.usercenter.configcenter.UcConfigManager;
import com.platform.usercenter.account.configcenter.core.ConfigCommonResponse;
import com.platform.usercenter.account.configcenter.data.entity.CloudConfigKeyValueEntity;
import com.platform.usercenter.credits.UCCreditAgent;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.os.UCRuntimeEnvironment;

import java.util.Map;

public class CouldPreloadHelper {

    /**
     * Shared-preference keys written here: the resource switch, the parallel switch and the last
     * seen check code.
     */
    public static final String KEY_PRELOAD_RES_SWITCH = "key_preload_res_switch";
    public static final String KEY_PARALLEL_SWITCH = "key_parallel_switch";
    public static final String KEY_PRELOAD_UPDATE = "key_preload_update";

    private static final String TAG = "CouldPreloadHelper";
    /**
     * Cloud config keys that must both be present in an update to trigger switchPreload; their
     * boolean values are what it reads.
     */
    private static final String PRE_RES = "preloadRes";
    private static final String PRE_PARALLEL = "parallel";

    public static void addCouldPreload(Context context) {
        UCLogUtil.e(TAG, "addCouldPreload");
        // When UCRuntimeEnvironment.sIsExp is set, nothing is fetched and no callback is
        // registered.
        if (UCRuntimeEnvironment.sIsExp){
            return;
        }
        getPreloadResCheckCode(context.getApplicationContext());
        UcConfigManager.getInstance().addConfigUpdateCallback((ConfigCommonResponse<Map<String, String>> response) -> {
            if (response.isSuccess() && response.data != null){
                // The flag values are read later from UcConfigManager, not from response.data; a
                // successful update that lacks either key changes nothing.
                if (((Map) response.data).containsKey(PRE_RES) && ((Map) response.data).containsKey(PRE_PARALLEL)){
                    switchPreload(context);
                }
            }else {
                UCLogUtil.e(TAG, "response.data == null");
            }
        });
        // Any custom update triggers a new check-code fetch, which refreshes resources only if the
        // code changed.
        UcConfigManager.getInstance().addCustomUpdateCallback(response -> {
            UCLogUtil.e(TAG, "cloud update");
            getPreloadResCheckCode(context.getApplicationContext());
        });
    }

    private static void getPreloadResCheckCode(Context context) {
        // The fetch runs on the IO scheduler and its result is handled on the main scheduler; only
        // an entity whose key is "checkCode" is acted on.
        UcConfigManager.getInstance().getCloudConfigCtrlWrapper().cloudConfigCtrl.create(PreloadUpdateService.class)
                .getPreloadResCheckCode()
                .subscribeOn(Scheduler.io())
                .observeOn(Scheduler.main())
                .subscribe((CloudConfigKeyValueEntity entity) -> {
                    if (TextUtils.equals(entity.key, "checkCode")) {
                        UCLogUtil.e(TAG, "getPreloadResCheckCode");
                        String value = entity.value;
                        String preValue = (String) BsSpHelper.getSpValue(context, KEY_PRELOAD_UPDATE, "", String.class);
                        // e.g. stored "a1" and fetched "a2": "a2" is saved first, then resources,
                        // parallel config and credit preload are refreshed. A second fetch of "a2"
                        // only logs that the version is the same.
                        if (!TextUtils.equals(value, preValue)) {
                            UCLogUtil.e(TAG, "getPreloadResCheckCode update success");
                            BsSpHelper.setSpValue(context, KEY_PRELOAD_UPDATE, value);
                            AcCenterAgent.refreshPreloadRes();
                            AcCenterAgent.refreshParallelConfig();
                            UCCreditAgent.refreshPreload();
                        } else {
                            UCLogUtil.e(TAG, "getPreloadResCheckCode version is same, version:  " + value);
                        }
                    }
                    // Both subscribe callbacks have a non-void return type, so each returns null
                    // once it has handled its input.
                    return null;
                }, err -> {
                    UCLogUtil.e(TAG, (Exception) err);
                    return null;
                });
    }

    /**
     * One parallel flag drives both AcCenterAgent's parallel mode and UCCreditAgent's preload, and
     * it is persisted before either is set.
     */
    private static void switchParallel(Context context, boolean isOpen) {
        UCLogUtil.i(TAG, "switchParallel:  " + isOpen);
        BsSpHelper.setSpValue(context, KEY_PARALLEL_SWITCH, isOpen);
        AcCenterAgent.setParallelEnable(isOpen);
        UCCreditAgent.setPreloadEnable(isOpen);
    }

    private static void switchPreload(Context context) {
        // false is passed as the default for both keys; the resource switch is applied before the
        // parallel switch.
        boolean isOpenRes = UcConfigManager.getInstance().getValue(PRE_RES, false, Boolean.class);
        boolean isOpenParallel = UcConfigManager.getInstance().getValue(PRE_PARALLEL, false, Boolean.class);
        switchPreloadRes(context, isOpenRes);
        switchParallel(context, isOpenParallel);
    }

    /**
     * Only AcCenterAgent receives this flag; it is stored under KEY_PRELOAD_RES_SWITCH first.
     */
    private static void switchPreloadRes(Context context, boolean isOpen) {
        UCLogUtil.i(TAG, "switchPreloadRes:  " + isOpen);
        BsSpHelper.setSpValue(context, KEY_PRELOAD_RES_SWITCH, isOpen);
        AcCenterAgent.setPreloadResEnable(isOpen);
    }
}

/*
 * Schedules message-box pulls. startService posts one shared runnable to the background worker
 * after 1000 ms, cancelling any pending post first. Once the CTA startup tip flag is true, the
 * runnable replays locally saved data and registers a config-update callback. On each update the
 * callback fetches the cloud key-value list on the io scheduler, and it pulls only when
 * msg_box_ver exceeds the stored version. pullMsgBoxBySettings is a separate path that pulls at
 * most once per 24 hours and otherwise replays local data.
 */
package com.platform.usercenter.service;

import android.content.Context;

import com.heytap.nearx.cloudconfig.observable.Scheduler;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.configcenter.UcConfigManager;
import com.platform.usercenter.account.configcenter.core.ConfigCallback;
import com.platform.usercenter.account.configcenter.core.ConfigCommonResponse;
import com.platform.usercenter.account.configcenter.data.entity.CloudConfigKeyValueEntity;
import com.platform.usercenter.cloud.api.CloudMsgBoxKeyValueService;
import com.platform.usercenter.msgbox.sources.PullMsgBoxHelper;
import com.platform.usercenter.msgbox.ui.statistic.MessageBoxStatistic;
import com.platform.usercenter.tools.datastructure.StringUtil;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.thread.BackgroundExecutor;
import com.platform.usercenter.util.DiffSpHelper;

import java.util.List;

public class MsgBoxService {
    private static String TAG = "MsgBoxService";

    private static final String MSG_BOX_VER = "msg_box_ver";


    /**
     * Uses the first entry keyed msg_box_ver, ignoring case, that has a non-empty value. An
     * unparsable value stops the scan with 0. Example: cloud "12" and saved 10 stores 12 and
     * returns true; a second "12" then returns false.
     */
    private static boolean isNewConfigVer(Context context, List<CloudConfigKeyValueEntity> list) {
        long newMsgBoxVer = 0L;
        for (CloudConfigKeyValueEntity keyValueEntity : list) {
            if (keyValueEntity == null || !MSG_BOX_VER.equalsIgnoreCase(keyValueEntity.key)) {
                continue;
            }
            if (StringUtil.isEmpty(keyValueEntity.value)) {
                continue;
            }

            try {
                newMsgBoxVer = Long.parseLong(keyValueEntity.value);
                break;
            } catch (Exception e) {
                UCLogUtil.e(TAG, e);
                break;
            }
        }

        // 保存的
        long savedMsgBoxVer = DiffSpHelper.getLastMsgBoxCloudVer(context);
        UCLogUtil.d(TAG, "isNewConfigVer cloudVer:" + newMsgBoxVer + " spVer:" + savedMsgBoxVer);
        if (newMsgBoxVer > savedMsgBoxVer) {
            // The new version is stored before the pull starts, so the same version does not
            // trigger again even if that pull fails.
            DiffSpHelper.setLastMsgBoxCloudVer(context, newMsgBoxVer);
            return true;
        }

        return false;
    }

    /**
     * The response content is ignored, and every update refetches the key-value list.
     */
    private static ConfigCallback<Object> sConfigCallback = new ConfigCallback<Object>() {
        @Override
        public void onResponse(ConfigCommonResponse<Object> response) {
            pullMsgBoxByCloud();
        }
    };

    /**
     * 根据配置中心拉取消息盒子
     */
    private static void pullMsgBoxByCloud() {
        UcConfigManager.getInstance().getCloudConfigCtrlWrapper().cloudConfigCtrl
                .create(CloudMsgBoxKeyValueService.class).getKeyValueList()
                .subscribeOn(Scheduler.io())
                .observeOn(Scheduler.io())
                .subscribe(configDataResponse -> {
                    List<CloudConfigKeyValueEntity> list = configDataResponse;

                    if (isNewConfigVer(BaseApp.mContext, list)) {
                        PullMsgBoxHelper.getInstance().startPullMsgBox(BaseApp.mContext, false);
                        MessageBoxStatistic.fromSource("Cloud");
                    }

                    return null;
                });
    }

    // 时间间隔
    public static void pullMsgBoxBySettings() {
        if (!DiffSpHelper.getCTAStartupTip(BaseApp.mContext)) {
            // 未通过CTA前
            return;
        }

        boolean isNeedPull = false;
        long time = DiffSpHelper.getLastMsgBoxSettingTime(BaseApp.mContext);
        long curTime = System.currentTimeMillis();
        // Pulls when more than 86,400,000 ms have passed, or when the clock is earlier than the
        // stored time. Example: stored 1,000 and now 86,401,001 gives a pull.
        if (curTime < time || curTime - 24 * 60 * 60 * 1000 > time) {
            isNeedPull = true;
        }
        if (isNeedPull) {
            PullMsgBoxHelper.getInstance().startPullMsgBox(BaseApp.mContext, false);
            // The time is read again after the pull starts, rather than reusing curTime.
            DiffSpHelper.setLastMsgBoxSettingTime(BaseApp.mContext, System.currentTimeMillis());
            MessageBoxStatistic.fromSource("Setting");
        } else {
            PullMsgBoxHelper.getInstance().executeLocalSaveData();
        }
    }

    /**
     * A single static instance, so that removeOnWorkHandler can find and cancel an earlier post.
     */
    private static Runnable mRunnable = () -> startPullMsgBoxService(BaseApp.mContext);

    private static void startPullMsgBoxService(Context context) {
        if (!DiffSpHelper.getCTAStartupTip(context)) {
            // 未通过CTA前
            return;
        }
        // 本地数据
        PullMsgBoxHelper.getInstance().executeLocalSaveData();

        UcConfigManager.getInstance().addCustomUpdateCallback(sConfigCallback);
    }

    /**
     * 延迟启动消息盒子拉取
     */
    public static void startService() {
        // Calls made within the delay restart it, so a burst of calls runs the runnable once.
        BackgroundExecutor.removeOnWorkHandler(mRunnable);
        BackgroundExecutor.runOnWorkHandlerDelay(mRunnable, 1000);
    }

}

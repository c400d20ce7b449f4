/*
 * Reacts to the result of an automatic upgrade check by opening the upgrade screen, posting a
 * notification, or clearing the stored reminder state. Every decision reads or writes per-app
 * preferences in UIPrefUtil: the last offered version code, how many times that version was shown,
 * the last day a dialog was shown and the last auto-check day. Only onCompleteCheck acts; the
 * start and error callbacks just log.
 */
package com.platform.usercenter.upgrade.ui;

import com.heytap.upgrade.ICheckUpgradeListener;
import com.heytap.upgrade.model.UpgradeInfo;
import com.heytap.upgrade.util.LogUtil;
import com.platform.usercenter.AppContextHolder;
import com.platform.usercenter.upgrade.ui.util.UIPrefUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 自动更新的版本存在强制更新和可更新，可更新时每个版本最多提醒 REMIND_TIMES 次，每天最多一次，
 * 其余情况改为显示通知
 */
class AutoCheckListener implements ICheckUpgradeListener {
    /**
     * Limit on dialog reminders per version code for flag 0; with 3, the fourth and later
     * qualifying checks of the same version post a notification instead.
     */
    private static final int REMIND_TIMES = 3;

    /**
     * Once-a-day is enforced by comparing these strings as text, so the stored and current values
     * must stay in this same pattern.
     */
    private String getCurrDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        return sdf.format(Calendar.getInstance().getTime());
    }

    /**
     * Zeroing both values makes the next offered version count as new, with its reminder count
     * starting again.
     */
    private void withoutUpdate() {
        UIPrefUtil.setLastUpgradeVersion(AppContextHolder.context, 0);
        UIPrefUtil.setRemindTimes(AppContextHolder.context, 0);
    }

    @Override
    public void onCheckError(int upgradeType, int errorCode) {
        LogUtil.debugMsg("onCheckError----------->" + errorCode);
    }

    @Override
    public void onCompleteCheck(int upgradeType, boolean hasUpgrade, UpgradeInfo upgradeInfo) {
        LogUtil.debugMsg("onCompleteCheck----------->");
        LogUtil.debugMsg("upgradeType:" + upgradeType);
        LogUtil.debugMsg("hasUpgrade:" + hasUpgrade);
        LogUtil.debugMsg("upgradeInfo:" + (upgradeInfo == null ? "null" : upgradeInfo.toString()));

        // Taken once so the dialog day and the auto-check day written below get the same value.
        String currDate = getCurrDate();
        if (upgradeInfo == null) {
            withoutUpdate();
        } else {
            // Flag 0 example: stored version 110, offered 120, so 120 is saved and the count is
            // cleared; with count 0 and no dialog yet today, today is recorded, the count becomes
            // 1 and the view opens. A second check the same day, or any check once the count is 3,
            // posts a notification.
            switch (upgradeInfo.upgradeFlag) {
                case 0: {
                    int lastVersion = UIPrefUtil.getLastUpgradeVersion(AppContextHolder.context);
                    if (lastVersion != upgradeInfo.versionCode) {
                        UIPrefUtil.setLastUpgradeVersion(AppContextHolder.context,
                                upgradeInfo.versionCode);
                        UIPrefUtil.removeRemindTimes(AppContextHolder.context);
                    }
                    int remindTimes = UIPrefUtil.getRemindTimes(AppContextHolder.context);
                    String lastShowDialogDay =
                            UIPrefUtil.getLastShowDialogDay(AppContextHolder.context);
                    if (remindTimes < REMIND_TIMES && !currDate.equals(lastShowDialogDay)) {
                        UIPrefUtil.setLastShowDialogDay(AppContextHolder.context, currDate);
                        UIPrefUtil.setRemindTimes(AppContextHolder.context, remindTimes + 1);
                        UpgradeMonitorService.startUpgradeView(AppContextHolder.context);
                    } else {
                        UpgradeMonitorService.showUpgradeNotification(AppContextHolder.context);
                    }
                    break;
                }
                case 1: {
                    withoutUpdate();
                    break;
                }
                // Flag 2 opens the upgrade view on every check without touching the count or day.
                case 2: {
                    UpgradeMonitorService.startUpgradeView(AppContextHolder.context);
                    break;
                }
                case 3: {
                    LogUtil.debugMsg("upgradeFlag----------->" + upgradeInfo.upgradeFlag);
                    break;
                }
                default: {
                    break;
                }
            }

        }
        // Written after every result, including a null one, but not on check errors.
        UIPrefUtil.setLastAutoCheckDay(AppContextHolder.context, currDate);
    }

    @Override
    public void onStartCheck(int upgradeType) {
        LogUtil.debugMsg("onStartCheck----------->");
    }
}

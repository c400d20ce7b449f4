/*
 * Reacts to the result of a background upgrade check by opening the upgrade screen, posting a
 * notification or clearing remembered state, all stored through UIPrefUtil. For flag 0 the screen
 * opens at most once per calendar day and at most three times per version code, and after that
 * only a notification is posted. Flag 1 and a null result reset the stored version and the remind
 * count, while flag 2 opens the screen every time. Every result, including null, records today as
 * the last auto-check day, but a check error only logs.
 */
package com.platform.usercenter.account.upgrade.ui;

import com.heytap.upgrade.exception.UpgradeException;
import com.heytap.upgrade.interfaces.ICheckUpgradeCallback;
import com.heytap.upgrade.model.UpgradeInfo;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.upgrade.ui.util.UIPrefUtil;
import com.platform.usercenter.tools.log.UCLogUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

class AutoCheckListener implements ICheckUpgradeCallback {
    private static final String TAG = "AutoCheckListener";
    /**
     * Number of times the upgrade screen may open for one version code before only notifications
     * are posted.
     */
    private static final int REMIND_TIMES = 3;

    private String getCurrDate() {
        // Produces an eight-digit year-month-day string in the default time zone, compared by
        // equality with the stored last-dialog day, so the dialog becomes possible again once the
        // calendar day changes.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd",
                Locale.getDefault());
        return dateFormat.format(Calendar.getInstance().getTime());
    }

    /**
     * Setting both the version and the count to 0 means the next flag-0 result with a real version
     * code counts as a new version and starts from zero reminders.
     */
    private void withoutUpdate() {
        UIPrefUtil.setLastUpgradeVersion(BaseApp.mContext, 0);
        UIPrefUtil.setRemindTimes(BaseApp.mContext, 0);
    }

    @Override
    public void onCheckError(UpgradeException upgradeException) {
        UCLogUtil.w(TAG, "error code is " + upgradeException.getErrorCode() + "msg is " +
                upgradeException.getMessage());
    }

    @Override
    public void onResult(UpgradeInfo upgradeInfo) {
        UCLogUtil.d(TAG, "upgradeInfo:" + (upgradeInfo == null ? "null" : upgradeInfo.toString()));
        String currDate = getCurrDate();
        if (upgradeInfo != null) {
            switch (upgradeInfo.upgradeFlag) {
                case 0:
                    int lastVerCode = UIPrefUtil.getLastUpgradeVersion(BaseApp.mContext);
                    // A version code different from the stored one starts a new cycle: the stored
                    // version is updated and the remind count is removed, so the screen can open
                    // up to three more times.
                    if (lastVerCode != upgradeInfo.versionCode) {
                        UIPrefUtil.setLastUpgradeVersion(BaseApp.mContext, upgradeInfo.versionCode);
                        UIPrefUtil.removeRemindTimes(BaseApp.mContext);
                    }
                    int remindTimes = UIPrefUtil.getRemindTimes(BaseApp.mContext);
                    String day = UIPrefUtil.getLastShowDialogDay(BaseApp.mContext);
                    // For example, remindTimes 2 with a different stored day opens the screen and
                    // stores 3; on the next day 3 >= 3 holds, so only a notification is posted
                    // from then on for that version.
                    if ((remindTimes >= REMIND_TIMES)||(currDate.equals(day))) {
                        UpgradeMonitorService.showUpgradeNotification(BaseApp.mContext);
                    } else {
                        UIPrefUtil.setLastShowDialogDay(BaseApp.mContext, currDate);
                        UIPrefUtil.setRemindTimes(BaseApp.mContext, remindTimes + 1);
                        UpgradeMonitorService.startUpgradeView(BaseApp.mContext);
                    }
                    break;
                case 1:
                    withoutUpdate();
                    break;
                case 2:
                    UpgradeMonitorService.startUpgradeView(BaseApp.mContext);
                    break;
                default:
                    break;
            }
        } else {
            withoutUpdate();
        }
        // Runs after every onResult branch, including null, but is never reached from
        // onCheckError.
        UIPrefUtil.setLastAutoCheckDay(BaseApp.mContext, currDate);
    }

    @Override
    public void onStartCheck() {
        UCLogUtil.d(TAG, "onStartCheck----------->");
    }
}

/*
 * Shared UpgradeController that sets up the upgrade manager's device id and open-ID provider and
 * then starts an upgrade check. The automatic check returns at once when today's date string
 * equals the stored last automatic check day. Otherwise it configures the identifiers and, only
 * when the caller is a FragmentActivity, adds a headless UpgradeCheckFragment that starts the
 * check service once it resumes. The manual check configures the identifiers and starts the
 * service directly, with no daily limit.
 */
package com.platform.usercenter.upgrade.demo;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.heytap.openid.sdk.HeytapIDSDK;
import com.heytap.upgrade.IOpenIdProvider;
import com.heytap.upgrade.UpgradeManager;
import com.platform.usercenter.common.util.UCDeviceInfoUtil;
import com.platform.usercenter.support.upgrade.UpgradeController;
import com.platform.usercenter.upgrade.ui.UpgradeCheckFragment;
import com.platform.usercenter.upgrade.ui.UpgradeMonitorService;
import com.platform.usercenter.upgrade.ui.util.UIPrefUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class UpgradeHelper implements UpgradeController{
    private static UpgradeHelper INSTANCE;
    /**
     * Creates the instance lazily on the first call; later calls return the same object.
     */
    public static UpgradeHelper getInstance(){
        if(INSTANCE==null)
            INSTANCE =new  UpgradeHelper();
        return INSTANCE;
    }
    /**
     * 每天第一次启动时自动检测升级
     */
    @Override
    public void checkUpgradeAuto(Activity context, String path) {
        // Both sides are eight-digit year-month-day strings, so the check runs at most once per
        // calendar day for a given stored value.
        if(getCurrDate().equals(UIPrefUtil.getLastAutoCheckDay(context))){
            return;
        }
        getOpenId(context);
        if (context instanceof FragmentActivity) {
            FragmentManager manager = ((FragmentActivity) context).getSupportFragmentManager();
            // An existing fragment with the same tag means a check is already attached, so a
            // second one is not added.
            if (manager.findFragmentByTag(UpgradeCheckFragment.TAG) == null) {
                UpgradeCheckFragment fragment = UpgradeCheckFragment.getInstance(path);
                // commitAllowingStateLoss lets the add go through even after the activity has
                // saved its state, in which case the fragment may not survive recreation.
                manager.beginTransaction().add(fragment, UpgradeCheckFragment.TAG).commitAllowingStateLoss();
            }
        }
    }

    /**
     * A new formatter is made on each call, so no SimpleDateFormat instance is shared between
     * threads.
     */
    private static String getCurrDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        return sdf.format(Calendar.getInstance().getTime());
    }

    private void getOpenId(final Context context) {
        String osimei= UCDeviceInfoUtil.getOSIMEI(context);
        //Android 10 及以上imei为空时，设置deviceId为0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && TextUtils.isEmpty(osimei)) {
            osimei = "0";
        }
        UpgradeManager upgradeManager = UpgradeManager.getInstance(context.getApplicationContext());
        // The first argument is null, and the device id is the OS IMEI, or "0" under the rule
        // above.
        upgradeManager.setDeviceId(null,osimei);
        upgradeManager
                .setOpenIdProvider(new IOpenIdProvider() {
                    @Override
                    public String getOpenIdSync() {
                        HeytapIDSDK.init(context);
                        boolean supported = HeytapIDSDK.isSupported();
                        if (supported) {
                            return HeytapIDSDK.getDUID(context);
                        }
                        return "";
                    }
                });
    }



    /**
     * 手动检测升级
     */
    @Override
    public void checkUpgradeManual(Context context, String path) {
        getOpenId(context);
        UpgradeMonitorService.startManualCheck(context, path);
    }

}

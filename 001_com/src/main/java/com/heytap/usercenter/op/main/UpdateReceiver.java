/*
 * Shows or hides the app's launcher entry after a package update or boot, enabling or disabling a
 * launcher activity component according to ICONConfigurations.shouldDisplayIcon. It targets the
 * first component name and retries with the second name only if that call throws. Other broadcast
 * actions are only logged.
 */
package com.heytap.usercenter.op.main;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.platform.usercenter.tools.log.UCLogUtil;

/**
 *
 * Description:   根据区域配置显示/隐藏桌面icon
 *
 */

public class UpdateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // The action match ignores case; a null action makes equalsIgnoreCase return false and
            // takes the else branch.
            if (Intent.ACTION_MY_PACKAGE_REPLACED.equalsIgnoreCase(intent.getAction())
                    || Intent.ACTION_BOOT_COMPLETED.equalsIgnoreCase(intent.getAction())) {

                // Both names are built up front, but the second is used only when changing the
                // first throws.
                ComponentName componentName = new ComponentName(context,ICONConfigurations.COMPONENT_NAME_LAUNCHER);
                ComponentName componentName2 = new ComponentName(context,ICONConfigurations.COMPONENT_NAME_LAUNCHER2);
                UCLogUtil.e("receive is found = " + intent.getAction());

                if (ICONConfigurations.shouldDisplayIcon()) {
                    UCLogUtil.e("should display icon");
                    try{
                        // DONT_KILL_APP keeps the app process running while the component state
                        // changes.
                        context.getPackageManager().setComponentEnabledSetting(componentName,
                                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,PackageManager.DONT_KILL_APP);
                    }catch (Exception e){
                        // If the fallback call also throws, the outer catch logs it and the
                        // receiver returns.
                        UCLogUtil.e("component is error = " + e.getMessage());
                        /** v2组件*/
                        context.getPackageManager().setComponentEnabledSetting(componentName2,
                                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,PackageManager.DONT_KILL_APP);
                    }

                } else {
                    UCLogUtil.e("do not display icon");
                    try{
                        // This mirrors the enable branch, using the disabled state with the same
                        // fallback to the second name.
                        context.getPackageManager().setComponentEnabledSetting(componentName,
                                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,PackageManager.DONT_KILL_APP);
                    }catch (Exception e){
                        UCLogUtil.e("component is error = " + e.getMessage());
                        context.getPackageManager().setComponentEnabledSetting(componentName2,
                                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,PackageManager.DONT_KILL_APP);
                    }

                }
            } else {
                UCLogUtil.i("receiver is not found");
            }
        } catch (Exception e) {
            UCLogUtil.e("receiver is error = " + e.getMessage());
        }
    }
}

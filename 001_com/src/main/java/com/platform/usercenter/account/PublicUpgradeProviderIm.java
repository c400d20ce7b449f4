/*
 * Implements the public upgrade provider that ARouter registers at "/upgrade/provider", forwarding
 * each check to a new UpgradeHelper. checkUpgrade chooses between a manual check and an automatic
 * one. The automatic path reads the "app_upgrade_v2" config value and maps "market" to MARKET and
 * any other non-empty value to SAU.
 */
package com.platform.usercenter.account;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.configcenter.UcConfigManager;
import com.platform.usercenter.account.support.UpgradeHelper;
import com.platform.usercenter.api.iprovider.IPublicUpgradeProvider;
import com.platform.usercenter.tools.datastructure.StringUtil;
import com.platform.usercenter.tools.log.UCLogUtil;

@Route(path = "/upgrade/provider")
public class PublicUpgradeProviderIm implements IPublicUpgradeProvider {
    private static final String TAG = "PublicUpgradeProviderIm";
    /**
     * No setup is done; the class keeps no state besides its log tag.
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public void autoCheckUpgrade(AppCompatActivity act, UpgradeType type) {
        new UpgradeHelper().autoCheckUpgrade(act,type);
    }

    @Override
    public LiveData<Integer> checkUpgrade(AppCompatActivity act, int check) {
        // 0 means a manual check
        if (check == 0) {
            new UpgradeHelper().checkUpgradeManual(act);
        } else {
            autoCheckUpgradeInner(act);
        }
        // Each call returns a new MutableLiveData with no value set; the check's outcome is not
        // posted to it in this method.
        return new MutableLiveData<>();
    }

    @Override
    public void checkUpgradeManual(AppCompatActivity act) {
        new UpgradeHelper().checkUpgradeManual(act);
    }

    private void autoCheckUpgradeInner(AppCompatActivity act) {
        UCLogUtil.d(TAG, "autoCheckUpgradeInner start");
        // An empty or missing config value ends the automatic check before any upgrade call is
        // made.
        String upgradeType = UcConfigManager.getInstance().getValue("app_upgrade_v2", "", String.class);
        if(StringUtil.isEmpty(upgradeType)) {
            UCLogUtil.d(TAG, "autoCheckUpgradeInner type is empty");
            return;
        }
        // Looks up the provider registered at this class's own route; a null result also ends the
        // check.
        IPublicUpgradeProvider upgradeProvider = (IPublicUpgradeProvider)ARouter.getInstance().build("/upgrade/provider").navigation();
        if (upgradeProvider == null) {
            UCLogUtil.w(TAG, "autoCheckUpgradeInner provider is empty");
            return;
        }

        // Only the exact string "market" selects MARKET; for example "sau" or "Market" both fall
        // through to SAU.
        if(upgradeType.equals("market")) {
            autoCheckUpgrade(act, IPublicUpgradeProvider.UpgradeType.MARKET);
        } else {
            autoCheckUpgrade(act, IPublicUpgradeProvider.UpgradeType.SAU);
        }
    }
}

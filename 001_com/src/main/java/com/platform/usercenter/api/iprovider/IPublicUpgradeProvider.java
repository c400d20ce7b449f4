package com.platform.usercenter.api.iprovider;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * The app-upgrade service that other modules ask through the router path /upgrade/provider.
 */
public interface IPublicUpgradeProvider extends IProvider {

    /** Where an automatic check looks for the new version. */
    enum UpgradeType {
        MARKET,
        SAU
    }

    void autoCheckUpgrade(AppCompatActivity act, UpgradeType type);

    LiveData<Integer> checkUpgrade(AppCompatActivity act, int check);

    void checkUpgradeManual(AppCompatActivity act);
}

/*
 * Runs the shared setup once CTA is allowed: it starts log collection, then statistics, then marks
 * CTA as accepted in the common module. initCredit does nothing.
 */
package com.platform.usercenter.main;

import android.app.Application;

import com.platform.usercenter.UcCommonInit;
import com.platform.usercenter.UcStatisticsInit;
import com.platform.usercenter.newcommon.log_collect.LogCollectManager;
import com.platform.usercenter.tools.env.EnvConstantManager;
import com.platform.usercenter.tools.log.UCLogUtil;

class AcCommonInit implements DiffInit{



    @Override
    public void initCredit(Application application) {
    }

    @Override
    public void afterCtaAllow(Application application) {
        // Only ENV() equal to 0 counts as release, so every other environment turns on the
        // statistics debug flag.
        boolean isRelease = EnvConstantManager.getInstance().ENV() == 0;
        // A failure in log collection is caught and logged, so the statistics init and the CTA
        // flag below still run.
        try {
            LogCollectManager.getInstance().init(application);
        } catch (Exception e) {
            UCLogUtil.e("AcCommonInit", e);
        }
        UcStatisticsInit.init(application, !isRelease, true);
        UcCommonInit.INSTANCE.setCta(true);
    }
}

package config;

import app.common.io.DeviceInfo2;
import app.component.AppContextHolder;

/**
 * What the personal information page lists: the item ids in display order, one array per group,
 * and the switches that hide or change some rows.
 */
public class ServiceItemConfig {

    /**
     * Group 0: picture, nickname, name, sex and birthday; group 1: real-name check and child
     * accounts; group 2: mobile, email, third-party accounts and emergency contact; group 3:
     * addresses.
     */
    public int[][] itemGroups = {
            {-114, -110, -111, -112, -113},
            {-116, -118},
            {-100, -101, -103, -102},
            {-119}
    };

    /** Limited mode shows no conflict markers and the name row instead of addresses; off by default. */
    public boolean limitedMode = false;

    /** Hides the third-party accounts row; off by default. */
    public boolean hideThirdParty = false;

    public boolean isPad = Boolean.TRUE.equals(DeviceInfo2.isTablet());

    public String getString(int resId) {
        return AppContextHolder.Holder.INSTANCE.context.getString(resId);
    }
}

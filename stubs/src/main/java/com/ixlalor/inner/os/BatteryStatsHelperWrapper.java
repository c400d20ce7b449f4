// Stand-in for the vendor's framework wrapper library (not served): hidden com.android.internal.os.BatteryStatsHelper calls (gone from newer Android: then unsupported).
package com.ixlalor.inner.os;

import d.c.d.a.c_2;
import android.content.Context;
import android.os.Bundle;
import android.os.UserHandle;
import java.util.ArrayList;
import java.util.List;

public class BatteryStatsHelperWrapper {
    private final Object mHelper;

    public BatteryStatsHelperWrapper(Context context, boolean collectBatteryBroadcast) {
        try {
            mHelper = d.c.d.a.a_2.a("com.android.internal.os.BatteryStatsHelper", Context.class, boolean.class)
                    .newInstance(context, collectBatteryBroadcast);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private Object call(String name, Class<?>[] types, Object... args) {
        return c_2.a(c_2.a(mHelper.getClass(), name, types), mHelper, args);
    }

    public void clearStats() {
        call("clearStats", new Class<?>[0]);
    }

    public void create(Bundle icicle) {
        call("create", new Class<?>[]{Bundle.class}, icicle);
    }

    public PowerProfileWrapper getPowerProfile() {
        Object profile = call("getPowerProfile", new Class<?>[0]);
        return profile == null ? null : new PowerProfileWrapper(profile);
    }

    public BatteryStatsWrapper getStats() {
        Object stats = call("getStats", new Class<?>[0]);
        return stats == null ? null : new BatteryStatsWrapper(stats);
    }

    public double getTotalPower() {
        return (Double) call("getTotalPower", new Class<?>[0]);
    }

    public List<BatterySipperWrapper> getUsageList() {
        List<?> sippers = (List<?>) call("getUsageList", new Class<?>[0]);
        if (sippers == null) {
            return null;
        }
        List<BatterySipperWrapper> result = new ArrayList<>();
        for (Object sipper : sippers) {
            result.add(new BatterySipperWrapper(sipper));
        }
        return result;
    }

    public void refreshStats(int statsType, List<UserHandle> asUsers) {
        call("refreshStats", new Class<?>[]{int.class, List.class}, statsType, asUsers);
    }
}

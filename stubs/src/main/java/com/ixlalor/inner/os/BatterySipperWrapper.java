// Stand-in for the vendor's framework wrapper library (not served): copies a hidden com.android.internal.os.BatterySipper.
package com.ixlalor.inner.os;

import d.c.d.a.c_2;
import d.c.d.a.b_2;
public class BatterySipperWrapper {
    public double totalPowerMah;
    public double percent;
    public long usageTimeMs;
    public int drainType;
    public BatteryStatsWrapper.UidWrapper uidObj;
    public String[] mPackages;
    private final Object mSipper;

    public BatterySipperWrapper(Object sipper) {
        mSipper = sipper;
        Class<?> cls = sipper.getClass();
        totalPowerMah = (Double) b_2.a(b_2.a(cls, "totalPowerMah"), sipper);
        percent = (Double) b_2.a(b_2.a(cls, "percent"), sipper);
        usageTimeMs = (Long) b_2.a(b_2.a(cls, "usageTimeMs"), sipper);
        drainType = ((Enum<?>) b_2.a(b_2.a(cls, "drainType"), sipper)).ordinal();
        Object uid = b_2.a(b_2.a(cls, "uidObj"), sipper);
        uidObj = uid == null ? null : new BatteryStatsWrapper.UidWrapper(uid);
        mPackages = (String[]) b_2.a(b_2.a(cls, "mPackages"), sipper);
    }

    public int getUid() {
        return (Integer) c_2.a(c_2.a(mSipper.getClass(), "getUid"), mSipper);
    }
}

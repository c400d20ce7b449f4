// Stand-in for the vendor's framework wrapper library (not served): hidden AppOpsManager calls.
package com.ixlalor.inner.app;

import d.c.d.a.c_2;
import android.app.AppOpsManager;
import java.util.ArrayList;
import java.util.List;

public class AppOpsManagerWrapper {
    public static List<PackageOpsWrapper> getPackagesForOps(AppOpsManager manager, int[] ops) {
        List<?> list = (List<?>) c_2.a(c_2.a(AppOpsManager.class, "getPackagesForOps", int[].class), manager, (Object) ops);
        List<PackageOpsWrapper> result = new ArrayList<>();
        if (list != null) {
            for (Object packageOps : list) {
                result.add(new PackageOpsWrapper(packageOps));
            }
        }
        return result;
    }

    public static void setMode(AppOpsManager manager, int code, int uid, String packageName, int mode) {
        c_2.a(c_2.a(AppOpsManager.class, "setMode", int.class, int.class, String.class, int.class), manager, code, uid, packageName, mode);
    }

    public static class PackageOpsWrapper {
        private final Object mPackageOps;

        PackageOpsWrapper(Object packageOps) {
            mPackageOps = packageOps;
        }

        public List<OpEntryWrapper> getOps() {
            List<OpEntryWrapper> result = new ArrayList<>();
            for (Object entry : (List<?>) c_2.a(c_2.a(mPackageOps.getClass(), "getOps"), mPackageOps)) {
                result.add(new OpEntryWrapper(entry));
            }
            return result;
        }

        public String getPackageName() {
            return (String) c_2.a(c_2.a(mPackageOps.getClass(), "getPackageName"), mPackageOps);
        }

        public int getUid() {
            return (Integer) c_2.a(c_2.a(mPackageOps.getClass(), "getUid"), mPackageOps);
        }
    }

    public static class OpEntryWrapper {
        private final Object mOpEntry;

        OpEntryWrapper(Object opEntry) {
            mOpEntry = opEntry;
        }

        public int getMode() {
            return (Integer) c_2.a(c_2.a(mOpEntry.getClass(), "getMode"), mOpEntry);
        }

        public int getOp() {
            return (Integer) c_2.a(c_2.a(mOpEntry.getClass(), "getOp"), mOpEntry);
        }
    }
}

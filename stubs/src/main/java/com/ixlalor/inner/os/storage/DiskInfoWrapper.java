// Stand-in for the vendor's framework wrapper library (not served): holds a hidden android.os.storage.DiskInfo.
package com.ixlalor.inner.os.storage;

public class DiskInfoWrapper {
    private final Object mDiskInfo;

    public DiskInfoWrapper(Object diskInfo) {
        mDiskInfo = diskInfo;
    }

    public Object getDiskInfo() {
        return mDiskInfo;
    }
}

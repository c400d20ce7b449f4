package com.ixlalor.compat.os.storage;

import com.ixlalor.inner.os.storage.DiskInfoWrapper;

import d.c.d.a.a_2;

/**
 * This class represents the DiskInfo objects passed to the listeners of StorageManagerNative.
 * This class provides a Native API for the DiskInfo inner class :
 * {@link android.os.storage.DiskInfo}
 *
 */
public class DiskInfoNative {
    /**
     * Only one of these is set: the inner API wrapper
     * {@link com.ixlalor.inner.os.storage.DiskInfoWrapper}
     * or the raw
     * {@link android.os.storage.DiskInfo} object.
     */
    private DiskInfoWrapper mDiskInfoWrapper;
    /**
     * At most one of these fields is set. A DiskInfoWrapper goes into mDiskInfoWrapper, and a
     * verified DiskInfo goes into mDiskInfo.
     */
    private Object          mDiskInfo;

    DiskInfoNative(DiskInfoWrapper disInfoWrapper) {
        this.mDiskInfoWrapper = disInfoWrapper;
    }

    /**
     * Used when the argument is typed Object, as on the reflection listener path. Anything that is
     * not a DiskInfo, including null, leaves both fields null.
     */
    DiskInfoNative(Object disInfo) {
        if (a_2.a("android.os.storage.DiskInfo").isInstance(disInfo)) {
            this.mDiskInfo = disInfo;
        }
    }

}

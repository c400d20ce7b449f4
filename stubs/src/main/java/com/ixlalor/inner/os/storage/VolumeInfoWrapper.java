// Stand-in for the vendor's framework wrapper library (not served): holds a hidden android.os.storage.VolumeInfo.
package com.ixlalor.inner.os.storage;

public class VolumeInfoWrapper {
    private final Object mVolumeInfo;

    public VolumeInfoWrapper(Object volumeInfo) {
        mVolumeInfo = volumeInfo;
    }

    public Object getVolumeInfo() {
        return mVolumeInfo;
    }
}

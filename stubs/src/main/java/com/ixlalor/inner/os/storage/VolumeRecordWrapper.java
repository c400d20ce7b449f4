// Stand-in for the vendor's framework wrapper library (not served): holds a hidden android.os.storage.VolumeRecord.
package com.ixlalor.inner.os.storage;

public class VolumeRecordWrapper {
    private final Object mVolumeRecord;

    public VolumeRecordWrapper(Object volumeRecord) {
        mVolumeRecord = volumeRecord;
    }

    public Object getVolumeRecord() {
        return mVolumeRecord;
    }
}

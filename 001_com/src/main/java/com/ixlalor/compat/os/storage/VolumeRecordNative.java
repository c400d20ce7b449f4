package com.ixlalor.compat.os.storage;

import com.ixlalor.inner.os.storage.VolumeRecordWrapper;

import d.c.d.a.a_2;

/**
 * This class represents the VolumeRecord objects passed to the listeners of StorageManagerNative.
 * This class provides a Native API for the VolumeRecord inner class :
 * {@link android.os.storage.VolumeRecord}
 *
 */
public class VolumeRecordNative {

     /**
     * Only one of these is set: the inner API wrapper
     * {@link com.ixlalor.inner.os.storage.VolumeRecordWrapper}
     * or the raw
     * {@link android.os.storage.VolumeRecord} object.
     */
     private VolumeRecordWrapper mVolumeRecordWrapper;
     /**
      * At most one of these fields is set, depending on which constructor ran.
      */
     private Object mVolumeRecord;

     VolumeRecordNative(VolumeRecordWrapper volRecWrapper) {
         this.mVolumeRecordWrapper = volRecWrapper;
     }

     /**
      * Anything that is not a VolumeRecord, including null, leaves both fields null.
      */
     VolumeRecordNative(Object volRec) {
         if (a_2.a("android.os.storage.VolumeRecord").isInstance(volRec)) {
             this.mVolumeRecord = volRec;
         }
     }

}

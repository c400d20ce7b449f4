package com.ixlalor.compat.os.storage;

import com.ixlalor.inner.os.storage.VolumeInfoWrapper;

import d.c.d.a.a_2;

 /**
 *
 * This class represents the VolumeInfo objects passed to the listeners of StorageManagerNative.
 *
 * This class provides a Native API for the VolumeInfo inner class : {@link android.os.storage.VolumeInfo}
 */
public class VolumeInfoNative {

    /**
     * Only one of these is set: the inner API wrapper
     * {@link com.ixlalor.inner.os.storage.VolumeInfoWrapper}
     * or the raw
     * {@link android.os.storage.VolumeInfo} object.
     */
    private VolumeInfoWrapper mVolumeInfoWrapper;
    /**
     * At most one of these fields is set, depending on which constructor ran.
     */
    private Object          mVolumeInfo;

    VolumeInfoNative(VolumeInfoWrapper volInfoWrapper){
         this.mVolumeInfoWrapper = volInfoWrapper;
    }

    /**
     * Anything that is not a VolumeInfo, including null, leaves both fields null.
     */
    VolumeInfoNative(Object volinfo){
        if(a_2.a("android.os.storage.VolumeInfo").isInstance(volinfo)){
            this.mVolumeInfo = volinfo;
        }
    }
}

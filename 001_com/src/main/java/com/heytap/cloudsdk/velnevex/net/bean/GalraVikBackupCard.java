/*
 * Holds a backup summary of total size plus contact and photo counts; the nested Request declares
 * no fields, so it holds no parameters.
 */
package com.heytap.cloudsdk.velnevex.net.bean;

import androidx.annotation.Keep;

/**
 * Backup card for boot guide.
 */

@Keep
public class GalraVikBackupCard {

    public long size;

    public int contactNum;

    public int photoNum;

    @Keep
    public static class Request {
    }

    @Override
    public String toString() {
        return "GalraVikBackupCard{" +
                "size=" + size +
                ", contactNum=" + contactNum +
                ", photoNum=" + photoNum +
                '}';
    }
}

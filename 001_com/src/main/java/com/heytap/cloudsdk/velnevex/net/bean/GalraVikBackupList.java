/*
 * Holds two lists: CloudFullDeviceV0 entries, each carrying its packets, and
 * CloudFullDevicePacketVO pairs under recommendFullPacketList. The nested Request declares no
 * fields, and toString prints each list through its elements' toString.
 */
package com.heytap.cloudsdk.velnevex.net.bean;

import androidx.annotation.Keep;

import java.util.List;

/**
 * Backup list for boot guide.
 */

@Keep
public class GalraVikBackupList {

    public List<CloudFullDeviceV0> fullDeviceList;

    public List<CloudFullDevicePacketVO> recommendFullPacketList;

    @Keep
    public static class Request {
    }

    @Override
    public String toString() {
        return "GalraVikBackupList{" +
                "fullDeviceList=" + fullDeviceList +
                ", recommendFullPacketList=" + recommendFullPacketList +
                '}';
    }
}

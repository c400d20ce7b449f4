/*
 * Describes one device together with its list of CloudFullPacketVO entries; GalraVikBackupList
 * keeps these as fullDeviceList. toString prints the list through each packet's own toString, and
 * a null list prints as null.
 */
package com.heytap.cloudsdk.velnevex.net.bean;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class CloudFullDeviceV0 {

    public String deviceSn;

    public String deviceModel;

    public long totalSize;

    public boolean curDevice;

    public List<CloudFullPacketVO> fullPacketList;

    @Override
    public String toString() {
        return "CloudFullDeviceV0{" +
                "deviceSn='" + deviceSn + '\'' +
                ", deviceModel='" + deviceModel + '\'' +
                ", totalSize=" + totalSize +
                ", curDevice=" + curDevice +
                ", fullPacketList=" + fullPacketList +
                '}';
    }
}

/*
 * Pairs one CloudFullPacketVO with one CloudFullDeviceBriefVO; GalraVikBackupList keeps a list of
 * these pairs as recommendFullPacketList.
 */
package com.heytap.cloudsdk.velnevex.net.bean;

import androidx.annotation.Keep;

@Keep
public class CloudFullDevicePacketVO {

    public CloudFullPacketVO fullPacketVO;

    public CloudFullDeviceBriefVO fullDeviceBriefVO;

    @Override
    public String toString() {
        return "CloudFullDevicePacketVO{" +
                "fullPacketVO=" + fullPacketVO +
                ", fullDeviceBriefVO=" + fullDeviceBriefVO +
                '}';
    }
}

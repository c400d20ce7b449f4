/*
 * Describes one device by serial, model, total size and a current-device flag, the same fields as
 * CloudFullDeviceV0 without its packet list; CloudFullDevicePacketVO pairs it with a packet.
 */
package com.heytap.cloudsdk.velnevex.net.bean;

import androidx.annotation.Keep;

@Keep
public class CloudFullDeviceBriefVO {

    public String deviceSn;

    public String deviceModel;

    public long totalSize;

    public boolean curDevice;

    @Override
    public String toString() {
        return "CloudFullDeviceBriefVO{" +
                "deviceSn='" + deviceSn + '\'' +
                ", deviceModel='" + deviceModel + '\'' +
                ", totalSize=" + totalSize +
                ", curDevice=" + curDevice +
                '}';
    }
}

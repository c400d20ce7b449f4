/*
 * Describes one packet by id, name, size, version markers, type codes and a start and end time.
 * Fields are public and set directly; numbers left unset stay 0 and strings stay null, which
 * toString prints inside quotes, as packetId='null'. CloudFullDeviceV0 lists these, and
 * CloudFullDevicePacketVO pairs one with a device brief.
 */
package com.heytap.cloudsdk.velnevex.net.bean;

import androidx.annotation.Keep;

@Keep
public class CloudFullPacketVO {

    public String packetId;

    public String packetName;

    public int operateType;

    public long packetSize;

    public boolean oldVersion;

    public String moveVersion;

    public int fullVersion;

    public int packetType;

    public long startTime;

    public long endTime;

    @Override
    public String toString() {
        return "CLoudFullPacketV0{" +
                "packetId='" + packetId + '\'' +
                ", packetName='" + packetName + '\'' +
                ", operateType=" + operateType +
                ", packetSize=" + packetSize +
                ", oldVersion=" + oldVersion +
                ", moveVersion='" + moveVersion + '\'' +
                ", fullVersion=" + fullVersion +
                ", packetType=" + packetType +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                '}';
    }
}

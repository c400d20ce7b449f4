package com.platform.account.base.utils.os;

/**
 * The telephony facts of one SIM slot: its subscription id (and the type to look it up with), the
 * IMSI and the phone number.
 */
public class TelEntity {

    public final int slotIndex;

    public Object subId;

    public Class<?> subIdType;

    public String imsi;

    public String phoneNum;

    public TelEntity(int slotIndex) {
        this.slotIndex = slotIndex;
    }
}

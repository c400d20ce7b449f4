/*
 * Carries one online device's details so they can be passed in a Parcel. writeToParcel and the
 * Parcel constructor move the twelve fields in one fixed order, and CREATOR rebuilds instances
 * from that stream. The isWATCH, isAPK and isIOS checks sort the device by comparing deviceType
 * with fixed upper-case strings.
 */
package com.platform.usercenter.vip.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class OnlineDevicesResult implements Parcelable {
    public String androidVersion;
    public String deviceName;
    public String deviceType;
    public String encryptToken;
    public String imei;
    public boolean localDevice;
    public String model;
    public String modelName;
    public String modelUrl;
    public String osRomVersion;
    public String deviceDetailH5Url;
    public String deviceIcon;

    /**
     * These are matched case-sensitively against deviceType, so a lower-case "watch" is not
     * recognised.
     */
    private static final String KEY_DEVICETYPE_WATCH = "WATCH";
    private static final String KEY_DEVICETYPE_APK = "APK";
    private static final String KEY_DEVICETYPE_IOS = "IOS";

    public OnlineDevicesResult() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding or reordering a field on
     * only one side shifts every later value into the wrong field.
     */
    protected OnlineDevicesResult(Parcel in) {
        androidVersion = in.readString();
        deviceName = in.readString();
        deviceType = in.readString();
        encryptToken = in.readString();
        imei = in.readString();
        // localDevice travels as one byte, and any nonzero byte reads back as true.
        localDevice = in.readByte() != 0;
        model = in.readString();
        modelName = in.readString();
        modelUrl = in.readString();
        osRomVersion = in.readString();
        deviceDetailH5Url = in.readString();
        deviceIcon = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(androidVersion);
        dest.writeString(deviceName);
        dest.writeString(deviceType);
        dest.writeString(encryptToken);
        dest.writeString(imei);
        dest.writeByte((byte) (localDevice ? 1 : 0));
        dest.writeString(model);
        dest.writeString(modelName);
        dest.writeString(modelUrl);
        dest.writeString(osRomVersion);
        dest.writeString(deviceDetailH5Url);
        dest.writeString(deviceIcon);
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcelled data holds no file descriptors.
        return 0;
    }

    /**
     * Parcelable requires this static CREATOR for unparcelling. newArray only allocates the array
     * and leaves every slot null.
     */
    public static final Creator<OnlineDevicesResult> CREATOR = new Creator<OnlineDevicesResult>() {
        @Override
        public OnlineDevicesResult createFromParcel(Parcel in) {
            return new OnlineDevicesResult(in);
        }

        @Override
        public OnlineDevicesResult[] newArray(int size) {
            return new OnlineDevicesResult[size];
        }
    };

    @Override
    public String toString() {
        return "OnlineDevicesResult{" +
                "androidVersion='" + androidVersion + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", deviceType='" + deviceType + '\'' +
                ", encryptToken='" + encryptToken + '\'' +
                ", imei='" + imei + '\'' +
                ", localDevice=" + localDevice +
                ", model='" + model + '\'' +
                ", modelName='" + modelName + '\'' +
                ", modelUrl='" + modelUrl + '\'' +
                ", osRomVersion='" + osRomVersion + '\'' +
                ", deviceDetailH5Url='" + deviceDetailH5Url + '\'' +
                ", deviceIcon='" + deviceIcon + '\'' +
                '}';
    }

    /**
     * TextUtils.equals accepts null, so a missing deviceType makes all three checks return false
     * instead of throwing.
     */
    public boolean isWATCH() {
        return TextUtils.equals(KEY_DEVICETYPE_WATCH, deviceType);
    }
    public boolean isAPK() {
        return TextUtils.equals(KEY_DEVICETYPE_APK, deviceType);
    }
    public boolean isIOS() {
        return TextUtils.equals(KEY_DEVICETYPE_IOS, deviceType);
    }
}

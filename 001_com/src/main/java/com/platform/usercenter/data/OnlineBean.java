/*
 * Holds a list of online devices parsed by Gson and lets each device record move between Android
 * components as a Parcelable. OnlineBean only exposes the parsed list, while each
 * OnlineDevicesResult carries device identity, icon URLs and local, trusted and passkey flags.
 * Parceling works only while writeToParcel and the Parcel constructor handle the same seventeen
 * fields in the same order, with each boolean stored as one byte.
 */
package com.platform.usercenter.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OnlineBean {
    /**
     * Gson fills this from the JSON key "list" by field name and leaves it null when that key is
     * absent, so getOnlineDeviceList can return null.
     */
    private List<OnlineDevicesResult> list;

    public List<OnlineDevicesResult> getOnlineDeviceList() {
        return list;
    }

    public static class OnlineDevicesResult implements Parcelable {
        /**
         * Gson fills deviceName from the JSON key customDeviceName, while every other field is
         * matched by its own name.
         */
        @SerializedName("customDeviceName")
        private String deviceName;

        private String deviceType;

        private String imei;

        private String encryptToken;

        private String androidVersion;

        private String model;

        private String osRomVersion;

        private String modelName;

        private String modelUrl;

        private String deviceIcon;

        private String darkDeviceIcon;

        private boolean enablePasskey;

        private String imgUrl;

        private boolean localDevice;

        private boolean userTrustedDevice;

        private String kickoutCode;

        private String deviceDetailH5Url;

        /**
         * Reads values in exactly the order writeToParcel writes them. A Parcel stores no field
         * names, so reordering or adding a field on one side only shifts every later value into
         * the wrong field. Each boolean is one byte, and any nonzero byte reads as true.
         */
        protected OnlineDevicesResult(Parcel in) {
            androidVersion = in.readString();
            deviceName = in.readString();
            deviceType = in.readString();
            encryptToken = in.readString();
            imei = in.readString();
            localDevice = in.readByte() != 0;
            model = in.readString();
            modelName = in.readString();
            modelUrl = in.readString();
            osRomVersion = in.readString();
            deviceDetailH5Url = in.readString();
            deviceIcon = in.readString();
            userTrustedDevice = in.readByte() != 0;
            kickoutCode = in.readString();
            imgUrl = in.readString();
            darkDeviceIcon = in.readString();
            enablePasskey = in.readByte() != 0;
        }

        /**
         * Gson can use this no-argument constructor when it builds instances from JSON.
         */
        public OnlineDevicesResult() {
        }

        /**
         * The Android framework finds this through the public static field named CREATOR when it
         * rebuilds instances from a Parcel or Bundle.
         */
        public static final Creator<OnlineDevicesResult> CREATOR = new Creator<OnlineDevicesResult>() {
            @Override
            public OnlineDevicesResult createFromParcel(Parcel in) {
                return new OnlineDevicesResult(in);
            }

            @Override
            public OnlineDevicesResult[] newArray(int size) {
                // Allocates an empty array of the requested size, which the framework then fills
                // with unparcelled elements.
                return new OnlineDevicesResult[size];
            }
        };

        public String getAndroidVersion() {
            return androidVersion;
        }

        public String getDarkDeviceIcon() {
            return darkDeviceIcon;
        }

        public String getDeviceDetailH5Url() {
            return deviceDetailH5Url;
        }

        public String getDeviceIcon() {
            return deviceIcon;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public String getDeviceType() {
            return deviceType;
        }

        public String getEncryptToken() {
            return encryptToken;
        }

        public String getImei() {
            return imei;
        }

        public String getKickoutCode() {
            return kickoutCode;
        }

        public String getModel() {
            return model;
        }

        public String getModelName() {
            return modelName;
        }

        public String getModelUrl() {
            return modelUrl;
        }

        public String getOsRomVersion() {
            return osRomVersion;
        }

        public boolean isLocalDevice() {
            return localDevice;
        }

        public boolean isEnablePasskey() {
            return enablePasskey;
        }

        public boolean isUserTrustedDevice() {
            return userTrustedDevice;
        }

        public void setAndroidVersion(String androidVersion) {
            this.androidVersion = androidVersion;
        }

        public void setDarkDeviceIcon(String darkDeviceIcon) {
            this.darkDeviceIcon = darkDeviceIcon;
        }

        public void setDeviceDetailH5Url(String deviceDetailH5Url) {
            this.deviceDetailH5Url = deviceDetailH5Url;
        }

        public void setDeviceIcon(String deviceIcon) {
            this.deviceIcon = deviceIcon;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public void setDeviceType(String deviceType) {
            this.deviceType = deviceType;
        }

        public void setEncryptToken(String encryptToken) {
            this.encryptToken = encryptToken;
        }

        public void setImei(String imei) {
            this.imei = imei;
        }

        public void setLocalDevice(boolean localDevice) {
            this.localDevice = localDevice;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public void setModelName(String modelName) {
            this.modelName = modelName;
        }

        public void setModelUrl(String modelUrl) {
            this.modelUrl = modelUrl;
        }

        public void setOsRomVersion(String osRomVersion) {
            this.osRomVersion = osRomVersion;
        }

        @Override
        public int describeContents() {
            // Returns 0 because none of the fields is a file descriptor.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order here is the wire format, so keep it in step with the Parcel
            // constructor field by field.
            dest.writeString(androidVersion);
            dest.writeString(deviceName);
            dest.writeString(deviceType);
            dest.writeString(encryptToken);
            dest.writeString(imei);
            // Writes 1 for true and 0 for false, matching the readByte() != 0 checks in the Parcel
            // constructor.
            dest.writeByte((byte) (localDevice ? 1 : 0));
            dest.writeString(model);
            dest.writeString(modelName);
            dest.writeString(modelUrl);
            dest.writeString(osRomVersion);
            dest.writeString(deviceDetailH5Url);
            dest.writeString(deviceIcon);
            dest.writeByte((byte) (userTrustedDevice ? 1 : 0));
            dest.writeString(kickoutCode);
            dest.writeString(imgUrl);
            dest.writeString(darkDeviceIcon);
            dest.writeByte((byte) (enablePasskey ? 1 : 0));
        }
    }
}

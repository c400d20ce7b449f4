/*
 * Models the online device list: OnlineBean wraps a list of OnlineDevicesResult, each describing
 * one device with names, versions, icons, tokens, trust and passkey flags. The Gson SerializedName
 * annotation ties deviceName to the JSON key customDeviceName. OnlineDevicesResult is also
 * Parcelable, so a single entry can be passed between Android components. writeToParcel and the
 * Parcel constructor form a pair that must write and read the same 17 values in the same order.
 */
package com.platform.account.security.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class OnlineBean {
    /**
     * The JSON key is list, matching the field name, although the getter is named
     * getOnlineDeviceList; renaming the field would change the key a name-based mapper reads.
     */
    private List<OnlineDevicesResult> list;

    public List<OnlineDevicesResult> getOnlineDeviceList() {
        return list;
    }

    @Keep
    public static class OnlineDevicesResult implements Parcelable {
        private boolean localDevice;//是否本机
        /**
         * Gson reads and writes this field under the key customDeviceName, not deviceName.
         */
        @SerializedName("customDeviceName")
        private String deviceName;//设备名
        private String deviceType;//设备类型简称
        private String androidVersion;//android版本
        private String osRomVersion;//系统ROM版本
        private String model;//系统版本
        private String modelName;//系统版本名
        private String modelUrl;//系统版本的图标url
        private String imei;//手机IMEI
        private String encryptToken;
        private boolean userTrustedDevice;//是否用户信任的设备
        private String kickoutCode; //踢出其他设备所需code
        private String imgUrl;//设备图片
        private String darkDeviceIcon;//深色模式下设备图片
        private String deviceIcon;//浅色模式下设备图片
        private String deviceDetailH5Url;//设备的详情地址
        private boolean enablePasskey;//是否支持passkey

        /**
         * Reads values in exactly the order writeToParcel wrote them, since a Parcel carries no
         * field names. Each of the three booleans comes back from one byte, nonzero meaning true,
         * so a localDevice written as 1 reads as true. A new field needs a matching read here and
         * write there at the same position, or every later value shifts.
         */
        public OnlineDevicesResult(Parcel in) {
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
         * Leaves every String null and every boolean false until setters or a mapper fill them.
         */
        public OnlineDevicesResult() {}

        /**
         * Android's Parcelable rules look up this public static CREATOR field to rebuild
         * instances; newArray only allocates an array of nulls of the requested size.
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

        /**
         * kickoutCode has a getter but no setter, so outside this class it is filled only by a
         * mapper or the Parcel constructor.
         */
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

        public boolean isEnablePasskey() {
            return enablePasskey;
        }

        public boolean isLocalDevice() {
            return localDevice;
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
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes seventeen values, strings directly and booleans as a single byte of 1 or 0;
            // keep this sequence matched to the Parcel constructor.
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
            dest.writeByte((byte) (userTrustedDevice ? 1 : 0));
            dest.writeString(kickoutCode);
            dest.writeString(imgUrl);
            dest.writeString(darkDeviceIcon);
            dest.writeByte((byte) (enablePasskey ? 1 : 0));
        }
    }
}

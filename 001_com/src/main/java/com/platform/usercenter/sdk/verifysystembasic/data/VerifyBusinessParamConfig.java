/*
 * An immutable set of verification parameters, built through the nested Builder and carried
 * between components as a Parcel. Builder setters fill private fields, and create copies each of
 * them into a final field of a new config. newBuilder goes the other way: it loads every field of
 * an existing config into a Builder, so a caller can change a few values and create a fresh
 * config. writeToParcel and the Parcel constructor must handle the same fields in the same order,
 * or every value after the first mismatch lands in the wrong field.
 */
package com.platform.usercenter.sdk.verifysystembasic.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.platform.usercenter.basic.annotation.Keep;

/**
 * The business parameters of one verification: passed to the verify screen as the
 * "key_verify_param" extra, so it is Parcelable.
 */
@Keep
public class VerifyBusinessParamConfig implements Parcelable {

    public final String businessId;
    public final String appId;
    public final String operateType;
    public final String deviceId;
    public final String processToken;
    public final String userToken;
    public final String requestCode;
    public final String mk;
    public final String MS;
    public final boolean isOpen;
    public final boolean isExp;
    public final String curBrand;
    public final String curRegion;
    public final String ssoId;

    /**
     * Only Builder.create reaches this constructor. It copies each builder field one to one; the
     * builder's ms becomes MS here.
     */
    private VerifyBusinessParamConfig(Builder builder) {
        businessId = builder.businessId;
        appId = builder.appId;
        operateType = builder.operateType;
        deviceId = builder.deviceId;
        processToken = builder.processToken;
        userToken = builder.userToken;
        requestCode = builder.requestCode;
        mk = builder.mk;
        MS = builder.ms;
        isOpen = builder.isOpen;
        isExp = builder.isExp;
        curBrand = builder.curBrand;
        curRegion = builder.curRegion;
        ssoId = builder.ssoId;
    }

    /**
     * The read order mirrors writeToParcel: nine strings, then isOpen and isExp as one byte each,
     * then three strings. Any nonzero byte reads as true.
     */
    protected VerifyBusinessParamConfig(Parcel in) {
        businessId = in.readString();
        appId = in.readString();
        operateType = in.readString();
        deviceId = in.readString();
        processToken = in.readString();
        userToken = in.readString();
        requestCode = in.readString();
        mk = in.readString();
        MS = in.readString();
        isOpen = in.readByte() != 0;
        isExp = in.readByte() != 0;
        curBrand = in.readString();
        curRegion = in.readString();
        ssoId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(businessId);
        dest.writeString(appId);
        dest.writeString(operateType);
        dest.writeString(deviceId);
        dest.writeString(processToken);
        dest.writeString(userToken);
        dest.writeString(requestCode);
        dest.writeString(mk);
        dest.writeString(MS);
        // Each boolean goes out as byte 1 or 0, which the Parcel constructor turns back into true
        // or false.
        dest.writeByte((byte) (isOpen ? 1 : 0));
        dest.writeByte((byte) (isExp ? 1 : 0));
        dest.writeString(curBrand);
        dest.writeString(curRegion);
        dest.writeString(ssoId);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android rebuilds the config through createFromParcel. newArray returns an array whose slots
     * are all null.
     */
    public static final Creator<VerifyBusinessParamConfig> CREATOR = new Creator<VerifyBusinessParamConfig>() {
        @Override
        public VerifyBusinessParamConfig createFromParcel(Parcel in) {
            return new VerifyBusinessParamConfig(in);
        }

        @Override
        public VerifyBusinessParamConfig[] newArray(int size) {
            return new VerifyBusinessParamConfig[size];
        }
    };

    public String getBusinessId() {
        return businessId;
    }

    public String getAppId() {
        return appId;
    }

    public String getOperateType() {
        return operateType;
    }

    public String getRequestCode() {
        return requestCode;
    }

    public String getMk() {
        return mk;
    }

    public String getUserToken() {
        return userToken;
    }

    /**
     * The Builder gets its own copy of every field, so later setter calls never change this
     * config, whose fields are final.
     */
    public Builder newBuilder() {
        return new Builder(this);
    }

    public static class Builder {
        private String businessId;
        private String appId;
        /**
         * A fresh Builder sends OperateType.VERIFY_TYPE unless operateType is called. Calling
         * operateType(null) replaces that default with null.
         */
        private String operateType = OperateType.VERIFY_TYPE;
        private String deviceId;
        private String processToken;
        private String userToken;
        private String requestCode;
        private String mk;
        private String ms;
        /**
         * isOpen, isExp, curBrand and curRegion have no setter in this Builder. They get a value
         * only through the copying constructor; otherwise they stay false or null.
         */
        private boolean isOpen;
        private boolean isExp;
        private String curBrand;
        private String curRegion;
        private String ssoId;

        public Builder() {
        }

        /**
         * When config is null, the Builder keeps its field defaults, including the VERIFY_TYPE
         * operateType.
         */
        public Builder(VerifyBusinessParamConfig config) {
            if (config == null) {
                return;
            }
            businessId = config.businessId;
            appId = config.appId;
            operateType = config.operateType;
            deviceId = config.deviceId;
            processToken = config.processToken;
            userToken = config.userToken;
            requestCode = config.requestCode;
            mk = config.mk;
            ms = config.MS;
            isOpen = config.isOpen;
            isExp = config.isExp;
            curBrand = config.curBrand;
            curRegion = config.curRegion;
            ssoId = config.ssoId;
        }

        public Builder businessId(String val) {
            businessId = val;
            return this;
        }

        public Builder appId(String val) {
            appId = val;
            return this;
        }

        public Builder operateType(String val) {
            operateType = val;
            return this;
        }

        public Builder deviceId(String val) {
            deviceId = val;
            return this;
        }

        public Builder processToken(String val) {
            processToken = val;
            return this;
        }

        /**
         * Despite the name, this overwrites userToken; a second call replaces the first value.
         */
        public Builder addUserToken(String val) {
            userToken = val;
            return this;
        }

        public Builder requestCode(String val) {
            requestCode = val;
            return this;
        }

        /**
         * bizk fills mk and bizs fills ms, which create then stores as MS.
         */
        public Builder bizk(String val) {
            mk = val;
            return this;
        }

        public Builder bizs(String val) {
            ms = val;
            return this;
        }

        public Builder ssoId(String val) {
            ssoId = val;
            return this;
        }

        /**
         * Each call makes a new snapshot. Later setter calls leave configs already created
         * unchanged.
         */
        public VerifyBusinessParamConfig create() {
            return new VerifyBusinessParamConfig(this);
        }
    }
}

/*
 * Carries one login record between components as a Parcelable and derives display strings from
 * loginTime. dealLoginTime fills showDateClient and showTimeClient from the timestamp.
 * writeToParcel and the Parcel constructor write and read eleven values in one fixed order, and
 * CREATOR lets Android rebuild instances from a Parcel. Building any instance reads the default
 * device model string through the app context held by ProviderRouter, so that context must be set
 * before the first record is created.
 */
package com.platform.account.security.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import app.component.ProviderRouter;

import com.ixlalor.account.R;

import java.text.SimpleDateFormat;
import java.util.Date;

@Keep
public class LoginRecordEntity implements Parcelable {

    /**
     * 登录设备的地区
     */
    public String area = "";
    /**
     * 登录设备型号
     */
    public String deviceName = ProviderRouter.InstanceHolder.instance.appContext.getString(
            R.string.ac_string_userinfo_user_login_status_manager_device_default_model);
    /**
     * 登录设备的类型
     */
    public String deviceType = "";
    /**
     * Together with loginPackage and loginSource, ip is copied through the parcel as a plain
     * string, and null survives the round trip as null.
     */
    public String ip = "";
    public String loginPackage = "";
    public String loginSource = "";
    public long loginTime;
    /**
     * 处理过后展示给用户的登录时间
     */
    public String showTimeClient = "";
    public String loginMode;
    /**
     * 颜色背景标记
     */
    public LoginRecordBackgroundFlag backgroundFlag;

    /**
     * 处理登录时间
     */
    public void dealLoginTime() {
        // Both display fields are overwritten on every call and use the default time zone and
        // locale. yyyy/M/d leaves month and day unpadded, while HH:mm gives a zero-padded 24-hour
        // time such as 09:05.
        SimpleDateFormat monthFormator = new SimpleDateFormat("yyyy/M/d");
        String showDate = monthFormator.format(new Date(loginTime));
        this.showDateClient = showDate;
        SimpleDateFormat hourFormator = new SimpleDateFormat("HH:mm");
        String showTime = hourFormator.format(new Date(loginTime));
        this.showTimeClient = showTime;
    }

    /**
     * 处理过后展示给用户的登录日期
     */
    public String showDateClient = "";

    public boolean isSamePre;

    /**
     * The write order here must match the read order in the Parcel constructor value for value.
     * Note that loginMode is written right after ip, not where it is declared, so any new field
     * has to be added at the same position on both sides.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.area);
        dest.writeString(this.deviceName);
        dest.writeString(this.deviceType);
        dest.writeString(this.ip);
        dest.writeString(this.loginMode);
        dest.writeString(this.loginPackage);
        dest.writeString(this.loginSource);
        dest.writeLong(this.loginTime);
        dest.writeString(this.showTimeClient);
        dest.writeString(this.showDateClient);
        // The boolean travels as a single byte, 1 or 0, and the reader treats any non-zero byte as
        // true.
        dest.writeByte(this.isSamePre ? (byte) 1 : (byte) 0);
    }

    /**
     * Field initializers still run here, so deviceName starts as the default model string taken
     * from app resources.
     */
    public LoginRecordEntity() {
    }

    /**
     * Field initializers run before these reads, so the resource lookup for deviceName happens
     * here too before the parceled value replaces it. A string written as null reads back as null.
     */
    public LoginRecordEntity(Parcel in) {
        this.area = in.readString();
        this.deviceName = in.readString();
        this.deviceType = in.readString();
        this.ip = in.readString();
        this.loginMode = in.readString();
        this.loginPackage = in.readString();
        this.loginSource = in.readString();
        this.loginTime = in.readLong();
        this.showTimeClient = in.readString();
        this.showDateClient = in.readString();
        this.isSamePre = in.readByte() != 0;
    }

    /**
     * Android looks up this static field by the name CREATOR, and createFromParcel simply
     * delegates to the Parcel constructor.
     */
    public static final Creator<LoginRecordEntity> CREATOR = new Creator<LoginRecordEntity>() {
        @Override
        public LoginRecordEntity createFromParcel(Parcel source) {
            return new LoginRecordEntity(source);
        }

        @Override
        public LoginRecordEntity[] newArray(int size) {
            return new LoginRecordEntity[size];
        }
    };

    /**
     * Returning 0 declares that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public enum LoginRecordBackgroundFlag {
        HEAD,
        MIDDLE,
        TAIL
    }

}

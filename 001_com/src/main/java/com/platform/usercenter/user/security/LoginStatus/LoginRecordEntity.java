/*
 * Parcelable record of one device login that the detail screen reads from its intent. The Parcel
 * constructor and writeToParcel handle the same fields in the same order, and the two must stay
 * aligned when fields are added. backgroundFlag is not written to the parcel, so a copy rebuilt
 * from a Parcel has it null. loginMode has no default and may be null.
 */
package com.platform.usercenter.user.security.LoginStatus;

import android.os.Parcel;
import android.os.Parcelable;

import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.account.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 设备登陆记录信息
 */
public class LoginRecordEntity implements Parcelable {

    // 登陆时间
    public long loginTime;
    // 地区
    public String area = "";
    // 登陆的设备名字
    public String deviceName = BaseApp.mContext.getResources().getString(R.string.user_login_status_manager_device_default_model);
    // 登陆的设备类型
    public String deviceType = "";
    // 登陆的IP地址
    public String ip = "";
    // 登陆渠道
    public String loginSource = "";
    // 登陆的方式
    public String loginMode;
    // 登陆进去的platform或app名字
    public String loginPackage = "";

    /**
     * Written to the parcel as one byte, 1 for true and 0 for false.
     */
    public boolean isSamePre;

    public enum BackgroundFlag{
        Head, Middle, Tail
    }
    public BackgroundFlag backgroundFlag;

    public String showTimeClient = "";
    public String showDateClient = "";


    /**
     * Field initializers run for every constructor, including the Parcel one.
     * BaseApp.mContext must therefore be set before any instance is created.
     */
    public LoginRecordEntity() {
    }

    /**
     * Reads loginTime as epoch milliseconds and formats the date and the hour-minute separately in
     * the default time zone; call it again whenever loginTime changes.
     */
    public void dealLoginTime() {
        // 日期
        showDateClient = new SimpleDateFormat("yyyy-MM-dd").format(
                new Date(loginTime));
        // 时分
        showTimeClient = new SimpleDateFormat("HH:mm").format(
                new Date(loginTime));
    }

    protected LoginRecordEntity(Parcel in) {
        // The reads follow writeToParcel's order exactly; the parceled values replace the field
        // defaults, including deviceName.
        area = in.readString();
        deviceName = in.readString();
        deviceType = in.readString();
        ip = in.readString();
        loginMode = in.readString();
        loginPackage = in.readString();
        loginSource = in.readString();
        loginTime = in.readLong();
        showTimeClient = in.readString();
        showDateClient = in.readString();
        isSamePre = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(area);
        dest.writeString(deviceName);
        dest.writeString(deviceType);
        dest.writeString(ip);
        dest.writeString(loginMode);
        dest.writeString(loginPackage);
        dest.writeString(loginSource);
        dest.writeLong(loginTime);
        dest.writeString(showTimeClient);
        dest.writeString(showDateClient);
        dest.writeByte((byte) (isSamePre ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // Zero reports that the parceled content holds no file descriptors.
        return 0;
    }

    /**
     * Android uses this static CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<LoginRecordEntity> CREATOR = new Creator<LoginRecordEntity>() {
        @Override
        public LoginRecordEntity createFromParcel(Parcel in) {
            return new LoginRecordEntity(in);
        }

        @Override
        public LoginRecordEntity[] newArray(int size) {
            return new LoginRecordEntity[size];
        }
    };
}

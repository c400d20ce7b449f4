/*
 * Holds one login record for display in a login-status list and lets it cross processes as a
 * Parcelable. The record's time fields are filled from the raw timestamp by dealLoginTime, and
 * writeToParcel and the Parcel constructor must keep their fields in the same order. Note that
 * HtClient must already hold a context before any instance is built, because the deviceName
 * initializer reads a string resource through it.
 */
package com.dormefen.usercenter.account.userinfo.login.security.LoginStatus;

import android.os.Parcel;
import android.os.Parcelable;

import com.dormefen.usercenter.account.userinfo.login.security.R;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.basic.annotation.Keep;

import java.text.SimpleDateFormat;
import java.util.Date;

@Keep
public class LoginRecordEntity implements Parcelable {

    public String area = "";
    /**
     * Defaults to a localized placeholder model name. This initializer also runs for parcel-built
     * instances before being overwritten.
     */
    public String deviceName = HtClient.get().getContext().getString(R.string.ac_userinfo_user_login_status_manager_device_default_model);
    public String deviceType = "";
    public String ip = "";
    public String loginMode;
    public String loginPackage = "";
    public String loginSource = "";
    /**
     * Milliseconds since the epoch, as consumed by java.util.Date in dealLoginTime.
     */
    public long loginTime;
    public String showTimeClient = "";
    public String showDateClient = "";
    /**
     * Carried through the parcel as one byte, 1 for true and 0 for false.
     */
    public boolean isSamePre;
    public LoginRecordBackgroundFlag backgroundFlag;

    /**
     * Both display strings use the default locale and time zone. The date has no zero padding on
     * month or day, and the time is 24-hour with two-digit fields, so a timestamp at ten past nine
     * in the evening gives 21:10.
     */
    public void dealLoginTime() {
        showDateClient = new SimpleDateFormat("yyyy/M/d").format(new Date(loginTime));
        showTimeClient = new SimpleDateFormat("HH:mm").format(new Date(loginTime));
    }

    @Override
    public int describeContents() {
        return 0;
    }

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
        dest.writeByte(isSamePre ? (byte) 1 : (byte) 0);
    }

    public LoginRecordEntity() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. Any field added, removed or reordered on
     * one side must change on the other too, or every later value shifts.
     */
    protected LoginRecordEntity(Parcel in) {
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
        // Any nonzero byte reads back as true.
        this.isSamePre = in.readByte() != 0;
    }

    public static final Parcelable.Creator<LoginRecordEntity> CREATOR = new Parcelable.Creator<LoginRecordEntity>() {
        @Override
        public LoginRecordEntity createFromParcel(Parcel source) {
            return new LoginRecordEntity(source);
        }

        @Override
        public LoginRecordEntity[] newArray(int size) {
            return new LoginRecordEntity[size];
        }
    };

    public enum LoginRecordBackgroundFlag {
        HEAD, MIDDLE, TAIL
    }
}

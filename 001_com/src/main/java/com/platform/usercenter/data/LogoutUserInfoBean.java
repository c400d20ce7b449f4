/*
 * Carries the country, mobile, email and account name of the account being logged out. It is built
 * through parse and passed between Android components as a Parcelable.
 */
package com.platform.usercenter.data;

import android.os.Parcel;
import android.os.Parcelable;

public class LogoutUserInfoBean  implements Parcelable {

    public String country;
    public String mobile;
    public String email;
    public String accountName;

    public LogoutUserInfoBean() {

    }
    /**
     * Copies the four values into a new bean with no checks, so null arguments stay null.
     */
    public static LogoutUserInfoBean parse( String country , String mobile ,String email ,String accountName ){
        LogoutUserInfoBean bean = new LogoutUserInfoBean();
        bean.country = country;
        bean.mobile = mobile;
        bean.email = email;
        bean.accountName = accountName;
        return bean;
    }

    public static final Creator<LogoutUserInfoBean> CREATOR = new Creator<LogoutUserInfoBean>() {
        @Override
        public LogoutUserInfoBean createFromParcel(Parcel in) {
            return new LogoutUserInfoBean(in);
        }

        @Override
        public LogoutUserInfoBean[] newArray(int size) {
            return new LogoutUserInfoBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // The write order country, mobile, email, accountName must match the read order in the
        // Parcel constructor; reordering either side shifts values into the wrong fields.
        dest.writeString(country);
        dest.writeString(mobile);
        dest.writeString(email);
        dest.writeString(accountName);
    }

    protected LogoutUserInfoBean(Parcel in) {
        country = in.readString();
        mobile = in.readString();
        email = in.readString();
        accountName = in.readString();

    }


}

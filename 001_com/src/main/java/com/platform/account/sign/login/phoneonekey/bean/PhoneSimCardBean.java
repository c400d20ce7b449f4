/*
 * Parcelable view of one SIM card's phone number. The LocalSimCardBean constructor derives every
 * field: the country code gains a "+" prefix, the number has that prefix stripped, and a masked
 * copy is made for display. The Parcel constructor and readFromParcel both read the four fields in
 * the order writeToParcel writes them.
 */
package com.platform.account.sign.login.phoneonekey.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.platform.account.base.data.LocalSimCardBean;

import app.util.CommonUtils;

@Keep
public class PhoneSimCardBean implements Parcelable {

    private int mSimIndex;
    private String mCountryCode;
    private String mPhone;
    private String mShowPhone;

    public PhoneSimCardBean(LocalSimCardBean simCardBean) {
        this.mSimIndex = simCardBean.mSimIndex;
        this.mCountryCode = "+" + simCardBean.mCountryCode;
        this.mPhone = getNoCountryCodePhone(simCardBean);
        // Masking must run after mPhone is set; moving this line above the previous one would pass
        // null to maskPhone.
        this.mShowPhone = CommonUtils.maskPhone(this.getPhone());
    }

    private String getNoCountryCodePhone(LocalSimCardBean simCardBean) {
        String phone = simCardBean.mPhone;
        String countryCode = "+" + simCardBean.mCountryCode;
        // Example: code "86" and phone "+8612345678" give "12345678". A phone that does not start
        // with "+86" is kept unchanged.
        if (phone.startsWith(countryCode)) {
            phone = phone.replace(countryCode, "");
        }
        return phone;
    }

    /**
     * @return 带 + 前缀的国家码
     */
    public String getCountryCode() {
        return mCountryCode;
    }

    /**
     * @return 去掉国家码前缀后的手机号
     */
    public String getPhone() {
        return mPhone;
    }

    /**
     * @return 脱敏处理后用于显示
     */
    public String getShowPhone() {
        return mShowPhone;
    }

    public int getSimIndex() {
        return mSimIndex;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void readFromParcel(Parcel source) {
        this.mSimIndex = source.readInt();
        this.mCountryCode = source.readString();
        this.mPhone = source.readString();
        this.mShowPhone = source.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any change to this order, or a new field, needs the same change in the Parcel
        // constructor and in readFromParcel; otherwise every later field is read from the wrong
        // slot.
        dest.writeInt(this.mSimIndex);
        dest.writeString(this.mCountryCode);
        dest.writeString(this.mPhone);
        dest.writeString(this.mShowPhone);
    }

    public PhoneSimCardBean(Parcel in) {
        this.mSimIndex = in.readInt();
        this.mCountryCode = in.readString();
        this.mPhone = in.readString();
        this.mShowPhone = in.readString();
    }

    /**
     * Parcelable requires this field; it rebuilds each instance through the Parcel constructor.
     */
    public static final Parcelable.Creator<PhoneSimCardBean> CREATOR = new Parcelable.Creator<PhoneSimCardBean>() {
        @Override
        public PhoneSimCardBean createFromParcel(Parcel source) {
            return new PhoneSimCardBean(source);
        }

        @Override
        public PhoneSimCardBean[] newArray(int size) {
            return new PhoneSimCardBean[size];
        }
    };
}

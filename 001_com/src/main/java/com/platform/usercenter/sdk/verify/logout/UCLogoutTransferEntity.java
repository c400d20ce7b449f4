package com.platform.usercenter.sdk.verify.logout;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Keep;

/**
 * 登出校验消息通道实体
 */
@Keep
public class UCLogoutTransferEntity implements Parcelable
{
    public static final String TYPE_REQUEST_IS_NEED_VERIFY_PWD = "TYPE_REQUEST_IS_NEED_VERIFY_PWD";
    public static final String TYPE_REQUEST_REQUEST_LOGOUT = "TYPE_REQUEST_REQUEST_LOGOUT";

    public static final Creator<UCLogoutTransferEntity> CREATOR = new Creator()
    {
        public UCLogoutTransferEntity createFromParcel(Parcel in)
        {
            return new UCLogoutTransferEntity(in);
        }

        public UCLogoutTransferEntity[] newArray(int size)
        {
            return new UCLogoutTransferEntity[size];
        }
    };
    private String discription;
    public String type;
    public String pkgName;
    public Bundle bundle;

    /**
     * pkgName comes from the caller's context. The description is set only for the two known
     * types, compared ignoring case; any other type leaves it null.
     */
    public UCLogoutTransferEntity(Context activtiy,String transferType)
    {
        pkgName=activtiy.getPackageName();
        type = transferType;
        if (TYPE_REQUEST_IS_NEED_VERIFY_PWD.equalsIgnoreCase(transferType))
        {
            discription="request is open or if need verify pwd";
        }else if (TYPE_REQUEST_REQUEST_LOGOUT.equalsIgnoreCase(transferType)){
            discription="request to logout and close after verify ticketNo";
        }
    }

    @Override
    public boolean equals(Object obj)
    {
        if (null == obj)
        {
            return false;
        }
        if (!(obj instanceof UCLogoutTransferEntity))
        {
            return false;
        }
        UCLogoutTransferEntity target = (UCLogoutTransferEntity) obj;
        // Equality rests on type alone, ignoring case, and pkgName and bundle are not compared. An
        // entity whose type is empty or null never equals another.
        if (TextUtils.isEmpty(target.type) || (!target.type.equalsIgnoreCase(type)))
        {
            return false;
        }
        return true;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // This write order must match the read order in the Parcel constructor.
        dest.writeString(discription);
        dest.writeString(type);
        dest.writeString(pkgName);
        dest.writeBundle(bundle);
    }

    public UCLogoutTransferEntity(Parcel in)
    {
        discription=in.readString();
        type = in.readString();
        pkgName = in.readString();
        // Reads the bundle with this class's loader so values inside it can be rebuilt from
        // classes that loader can see.
        bundle = in.readBundle(getClass().getClassLoader());
    }
}

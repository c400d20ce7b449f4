package com.fenrenia.oaps.app;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 应用信息类-内部接口使用
 */
public class OapsAppInfoInner implements Parcelable
{

    /** 对应应用包名 **/
    private String pkgName;
    /** 对应应用版本号 **/
    private long versionCode;

    /**
     * 构造函数
     */
    public OapsAppInfoInner()
    {
    }

    public String getPkgName()
    {
        return pkgName;
    }

    public long getVersionCode()
    {
        return versionCode;
    }

    public void setPkgName(String pkgName)
    {
        this.pkgName = pkgName;
    }

    public void setVersionCode(long versionCode)
    {
        this.versionCode = versionCode;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Write order must match the read order in OapsAppInfoInner(Parcel): pkgName first, then
        // versionCode. Changing one side alone shifts every later read.
        dest.writeString(pkgName);
        dest.writeLong(versionCode);
    }

    /**
     * A {@link Parcelable.Creator} that will receive the final instance from the
     * Parcel.
     */
    public static final Creator<OapsAppInfoInner> CREATOR = new Creator<OapsAppInfoInner>()
    {

        @Override
        public OapsAppInfoInner createFromParcel(Parcel source)
        {
            return new OapsAppInfoInner(source);
        }

        @Override
        public OapsAppInfoInner[] newArray(int size)
        {
            return new OapsAppInfoInner[size];
        }

    };

    /**
     * Creates an instance with values taken from a {@link Parcel}. Specifically
     * designed for {@link Parcelable}s.
     * 
     * @param source the {@code Parcel} whence the values are read
     */
    public OapsAppInfoInner(Parcel source)
    {
        // Reads fields in exactly the order writeToParcel wrote them. A null pkgName comes back as
        // null, because writeString and readString carry null.
        pkgName = source.readString();
        versionCode = source.readLong();
    }

}

/*
 * Defines the request for the country, province, city and district tree and the Parcelable nodes
 * of that tree. Every node extends BaseRegionEntity for its id and name. CountryEntity holds
 * provices, each ProviceEntity holds cities, and each CityEntity holds regions as plain
 * BaseRegionEntity leaves. Parceling recurses: each node writes its base fields through super,
 * then its own fields, and reads them back in the same order. One country parcel therefore carries
 * the whole subtree beneath it.
 */
package com.platform.usercenter.data.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.platform.usercenter.annotation.SignField;
import com.platform.usercenter.tools.algorithm.UCSignHelper;
import com.platform.usercenter.device.SignHelper;

import java.util.ArrayList;

public class SettingGetRegionListBean {

    public static class Request {
        @SignField
        private String sign;
        private long timestamp;
        private String userToken;

        /**
         * sign is assigned after userToken and timestamp so that signWithAnnotation receives the
         * finished object.
         */
        public Request(String userToken) {
            this.userToken = userToken;
            this.timestamp = System.currentTimeMillis();
            this.sign = SignHelper.encrypt(UCSignHelper.signWithAnnotation(this));
        }
    }

    /**
     * Shared id and name pair, also used directly as the district leaf. Subclasses call its Parcel
     * constructor and writeToParcel first, so these two strings always lead each node's stream.
     */
    public static class BaseRegionEntity implements Parcelable {
        public String id;
        public String name;

        public BaseRegionEntity() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.name);
        }

        protected BaseRegionEntity(Parcel in) {
            this.id = in.readString();
            this.name = in.readString();
        }

        public static final Creator<BaseRegionEntity> CREATOR = new Creator<BaseRegionEntity>() {
            @Override
            public BaseRegionEntity createFromParcel(Parcel source) {
                return new BaseRegionEntity(source);
            }

            @Override
            public BaseRegionEntity[] newArray(int size) {
                return new BaseRegionEntity[size];
            }
        };
    }

    /**
     * Each subclass declares its own CREATOR, which hides the base one. A lookup for CityEntity
     * therefore builds a CityEntity rather than a bare BaseRegionEntity.
     */
    public static class CityEntity extends BaseRegionEntity implements Parcelable {
        public ArrayList<BaseRegionEntity> regions;

        public CityEntity() {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            // Leaves are read back with BaseRegionEntity.CREATOR, so the element type written here
            // and the CREATOR used when reading must match.
            dest.writeTypedList(this.regions);
        }

        protected CityEntity(Parcel in) {
            super(in);
            this.regions = in.createTypedArrayList(BaseRegionEntity.CREATOR);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<CityEntity> CREATOR = new Creator<CityEntity>() {
            @Override
            public CityEntity createFromParcel(Parcel source) {
                return new CityEntity(source);
            }

            @Override
            public CityEntity[] newArray(int size) {
                return new CityEntity[size];
            }
        };
    }

    public static class ProviceEntity extends BaseRegionEntity implements Parcelable {
        public ArrayList<CityEntity> cities;

        public ProviceEntity() {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeTypedList(this.cities);
        }

        protected ProviceEntity(Parcel in) {
            super(in);
            // Reading cities with CityEntity.CREATOR recurses into each city's regions list, so
            // one call restores two levels.
            this.cities = in.createTypedArrayList(CityEntity.CREATOR);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ProviceEntity> CREATOR = new Creator<ProviceEntity>() {
            @Override
            public ProviceEntity createFromParcel(Parcel source) {
                return new ProviceEntity(source);
            }

            @Override
            public ProviceEntity[] newArray(int size) {
                return new ProviceEntity[size];
            }
        };
    }

    public static class CountryEntity extends BaseRegionEntity implements Parcelable {
        public boolean isChinese;
        public ArrayList<ProviceEntity> provices;

        public CountryEntity() {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            // isChinese sits between the base fields and the province list in the stream, and the
            // constructor reads it at the same point.
            dest.writeByte(this.isChinese ? (byte) 1 : (byte) 0);
            dest.writeTypedList(this.provices);
        }

        protected CountryEntity(Parcel in) {
            super(in);
            this.isChinese = in.readByte() != 0;
            this.provices = in.createTypedArrayList(ProviceEntity.CREATOR);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<CountryEntity> CREATOR = new Creator<CountryEntity>() {
            @Override
            public CountryEntity createFromParcel(Parcel source) {
                return new CountryEntity(source);
            }

            @Override
            public CountryEntity[] newArray(int size) {
                return new CountryEntity[size];
            }
        };
    }
}

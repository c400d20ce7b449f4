/*
 * Holds ContactQuery, a Parcelable value that carries a success flag with a local and a cloud
 * count so it can be passed in a Parcel. isValidate accepts it only when success is set and both
 * counts are above zero.
 */
package com.platform.usercenter.sdk.cloud;

import android.os.Parcel;
import android.os.Parcelable;

public class CloudGuideOperateContract {

    public static class ContactQuery implements Parcelable{
        public boolean success;
        public int localNum;
        public int cloudNum;

        public ContactQuery(){

        }

        /**
         * For example, success with localNum 3 and cloudNum 0 is not valid, and neither is a
         * failed query with positive counts.
         */
        public boolean isValidate(){
            return success && localNum > 0 && cloudNum > 0;
        }


        /**
         * Reads the fields in the order writeToParcel writes them: the boolean as a byte, then
         * localNum, then cloudNum. Changing one order without the other mixes up the values.
         */
        protected ContactQuery(Parcel in) {
            success = in.readByte() != 0;
            localNum = in.readInt();
            cloudNum = in.readInt();
        }

        public static final Creator<ContactQuery> CREATOR = new Creator<ContactQuery>() {
            @Override
            public ContactQuery createFromParcel(Parcel in) {
                return new ContactQuery(in);
            }

            @Override
            public ContactQuery[] newArray(int size) {
                return new ContactQuery[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeByte((byte) (success ? 1 : 0));
            dest.writeInt(localNum);
            dest.writeInt(cloudNum);
        }

        @Override
        public String toString() {
            return "ContactQuery{" +
                    "success=" + success +
                    ", localNum=" + localNum +
                    ", cloudNum=" + cloudNum +
                    '}';
        }
    }
}

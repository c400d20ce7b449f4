/*
 * Holds the request for reading the caller's family group and the Parcelable record for each
 * member. FamilyMember turns its role string into a display string resource. When realName is
 * empty, it falls back to a placeholder or to the account name. Its Parcel constructor and
 * writeToParcel must keep one field order, or a member will not come back intact after parcelling.
 */
package com.platform.usercenter.data.request;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.family.R;

/**
 * 获取家庭组信息
 */
@Keep
public class FamilyShareGetFamilyMembers {
    /**
     * These are the wire values of role, and getRoleShowName maps each one to a string resource.
     */
    private static final String ROLE_SERVICE_STRING_ADULT = "GROWNUP";
    private static final String ROLE_SERVICE_STRING_CHILD = "CHILD";
    private static final String ROLE_SERVICE_STRING_FRIEND = "FRIEND";



    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {
        private String userToken;

        public Request(String userToken) {
            this.userToken = userToken;
            super.sign(this);
        }
    }

    @Keep
    public static class FamilyMember implements Parcelable {
        public String memberSsoid;
        public String accountName;
        public String avatarUrl;
        public String realName;
        /**
         * Members built with the no-arg constructor start as adult; the Parcel constructor
         * overwrites this with whatever value was written.
         */
        public String role = ROLE_SERVICE_STRING_ADULT;
        public boolean manager;
        public long familyId;
        public boolean status;
        public boolean myself;

        public FamilyMember() {
        }

        /**
         * Returns realName when it is neither null nor empty, else the localized
         * ac_family_name_not_set text; context is read only on that fallback path.
         */
        public String getRealName(Context context) {
            if (!TextUtils.isEmpty(realName)) {
                return realName;
            }

            return context.getString(R.string.ac_family_name_not_set);
        }

        /**
         * Uses the same emptiness test as getRealName, but falls back to accountName as stored
         * instead of to a resource.
         */
        public String getRealNameOrAccountName() {
            return !TextUtils.isEmpty(realName) ? realName : accountName;
        }

        /**
         * Any role other than the three constants gets the adult label, the same as "GROWNUP"; for
         * example, "FRIEND" gives ac_family_friend.
         */
        public int getRoleShowName() {
            switch (role) {
                case ROLE_SERVICE_STRING_CHILD:
                    return R.string.ac_family_child;
                case ROLE_SERVICE_STRING_ADULT:
                    return R.string.ac_userinfo_adult;
                case ROLE_SERVICE_STRING_FRIEND:
                    return R.string.ac_family_friend;
                default:
                    return R.string.ac_userinfo_adult;
            }
        }


        /**
         * Reads five strings, a byte, a long, then two bytes, in writeToParcel's exact order;
         * reordering only one side shifts every later field.
         */
        protected FamilyMember(Parcel in) {
            memberSsoid = in.readString();
            accountName = in.readString();
            avatarUrl = in.readString();
            realName = in.readString();
            role = in.readString();
            // Booleans travel as one byte, 1 or 0, and any non-zero byte reads back as true.
            manager = in.readByte() != 0;
            familyId = in.readLong();
            status = in.readByte() != 0;
            myself = in.readByte() != 0;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(memberSsoid);
            dest.writeString(accountName);
            dest.writeString(avatarUrl);
            dest.writeString(realName);
            dest.writeString(role);

            dest.writeByte((byte) (manager ? 1 : 0));
            dest.writeLong(familyId);
            dest.writeByte((byte) (status ? 1 : 0));
            dest.writeByte((byte) (myself ? 1 : 0));
        }

        public static final Creator<FamilyMember> CREATOR = new Creator<FamilyMember>() {
            @Override
            public FamilyMember createFromParcel(Parcel in) {
                return new FamilyMember(in);
            }

            @Override
            public FamilyMember[] newArray(int size) {
                return new FamilyMember[size];
            }
        };
    }
}

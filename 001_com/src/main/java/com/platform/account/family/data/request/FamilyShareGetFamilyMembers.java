/*
 * Defines the signed request that fetches the family's members and the member record the answer is
 * read into. FamilyMember turns its role string into a label resource. It falls back from the real
 * name to a localized placeholder or to the account name. It also writes its nine fields to a
 * Parcel so a member can be passed between Android components.
 */
package com.platform.account.family.data.request;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.ixlalor.account.R;
import com.platform.account.base.data.BaseBizkRequestBean;

@Keep
public class FamilyShareGetFamilyMembers {
    /**
     * Role strings as the service sends them; getRoleShowName matches role against these three
     * values.
     */
    private static final String ROLE_SERVICE_STRING_CHILD = "CHILD";
    private static final String ROLE_SERVICE_STRING_ADULT = "GROWNUP";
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
         * Defaults to the adult role, so a member whose role is never set shows the adult label.
         */
        public String role = ROLE_SERVICE_STRING_ADULT;

        /**
         * 是否是管理员
         */
        public boolean manager;

        public long familyId;

        /**
         * 已加入家庭共享服务，true；
         * 待加入，false；
         */
        public boolean status;

        /**
         * 是否是自己
         */
        public boolean myself;

        public FamilyMember() {
        }

        /**
         * Returns realName when it is non-empty, else a localized "name not set" string; a null
         * realName and an empty one are treated alike.
         */
        public String getRealName(Context context) {
            if (!TextUtils.isEmpty(realName)) {
                return realName;
            }

            return context.getString(R.string.ac_string_family_name_not_set);
        }

        /**
         * Same null-or-empty check as getRealName, but falls back to accountName, which may itself
         * be null.
         */
        public String getRealNameOrAccountName() {
            if (!TextUtils.isEmpty(realName)) {
                return realName;
            }

            return accountName;
        }

        /**
         * Maps role to a string resource id, e.g. "CHILD" gives the child label; any unknown role
         * gives the adult label. role must not be null, because a switch on a null String throws
         * NullPointerException.
         */
        public int getRoleShowName() {
            switch (role) {
                case ROLE_SERVICE_STRING_ADULT:
                    return R.string.ac_string_userinfo_adult;
                case ROLE_SERVICE_STRING_CHILD:
                    return R.string.ac_string_family_child;
                case ROLE_SERVICE_STRING_FRIEND:
                    return R.string.ac_string_family_friend;
                default:
                    return R.string.ac_string_userinfo_adult;
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.memberSsoid);
            dest.writeString(this.accountName);
            dest.writeString(this.avatarUrl);
            dest.writeString(this.realName);
            dest.writeString(this.role);
            dest.writeByte(this.manager ? (byte) 1 : (byte) 0);
            dest.writeLong(this.familyId);
            dest.writeByte(this.status ? (byte) 1 : (byte) 0);
            dest.writeByte(this.myself ? (byte) 1 : (byte) 0);
        }

        /**
         * Reads the fields in exactly the order writeToParcel writes them. Adding or reordering a
         * field means changing both methods together, or values shift into the wrong fields.
         */
        public FamilyMember(Parcel in) {
            this.memberSsoid = in.readString();
            this.accountName = in.readString();
            this.avatarUrl = in.readString();
            this.realName = in.readString();
            this.role = in.readString();
            this.manager = in.readByte() != 0;
            this.familyId = in.readLong();
            this.status = in.readByte() != 0;
            this.myself = in.readByte() != 0;
        }

        /**
         * Lets Android rebuild members from a Parcel by delegating to the Parcel constructor.
         */
        public static final Parcelable.Creator<FamilyMember> CREATOR = new Parcelable.Creator<FamilyMember>() {
            @Override
            public FamilyMember createFromParcel(Parcel source) {
                return new FamilyMember(source);
            }

            @Override
            public FamilyMember[] newArray(int size) {
                return new FamilyMember[size];
            }
        };
    }
}

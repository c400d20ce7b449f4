/*
 * Holds the signed request for fetching a family's members, plus FamilyMember, the model each
 * member is read into. Request signs its token and timestamp at construction, as the other
 * family-share request beans do. FamilyMember maps the service role strings GROWNUP, CHILD and
 * FRIEND to display string resources. It falls back between real name and account name, and it
 * moves all nine of its fields through a Parcel in a fixed order.
 */
package com.platform.usercenter.data.request;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.platform.usercenter.account.R;
import com.platform.usercenter.tools.algorithm.UCSignHelper;
import com.platform.usercenter.device.SignHelper;

import java.util.ArrayList;

/**
 * 功能描述：请求一个家庭的成员们
 */
public class FamilyShareGetFamilyMembersBean {
    /**
     * Role values as the service sends them. getRoleShowName compares role against these exactly
     * and case-sensitively.
     */
    private static final String ROLE_SERVICE_STRING_ADULT = "GROWNUP";
    private static final String ROLE_SERVICE_STRING_CHILD = "CHILD";
    private static final String ROLE_SERVICE_STRING_FRIEND = "FRIEND";

    public static class Request {
        private String userToken;
        private long timestamp;
        private String sign;

        /**
         * Token and timestamp are assigned before this object is handed to signStrOrderByString.
         * "sign" is allowed to be null there because it is only filled by this same statement.
         */
        public Request(String userToken) {
            this.userToken = userToken;
            timestamp = System.currentTimeMillis();
            ArrayList<String> allowNullList = new ArrayList<>(1);
            allowNullList.add("sign");
            sign = SignHelper.sign(UCSignHelper.signStrOrderByString(this, allowNullList));
        }
    }

    public static class FamilyMember implements Parcelable {

        public String memberSsoid;
        public String accountName;
        public String avatarUrl;
        public String realName;
        /**
         * Defaults to the adult role, so a member whose role is never assigned shows the adult
         * label.
         */
        public String role = ROLE_SERVICE_STRING_ADULT;
        public boolean manager;
        public long familyId;
        public boolean status;
        /**
         * True when this member entry is the current user.
         */
        public boolean myself;//此成员为自己

        public FamilyMember() {
        }

        public String getRealNameOrAccountName() {
            // Uses accountName when realName is null or empty. The result can still be null if
            // both are unset.
            return TextUtils.isEmpty(realName) ? accountName : realName;
        }

        public String getRealName(Context context) {
            // Replaces a null or empty realName with the name_not_set resource text, for example
            // "" becomes that placeholder while "Ann" stays "Ann".
            return TextUtils.isEmpty(realName) ? context.getString(R.string
                    .name_not_set) : realName;
        }

        public int getRoleShowName() {
            // Any role outside the three known strings, for example "PARENT", falls to the default
            // and shows the adult label.
            switch (role) {
                case ROLE_SERVICE_STRING_ADULT:
                    return R.string.adult;
                case ROLE_SERVICE_STRING_CHILD:
                    return R.string.child;
                case ROLE_SERVICE_STRING_FRIEND:
                    return R.string.friend;
                default:
                    return R.string.adult;
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The order here must match the Parcel constructor exactly: five strings, the manager
         * byte, the familyId long, then the status and myself bytes.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.memberSsoid);
            dest.writeString(this.accountName);
            dest.writeString(this.avatarUrl);
            dest.writeString(this.realName);
            dest.writeString(this.role);
            // Booleans are written as 1 or 0 bytes, and the reader treats any non-zero byte as
            // true.
            dest.writeByte(this.manager ? (byte) 1 : (byte) 0);
            dest.writeLong(this.familyId);
            dest.writeByte(this.status ? (byte) 1 : (byte) 0);
            dest.writeByte(this.myself ? (byte) 1 : (byte) 0);
        }

        /**
         * Protected, so code outside the class and package rebuilds members through CREATOR.
         */
        protected FamilyMember(Parcel in) {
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

        public static final Creator<FamilyMember> CREATOR = new Creator<FamilyMember>() {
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

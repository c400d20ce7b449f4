/*
 * Pairs the signed request for listing pending family invitations with InviteInfo, the read-only
 * model of one invitation. InviteInfo exposes getters plus display helpers that prefer the
 * inviter's nickname and fall back to the account name. It moves its six fields through a Parcel
 * in a fixed order.
 */
package com.platform.usercenter.data.request;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.platform.usercenter.tools.algorithm.UCSignHelper;
import com.platform.usercenter.device.SignHelper;

import java.util.ArrayList;

/**
 * 功能描述：请求获取邀请列表
 */
public class FamilyShareGetInviteListBean {

    public static class Request {
        private String userToken;
        private long timestamp;
        private String sign;

        /**
         * The token and timestamp must be in place before this object is turned into the sign
         * string. Only the unset sign field is allowed to be null.
         */
        public Request(String userToken) {
            this.userToken = userToken;
            timestamp = System.currentTimeMillis();
            ArrayList<String> allowNullList = new ArrayList<>(1);
            allowNullList.add("sign");
            sign = SignHelper.sign(UCSignHelper.signStrOrderByString(this, allowNullList));
        }
    }

    /**
     * Has no setters. In the code shown, its fields get values only from the Parcel constructor;
     * otherwise they keep their defaults.
     */
    public static class InviteInfo implements Parcelable {
        private String messageId;
        private String invitorSsoid;
        private String invitorNickName;
        private String invitorAccountName;
        private boolean hasFamily;
        private long familyId;

        public String getMessageId() {
            return messageId;
        }

        public String getInvitorSsoid() {
            return invitorSsoid;
        }

        public String getInvitorNickName() {
            return invitorNickName;
        }

        public String getInvitorAccountName() {
            return invitorAccountName;
        }

        public boolean isHasFamily() {
            return hasFamily;
        }

        public long getFamilyId() {
            return familyId;
        }

        public String getShowName() {
            // Returns the nickname if it is non-empty, otherwise the account name. For example,
            // nickname "" with account "acct1" gives "acct1".
            return TextUtils.isEmpty(invitorNickName) ? invitorAccountName : invitorNickName;
        }

        public String getNickNameWithBracket() {
            // With a nickname this gives "nickname (account)", for example "Mom" and "acct1" give
            // "Mom (acct1)". Without a nickname it returns the bare account name with no brackets.
            // A null account name beside a nickname is formatted as the text "null".
            return TextUtils.isEmpty(invitorNickName) ? invitorAccountName : String.format("%s " +
                    "(%s)", invitorNickName, invitorAccountName);
        }

        public String getFamilyIdString() {
            // Decimal text of the numeric id, for example 42 becomes "42". This matches the String
            // familyId parameter that the accept and ignore request beans take.
            return String.valueOf(familyId);
        }

        /**
         * The no-arg constructor leaves every field null, false or zero.
         */
        public InviteInfo() {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.messageId);
            dest.writeString(this.invitorSsoid);
            dest.writeString(this.invitorNickName);
            dest.writeString(this.invitorAccountName);
            dest.writeByte(this.hasFamily ? (byte) 1 : (byte) 0);
            dest.writeLong(this.familyId);
        }

        protected InviteInfo(Parcel in) {
            this.messageId = in.readString();
            this.invitorSsoid = in.readString();
            this.invitorNickName = in.readString();
            this.invitorAccountName = in.readString();
            this.hasFamily = in.readByte() != 0;
            this.familyId = in.readLong();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<InviteInfo> CREATOR = new Creator<InviteInfo>() {
            @Override
            public InviteInfo createFromParcel(Parcel source) {
                return new InviteInfo(source);
            }

            @Override
            public InviteInfo[] newArray(int size) {
                return new InviteInfo[size];
            }
        };
    }


}

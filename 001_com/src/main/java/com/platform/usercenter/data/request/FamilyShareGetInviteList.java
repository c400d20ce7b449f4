/*
 * Holds the request for the caller's pending family invitations and the Parcelable record for one
 * invitation. InviteInfo exposes its fields read-only and builds display names that prefer the
 * inviter's nickname over the account name. Its fields go to and from a Parcel in one shared
 * order.
 */
package com.platform.usercenter.data.request;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.platform.usercenter.basic.annotation.Keep;

/**
 * 获取被邀请人状态(消息列表)
 */
@Keep
public class FamilyShareGetInviteList {

    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {
        private String userToken;

        public Request(String userToken) {
            this.userToken = userToken;
            super.sign(this);
        }
    }

    @Keep
    public static class InviteInfo implements Parcelable {
        private long familyId;

        private String messageId;

        private String invitorSsoid;

        private String invitorNickName;

        private String invitorAccountName;

        private boolean hasFamily;

        public long getFamilyId() {
            return familyId;
        }

        /**
         * Gives the text form of familyId, e.g. 42 becomes "42", matching the String familyId that
         * the ignore, quit and set-role requests take.
         */
        public String getFamilyIdString() {
            return String.valueOf(familyId);
        }

        public String getInvitorAccountName() {
            return invitorAccountName;
        }

        public String getInvitorNickName() {
            return invitorNickName;
        }

        public String getInvitorSsoid() {
            return invitorSsoid;
        }

        public String getMessageId() {
            return messageId;
        }



        /**
         * With a nickname this gives "nickname (account)", e.g. "Ann" and "ann01" give "Ann
         * (ann01)". With a null or empty nickname it gives just the account name, with no
         * brackets.
         */
        public String getNickNameWithBracket() {
            if (!TextUtils.isEmpty(invitorNickName)) {
                return String.format("%s (%s)", invitorNickName, invitorAccountName);
            }

            return invitorAccountName;
        }



        /**
         * Makes the same nickname-first choice as getNickNameWithBracket, but without the account
         * suffix.
         */
        public String getShowName() {
            if (!TextUtils.isEmpty(invitorNickName)) {
                return invitorNickName;
            }
            return invitorAccountName;
        }

        public boolean isHasFamily() {
            return hasFamily;
        }


        public InviteInfo() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order is messageId, invitorSsoid, nickname, account name, hasFamily, then
            // familyId last, which is not the declaration order; the Parcel constructor reads in
            // this same order.
            dest.writeString(messageId);
            dest.writeString(invitorSsoid);
            dest.writeString(invitorNickName);
            dest.writeString(invitorAccountName);
            dest.writeByte((byte) (hasFamily ? 1 : 0));
            dest.writeLong(familyId);

        }

        protected InviteInfo(Parcel in) {
            messageId = in.readString();
            invitorSsoid = in.readString();
            invitorNickName = in.readString();
            invitorAccountName = in.readString();
            hasFamily = in.readByte() != 0;
            familyId = in.readLong();
        }

        public static final Creator<InviteInfo> CREATOR = new Creator<InviteInfo>() {
            @Override
            public InviteInfo createFromParcel(Parcel in) {
                return new InviteInfo(in);
            }

            @Override
            public InviteInfo[] newArray(int size) {
                return new InviteInfo[size];
            }
        };
    }

}
